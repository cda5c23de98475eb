/*
 * Presents stream facts about the audience's video through one shared instance: which uids hold
 * video streams, mic positions, landscape layout, the lianmai type and business info. Every method
 * forwards its arguments unchanged to the delegate taken from VideoStreamCompatImpl when the
 * instance is first created and returns the delegate's answer. All logic and any stored state
 * therefore sit in that implementation.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat.IVideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat.VideoStreamCompatImpl;

import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;

public class VideoStreamCompat implements IVideoStreamCompat {

    public static VideoStreamCompat getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final VideoStreamCompat INSTANCE = new VideoStreamCompat();

        public Holder() {
        }

        public static VideoStreamCompat getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public and not final; replacing it redirects all later calls, including reads of the
     * business-info map written through updateBuzInfoMap.
     */
    public IVideoStreamCompat delegate;

    private VideoStreamCompat() {
        delegate = VideoStreamCompatImpl.getInstance();
    }

    @Override
    public long getFirstVideoStreamUid() {
        return delegate.getFirstVideoStreamUid();
    }

    @Override
    public long getSecondVideoStreamUid() {
        return delegate.getSecondVideoStreamUid();
    }

    @Override
    public long getUidByMicPos(int pos) {
        return delegate.getUidByMicPos(pos);
    }

    @Override
    public boolean hasVideoStream(long uid) {
        return delegate.hasVideoStream(uid);
    }

    @Override
    public int getVideoStreamListSize() {
        return delegate.getVideoStreamListSize();
    }

    @Override
    public List<Long> getVideoUids() {
        return delegate.getVideoUids();
    }

    /**
     * The two overloads go to the matching delegate overloads. The one-argument form does not call
     * the two-argument form with a default source here.
     */
    @Override
    public boolean isLandscapeLive(boolean hasVideoStream) {
        return delegate.isLandscapeLive(hasVideoStream);
    }

    @Override
    public boolean isLandscapeLive(int source, boolean hasVideoStream) {
        return delegate.isLandscapeLive(source, hasVideoStream);
    }

    @Override
    public int getLianMaiType() {
        return delegate.getLianMaiType();
    }

    @Override
    public VideoPlayInfo getFistMicVideoPlayInfo() {
        return delegate.getFistMicVideoPlayInfo();
    }

    /**
     * Whatever the delegate does with this map decides what getBuzInfoMap later returns; this
     * wrapper keeps no copy.
     */
    @Override
    public void updateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap) {
        delegate.updateBuzInfoMap(buzInfoMap);
    }

    @Override
    public Map<BuzInfoKey, BuzInfo> getBuzInfoMap() {
        return delegate.getBuzInfoMap();
    }

    @Override
    public int getVideoAppId() {
        return delegate.getVideoAppId();
    }
}
