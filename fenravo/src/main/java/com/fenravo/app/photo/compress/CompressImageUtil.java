/*
 * Shrinks one image file in two optional steps: first by decoding at a lower sample size, then by
 * lowering JPEG quality. The public compress runs the private one on a new thread and posts the
 * outcome through a main-looper handler, so those callbacks run on the main thread. When both
 * steps are switched off, success is reported at once on the caller's thread with the unchanged
 * path. The settings are read from the static CompressConfig fields each time a call runs.
 */
package com.fenravo.app.photo.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按CompressConfig压缩图片：先按像素缩小到maxPixel以内，再降低质量到maxSize以内。
 * 保留原图时结果写入缓存目录，否则覆盖原图。压缩在后台线程进行，结果回到主线程。
 */
public class CompressImageUtil {
    private Context context;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CompressImageUtil(Context context) {
        this.context = context;
    }

    public void compress(final String imagePath, final CompressListener listener) {
        if (!CompressConfig.enablePixelCompress && !CompressConfig.enableQualityCompress) {
            // Runs synchronously on the calling thread and reports the original path.
            listener.onCompressSuccess(imagePath);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = compress(imagePath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompressSuccess(path);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure reports the original path. A null exception message arrives
                            // as the text "null", because String.valueOf(Object) is used.
                            listener.onCompressFailed(imagePath, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private String compress(String imagePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        if (CompressConfig.enablePixelCompress) {
            int longest = Math.max(options.outWidth, options.outHeight);
            // Doubles the sample size until the longest side fits. For example, with a longest
            // side of 4000 and maxPixel 1000: 4000/1 and 4000/2 exceed 1000, but 4000/4 = 1000
            // does not, so inSampleSize ends at 4.
            while (longest / options.inSampleSize > CompressConfig.maxPixel) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // decodeFile yields null when the file can't be decoded, and that case goes to
        // onCompressFailed.
        if (bitmap == null) {
            throw new IOException("图片无法读取");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // The result is always re-encoded as JPEG, even when quality compression is off.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 100 by 10 and stops at 10, so there are at most nine re-encodes.
        // The output can still be over maxSize when the loop ends.
        while (CompressConfig.enableQualityCompress && out.size() > CompressConfig.maxSize && quality > 10) {
            // The buffer is cleared so its size reflects only the newest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // When the raw image is kept, the result goes to the cache directory as "compress_" plus
        // the source file name. Otherwise the source file itself is overwritten.
        File file = CompressConfig.enableReserveRaw
                ? new File(context.getCacheDir(), "compress_" + new File(imagePath).getName())
                : new File(imagePath);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
        } finally {
            // The stream is closed even if the write fails. The IOException then reaches
            // onCompressFailed through the thread's catch.
            fos.close();
        }
        return file.getPath();
    }

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }
}
