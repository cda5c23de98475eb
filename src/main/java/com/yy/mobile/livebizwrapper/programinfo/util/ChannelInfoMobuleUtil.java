package com.yy.mobile.livebizwrapper.programinfo.util;

import com.yy.union.builtin.R;

/**
 * Channel-info helpers for the live-info header.
 */
public class ChannelInfoMobuleUtil {

    private ChannelInfoMobuleUtil() {
    }

    /**
     * Drawable for an advertisement's corner badge. Advertisement.logo is 0 for no badge (callers
     * return before asking); any other value shows the one badge drawable.
     */
    public static int getLogoDrawableRes(int logo) {
        return R.drawable.livebiz_ad_logo_badge;
    }
}
