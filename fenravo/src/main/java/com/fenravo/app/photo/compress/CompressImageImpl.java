/*
 * Compresses a list of images one after another and reports one overall result to a listener. The
 * static factory builds an instance around a CompressImageUtil. compress(type) checks the list,
 * then the private compress handles each image and passes control to continueCompress. That method
 * either moves on to the next index or, after the last image, calls handleCompressCallBack. Each
 * image's compressed flag records its own outcome, and the type string is passed back unchanged
 * with the result.
 */
package com.fenravo.app.photo.compress;

import android.content.Context;
import android.text.TextUtils;

import com.fenravo.app.photo.modle.TImage;

import java.io.File;
import java.util.ArrayList;

public class CompressImageImpl implements CompressImageLister {

    private CompressImageUtil compressImageUtil;
    /**
     * The list is held statically, so every instance reads the list given to the most recent
     * constructor call.
     */
    private static ArrayList<TImage> images;
    private CompressResultListener listener;
    private String type;

    public static CompressImageLister of(Context context, ArrayList<TImage> images,
                                         CompressResultListener listener) {
        return new CompressImageImpl(context, images, listener);
    }

    private CompressImageImpl(Context context, ArrayList<TImage> images,
                              CompressResultListener listener) {
        this.compressImageUtil = new CompressImageUtil(context);
        CompressImageImpl.images = images;
        this.listener = listener;
    }

    @Override
    public void compress(String type) {
        this.type = type;
        // The whole batch fails before any work if the list is null or empty, or if any element is
        // null; in those cases no image is touched.
        if (images == null || images.isEmpty()) {
            listener.onCompressFailed(images, "图片为空", type);
            return;
        }
        for (TImage image : images) {
            if (image == null) {
                listener.onCompressFailed(images, "图片为空", type);
                return;
            }
        }
        compress(images.get(0));
    }

    /**
     * An image with no original path, or whose path is not an existing regular file, is marked not
     * compressed without a message and the chain moves on. Otherwise the util's callback continues
     * the chain.
     */
    private void compress(final TImage image) {
        if (TextUtils.isEmpty(image.getOriginalPath())) {
            continueCompress(image, false);
        } else {
            File file = new File(image.getOriginalPath());
            if (file != null && file.exists() && file.isFile()) {
                this.compressImageUtil.compress(image.getOriginalPath(), new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        image.setCompressPath(imgPath);
                        continueCompress(image, true);
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        continueCompress(image, false, msg);
                    }
                });
            } else {
                continueCompress(image, false);
            }
        }
    }

    /**
     * Only the util's failure callback passes a message. The position comes from indexOf on the
     * list, and the chain ends when that position is the last index.
     */
    private void continueCompress(TImage image, boolean preSuccess, String... message) {
        image.setCompressed(preSuccess);
        int index = images.indexOf(image);
        boolean isLast;
        if (index == images.size() - 1) {
            isLast = true;
        } else {
            isLast = false;
        }
        if (isLast) {
            handleCompressCallBack(message);
        } else {
            compress(images.get(index + 1));
        }
    }

    /**
     * Take three images where the second fails in the util with message m and the third succeeds.
     * No message reaches here, so the scan finds the second image unflagged and reports its path
     * followed by " is compress failures". If the third fails with m instead, m itself is reported
     * without a scan.
     */
    private void handleCompressCallBack(String... message) {
        if (message.length <= 0) {
            for (TImage image : images) {
                if (!image.isCompressed()) {
                    listener.onCompressFailed(images, image.getOriginalPath() + " is compress failures", type);
                    return;
                }
            }
            listener.onCompressSuccess(images, type);
        } else {
            listener.onCompressFailed(images, message[0], type);
        }
    }
}
