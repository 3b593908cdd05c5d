package com.fenravo.app.photo.modle;

/**
 * 待压缩的图片：原图路径、压缩后路径及是否压缩成功
 */
public class TImage {
    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean compressed;

    public enum FromType {
        CAMERA
    }

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType type) {
        return new TImage(path, type);
    }

    public String getOriginalPath() {
        return originalPath;
    }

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
