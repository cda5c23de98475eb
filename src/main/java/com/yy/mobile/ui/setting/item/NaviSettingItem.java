/*
 * Setting row for a navigation entry. It adds observable Data holders for a target Uri,
 * description text and color, title color and click listener, each with a getter so views can bind
 * to it.
 */
package com.yy.mobile.ui.setting.item;

import android.net.Uri;
import android.view.View;

public class NaviSettingItem extends BaseSettingItem {

    public Data<Uri> naviCommand = new Data<>();

    public Data<CharSequence> naviDescText = new Data<>();

    public Data<Integer> naviDescColor = new Data<>();

    public Data<Integer> titleColor = new Data<>();

    /**
     * Held as Data like the other fields, so a listener set later still reaches views already
     * bound to it.
     */
    public Data<View.OnClickListener> clickListener = new Data<>();

    public Data<Uri> getNaviCommand() {
        return naviCommand;
    }

    public Data<Integer> getNaviDescColor() {
        return naviDescColor;
    }

    public Data<CharSequence> getNaviDescText() {
        return naviDescText;
    }

    public Data<View.OnClickListener> getClickListener() {
        return clickListener;
    }

    public Data<Integer> getTitleColor() {
        return titleColor;
    }

    /**
     * Prints every holder except clickListener, after the base fields.
     */
    @Override public String toString() {
        return "NaviSettingItem{" +
                super.toString() +
                "naviCommand=" + naviCommand +
                ", naviDescText=" + naviDescText +
                ", naviDescColor=" + naviDescColor +
                ", titleColor=" + titleColor +
                '}';
    }
}
