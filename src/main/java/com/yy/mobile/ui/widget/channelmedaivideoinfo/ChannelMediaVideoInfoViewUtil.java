package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.pref.CommonPref;

/**
 * Switch of the channel media video-info overlay, a debugging window like the mobile-live video
 * control panel: it shows only in debuggable builds with its setting turned on.
 */
public class ChannelMediaVideoInfoViewUtil {

    public static final String PREF_ENABLE_CHANNEL_MEDIA_VIDEO_INFO = "PREF_ENABLE_CHANNEL_MEDIA_VIDEO_INFO";

    public static boolean isEnabled() {
        return BasicConfig.getInstance().isDebuggable()
                && CommonPref.getInstance().getBoolean(PREF_ENABLE_CHANNEL_MEDIA_VIDEO_INFO, false);
    }

    /**
     * True when the overlay is switched on and its shared view currently exists.
     */
    public static boolean hasInstance() {
        return isEnabled() && ChannelMediaVideoInfoView.instanceRef != null
                && ChannelMediaVideoInfoView.instanceRef.get() != null;
    }
}
