/*
 * Base for navigation rows. createItem builds a new NaviSettingItem, stores it in naviItem, has
 * the subclass fill it through initItem and returns it; the type parameter is not used in the
 * body.
 */
package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.duowan.mobile.main.feature.Feature;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.widget.NaviSettingItemView;

public abstract class NaviSettingModel<T extends Feature> extends SettingModel<NaviSettingItem,NaviSettingItemView> {
    /**
     * Overwritten each time createItem runs.
     */
    public NaviSettingItem naviItem;

    @Override
    public NaviSettingItemView createView(Context context) {
        return new NaviSettingItemView(context);
    }

    @Override
    public NaviSettingItem createItem() {
        naviItem = new NaviSettingItem();
        initItem(naviItem);
        return naviItem;
    }

    public abstract void initItem(NaviSettingItem item);
}
