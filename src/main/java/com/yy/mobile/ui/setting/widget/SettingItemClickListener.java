/*
 * Callback that receives the id string of a clicked setting item.
 */
package com.yy.mobile.ui.setting.widget;

public interface SettingItemClickListener {
    void onItemClick(String settingItemId);
}
