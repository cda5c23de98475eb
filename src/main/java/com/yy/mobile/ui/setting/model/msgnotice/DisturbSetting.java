/*
 * Do-not-disturb switch row, enabled only while logged in. Each account caches the state under
 * SWITCH_PREF_KEY as -1 when unknown, or 0 or 1. onCreate asks the core for the server status only
 * when nothing is cached. Toggling sends the value to the core; a failed result turns the switch
 * off with a toast, and a success writes the value to the cache and reports it.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.duowan.mobile.main.feature.Feature;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.ui.setting.statistic.SettingStatistic;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.pref.AccountPref;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.setting.IDontDisturbCore;

public class DisturbSetting extends BooleanSettingModel<Feature> {
    public static final String SWITCH_PREF_KEY = "PRE_SETTING_DONT_DISTURB_SWITCH";
    /**
     * Created on the first onEventBind and reused by later binds.
     */
    public EventBinder eventBinder;

    public DisturbSetting() {
    }

    public DisturbSetting(SwitchEventInterceptor interceptor) {
        this.switchInterceptor = interceptor;
    }

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("免打扰模式");
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean open) {
                // A null value sends no update request.
                if (open == null) {
                    return;
                }
                ICoreManagerBase.getCore(IDontDisturbCore.class).updateDontDisturbSetting(open ? 1 : 0);
            }
        });
        // When logged out the checked value is not set here; when logged in only a cached 1 turns
        // it on, so -1 shows off until the query result arrives.
        if (LoginUtil.isLogined()) {
            int dontDisturbStatus = AccountPref.getInstance(LoginUtil.getCurrentUid()).getInt(SWITCH_PREF_KEY, -1);
            item.getCheckedData().setValue(dontDisturbStatus == 1);
        }
    }

    @Override
    public void onCreate() {
        ICoreManagerBase.bindEvent(this);
        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getCurrentUid();
            int dontDisturbStatus = AccountPref.getInstance(uid).getInt(SWITCH_PREF_KEY, -1);
            // Only -1, or another negative value, triggers the query; a cached 0 or 1 skips it.
            if (dontDisturbStatus < 0) {
                ICoreManagerBase.getCore(IDontDisturbCore.class).queryDontDisturbStatus(uid);
            }
        }
    }

    @Override
    public void onDestroy() {
        ICoreManagerBase.unbindEvent(this);
    }

    @Override
    public boolean isEnabled() {
        return LoginUtil.isLogined();
    }

    public void onSetDontDisturbResult(IDontDisturbClient_onSetDontDisturbResult_EventArgs args) {
        long result = args.getResult();
        // Any nonzero result counts as failure, and the switch is forced off rather than back to
        // its previous value.
        if (result != 0) {
            SingleToastUtil.showToast("设置免打扰失败，请重试。");
            getItem().getCheckedData().setValue(false);
        } else {
            Boolean checked = getItem().getCheckedData().getValue();
            // Null is treated as off, so the cached value and the reported value always agree.
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(SWITCH_PREF_KEY, checked != null && checked ? 1 : 0);
            SettingStatistic.reportIntValue(checked != null && checked ? 1 : 0);
        }
    }

    public void onQueryDontDisturbStatus(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs args) {
        long result = args.getUserId();
        boolean open = args.getEnabled();
        // The switch is on only when getUserId returns 0 and getEnabled is true; any other
        // combination shows it off.
        getItem().getCheckedData().setValue(result == 0 && open);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reusing one proxy means repeated binds go through its invoke flag and are ignored while
        // it is bound.
        if (eventBinder == null) {
            eventBinder = new DisturbSetting$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder binder = this.eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }
}
