/*
 * Makes sure a file exists at a given path, creating missing parent directories first.
 */
package com.fenravo.app.photo.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * 创建图片文件（含上级目录），失败返回null
     */
    public static File createImageFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A path with no parent directory skips directory creation.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            // An existing file is returned as it is, not truncated.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
