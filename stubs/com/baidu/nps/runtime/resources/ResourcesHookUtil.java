// Stand-in for the host's plug-in runtime (com.baidu.nps, outside code): adds a plug-in apk to an AssetManager.
package com.baidu.nps.runtime.resources;

import android.content.res.AssetManager;

import java.lang.reflect.Method;

public class ResourcesHookUtil {
    public static boolean hookAssets(AssetManager assets, String apkPath) {
        try {
            Method add = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            add.setAccessible(true);
            return ((Integer) add.invoke(assets, apkPath)) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
