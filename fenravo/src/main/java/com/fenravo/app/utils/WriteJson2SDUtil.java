/*
 * Writes a string to a .txt file on external storage and reads a file back as text. Both writers
 * do nothing unless storage is mounted, create the parent directory when missing, and overwrite
 * any earlier file of that name. The two-argument writer stores under AppConfig.crash; the
 * three-argument one stores at the storage root and adds a time line. readSDFile takes a full path
 * rather than a name.
 */
package com.fenravo.app.utils;

import android.os.Environment;

import com.fenravo.app.constant.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class WriteJson2SDUtil {

    /**
     * @param json
     * @param javaName
     * @Description 将json串写入到sd卡中
     */
    public static void writeJson(String json, String javaName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Example: javaName "user" gives AppConfig.crash + "/user.txt".
            File javaBean = new File(AppConfig.crash + File.separator + javaName + ".txt");
            if (!javaBean.getParentFile().exists()) {
                javaBean.getParentFile().mkdirs();
            }
            PrintStream printStream = null;
            try {
                // FileOutputStream opened without append truncates the file, so earlier content is
                // replaced.
                printStream = new PrintStream(new FileOutputStream(javaBean));
                // A null json throws NullPointerException here, which is not caught; the finally
                // still closes the stream.
                printStream.print(json.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (printStream != null) {
                    printStream.close();
                }
            }
        }
    }


    /**
     * @param json
     * @param dateTime
     * @param javaName
     * @Description 将json串和时间写入到sd卡中
     */
    public static void writeJson(String json, String dateTime, String javaName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file goes directly in the external storage root, not under AppConfig.crash.
            File javaBean = new File(Environment.getExternalStorageDirectory().toString() + File.separator + javaName + ".txt");
            if (!javaBean.getParentFile().exists()) {
                javaBean.getParentFile().mkdirs();
            }
            PrintStream printStream = null;
            try {
                printStream = new PrintStream(new FileOutputStream(javaBean));
                // File layout: the json, a newline, dateTime, then a final newline.
                printStream.print(json.toString() + "\n" + dateTime + "\n");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (printStream != null) {
                    printStream.close();
                }
            }
        }
    }




    /**
     * fileName is used as a full path; no storage directory is prepended.
     */
    public static String readSDFile(String fileName) {
        //读取文件
        StringBuffer str = new StringBuffer();
        File file = new File(fileName);
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            int c;

            // The file is read as UTF-8, as writeJson writes it. A file that cannot be opened
            // yields "", and a read error returns whatever was read before it.
            while ((c = reader.read()) != -1) {
                str.append((char) c);
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str.toString();

    }

}
