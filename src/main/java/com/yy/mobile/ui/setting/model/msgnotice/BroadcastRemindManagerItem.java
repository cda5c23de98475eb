/*
 * Navigation row that opens the broadcast-reminder management page with a from=msg query, enabled
 * only while logged in. initItem sets the row id, title and target, plus a click listener that
 * sends one statistics event.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.net.Uri;
import android.view.View;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class BroadcastRemindManagerItem extends NaviSettingModel {

    public static final String TAG = "BroadcastRemindManagerItem";

    @Override
    public void initItem(NaviSettingItem item) {
        item.setItemId(TAG);
        item.getTitle().setValue("开播提醒管理");
        item.getNaviCommand().setValue(Uri.parse("garvato://PersonalCenter/BroadcastRemind?from=msg"));
        // Built once per initItem and captured by the listener, so every click reports the same
        // key1 value of 2.
        final Property property = new Property();
        property.putString("key1","2");
        item.getClickListener().setValue(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("50025", "0005", property);
            }
        });
    }

    @Override
    public boolean isEnabled() {
        // Checked each time the row's enabled state is asked for, so logging out turns the row
        // off.
        return LoginUtil.isLogined();
    }
}
