/*
 * Singleton facade for the audience video switch: every call is forwarded unchanged to the
 * implementation singleton held in delegate, and the lazy holder class creates the single instance
 * the first time getInstance runs.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.player.IAudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.AudienceVideoManagerImpl;

/**
 * 观众端视频管理器
 */
public class AudienceVideoManager implements IAudienceVideoManager {

    /**
     * Captured once, when the single instance is built; because the field is public, assigning
     * another manager here redirects every later call.
     */
    public IAudienceVideoManager delegate = AudienceVideoManagerImpl.getInstance();

    public static AudienceVideoManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * The JVM creates instance only when this nested class is first touched, which happens on the
     * first getInstance call, and class initialisation makes that creation thread-safe.
     */
    private static class Holder {
        public static final AudienceVideoManager instance = new AudienceVideoManager();

        public static AudienceVideoManager getInstance() {
            return instance;
        }
    }

    private AudienceVideoManager() {
    }

    @Override
    public void setVideoEnable(boolean videoEnable) {
        delegate.setVideoEnable(videoEnable);
    }

    @Override
    public Boolean getVideoEnable() {
        return delegate.getVideoEnable();
    }
    
    @Override
    public boolean isVideoReady() {
        return delegate.isVideoReady();
    }
}
