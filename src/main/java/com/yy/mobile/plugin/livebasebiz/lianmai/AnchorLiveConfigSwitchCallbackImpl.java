/*
 * Picks, from the offered stream configurations, the one whose gear equals the current publishing
 * quality.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;

import java.util.List;

import tv.athena.live.api.LiveConfigSwitchCallback;
import tv.athena.live.streamanagerchor.bean.LiveConfig;

/**
 * 连麦主播选择流码率
 */
public class AnchorLiveConfigSwitchCallbackImpl implements LiveConfigSwitchCallback {
    @Override
    public LiveConfig getLiveConfig(List<? extends LiveConfig> list) {
        // An empty list returns null before the current quality is read.
        if (list.isEmpty()) {
            return null;
        }
        LiveConfig liveConfig = null;
        int liveQuality = PublishStreamApiDelegate.getInstance().getCurrentQuality();
        // The first entry whose gear matches wins, so with gears 1, 2, 2 and quality 2 the first
        // gear-2 entry is returned; with no match the result stays null.
        for (LiveConfig liveConfigItem : list) {
            if (liveConfigItem.gear == liveQuality) {
                liveConfig = liveConfigItem;
                break;
            }
        }
        return liveConfig;
    }
}
