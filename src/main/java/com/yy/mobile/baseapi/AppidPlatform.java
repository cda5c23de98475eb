/*
 * Holds overridable primary and secondary app ids in static fields; each getter returns its
 * override when non-empty and otherwise falls back to the matching AppIdConstant string.
 */
package com.yy.mobile.baseapi;

import android.text.TextUtils;

public class AppidPlatform {
    public static String secondaryAppId;

    public static String primaryAppId;

    public static String getSecondaryAppId() {
        // A null or empty override counts as unset, so setting one of those restores the default.
        return !TextUtils.isEmpty(secondaryAppId) ?
                secondaryAppId : AppIdConstant.APP_ID_AND;
    }

    public static String getPrimaryAppId() {
        return !TextUtils.isEmpty(primaryAppId) ?
                primaryAppId : AppIdConstant.APP_ID;
    }

    public static void setSecondaryAppId(final String id) {
        secondaryAppId = id;
    }

    public static void setPrimaryAppId(final String id) {
        primaryAppId = id;
    }

}
