/*
 * Declares a batch image compression entry point keyed by a type string, and the listener that
 * receives its single overall success or failure.
 */
package com.fenravo.app.photo.compress;

import com.fenravo.app.photo.modle.TImage;

import java.util.ArrayList;

public interface CompressImageLister {

    void compress(String type);

    interface CompressResultListener {
        void onCompressSuccess(ArrayList<TImage> images, String type);

        void onCompressFailed(ArrayList<TImage> images, String error, String type);
    }
}
