/*
 * Navigation row that leads to the greeting-message reminder settings and is enabled only while
 * logged in. Its target URI is joined from three literal parts.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.net.Uri;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;

public class GreetingSettingItem extends NaviSettingModel {

    public static final String TAG = "GreetingSettingItem";

    @Override
    public void initItem(NaviSettingItem item) {
        item.setItemId(TAG);
        item.getTitle().setValue("“打招呼”提醒设置");
        item.getNaviCommand().setValue(Uri.parse("garvato" + ":/" + "/Im/GreetingMsgSetting"));
    }

    @Override
    public boolean isEnabled() {
        return LoginUtil.isLogined();
    }
}
