package com.yy.mobile.util;

import android.content.res.AssetManager;

import com.yy.mobile.util.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads text files packed in the app's assets.
 */
public class AssetsUtils {
    private static final String TAG = "AssetsUtils";

    /**
     * The whole asset as text in the given charset, or null when it cannot be read.
     */
    public static String readAssetText(AssetManager assets, String fileName, String charsetName) {
        try (InputStream in = assets.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(charsetName);
        } catch (Exception e) {
            MLog.error(TAG, "readAssetText " + fileName + " failed: " + e);
            return null;
        }
    }
}
