/*
 * Base for screens that share one toolbar shell. onCreate installs activity_base, and a subclass's
 * setContentView call places its own layout inside the layout_base_root FrameLayout, then runs
 * initToolbar again. initToolbar caches the toolbar widgets, calls the subclass's setTitle,
 * creates the presenter once through onInitLogicImpl, and registers this activity for permission
 * results, which arrive through onRequestPermissionsResult. The other helpers switch the centre
 * and right toolbar slots between text and image, show or hide the progress bar, and add the zoom
 * transition to startActivity and finish.
 */
package com.alleza.manage.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.lib.base.BasePresneter;
import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.permissions.PermissionHandler;
import com.alleza.manage.utils.SnackbarUtils;
import com.alleza.manage.utils.ToastUtils;

public abstract class BaseActivity<P extends BasePresneter> extends AppCompatActivity implements BaseView, PermissionHandler.OnHandlerPermissionLister {

    /**
     * Set to this activity in initToolbar and passed to PermissionHandler.handler.
     */
    private Context context;
    private Toolbar toolbar;
    private FrameLayout rootLayout;
    private TextView textCenter, textRight;
    private ImageView centetImage, imageRight;
    private ProgressBar bar;

    /**
     * Created on the first initToolbar call and set back to null in onDestroy after detachView.
     */
    protected P mPresenter;

    /**
     * 创建本页面的Presenter
     */
    protected abstract P onInitLogicImpl();

    /**
     * Called from initToolbar, so it runs in onCreate and again after each setContentView;
     * implementations must handle being called more than once.
     */
    public abstract void setTitle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly because this class's override looks for layout_base_root, which
        // does not exist until activity_base is installed.
        super.setContentView(R.layout.activity_base);
        // At this point only activity_base is attached; initToolbar runs again once the subclass
        // content is added.
        initToolbar();
    }

    private void initToolbar() {
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            //设置appToolbar
            setSupportActionBar(toolbar);
        }
        // activity_base must provide R.id.toolbar for this call. The built-in title is cleared,
        // and headings are shown through setTitleCenter or setImageCenter.
        toolbar.setTitle("");
        //初始进度条
        bar = (ProgressBar) findViewById(R.id.progressBar);
        //初始化toolbar中间字体
        textCenter = (TextView) findViewById(R.id.text_toolbar_title_center);
        centetImage = (ImageView) findViewById(R.id.image_toolbar_title_center);
        //初始化toolbar右边按钮
        textRight = (TextView) findViewById(R.id.text_toolbar_title_right);
        imageRight = (ImageView) findViewById(R.id.image_toolbar_title_right);
        //设置activity的标题
        setTitle();

        // The null check keeps the presenter from the first initToolbar call, so the second call
        // does not create another one.
        if (mPresenter == null) {
            mPresenter = onInitLogicImpl();
        }
        // 设置权限结果监听
        PermissionHandler.setHandlerPermissionLister(this);
    }

    @Override
    public void setContentView(int layoutID) {
        // Inflating with a null root drops the layout's own root params; addView below gives it
        // MATCH_PARENT in both directions.
        setContentView(View.inflate(this, layoutID, null));
    }

    @Override
    public void setContentView(View view) {
        //设置activity的view布局
        rootLayout = (FrameLayout) findViewById(R.id.layout_base_root);
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //初始化toolbar
            initToolbar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑Presenter
        if (mPresenter != null && mPresenter.isViewBind()) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * 权限申请后回调接口
     *
     * @param grantedTag 是否被授权
     */
    @Override
    public void handlerPermissionResult(boolean grantedTag) {
    }

    /**
     * 显示Toast
     *
     * @param message String
     */
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * 显示Snackbar
     *
     * @param message String
     */
    public void showSnackbar(String message) {
        //屏幕显示
        SnackbarUtils.showbar(rootLayout, message);
    }

    /**
     * 显示ProgressBar
     */
    @Override
    public void showLoading() {
        // bar is found in initToolbar. Switching between VISIBLE and GONE means the hidden bar
        // takes no layout space.
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * 权限申请结果交给PermissionHandler处理
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHandler gets the result first and reports back through
        // handlerPermissionResult; super then keeps the framework's default handling.
        PermissionHandler.handler(context, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 隐藏ProgressBar
     */
    @Override
    public void hideLoading() {
        bar.setVisibility(View.GONE);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The same zoom animation pair is used when opening a screen and when finishing one.
        overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
    }

    /**
     * 设置Toolbar的隐藏显示
     *
     * @param visibility 可见性
     */
    public void setToolbarVisible(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /**
     * 隐藏Toolbar右边文字和图标
     */
    public void setToolbarRightHide() {
        textRight.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
    }

    /**
     * 隐藏Toolbar左边按钮
     */
    public void setToolbarLeftHide() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * 设置中间文字内容
     *
     * @param text 中间文字内容
     */
    public void setTitleCenter(String text) {
        // The centre slot shows either text or an image, and each setter hides the other one.
        centetImage.setVisibility(View.GONE);
        textCenter.setVisibility(View.VISIBLE);
        textCenter.setText(text);
    }

    /**
     * 设置中间图片图标
     *
     * @param drawableId 中间图片资源
     */
    public void setImageCenter(int drawableId) {
        textCenter.setVisibility(View.GONE);
        centetImage.setVisibility(View.VISIBLE);
        centetImage.setImageResource(drawableId);
    }

    /**
     * 设置Toolbar右边文字
     *
     * @param text 右边文字
     */
    public void setTitleRightText(String text) {
        // The right slot works the same way, with text and icon never visible together.
        textRight.setVisibility(View.VISIBLE);
        imageRight.setVisibility(View.GONE);
        textRight.setText(text);
    }

    /**
     * 设置Toolbar右边图标
     *
     * @param drawableId 右边图片资源
     */
    public void setTitleRightImage(int drawableId) {
        textRight.setVisibility(View.GONE);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setImageResource(drawableId);
    }

    /**
     * 设置Toolbar右边文字及点击事件
     *
     * @param text Toolbar右边文字
     * @param listener 点击事件
     */
    public void setTitleRightTextOnClick(String text, View.OnClickListener listener) {
        setTitleRightText(text);
        // The listener is attached only to the text view; any listener already on the right image
        // stays in place.
        textRight.setOnClickListener(listener);
    }

    /**
     * 设置Toolbar右边图标及点击事件
     *
     * @param drawableId 图标资源
     * @param listener 点击事件
     */
    public void setTitleRightImageOnClick(int drawableId, View.OnClickListener listener) {
        setTitleRightImage(drawableId);
        imageRight.setOnClickListener(listener);
    }

    /**
     * 设置左边按钮点击事件
     */
    public void setTitleLeftImageOnClick() {
        // No icon is set here, so the finish listener acts only on a navigation icon the toolbar
        // already has.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取中间标题
     *
     * @return 中间标题TextView
     */
    public TextView getTextCenter() {
        return textCenter;
    }

    /**
     * 获取Toolbar
     *
     * @return toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }
}
