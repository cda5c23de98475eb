/*
 * Reports whether a package is installed by delegating entirely to CommonUtils.isAppInstalled with
 * the caller's context.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.yy.mobile.util.CommonUtils;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        return CommonUtils.isAppInstalled(context, packageName);
    }

}
