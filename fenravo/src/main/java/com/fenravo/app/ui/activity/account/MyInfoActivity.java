/*
 * Shows the stored user's avatar, name and phone, and lets the user change the name and the
 * avatar. An avatar change runs from the choose dialog to picture or shoot, then to
 * onActivityResult, which compresses the picked file. Both compression callbacks reach
 * disPlayImage, which shows the local file and uploads it. uploadFileSuccess puts the returned URL
 * into userInfo. The save button writes the name and sends userInfo through the base presenter,
 * and a successful update closes the screen.
 */
package com.fenravo.app.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.fenravo.app.view.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 我的个人信息
 */

public class MyInfoActivity
        extends BaseActivity<LoginPresenter>
        implements LoginContract.View, View.OnClickListener, ChooseDialog.DialogItemClickListener,
        CompressImageLister.CompressResultListener, UploadFileContract.View {

    private Context context;
    private ImageView imageHead;
    private EditText editName;
    private TextView textPhone, textSure;

    private UploadFilePresenter uploadFilePresenter;
    private UserInfo userInfo;
    /**
     * Static, so it is shared by all instances; jumpTo sets it after queuing the launch, which
     * still lands before the new activity builds its title because the launch is processed after
     * jumpTo returns on the main thread.
     */
    private static String titleName;

    private ChooseDialog chooseDialog;
    /**
     * Target file for the camera, set in shoot and read back when request 2000 returns.
     */
    private String imagePath;
    // 保存图片文件路径
    private List<String> listFilePath = new ArrayList<>();

    public static void jumpTo(Context context, String title) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
        titleName = title;
    }


    @Override
    public void setTitle() {
        setTitleCenter(titleName);
        setToolbarRightHide();
        // The no-argument overload leaves the left toolbar image with the base class's default
        // action.
        setTitleLeftImageOnClick();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_reset_myinfo);

        imageHead = (ImageView) findViewById(R.id.image_activity_user_info_head);
        editName = (EditText) findViewById(R.id.edit_activity_user_info_name);
        textPhone = (TextView) findViewById(R.id.text_activity_user_info_phone);
        textSure = (TextView) findViewById(R.id.text_activity_user_info_sure);
        imageHead.setOnClickListener(this);
        textSure.setOnClickListener(this);

        // May be null when no user is stored; the fields then stay empty and saving asks the user
        // to log in again.
        userInfo = UserInfoHelper.getUserInfo();
        if (userInfo != null) {
            String headUrl = userInfo.getLogo();
            GlideUtil.getInstance().displayRoundImageFromUrl(context, headUrl, imageHead);

            editName.setText(userInfo.getName());
            textPhone.setText(userInfo.getPhone());
        }

        // Its two options call back into picture() and shoot() through the listener set below.
        chooseDialog = new ChooseDialog(context, "相册", "拍摄");
        chooseDialog.setListener(this);
        uploadFilePresenter = new UploadFilePresenter(this);
    }

    @Override
    protected LoginPresenter onInitLogicImpl() {
        return new LoginPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void uploadFileSuccess(List<String> filePath) {
        // Each upload sends only the newest pick, so the returned URL is that pick. It becomes the
        // logo, only on the local object; it reaches the server when the save button sends
        // userInfo. With no stored user it is only shown. An empty result counts as a failed
        // upload.
        if (filePath.size() > 0) {
            String path = filePath.get(filePath.size() - 1);
            if (userInfo != null) {
                userInfo.setLogo(path);
            }
            GlideUtil.getInstance().displayImageFromUrl(this, path, imageHead);
        } else {
            showErrorMessage("图片上传失败");
        }
    }

    @Override
    public void updateUserInfoSuccess() {
        // The error-toast helper is reused for the success message, then the screen closes.
        showErrorMessage("个人信息更新成功");
        finish();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void getSignSuccess(String sign) {

    }

    @Override
    public void onClick(View v) {
        // Read on every click, but used only by the save button.
        String name = editName.getText().toString().trim();
        switch (v.getId()) {
            case R.id.image_activity_user_info_head:
                chooseDialog.showDialog();
                break;
            case R.id.text_activity_user_info_sure:
                if (userInfo == null) {
                    showErrorMessage("请重新登录");
                    break;
                }
                // The trimmed name, which may be empty, goes out together with any logo URL
                // already placed in userInfo by an upload.
                userInfo.setName(name);
                mPresenter.updateUserInfo(context, userInfo);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes must match those used in picture() (1000) and shoot() (2000).
        switch (requestCode) {
            // 选择本地图片后，压缩图片
            case 1000:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<MyImage> images = data
                            .getParcelableArrayListExtra("images");
                    if (images != null && images.size() > 0) {
                        ArrayList<TImage> tImages = new ArrayList<>();
                        for (MyImage myImage : images) {
                            // Each album path is wrapped as a TImage so the album and camera paths
                            // hand the compressor the same type.
                            tImages.add(TImage.of(myImage.path, TImage.FromType.CAMERA));
                        }
                        showToast("图片正在压缩");
                        CompressImageLister compressTask = CompressImageImpl.of(
                                this, tImages, this);
                        // The "image" flag comes back unchanged in the compression callbacks,
                        // which do not look at it.
                        compressTask.compress("image");
                    }
                    break;
                }
            // 拍摄成功后压缩图片
            case 2000:
                if (resultCode == RESULT_OK) {
                    ArrayList<TImage> tImages = new ArrayList<TImage>();
                    tImages.add(TImage.of(imagePath, TImage.FromType.CAMERA));
                    showToast("图片正在压缩");
                    CompressImageLister compressTask = CompressImageImpl.of(this,
                            tImages, this);
                    compressTask.compress("image");
                }
                break;
        }
        // The base handler still runs for every request code, including the two handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCompressSuccess(ArrayList<TImage> images, String flag) {
        disPlayImage(images);
    }

    @Override
    public void onCompressFailed(ArrayList<TImage> images, String msg, String flag) {
        // A failed compression is handled like a success; disPlayImage falls back to the original
        // file because isCompressed is false.
        disPlayImage(images);
    }

    /**
     * 显示压图片，并上传图片
     */
    private void disPlayImage(ArrayList<TImage> images) {
        showToast("图片压缩成功");
        // The compressed file, or the original when compression failed.
        TImage image = images.get(0);
        String path = image.isCompressed() ? image.getCompressPath() : image.getOriginalPath();
        // The local file is shown at once; uploadFileSuccess later replaces it with the uploaded
        // URL.
        Glide.with(this).load(path).into(imageHead);
        // The new path replaces an earlier pick, so only the newest image is uploaded.
        listFilePath.clear();
        listFilePath.add(path);
        // The upload result arrives in uploadFileSuccess, which reads the last entry of the
        // returned list.
        uploadFilePresenter.uploadFile(context, listFilePath);
    }

    @Override
    public void picture() {
        // The album screen reads "limit" to cap how many images can be picked.
        Intent intent = new Intent(this, MyAlbumSelectActivity.class);
        // One image at a time; a new pick replaces the earlier one.
        intent.putExtra("limit",  1);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void shoot() {
        // Only the newest path is kept, so the camera always opens.
        if (listFilePath.size() > 1) {
            showToast("只能选择一张图片");
        } else {
            // The file name is the AppConfig.IAMGE prefix plus the current time; it is kept in
            // imagePath so the request 2000 result can find the photo.
            imagePath = AppConfig.IAMGE + TimeUtils.getCureentTime() + ".jpg";
            // The result returns to onActivityResult with request code 2000.
            MyTakePhoto.takePhotoByCamera(this, imagePath, 2000);
        }
    }
}
