/*
 * Collects a user's real name, ID number and photos of both sides of an ID card, then submits them
 * through LoginPresenter. Tapping a card side records that side in type and opens a dialog to pick
 * from the album or the camera. The chosen image is compressed, previewed and uploaded with
 * UploadFilePresenter, and the returned path is stored as frontPath or backPath. Confirming needs
 * both paths and writes them as "front,back" into the UserInfo before authUserInfo is called. A
 * reported update success closes the screen.
 */
package com.fenravo.app.ui.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.photo.MyAlbumSelectActivity;
import com.fenravo.app.photo.compress.CompressImageImpl;
import com.fenravo.app.photo.compress.CompressImageLister;
import com.fenravo.app.photo.modle.MyImage;
import com.fenravo.app.photo.modle.TImage;
import com.fenravo.app.photo.utils.MyTakePhoto;
import com.fenravo.app.presenter.LoginPresenter;
import com.fenravo.app.presenter.UploadFilePresenter;
import com.fenravo.app.presenter.contract.LoginContract;
import com.fenravo.app.presenter.contract.UploadFileContract;
import com.fenravo.app.utils.GlideUtil;
import com.fenravo.app.utils.TimeUtils;
import com.fenravo.app.utils.ToastUtils;
import com.fenravo.app.view.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, ChooseDialog.DialogItemClickListener,
        CompressImageLister.CompressResultListener, LoginContract.View, UploadFileContract.View {

    /**
     * The title lives in a static field that setTitle reads, so all instances share it and it
     * holds the last value passed to jumpTo.
     */
    private static String titleName;
    private Context context;
    private ChooseDialog chooseDialog;
    /**
     * Holds "front" or "back" and is set by onClick before the picture is chosen. The compression
     * and upload callbacks read it to know which card side a result belongs to.
     */
    private String type;
    private ImageView imageFront,imageBack;
    /**
     * The camera's target file, chosen in shoot and read back by onActivityResult for request
     * 2000.
     */
    private String imagePath;
    private UploadFilePresenter uploadFilePresenter;
    private List<String> listFilePath = new ArrayList<>();
    private UserInfo userInfo;
    private EditText editRealName,editRealId;
    private TextView textSure;
    /**
     * Server paths of the uploaded card sides. Both must be non-empty before the form can be
     * submitted.
     */
    private String frontPath;
    private String backPath;

    public static void jumpTo(Context context,String title){
        Intent intent = new Intent(context,AuthActivity.class);
        context.startActivity(intent);
        titleName = title;
    }

    @Override
    public void setTitle() {
        setTitleCenter(titleName);
        setToolbarRightHide();
        setTitleLeftImageOnClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_auth);
        editRealName = (EditText) findViewById(R.id.edit_activity_auth_name);
        editRealId = (EditText) findViewById(R.id.edit_activity_auth_card);
        imageFront = (ImageView) findViewById(R.id.image_activity_auth_front);
        imageBack = (ImageView) findViewById(R.id.image_activity_auth_back);
        imageFront.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        chooseDialog = new ChooseDialog(context,"相册","拍摄");
        chooseDialog.setListener(this);
        // Uploads go through a second presenter, created with this activity as its view, apart
        // from the LoginPresenter the base class keeps in mPresenter.
        uploadFilePresenter = new UploadFilePresenter(this);
        userInfo = UserInfoHelper.getUserInfo();
        textSure = (TextView)findViewById(R.id.text_activity_auth_sure);
        textSure.setOnClickListener(this);

        if (userInfo != null){
            editRealId.setText(userInfo.getRealid());
            editRealName.setText(userInfo.getRealname());
            // reallogo holds "front,back"
            String logo = userInfo.getReallogo();
            if (logo.contains(",")){
                // The value is split at the first comma, so "/up/a.jpg,/up/b.jpg" gives pos 9,
                // "/up/a.jpg" and "/up/b.jpg". A path starting with "/" gets AppConfig.FILE_URL in
                // front, and any other path is loaded as it stands. These images are only
                // displayed: frontPath and backPath stay unset, so submitting still needs both
                // sides uploaded on this screen.
                int pos = logo.indexOf(",");
                String frount = logo.substring(0,pos);
                String back = logo.substring(pos + 1,logo.length());
                if (frount.startsWith("/")){
                    GlideUtil.getInstance().displayImageFromUrl(this, AppConfig.FILE_URL + frount,imageFront);
                }else {
                    GlideUtil.getInstance().displayImageFromUrl(this, frount, imageFront);
                }
                if (back.startsWith("/")){
                    GlideUtil.getInstance().displayImageFromUrl(this, AppConfig.FILE_URL + back,imageBack);
                }else {
                    GlideUtil.getInstance().displayImageFromUrl(this, back, imageBack);
                }
            }
        }
    }

    @Override
    protected LoginPresenter onInitLogicImpl() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_activity_auth_back:
                chooseDialog.showDialog();
                type = "back";
                break;
            case R.id.image_activity_auth_front:
                chooseDialog.showDialog();
                type = "front";
                break;
            case R.id.text_activity_auth_sure:
                String name = editRealName.getText().toString().trim();
                String id = editRealId.getText().toString().trim();
                // Without a stored user there is nothing to submit, so the user is asked to log in
                // again.
                if (userInfo == null) {
                    showErrorMessage("请重新登录");
                    break;
                }
                // Name and ID are written into the UserInfo before the photo checks, so they stay
                // changed on that object even when a missing side stops the submit.
                userInfo.setRealid(id);
                userInfo.setRealname(name);
                if (TextUtils.isEmpty(frontPath)){
                    ToastUtils.showToast("请上传身份证的正面照");
                    break;
                }
                if (TextUtils.isEmpty(backPath)){
                    ToastUtils.showToast("请上传身份证的反面照");
                    break;
                }
                // The paths are stored as "front,back", the same form onCreate splits when the
                // screen opens.
                userInfo.setReallogo(frontPath+","+backPath);
                mPresenter.authUserInfo(context,userInfo);
                break;
        }
    }

    @Override
    public void picture() {
        Intent intent = new Intent(this, MyAlbumSelectActivity.class);
        // The album limit is 2 minus the paths held. listFilePath holds only the newest pick, so
        // the limit stays at 1 or 2 and a side's photo can be replaced.
        intent.putExtra("limit",2 - listFilePath.size());
        startActivityForResult(intent,1000);
    }

    @Override
    public void shoot() {
        if (listFilePath.size() > 2){
            showToast("最多选择2张图片");
        }else {
            // The file name is the image folder plus the current time. The field copy lets request
            // 2000 find the photo, because onActivityResult reads no path from the returned
            // Intent.
            String imagePath = AppConfig.IAMGE + TimeUtils.getCureentTime() + ".jpg";
            this.imagePath = imagePath;
            // 2000 is the request code that onActivityResult matches for camera results.
            MyTakePhoto.takePhotoByCamera(this,imagePath,2000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1000:
                if (resultCode == RESULT_OK && data != null) {
                    // Album results arrive as MyImage objects. Each one is wrapped as a TImage so
                    // album and camera picks go through the same compression call.
                    ArrayList<MyImage> images = data.getParcelableArrayListExtra("images");
                    if (images != null && images.size() > 0){
                        ArrayList<TImage> tImages = new ArrayList<>();
                        for (MyImage image : images){
                            tImages.add(TImage.of(image.path, TImage.FromType.CAMERA));
                        }
                        showToast("图片正在压缩");
                        // Compression results come back to this activity through
                        // CompressResultListener.
                        CompressImageImpl.of(this,tImages,this).compress(type);
                    }
                    break;
                }
            case 2000:
                if (resultCode == RESULT_OK) {
                    ArrayList<TImage> tImages = new ArrayList<>();
                    tImages.add(TImage.of(imagePath, TImage.FromType.CAMERA));
                    showToast("图片正在压缩");
                    CompressImageImpl.of(this,tImages,this).compress(type);
                }
                break;
        }
        // The super call runs after the handling above, so the base class still receives every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> list,String type) {
        disPlayImage(list);
    }

    @Override
    public void onCompressFailed(ArrayList<TImage> list, String msg,String type) {
        // A failed compression is not treated as an error: the picture is still previewed and
        // uploaded.
        disPlayImage(list);
    }

    private void disPlayImage(ArrayList<TImage> list) {
        showToast("图片压缩成功");
        // Only the first image is used: its compressed file, or the original when compression
        // failed.
        TImage image = list.get(0);
        String path = image.isCompressed() ? image.getCompressPath() : image.getOriginalPath();
        if (TextUtils.equals(type,"front")){
            // The local file is shown at once, before the upload finishes. uploadFileSuccess later
            // replaces it with the server copy.
            Glide.with(this).load(path).into(imageFront);
        }else if (TextUtils.equals(type,"back")){
            Glide.with(this).load(path).into(imageBack);
        }
        // The new path replaces the earlier one, so each call uploads just this image.
        listFilePath.clear();
        listFilePath.add(path);
        uploadFilePresenter.uploadFile(context,listFilePath);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void getSignSuccess(String sign) {

    }

    @Override
    public void updateUserInfoSuccess() {
        // Closing the screen is the only reaction to a successful update. The new values are
        // already in the UserInfo object that onClick edited.
        finish();
    }

    @Override
    public void uploadFileSuccess(List<String> imageUrls) {
        // Each upload sends only the newest pick, so the returned URL is that pick; it is stored
        // for the side in type. An empty list is reported as an upload failure.
        if (imageUrls.size() > 0){
            // With one picture uploaded the list has one entry, so index size - 1 is 0. The path
            // is kept for the side in type and shown, with "/" paths prefixed by
            // AppConfig.FILE_URL.
            String path = imageUrls.get(imageUrls.size() - 1);
            if (TextUtils.equals(type,"front")){
                frontPath = path;
                if (path.startsWith("/")){
                    GlideUtil.getInstance().displayImageFromUrl(this, AppConfig.FILE_URL + path,imageFront);
                }else {
                    GlideUtil.getInstance().displayImageFromUrl(this, path, imageFront);
                }
            }else if (TextUtils.equals(type,"back")){
                backPath = path;
                if (path.startsWith("/")){
                    GlideUtil.getInstance().displayImageFromUrl(this, AppConfig.FILE_URL + path,imageBack);
                }else {
                    GlideUtil.getInstance().displayImageFromUrl(this, path, imageBack);
                }
            }
        }else {
            showErrorMessage("图片上传失败");
        }
    }
}
