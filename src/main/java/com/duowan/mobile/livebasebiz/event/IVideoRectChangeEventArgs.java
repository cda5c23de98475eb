/*
 * Carries the video Rect and VideoLayoutMode for a video-rect change event; both fields are public
 * and mutable.
 */
package com.duowan.mobile.livebasebiz.event;

import android.graphics.Rect;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;

public class IVideoRectChangeEventArgs {
    public IVideoRectChangeEventArgs(Rect rect, VideoLayoutMode videoLayoutMode) {
        this.mRect = rect;
        this.layoutMode = videoLayoutMode;
    }

    public Rect mRect;
    public VideoLayoutMode layoutMode;

    @Override
    public String toString() {
        // The output labels layoutMode as sizeMode, so logs show "sizeMode=" for this field.
        return "IVideoRectChangeEventArgs{" +
                "mRect=" + mRect +
                ", sizeMode=" + layoutMode +
                '}';
    }
}
