/*
 * Loads images into ImageViews with Glide, from a URL or a resource id, using the default icon as
 * placeholder and error image and optionally a circle crop or rounded corners. One shared instance
 * is made lazily; each display method builds a fresh RequestOptions into the shared options field
 * before starting its load. URLs starting with "/" are taken as server paths and prefixed with
 * AppConfig.FILE_URL. GlideRoundTransform converts a corner radius in dp to pixels and redraws the
 * bitmap into a rounded rectangle of the same size.
 */
package com.fenravo.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.fenravo.app.R;
import com.fenravo.app.constant.AppConfig;

import java.security.MessageDigest;

public class GlideUtil {
    /**
     * Replaced by every display call before use; it keeps only the options of the latest call.
     */
    private RequestOptions options;
    private static GlideUtil mInstance = null;

    private GlideUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside it keeps two racing first callers from creating two instances.
     */
    public static GlideUtil getInstance() {

        if (mInstance == null) {
            synchronized (GlideUtil.class) {
                if (mInstance == null) {
                    mInstance = new GlideUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 从网络加载、展示图片
     *
     * @param context
     * @param url
     * @param imageview
     */
    public void displayImageFromUrl(Context context, String url, ImageView imageview) {
        options = new RequestOptions();
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        // Example: "/img/a.png" becomes AppConfig.FILE_URL + "/img/a.png"; a full URL, an empty
        // string or null is passed to Glide unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = AppConfig.FILE_URL + url;
        }
        // Glide.with(context) ties the request to that context's lifecycle, so the load stops when
        // the screen goes away.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageview);
    }

    /**
     * 从本地加载、展示图片
     *
     * @param context
     * @param resourceId
     * @param imageview
     */
    public void displayImageFromRes(Context context, int resourceId,
                                    ImageView imageview) {
        options = new RequestOptions();
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        // Resource ids skip the FILE_URL prefixing, since only string URLs can be server paths.
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageview);
    }

    /**
     * 从网络加载、展示圆形图片
     *
     * @param context
     * @param url
     * @param imageview
     */
    public void displayCircleImageFromUrl(Context context, String url, ImageView imageview) {
        options = new RequestOptions();
        options.circleCrop();
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = AppConfig.FILE_URL + url;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageview);
    }


    /**
     * 从本地加载、展示圆形图片
     *
     * @param context
     * @param resourceId
     * @param imageview
     */
    public void displayCircleImageFromRes(Context context, int resourceId,
                                          ImageView imageview) {
        options = new RequestOptions();
        options.circleCrop();
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageview);
    }

    /**
     * 从网络加载、显示默认圆角图
     *
     * @param context
     * @param url
     * @param imageview
     */
    public void displayRoundImageFromUrl(Context context, String url, ImageView imageview) {
        options = new RequestOptions();
        // The one-argument constructor uses a 4 dp radius.
        options.transform(new GlideRoundTransform(context));
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = AppConfig.FILE_URL + url;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageview);
    }

    /**
     * 从本地加载、显示默认圆角图
     *
     * @param context
     * @param resourceId
     * @param imageview
     */
    public void displayRoundImageFromRes(Context context, int resourceId,
                                         ImageView imageview) {
        options = new RequestOptions();
        options.transform(new GlideRoundTransform(context));
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageview);
    }

    /**
     * 从网络加载、显示自定义圆角图
     *
     * @param context
     * @param url
     * @param imageview
     */
    public void displayRoundImageFromUrl(Context context, int radius, String url, ImageView imageview) {
        options = new RequestOptions();
        // radius is in dp; GlideRoundTransform converts it to pixels.
        options.transform(new GlideRoundTransform(context, radius));
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = AppConfig.FILE_URL + url;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageview);
    }

    /**
     * 从本地加载、显示自定义圆角图
     *
     * @param context
     * @param resourceId
     * @param imageview
     */
    public void displayRoundImageFromRes(Context context, int radius, int resourceId,
                                         ImageView imageview) {
        options = new RequestOptions();
        options.transform(new GlideRoundTransform(context, radius));
        options.error(R.mipmap.icon_default);
        options.placeholder(R.mipmap.icon_default);
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageview);
    }


    /*****************************
     * 圆角图BitmapTransformation对象
     ********************************/
    public static class GlideRoundTransform extends BitmapTransformation {

        /**
         * Corner radius in pixels, fixed at construction.
         */
        private float radius = 0f;

        public GlideRoundTransform(Context context, int dp) {
            // Example: 4 dp at a density of 3.0 gives a 12 px radius. The density comes from the
            // system display metrics; the context argument is not read.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used; the result has the size of the decoded bitmap.
            return roundCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The radius is part of the key, so results of different radii are cached apart.
            messageDigest.update((GlideRoundTransform.class.getName() + radius).getBytes(CHARSET));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // A pooled ARGB_8888 bitmap of the same size is reused when the pool has one;
            // otherwise a new one is created.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the source pixels through the rounded rectangle, so only the
            // area inside it is drawn and the corners outside are left as they are in result.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            return result;
        }
    }
}
