/*
 * Live-notification switch row backed by the settings core. The switch starts on when the core's
 * getUid returns 0. Each non-null change maps on to mode 0 and off to mode 1, and also sets
 * notifications enabled. A successful update result shows a toast and reports the state.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.ISettingClient_onUpdatePushStatus_EventArgs;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.ui.setting.statistic.SettingStatistic;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.setting.ISettingCore;

public class MobPushSetting extends BooleanSettingModel {
    public EventBinder eventBinder;

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("直播通知");
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean open) {
                if (open == null) {
                    return;
                }
                CoreFactory.getCore(ISettingCore.class).setMode(open ? 0 : 1);
                // Sent for both on and off, so turning the switch off changes only the mode, not
                // the enabled flag.
                CoreFactory.getCore(ISettingCore.class).setNotifyEnabled(true);
            }
        });

        // getUid of 0 means on here, which matches mode 0 meaning on in the binding above.
        item.getCheckedData().setValue(CoreFactory.getCore(ISettingCore.class).getUid() == 0);
    }

    @Override
    public void onCreate() {
        ICoreManagerBase.bindEvent(this);
    }

    @Override
    public void onDestroy() {
        ICoreManagerBase.unbindEvent(this);
    }


    public void onUpdatePushStatus(ISettingClient_onUpdatePushStatus_EventArgs eventArgs) {
        final long result = eventArgs.getResult();
        final long uid = eventArgs.getUid();
        long status = eventArgs.getStatus();
        MLog.infoTagged("MobPushSetting", "onUpdatePushStatus,result = %d , uid = %d , status = %d", result, uid, status);
        // A nonzero result is only logged; unlike the do-not-disturb row, the switch is not
        // reverted.
        if (result == 0) {
            if (status == 0) {
                SingleToastUtil.showToast(R.string.str_setting_mobpush_on);
            } else {
                SingleToastUtil.showToast(R.string.str_setting_mobpush_off);
            }
            // The status is inverted into an on flag: status 0 is reported as 1, and any other
            // status as 0.
            SettingStatistic.reportLongValue(status == 0 ? 1L : 0L);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Built once and reused, so repeated binds pass through the proxy's own once-only guard.
        if (eventBinder == null) {
            eventBinder = new MobPushSetting$$EventBinder();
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
