/*
 * Keeps one shared GlideUtil, created on the first getInstance call. Its single method loads a
 * drawable resource into an ImageView, cropped to a circle.
 */
package com.alleza.manage.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images through Glide.
 */
public class GlideUtil {
    private static GlideUtil mInstance = null;

    private GlideUtil() {
    }

    /**
     * The first call creates the instance inside the class lock, and every later call returns that
     * same object.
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
     * 从本地加载、展示圆形图片
     */
    public void displayCircleImageFromRes(Context context, int resourceId,
                                          ImageView imageview) {
        // Glide ties the request to the lifecycle of context and crops the image to a circle
        // before it reaches imageview.
        Glide.with(context)
                .load(resourceId)
                .apply(new RequestOptions().circleCrop())
                .into(imageview);
    }
}
