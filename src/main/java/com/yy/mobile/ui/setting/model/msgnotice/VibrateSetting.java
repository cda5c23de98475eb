/*
 * Stores the notification vibration switch as text in a disk cache under the app's cache
 * directory. initItem binds the checked data so each non-null value is written under two keys,
 * then sets the switch from isVibrateEnabled. That method also opens the cache and keeps it in the
 * cache field; until it runs, the binder writes nothing.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.text.TextUtils;

import com.yy.mobile.cache.StringDiskCache;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.IOException;

/**
 * 通知的震动提醒
 */
public class VibrateSetting extends BooleanSettingModel {
    public static final String TAG = "VibrateSetting";
    /**
     * Set by isVibrateEnabled; the binder skips writing while it is null.
     */
    public StringDiskCache cache;

    public VibrateSetting() {
    }

    public VibrateSetting(SwitchEventInterceptor interceptor) {
        this.switchInterceptor = interceptor;
    }

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("振动");
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean isCommonChecked) {
                if (cache != null) {
                    if (isCommonChecked != null) {
                        // Each key is removed, then put, and both keys receive the same "true" or
                        // "false" string.
                        cache.remove("vibrate_switch");
                        cache.put("vibrate_switch", String.valueOf(isCommonChecked));

                        cache.remove("inner_vibrate_switch");
                        cache.put("inner_vibrate_switch", String.valueOf(isCommonChecked));
                    }
                }
            }
        });
        item.getCheckedData().setValue(isVibrateEnabled());
    }

    private boolean isVibrateEnabled() {
        String cacheDir = "garvato" + File.separator + "notice_settings";
        cache = StringDiskCache.open(DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(),
                cacheDir), 1000L);

        String stringVibrate = null;
        if (cache != null) {
            try {
                stringVibrate = cache.get("vibrate_switch");
            } catch (IOException e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        // An empty, missing or unreadable entry counts as on; otherwise Boolean.parseBoolean
        // decides, so "false" or any other text gives off.
        return TextUtils.isEmpty(stringVibrate) || Boolean.parseBoolean(stringVibrate);
    }
}
