/*
 * Decides whether the share tip is blocked, adding live-room checks to OnlyOnceInterceptor's
 * once-only record. isTipShown returns true, meaning blocked, when the base record says shown,
 * when the touch core is missing or reports touch enabled, or when the gift combo is showing.
 * hasTipBeenShown also blocks unless the ShareTips plugin property is a Boolean true.
 * saveShowTipFlag writes to CommonPref under the same key that getPrefKey returns.
 */
package com.yy.mobile.ui.profile;

import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.util.OnlyOnceInterceptor;
import com.yy.mobile.util.ShowTipInterceptor;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.core.IGiftUICore;

public class InterativeShareTipInterceptor extends OnlyOnceInterceptor implements ShowTipInterceptor {

    public static final String TAG = "InterativeShareTipInterceptor";

    public static final String SHOW_SHARE_TIP_PREF_KEY = "MOBILE_LIVE_SHOW_SHARE_TIP";

    /**
     * 1000 * 60 * 3 is 180,000 ms, three minutes.
     */
    public static final long SHARE_TIP_INTERVAL_MS = 1000 * 60 * 3L;
    public static final long SHARE_TIP_DELAY_MS = 3000L;

    @Override
    public boolean isTipShown() {
        ITouchCore touchCore = CoreFactory.getCore(ITouchCore.class);
        boolean isGiftComboShowing = CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing();
        // A missing touch core counts the same as touch enabled and blocks the tip.
        boolean isClear = touchCore == null || touchCore.isTouchEnabled();
        MLog.info(TAG, "分享前拦截: 已显示过=" + super.isTipShown() + " 清屏=" + isClear + " 礼物栏显示=" + isGiftComboShowing);
        return super.isTipShown() || isClear || isGiftComboShowing;
    }

    @Override
    public boolean hasTipBeenShown() {
        IPluginPropertyCore property = CoreFactory.getCore(IPluginPropertyCore.class);
        boolean isShareTipsShow = false;
        if (property != null) {
            Object shareTips = property.getProperty(PluginPropertyKey.ShareTips.getKey(), true);
            // Anything other than a Boolean true, such as null or another type, leaves
            // isShareTipsShow false, so hasTipBeenShown returns true.
            isShareTipsShow = shareTips instanceof Boolean && (Boolean) shareTips;
        }
        MLog.info(TAG, "分享前拦截: 已显示过=" + super.hasTipBeenShown() + " isShareTipsShow=" + isShareTipsShow);
        return super.hasTipBeenShown()
                || !isShareTipsShow;
    }

    @Override
    public String getPrefKey() {
        return SHOW_SHARE_TIP_PREF_KEY;
    }

    public static void saveShowTipFlag(boolean isShown) {
        CommonPref.getInstance().putBoolean(SHOW_SHARE_TIP_PREF_KEY, isShown);
    }
}
