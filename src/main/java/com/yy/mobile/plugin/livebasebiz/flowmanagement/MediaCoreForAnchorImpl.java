/*
 * Sets the open-live app id when constructed. The constructor passes true unless the service
 * setting is Product, and setBeautyEnabled then picks the test id only in a debuggable build with
 * the flag true, and the product id otherwise.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.BaseEnv;
import com.garvato.core.media.IMediaCoreForAnchor;

public class MediaCoreForAnchorImpl implements IMediaCoreForAnchor {
    public static final String logTag = "MediaCoreForAnchorImpl";

    public MediaCoreForAnchorImpl() {
        setBeautyEnabled(BaseEnv.instance().getSvcSetting() != BaseEnv.SvcSetting.Product);
    }

    @Override
    public void setBeautyEnabled(boolean enabled) {
        MLog.info(logTag, "setMobileLiveTestEnv " + enabled);
        // Example: a debuggable build on a non-Product setting initialises the test id, while a
        // non-debuggable build always gets the product id.
        if (BasicConfig.getInstance().isDebuggable() && enabled) {
            OpenLiveAppIdHolder.initTestAppId();
        } else {
            OpenLiveAppIdHolder.initProductAppId();
        }
    }
    @Override
    public void setAudioEnabled(boolean enabled) {

    }

    @Override
    public boolean isAudioEnabled() {
        return true;
    }

    @Override
    public void setVideoEnabled(boolean enabled) {

    }

    @Override
    public boolean isVideoEnabled() {
        return true;
    }

    @Override
    public boolean isBeautyEnabled() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
