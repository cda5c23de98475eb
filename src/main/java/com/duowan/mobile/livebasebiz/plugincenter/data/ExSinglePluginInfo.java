/*
 * Extends the plugin record with a sort index, an identification string, an icon resource id and a
 * click listener. Every constructor pins pluginId to Long.MIN_VALUE and showIcon to true, so an
 * instance carries another id only if the field is set later. Because equals compares class and
 * pluginId alone, two instances that still hold that id compare equal.
 */
package com.duowan.mobile.livebasebiz.plugincenter.data;

import android.view.View;

public class ExSinglePluginInfo extends SinglePluginInfo {

    public int index = Integer.MAX_VALUE;
    public String identification = "";
    public int iconResId = Integer.MIN_VALUE;
    public View.OnClickListener onClickListener;

    public ExSinglePluginInfo() {
        this.pluginId = Long.MIN_VALUE;
        this.showIcon = true;
    }

    /**
     * Private, so it does not override the base copyFrom, which runs first inside super(...). This
     * one then overwrites the copied pluginId and showIcon with the fixed values and copies the
     * extra fields.
     */
    private void copyFrom(ExSinglePluginInfo exSinglePluginInfo, boolean copyListener) {
        this.pluginId = Long.MIN_VALUE;
        this.showIcon = true;
        this.index = exSinglePluginInfo.index;
        this.identification = nonNullString(exSinglePluginInfo.identification);
        this.iconResId = exSinglePluginInfo.iconResId;
        if (copyListener) {
            this.onClickListener = exSinglePluginInfo.onClickListener;
        }
    }

    @Override
    public String toString() {
        return "ExSinglePluginInfo{" +
                "index=" + index +
                ", identification='" + identification + '\'' +
                ", iconResId=" + iconResId +
                ", onClickListener=" + onClickListener +
                " -> pluginId=" + pluginId +
                ", pluginName='" + pluginName + '\'' +
                ", icon='" + icon + '\'' +
                ", showIcon=" + showIcon +
                ", mutexGroupId=" + mutexGroupId +
                ", living=" + living +
                ", payload='" + payload + '\'' +
                ", msgType=" + msgType +
                ", androidId='" + getAndroidId() + '\'' +
                ", androidVersion='" + getAndroidVersion() + '\'' +
                ", isPositive=" + isPositive +
                ", extend=" + extend +
                ", isNewPlugin=" + isNewPlugin +
                '}';
    }

    public ExSinglePluginInfo(ExSinglePluginInfo exSinglePluginInfo) {
        super(exSinglePluginInfo);
        copyFrom(exSinglePluginInfo, false);
    }

    /**
     * Passing false, as the one-argument constructor does, leaves both onClickListener and the
     * base listeners null on the copy.
     */
    public ExSinglePluginInfo(ExSinglePluginInfo exSinglePluginInfo, boolean copyListener) {
        super(exSinglePluginInfo, copyListener);
        copyFrom(exSinglePluginInfo, copyListener);
    }
}
