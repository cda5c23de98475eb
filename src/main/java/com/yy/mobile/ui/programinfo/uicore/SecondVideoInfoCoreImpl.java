/*
 * Keeps the second video info state for the current channel: orientation, layout params, a shown
 * flag and a UI-location-enabled flag. setMeasureLocation stores orientation and params, then
 * announces them on PluginBus. setVideoInfoShown stores the flag and announces it on RxBus. The
 * constructor binds the event binder, so from creation a leave-channel event calls
 * resetOnLeaveChannel, which puts every field back to its initial value.
 */
package com.yy.mobile.ui.programinfo.uicore;

import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.garvato.core.AbstractBaseCore;

public class SecondVideoInfoCoreImpl extends AbstractBaseCore implements ISecondVideoInfoCore {

    /**
     * Initial values here are the ones resetOnLeaveChannel restores: not landscape, location
     * enabled, info shown.
     */
    public boolean landscape = false;

    public boolean uiLocationEnabled = true;
    public boolean videoInfoShown = true;
    public RelativeLayout.LayoutParams layoutParams;
    public EventBinder eventBinder;

    public SecondVideoInfoCoreImpl() {
        // Binding in the constructor means the core reacts to leaving a channel without any later
        // setup call.
        onEventBind();
    }


    @Override
    public boolean isVideoInfoShown() {
        return videoInfoShown;
    }

    @Override
    public boolean isUiLocationEnabled() {
        return uiLocationEnabled;
    }

    @Override
    public void setMeasureLocation(boolean isLandscape, RelativeLayout.LayoutParams layoutParams) {
        this.landscape = isLandscape;
        this.layoutParams = layoutParams;
        // Stored before posting, so a listener that reads isLandscape or getLayoutParams while
        // handling the event sees the new values.
        PluginBus.INSTANCE.get().post(new ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs(isLandscape, layoutParams));
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    @Override
    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public void setVideoInfoShown(boolean videoInfoShown) {
        this.videoInfoShown = videoInfoShown;
        RxBus.getDefault().post(new SecondVideoInfoUpdateEvent(videoInfoShown));
    }

    @Override
    public void setUiLocationEnabled(boolean uiLocationEnabled) {
        // Unlike the other setters, this one posts no event; listeners must read the flag
        // themselves.
        this.uiLocationEnabled = uiLocationEnabled;
    }

    /**
     * The argument is not read; any leave-channel event resets all four fields.
     */
    public void resetOnLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        landscape = false;
        layoutParams = null;
        uiLocationEnabled = true;
        videoInfoShown = true;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so binding again after an unbind goes through the
        // same proxy.
        if (null == eventBinder) {
            eventBinder = new SecondVideoInfoCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
