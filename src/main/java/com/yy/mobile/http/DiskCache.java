package com.yy.mobile.http;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {

    public static File getCacheDir(Context context, String uniqueName) {
        return getCacheDir(context, false, uniqueName);
    }

    /**
     * 缓存目录：外部存储可用且不要求内部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static File getCacheDir(Context context, boolean internal, String uniqueName) {
        File base = null;
        if (!internal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }
}
