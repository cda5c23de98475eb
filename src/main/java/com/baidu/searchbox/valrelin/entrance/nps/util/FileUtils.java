/*
 * Builds the paths of a bundle's files under the app's files/nps/<package> folder, and copies
 * files. Of the getters, only the dex2oat one creates its folder; the others return paths that may
 * not exist yet. Several getters are aliases that return the same File.
 */
package com.baidu.searchbox.valrelin.entrance.nps.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where an installed bundle keeps its files: files/nps/&lt;package&gt;/ holds the apk, lib/, opt/ and
 * the dex2oat flag folder.
 */
public class FileUtils {

    private static File getBundleDir(Context context, String packageName) {
        return new File(new File(context.getFilesDir(), "nps"), packageName);
    }

    public static File getBundleApkFile(Context context, String packageName) {
        // For package a.b this is <filesDir>/nps/a.b/a.b.apk.
        return new File(getBundleDir(context, packageName), packageName + ".apk");
    }

    public static File getBundleApk(Context context, String packageName) {
        return getBundleApkFile(context, packageName);
    }

    public static File getBundleNativeLibDir(Context context, String packageName) {
        return new File(getBundleDir(context, packageName), "lib");
    }

    public static File getLibraryDir(Context context, String packageName) {
        return getBundleNativeLibDir(context, packageName);
    }

    public static File getPluginLibDir(Context context, String packageName) {
        return getBundleNativeLibDir(context, packageName);
    }

    public static File getBundleOptDir(Context context, String packageName) {
        return new File(getBundleDir(context, packageName), "opt");
    }

    public static File getDexOptFlagDir(Context context, String packageName) {
        File dir = new File(getBundleDir(context, packageName), "dex2oat");
        // The mkdirs result is ignored, so the folder may still be missing if it could not be
        // created.
        dir.mkdirs();
        return dir;
    }

    public static boolean copyFile(File from, File to) {
        // A missing source, or one that is a directory, returns false without touching the target.
        if (from == null || !from.isFile()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Opening the output truncates any existing target; a failed read or write returns false
        // and can leave a partly written target.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
