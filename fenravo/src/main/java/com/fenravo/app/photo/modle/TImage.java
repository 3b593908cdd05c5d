/*
 * Tracks one image through compression: the original path is fixed at creation, while the
 * compressed path and the success flag are filled in later through the setters.
 */
package com.fenravo.app.photo.modle;

/**
 * 待压缩的图片：原图路径、压缩后路径及是否压缩成功
 */
public class TImage {
    private String originalPath;
    private String compressPath;
    private boolean compressed;

    public enum FromType {
        CAMERA
    }

    private TImage(String path) {
        this.originalPath = path;
    }

    /**
     * The type argument is ignored, so every source builds the same object.
     */
    public static TImage of(String path, FromType type) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * Stays null until setCompressPath is called.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
