/*
 * Exposes the audience's video quality controls through one shared instance. These cover the list
 * of qualities, switching quality, the current quality and its name, line qualities, the current
 * line and source, and change listeners. Each method passes its arguments unchanged to the
 * delegate taken from AudienceVideoQualityManagerImpl on first use and returns its result.
 * Selection logic and listener storage therefore live in that implementation.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;

import java.util.List;

/**
 * 功能：观众端视频码率管理器
 */
public class AudienceVideoQualityManager implements IAudienceVideoQualityManager {

    public static AudienceVideoQualityManager getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final AudienceVideoQualityManager INSTANCE = new AudienceVideoQualityManager();

        public Holder() {
        }

        public static AudienceVideoQualityManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public and not final, so replacing it sends all later queries, quality changes and listener
     * registrations to the new object. Listeners registered on the old object stay there.
     */
    public IAudienceVideoQualityManager delegate;

    private AudienceVideoQualityManager() {
        delegate = AudienceVideoQualityManagerImpl.getInstance();
    }

    @Override
    public List<AudienceVideoQuality> getQualityList() {
        return delegate.getQualityList();
    }

    /**
     * The three-argument form goes to the delegate's own three-argument overload, not to the
     * four-argument one with a default mock value, so any default is chosen by the delegate.
     */
    @Override
    public void setVideoQuality(AudienceVideoQuality quality, int uid, int type) {
        delegate.setVideoQuality(quality, uid, type);
    }

    @Override
    public void setVideoQuality(AudienceVideoQuality quality, int uid, int type, boolean mock) {
        delegate.setVideoQuality(quality, uid, type, mock);
    }

    @Override
    public AudienceVideoQuality getCurrentQuality() {
        return delegate.getCurrentQuality();
    }

    @Override
    public String getQualityName() {
        return delegate.getQualityName();
    }

    @Override
    public List<LineQualityObj> getAllLineQualityList() {
        return delegate.getAllLineQualityList();
    }

    @Override
    public int getCurrentVideoLine() {
        return delegate.getCurrentVideoLine();
    }

    @Override
    public int getCurrentVideoSource() {
        return delegate.getCurrentVideoSource();
    }

    @Override
    public void addChangeListener(IAudienceVideoQualityChangeListener listener) {
        delegate.addChangeListener(listener);

    }

    @Override
    public void removeChangeListener(IAudienceVideoQualityChangeListener listener) {
        delegate.removeChangeListener(listener);

    }
}
