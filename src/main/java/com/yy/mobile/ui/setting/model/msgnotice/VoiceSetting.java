/*
 * Backs the sound on/off switch of the message-notice settings with a string disk cache. initItem
 * sets the title and registers a binding that writes every non-null checked value to the cache as
 * "true" or "false". It then seeds the checked state from loadVoiceSwitch, which also opens the
 * cache and stores it in the shared field that the binding writes through.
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

public class VoiceSetting extends BooleanSettingModel {

    /**
     * Null until loadVoiceSwitch runs, and it stays null if opening the cache returns null; while
     * it is null the binding drops every write.
     */
    public StringDiskCache cache;

    public VoiceSetting() {
    }

    public VoiceSetting(SwitchEventInterceptor switchInterceptor) {
        this.switchInterceptor = switchInterceptor;
    }

    @Override
    public void initItem(BooleanSettingItem item) {
        item.getTitle().setValue("声音");

        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean value) {
                if (value != null) {
                    if (cache != null) {
                        // The old entry is removed before the new string is stored, so
                        // String.valueOf gives exactly "true" or "false" for the next read.
                        cache.remove("voice_switch");
                        cache.put("voice_switch", String.valueOf(value));
                    }
                }
            }
        });
        // Java evaluates the argument before setValue runs, so the cache field is already assigned
        // when the loaded value is set.
        item.getCheckedData().setValue(loadVoiceSwitch());
    }

    // An unset value counts as switched on.
    private boolean loadVoiceSwitch() {
        String cacheRoot = "garvato" + File.separator + "notice_settings";
        StringDiskCache cache = StringDiskCache.open(DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), cacheRoot), 1000L);
        this.cache = cache;
        String voiceSwitch = null;
        if (cache != null) {
            try {
                voiceSwitch = cache.get("voice_switch");
            } catch (IOException e) {
                MLog.error("VoiceSetting", e.toString());
            }
        }

        // Examples: "false" gives false, and "TRUE" gives true because parseBoolean ignores case.
        // A missing entry, or a read error that leaves the value null, gives true. Any other text
        // gives false.
        if (TextUtils.isEmpty(voiceSwitch) || Boolean.parseBoolean(voiceSwitch)) {
            return true;
        } else {
            return false;
        }
    }
}
