/*
 * Switch row for the mic-up effect reminder, kept in common preferences shared by all accounts.
 * MIC_UP_SETTING holds 0 when unset, 1 when on and 2 when off, and a separate timestamp key
 * records when a reminder was last shown. initItem sets the switch from isRemindSuppressed, then
 * binds a handler that saves each non-null value through setMicUp and reports it to statistics,
 * except for the first value.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.statistic.IBaseHiidoStatisticCore;

public class MicUpSetting extends BooleanSettingModel {
    public final static String TAG = "MicUpSetting";
    public final static String STATISTIC_APP_ID = "51427";
    public final static String STATISTIC_EVENT_ID = "0002";
    public final static int STATUS_UNSET = 0;
    public final static int STATUS_ON = 1;
    public final static int STATUS_OFF = 2;
    public final static long ONE_WEEK_MILLIS = 604800000L;
    public boolean initialSetup = true;// 进页面时会回调一次BindData，此时不应该打点

    public MicUpSetting() {
    }

    public MicUpSetting(SwitchEventInterceptor interceptor) {
        this.switchInterceptor = interceptor;
    }

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("抱麦动效提醒");
        boolean isClosed = isRemindSuppressed();
        // Suppressed shows the switch off; an unset or on status always shows it on.
        item.getCheckedData().setValue(!isClosed);
        MLog.info(TAG, "huehn MicUpSetting isClosed lastShownTime : " + isClosed);
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean open) {
                if (open != null) {
                    MLog.info(TAG, "huehn MicUpSetting get data : " + open);
                    setMicUp(open);
                    // 非页面初始化时才打点
                    if (!initialSetup) {// 由抱麦动效拒绝提醒恢复为接收并开启时，数值记1；抱麦动效拒绝接收提醒时，数值记0；
                        final Property property = new Property();
                        property.putString("swth_ste", open ? "1" : "0");
                        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic(STATISTIC_APP_ID,
                                STATISTIC_EVENT_ID, property);
                    }
                    // Cleared after the first non-null value, whether or not that value was
                    // reported, so every later change is reported.
                    initialSetup = false;
                }
            }
        });
    }

    /**
     * Example: with status 2 and a last-shown time three days ago, the elapsed 259200000 ms is
     * within 604800000, so the reminder is suppressed; at eight days ago it is not. With status 2
     * and a stored time of 0, it is suppressed as well.
     */
    public static boolean isRemindSuppressed() {
        long lastShownTime = CommonPref.getInstance().getLong("NOT_SHOWN_WITH_IN_A_WEEK", 0L);
        int status = CommonPref.getInstance().getInt("MIC_UP_SETTING", STATUS_UNSET);
        MLog.info(TAG, "huehn MicUpSetting isClosed status : " + status);
        if (status == STATUS_UNSET || status == STATUS_ON) {// 未曾做过设置以及曾经设置过“接受并开启”则默认开启，不抑制弹窗
            return false;
        }
        MLog.info(TAG, "huehn MicUpSetting isClosed lastShownTime : " + lastShownTime);
        long currentTime = System.currentTimeMillis();
        // A last-shown time in the future gives a negative difference, which also counts as within
        // the week.
        boolean isInWeek = (currentTime - lastShownTime) <= ONE_WEEK_MILLIS;// 圈住了一周中拒绝接收的情况
        boolean notShownYet = lastShownTime <= 0;
        return notShownYet || isInWeek;
    }

    public static void setMicUp(boolean open) {
        MLog.info(TAG, "setMicUp : " + open);
        // Only turning the switch off stores 2, and status 2 is the only status under which
        // isRemindSuppressed can return true.
        CommonPref.getInstance().putInt("MIC_UP_SETTING", open ? STATUS_ON : STATUS_OFF);
        if (open) {// 如果设为接受并开启，那么立马清空下次选择提醒距离上次的间隔
            CommonPref.getInstance().putLong("NOT_SHOWN_WITH_IN_A_WEEK", 0L);
        }
    }
}
