/*
 * Reads and writes whole text files in the app's private internal storage through
 * Context.openFileOutput and openFileInput, using the platform default charset in both directions.
 * Errors are printed rather than thrown, so callers never see a failure.
 */
package tv.athena.live.streambase.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileStorageUtils {
    /**
     * 写文件
     */
    public static void writeFile(String str, Context mContext, String name, int mode) {
        FileOutputStream fos = null;
        try {
            // mode is passed straight to openFileOutput; for example, Context.MODE_PRIVATE
            // replaces the file and MODE_APPEND adds to its end.
            fos = mContext.openFileOutput(name, mode);
            //写入内容
            fos.write(str.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                //关闭文件流
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 读取文件
     */
    public static String readFile(Context mContext, String file) {
        // On a missing or unreadable file, the result is "" or whatever was read before the error,
        // which callers can't tell apart from real content.
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        try {
            //打开文件输入流
            fis = mContext.openFileInput(file);

            InputStreamReader reader = new InputStreamReader(fis);
            char[] buffer = new char[1024];
            // Reads in 1024-char chunks until read returns -1; a 2500-char file takes three reads
            // of 1024, 1024 and 452.
            int len = reader.read(buffer);
            while (len != -1) {
                sb.append(buffer, 0, len);
                len = reader.read(buffer);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                //关闭文件流
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 返回应用程序在内部存储器中的私有目录
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
