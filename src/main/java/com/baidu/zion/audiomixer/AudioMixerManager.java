/*
 * Loads the native audio mixer library when the class is first used, exposes its native entry
 * points, and copies an asset config file into the app's private files directory as a real file
 * path.
 */
package com.baidu.zion.audiomixer;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

public class AudioMixerManager {
    static {
        // Runs once at class load; if loading fails, the class cannot initialize and none of its
        // methods can be used.
        System.loadLibrary("audiomixer");
    }

    public static native void unregisterAudioMixerManager();

    public static native int initAudioMixerManager(int sampleRate);


    public static native void test(int test);

    public static void copyWanosConfigFile(Context context){
        try {
            // 直接在原始资源文件夹 assets 中取输入流
            InputStream in = context.getAssets().open("Virtual_config.txt");
            // 这里把文件输出到手机内存里在/data/data/<package name>/files 目录下面，
            String configPath = context.getFilesDir().getPath() + "/Virtual_config.txt";
            Log.d("AudioMixerManager","configPath ="+configPath);
            // Creates the file, or truncates and overwrites an earlier copy on each call.
            FileOutputStream out = new FileOutputStream(configPath);

            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream; writing only len bytes keeps a short final read
            // from adding stale buffer bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            // Failures, such as a missing asset, are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }
}
