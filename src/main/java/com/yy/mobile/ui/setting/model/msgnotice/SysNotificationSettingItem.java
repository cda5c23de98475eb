/*
 * Adds a navigation row that opens the system's notification settings and can show in its subtitle
 * whether app notifications are on.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.app.Activity;
import android.view.View;

import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.HorizonNaviSettingModel;

/**
 * 系统消息通知设置
 */
public class SysNotificationSettingItem extends HorizonNaviSettingModel {
    public static final String TAG = "SysNotificationSettingItem";

    @Override
    public void initItem(NaviSettingItem item) {
        item.setItemId(TAG);
        item.getTitle().setValue("系统消息通知");
        item.getClickListener().setValue(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the clicked view's context to be an Activity.
                NotificationsUtils.openNotificationSettings((Activity) v.getContext());
            }
        });
    }

    /**
     * Checks notifications afresh on each call and writes one of two subtitle strings; the item
     * must already exist, so call this after initItem.
     */
    public void refreshStatusText() {
        boolean isOpen = NotificationsUtils.areAppNotificationsEnabled();
        getItem().getSubTitle().setValue(isOpen ? "(已开启)" : "(已关闭)");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
