/*
 * Base for navigation rows shown with the horizontal navigation view. createItem builds a new
 * NaviSettingItem, keeps it in naviItem and lets the subclass fill it through initItem before
 * returning it.
 */
package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.duowan.mobile.main.feature.Feature;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.widget.HoritiNaviSettingItemView;

public abstract class HorizonNaviSettingModel<T extends Feature> extends SettingModel<NaviSettingItem,HoritiNaviSettingItemView> {
    /**
     * Replaced on every createItem call, so it refers to the latest item only.
     */
    public NaviSettingItem naviItem;

    @Override
    public HoritiNaviSettingItemView createView(Context context) {
        return new HoritiNaviSettingItemView(context);
    }

    @Override
    public NaviSettingItem createItem() {
        naviItem = new NaviSettingItem();
        initItem(naviItem);
        return naviItem;
    }

    public abstract void initItem(NaviSettingItem item);
}
