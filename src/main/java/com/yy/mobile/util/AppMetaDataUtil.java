/*
 * Reads this build's channel and build number, caching each in a static field so that later calls
 * skip the lookup. Each getter returns the cached value if it is set; otherwise it looks the value
 * up, logs it and falls back when the lookup fails.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.yy.mobile.util.log.MLog;

public class AppMetaDataUtil {
    public static String sChannelId;
    public static int sSvnBuildVersion = 0;

    /**
     * 获取渠道信息。
     *
     * @param context context
     * @return 渠道信息
     */
    public static String getChannelId(Context context) {
        // Only a non-empty cached channel short-circuits, so a null or empty value triggers a new
        // lookup.
        if (!TextUtils.isEmpty(sChannelId)) {
            return sChannelId;
        }
        try {
            if (context != null) {
                sChannelId = PackerNg.getChannel(context);
                MLog.info("AppMetaDataUtil","getChannelID = " + sChannelId);
            }
        } catch (Throwable t) {
            MLog.error("AppMetaDataUtil","getChannelID", t);
        }
        // The "official" fallback is returned but never stored, so a later call with a non-null
        // context tries PackerNg again.
        if (TextUtils.isEmpty(sChannelId)) {
            MLog.info("AppMetaDataUtil","not getChannelID = " + sChannelId);
            return "official";
        } else {
            return sChannelId;
        }
    }

    /**
     * 从应用的metaData中获取构建编号
     *
     * @param context context
     * @return 构建编号
     */
    public static int getSvnBuildVersion(Context context) {
        // Only positive values count as cached. A missing key gives 0 from Bundle.getInt, so every
        // such call queries the package manager again.
        if (sSvnBuildVersion > 0) {
            return sSvnBuildVersion;
        }
        try {
            if (context != null) {
                String name = context.getPackageName();
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(name, PackageManager.GET_META_DATA);
                // If the app has no meta-data bundle, metaData is null and the catch leaves the
                // field at 0.
                sSvnBuildVersion = appInfo.metaData.getInt("SvnBuildVersion");
                MLog.info("AppMetaDataUtil","sSvnBuildVer = " + sSvnBuildVersion);
            }
        } catch (Throwable t) {
            MLog.error("AppMetaDataUtil","getSvnBuildVersion", t);
        }
        return sSvnBuildVersion;
    }
}
