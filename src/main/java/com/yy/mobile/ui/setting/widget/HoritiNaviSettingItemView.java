/*
 * Same navigation row as its parent, but inflated from a sub-item arrow layout. Clicks, binding
 * and view lookups are inherited, so this layout needs the same text view ids.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.union.builtin.R;

public class HoritiNaviSettingItemView extends NaviSettingItemView{
    public HoritiNaviSettingItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateArrowLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_setting_sub_arrow_item,this);
    }
}
