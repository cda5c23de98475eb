/*
 * Same navigation row as its parent, but inflated from a privacy-specific arrow layout. Clicks and
 * binding are inherited, so this layout needs the same text view ids.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.union.builtin.R;

public class PrivacyNaviSettingItemView extends NaviSettingItemView{


    public PrivacyNaviSettingItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateArrowLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_privacy_setting_arrow_item,this);
    }

}
