/*
 * Shows a moment push switch backed by the setting core. initItem titles the row and binds the
 * checked data so each non-null value sends one of two statistic events and is passed to
 * ISettingCore.setSoundEnabled. It then sets the switch from ISettingCore.isVibrationEnabled.
 * onCreate binds this object to core events and, for a logged-in user with no stored switch value,
 * asks the don't-disturb core for that user's status.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.duowan.mobile.main.feature.Feature;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.setting.IDontDisturbCore;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 动态主播推送
 */
public class PublishMomentPushSetting extends BooleanSettingModel<Feature> {
    public static final String TAG = "PublishMomentPushSetting";
    /**
     * Key in the per-account AccountPref; onCreate reads it with -1 as the default, so a missing
     * entry reads as -1.
     */
    public static final String PUBLISH_MOMENT_SWITCH_KEY = "PRE_SETTING_PUBLISH_MOMENT_SWITCH";

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("主播动态推送");
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean value) {
                MLog.error(TAG, "data的值为：" + value);
                if (value != null) {
                    // On and off each send their own event id pair.
                    if (value) {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("50025", "0016");
                    } else {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("50025", "0017");
                    }
                    CoreFactory.getCore(ISettingCore.class).setSoundEnabled(value);
                }
            }
        });
        boolean isEnabled = CoreFactory.getCore(ISettingCore.class).isVibrationEnabled();
        item.getCheckedData().setValue(isEnabled);
    }

    public PublishMomentPushSetting() {
    }

    public PublishMomentPushSetting(SwitchEventInterceptor interceptor) {
        this.switchInterceptor = interceptor;
    }

    @Override
    public void onCreate() {
        // Base setup runs first; event binding follows before the login check, so it happens even
        // when nobody is logged in.
        super.onCreate();
        // 获取动态推送设置开关状态
        ICoreManagerBase.bindEvent(this);
        if (!LoginUtil.isLogined()) {
            return;
        }
        long uid = LoginUtil.getCurrentUid();
        AccountPref pref = AccountPref.getInstance(uid);
        // Any value of 0 or more means the state is already stored, so the don't-disturb query
        // runs only when the key is missing or negative.
        if (pref.getInt(PUBLISH_MOMENT_SWITCH_KEY, -1) >= 0) {
            return;
        }
        ICoreManagerBase.getCore(IDontDisturbCore.class).queryDontDisturbStatus(uid);
    }
}
