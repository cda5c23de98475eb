/*
 * init() pulls the remote config through Publess and stores its useNewFix value in the default
 * SharedPreferences under the TAG key. useNewFix() reads that stored value and returns true until
 * a pull has been saved, so reads get the last stored value, not the pull in progress. Pull errors
 * go to RxUtils.errorConsumer and leave the stored value unchanged.
 */
package com.yy.mobile.livebizwrapper.chatscreen.config;

import com.example.configcenter.Publess;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

/**
 * 公聊框滑动修复开关，拉取后缓存到 SharedPreferences
 */
public class FixPublicChatSlideBugConf {

    /**
     * Also used as the preference key, so changing this string loses the value stored earlier.
     */
    public static final String TAG = "FixPublicChatSlideBugCo";

    public boolean useNewFix = true;

    public static boolean useNewFix() {
        return SharedPreferencesUtils.getDefaultSharedPreferences().getBoolean(TAG, true);
    }

    public static void init() {
        Publess.of(FixPublicChatSlideBugConf.class)
                .pull()
                .subscribe(new Consumer<FixPublicChatSlideBugConf>() {
                    @Override
                    public void accept(FixPublicChatSlideBugConf fixPublicChatSlideBugConf) throws Exception {
                        MLog.errorTagged(TAG, "load fix_public_chat_slide: %s", fixPublicChatSlideBugConf);
                        // apply() writes in the background, so a useNewFix() call right afterwards
                        // normally sees the new value already, through the preferences' in-memory
                        // copy.
                        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean(TAG, fixPublicChatSlideBugConf.useNewFix).apply();
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    @Override
    public String toString() {
        return "FixPublicChatSlideBugConf{useNewFix=" + useNewFix + "}";
    }
}
