/*
 * Keeps a video view's state: stream info, video state, scale mode, and a map of streams, each
 * keyed by YYVideoStreamInfo with an int flag. canAddStream compares that map against maxStreams.
 * addStream and applyMultiViewParams raise hasPendingUpdate, which stays set until
 * clearPendingUpdate resets it. The three-argument constructor reads an index from the view's
 * styled XML attributes.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.yy.mobile.sdkwrapper.valrelin.media.IYYVideoViewExt;
import com.yy.mobile.sdkwrapper.valrelin.media.YYVideoStreamInfo;
import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.media.IYYVideoView;

import java.util.HashMap;
import java.util.Map;

public class YYVideoView extends YVideoViewLayoutWrapper implements IYYVideoViewExt {

    /**
     * Filled from idxAttr in the three-argument constructor. It stays 0 when the attribute is
     * absent or the one-argument constructor is used.
     */
    public int attrIndex = 0;
    public IYYVideoView.VideoState videoState = IYYVideoView.VideoState.Video_NULL;
    /**
     * Defaults to 1, so only one stream fits until setMaxStreams raises it. Zero or less makes
     * canAddStream false.
     */
    public int maxStreams = 1;
    /**
     * A HashMap, so membership depends on YYVideoStreamInfo's equals and hashCode.
     */
    public Map<YYVideoStreamInfo, Integer> streams = new HashMap<>();
    public ConstantsWrapper.ScaleMode scaleMode;
    public boolean hasPendingUpdate;
    public YYVideoStreamInfo streamInfo;

    public YYVideoView(Context context) {
        super(context);
    }

    public YYVideoView(Context context, AttributeSet attrs) {
        // Delegates with default style 0 so the attribute lookup still runs.
        this(context, attrs, 0);
    }

    public YYVideoView(Context context, AttributeSet attrs, int attrIndex) {
        super(context, attrs, attrIndex);

        // The TypedArray is recycled right after this single read, which returns it to the
        // framework's pool.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.style_videoview, attrIndex, 0);
        this.attrIndex = ta.getInt(R.styleable.style_videoview_idxAttr, 0);
        ta.recycle();
    }

    @Override
    public void setVideoState(IYYVideoView.VideoState state) {
        videoState = state;
    }

    @Override
    public void setStreamInfo(YYVideoStreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    @Override
    public void setScaleMode(ConstantsWrapper.ScaleMode mode) {
        scaleMode = mode;
    }

    @Override
    public ConstantsWrapper.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public boolean hasPendingUpdate() {
        return hasPendingUpdate;
    }

    public int getAttrIndex() {
        return attrIndex;
    }

    public int getMaxStreams() {
        return maxStreams;
    }

    @Override
    public IYYVideoView.VideoState getVideoState() {
        return videoState;
    }

    @Override
    public YYVideoStreamInfo getStreamInfo() {
        return streamInfo;
    }

    public Map<YYVideoStreamInfo, Integer> getStreams() {
        return streams;
    }

    public void setAttrIndex(int attrIndex) {
        this.attrIndex = attrIndex;
    }

    public void addStream(YYVideoStreamInfo streamInfo, int streamFlag) {
        // A null key or a negative flag is ignored, and no update is marked.
        if (streamInfo == null || streamFlag < 0) {
            return;
        }

        // An existing entry keeps its first flag. Adding the same stream again with another flag
        // leaves the map as it was.
        if (!streams.containsKey(streamInfo)) {
            streams.put(streamInfo, streamFlag);
        }

        // Set even when the stream was already present. The maxStreams limit is not checked here.
        hasPendingUpdate = true;
    }

    public void setMaxStreams(int count) {
        maxStreams = count;
    }

    /**
     * Returns false for any surface passed in.
     */
    public boolean isSurfaceAttached(SurfaceView surfaceView) {
        return false;
    }

    public boolean canAddStream() {
        // True only when the limit is positive and fewer streams are held than it allows. Example:
        // with maxStreams 2, one stream gives true and two give false. With maxStreams 0, the
        // result is false even when the map is empty.
        return maxStreams > 0 && (FP.isNullOrEmpty(streams) || streams.size() < maxStreams);
    }

    public void removeStream(YYVideoStreamInfo streamInfo, int streamFlag) {
        // Same guards as addStream. The flag is checked only for sign and need not match the
        // stored flag.
        if (streamInfo == null || streamFlag < 0) {
            return;
        }

        // Unlike addStream, removing a stream leaves hasPendingUpdate unchanged.
        if (streams.containsKey(streamInfo)) {
            streams.remove(streamInfo);
        }
    }

    /**
     * Ignores params and only marks a pending update.
     */
    public void applyMultiViewParams(YMultiVideoViewParamsWrapper params){
        hasPendingUpdate = true;
    }

    public void onDetach() {

    }

    public void clearPendingUpdate() {
        hasPendingUpdate = false;
    }
}
