/*
 * Supplies the shared frame for activities: a base layout with a Toolbar, title slots, a progress
 * bar and a content FrameLayout, plus a presenter that the subclass creates. onCreate installs the
 * base layout and binds the toolbar views. A subclass's own setContentView call then inserts its
 * layout into the content FrameLayout and binds again, which calls setTitle and registers the
 * permission listener a second time. The presenter is created once, on the first bind, and
 * detached in onDestroy, while permission results are forwarded to PermissionHandler, which
 * reports back through handlerPermissionResult.
 */
package com.fenravo.app.base;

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

import com.fenravo.app.R;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.permissions.PermissionHandler;
import com.fenravo.app.utils.SnackbarUtils;
import com.fenravo.app.utils.ToastUtils;

/**
 * 首先创建一个BaseActivity
 * 其中包含了Toolbar和加载的框架，基本所有的Activity都要继承于此
 * <P>
 * APP的导航栏也是Activity+ToolBar
 * <p>
 * 这个BaseActivity中包含的元素有：
 * <p>
 * <p>
 * BasePresneter {@link BasePresneter}：
 * 在Activiy中连接View与Model的桥梁，并且有处理数据、回调更新UI的方法
 * <p>
 * 注解：
 * <p>
 * {@link Nullable} 表示这个参数可以为NULL
 * {@link NonNull} 表示不能为空
 * <p>
 */
public abstract class BaseActivity<P extends BasePresneter> extends AppCompatActivity
        implements BaseView, PermissionHandler.OnHandlerPermissionLister {
    //基本控件
    private Toolbar toolbar;
    private TextView textCenter, textRight;
    //基本控件
    private ImageView imageRight, centetImage;
    private ProgressBar bar;
    private FrameLayout rootLayout;
    private Context context;
    /**
     * Created by onInitLogicImpl during super.onCreate, so it exists before the subclass's own
     * onCreate code runs.
     */
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass setContentView directly, because the override below expects the
        // base layout and its root FrameLayout to be installed already.
        super.setContentView(R.layout.activity_base);
        initToolbar();//初始化Toolbar
    }

    /**
     * 初始化toolbar和presenter
     */
    private void initToolbar() {
        // Runs from onCreate and again after each setContentView, so every view reference here is
        // refreshed each time.
        this.context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setTitle("");

        bar = (ProgressBar) findViewById(R.id.progressBar);
        //中间标题文本
        textCenter = (TextView) findViewById(R.id.text_toolbar_title_center);
        //中间标题图片
        centetImage = (ImageView) findViewById(R.id.image_toolbar_title_center);
        //右边文本
        textRight = (TextView) findViewById(R.id.text_toolbar_title_right);
        //右边图片
        imageRight = (ImageView) findViewById(R.id.image_toolbar_title_right);

        // Subclass title setup runs here, first during super.onCreate before the subclass has set
        // its own content, and again after setContentView.
        setTitle();

        // The null check keeps a later rebind from replacing the presenter created on the first
        // call.
        if (mPresenter == null) {
            mPresenter = onInitLogicImpl();
        }
        //实现权限回调处理接口
        PermissionHandler.setHandlerPermissionLister(this);
    }

    /**
     * 此方法用于创建Presenter，在mPresenter为空时由BaseActivity自动调用
     */
    protected abstract P onInitLogicImpl();

    /**
     * 设置标题的属性，包括文本、图片、点击事件等。
     */
    public abstract void setTitle();

    @Override
    public void setContentView(int layoutId) {
        // Inflates without a parent, so the layout root gets its layout parameters only from the
        // MATCH_PARENT ones set below.
        setContentView(View.inflate(this, layoutId, null));
    }

    @Override
    public void setContentView(View view) {
        rootLayout =
                (FrameLayout) findViewById(R.id.layout_base_root);
        // If this runs before the base layout is installed, the root is not found and the view is
        // not added.
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            initToolbar();//重新绑定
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
        // Only a presenter that is still bound to a view is detached and dropped; an unbound one
        // is left as it is.
        if (mPresenter != null && mPresenter.isViewBind()) {
            mPresenter.detachView();//释放资源
            mPresenter = null;
        }
    }

    /**
     * 此处需要自行在需要使用的地方重写
     *
     * @param grantedTag
     */
    @Override
    public void handlerPermissionResult(boolean grantedTag) {

    }

    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    public void showSnackbar(String message) {
        // rootLayout is assigned only by setContentView(View), so a snackbar needs the subclass to
        // have set its content first.
        SnackbarUtils.showbar(rootLayout, message);
    }

    @Override
    public void showLoading() {
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The handler receives the result before the framework's own handling runs.
        PermissionHandler.handler(context, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void hideLoading() {
        bar.setVisibility(View.GONE);
    }

    //实现转场动画
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // startActivity and finish apply the same zoom pair, so opening and closing screens
        // animate alike.
        overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
    }

    //实现转场动画
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
    }


    /**
     * 设置Toolbar的可见性
     *
     * @param visibility
     */
    public void setToolbarVisible(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /**
     * 隐藏右边的文本和图片
     */
    public void setToolbarRightHide() {
        textRight.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
    }

    /**
     * 隐藏左侧导航图标
     */
    public void setToolbarLeftHide() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * 设置中间文本标题
     *
     * @param text
     */
    public void setTitleCenter(String text) {
        // The center text and center image are exclusive, so showing one hides the other; the
        // right-side setters below follow the same rule.
        centetImage.setVisibility(View.GONE);
        textCenter.setVisibility(View.VISIBLE);
        textCenter.setText(text);
    }

    /**
     * 设置中间标题图片
     *
     * @param drawableId
     */
    public void setImageCenter(int drawableId) {
        textCenter.setVisibility(View.GONE);
        centetImage.setVisibility(View.VISIBLE);
        centetImage.setImageResource(drawableId);
    }

    /**
     * 设置右边文本
     *
     * @param text 文本文字
     */
    public void setTitleRightText(String text) {
        textRight.setVisibility(View.VISIBLE);
        imageRight.setVisibility(View.GONE);
        textRight.setText(text);
    }


    /**
     * 设置右边的图片
     *
     * @param drawableId 图片的资源Id
     */
    public void setTitleRightImage(int drawableId) {
        textRight.setVisibility(View.GONE);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setImageResource(drawableId);
    }

    /**
     * 显示文本标题并设置文本的点击事件
     *
     * @param text     文本文字
     * @param listener 点击事件监听器
     */
    public void setTitleRightTextOnClick(String text, View.OnClickListener listener) {
        // Shows the text first and then attaches the listener; a later setTitleRightImage hides
        // the text but leaves its listener in place.
        setTitleRightText(text);
        textRight.setOnClickListener(listener);
    }

    /**
     * 显示右边图片并设置点击事件
     *
     * @param drawableId 图片资源的ID
     * @param listener   点击事件监听器
     */
    public void setTitleRightImageOnClick(int drawableId, View.OnClickListener listener) {
        setTitleRightImage(drawableId);
        imageRight.setOnClickListener(listener);
    }

    /**
     * 设置左侧导航栏点击关闭页面
     */
    public void setTitleLeftImageOnClick() {
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finish is the overridden version, so going back also plays the zoom
                // transition.
                finish();
            }
        });
    }

    public void setTitleLeftImageOnClick(View.OnClickListener listener) {
        toolbar.setTitle("");
        // The listener replaces any earlier navigation listener, including the one that calls
        // finish.
        toolbar.setNavigationOnClickListener(listener);
    }


    public TextView getTextCenter() {
        return textCenter;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
