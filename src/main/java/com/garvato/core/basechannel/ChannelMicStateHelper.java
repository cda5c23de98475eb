/*
 * Tracks and changes this user's mic state with two flags: micOpen for the regular path and
 * micOpenedToGroup for the group path, and the mic counts as open if either is set. Opening or
 * closing goes through the mic-free core's speaker list plus either the media core or
 * MicApiDelegate. Each open or close call posts an open or close event on RxBus whenever the store
 * reports In_Channel, even if no state changed. The group calls switch to the regular path when
 * MicApiDelegate reports sound on or mic opened, and a friend-channel mic event with state 2
 * clears both flags.
 */
package com.garvato.core.basechannel;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.basicliveapi.delegate.MicApiDelegate;
import com.yy.mobile.livebasebiz.media.IMediaCore;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

public class ChannelMicStateHelper extends EmptyEventCompat {

    public final static String TAG = "ChannelMicStateHelper";

    public boolean micOpen = false;

    public boolean micOpenedToGroup = false;

    public IMediaCore mediaCore;

    public IMediaMicFreeCore micFreeCore;

    public ChannelMicStateHelper() {
        onEventBind();
    }

    private IMediaCore getMediaCore() {
        // Cached lazily; if the lookup returns null, the next call tries again.
        if (mediaCore == null) {
            mediaCore = IMediaCoreCacheApi.getInstance();
        }
        return mediaCore;
    }

    private IMediaMicFreeCore getMicFreeCore() {
        if (micFreeCore == null) {
            micFreeCore = CoreFactory.getCore(IMediaMicFreeCore.class);
        }
        return micFreeCore;
    }

    private boolean isVAPublishPending() {
        // Pending maps to MicApiDelegate's isMicSoundOn and publishing to its isMicOpened.
        return MicApiDelegate.getInstance().isMicSoundOn();
    }

    private boolean isVAPublishing() {
        return MicApiDelegate.getInstance().isMicOpened();
    }


    public boolean isMicOpened() {
        return micOpen || micOpenedToGroup;
    }

    public void openMic2() {
        openMicChannel(false);
    }

    public void openMicToGroup() {
        // With delegate sound on or mic opened, the regular path runs instead, so micOpen is set
        // rather than micOpenedToGroup, and openMic2 posts the open event itself.
        if (isVAPublishPending() || isVAPublishing()) {
            MLog.infoTagged(TAG, "openMicToGroup: isVAPublishPending=%s, isVAPublishing=%s, -->> openMic",
                    isVAPublishPending(), isVAPublishing());
            openMic2();
            return;
        }

        // Skipped when either flag is set, so a group open after a regular open changes nothing
        // but still posts the open event below.
        if (!isMicOpened()) {
            boolean vaResult = false;
            if (getMicFreeCore() != null) {
                vaResult = getMicFreeCore().addUserSpeakerLinkedList();
            }
            // The group path resumes through MicApiDelegate instead of opening through the media
            // core.
            MicApiDelegate.getInstance().resumeMic();
            micOpenedToGroup = true;
            MLog.infoTagged(TAG, "openMicToGroup: addSpeaker=%s, isMicOpenedToGroup=%s",
                    vaResult, micOpenedToGroup);
        } else {
            MLog.infoTagged(TAG, "openMicToGroup: mic is already opened, isMicOpen=%s, isMicOpenedToGroup=%s",
                    micOpen, micOpenedToGroup);
        }
        if (getChannelState() == ChannelState.In_Channel) {
            RxBus.getDefault().post(
                    new IChannelMicStateClient_channelMicStateisOpen_EventArgs(
                            getCurrentChannelInfo3()));
        }
    }


    public void onMicStateInfoEventArgs(MicStateInfoEventArgs args) {
        boolean isFriend = (getCurrentChannelInfo3() != null)
                && (ChannelInfo.ChannelType.FRIEND == getCurrentChannelInfo3().channelType);
        MLog.infoTagged(TAG, "onMicStateInfoEventArgs: isFriend=%s, state=%s",
                isFriend, args.state);
        // Only friend channels with state 2 reset; the current channel info is fetched fresh for
        // each check.
        if (isFriend && (args.state == 2)) {
            resetCloseState();
        }
    }

    /**
     * Clears both flags without touching the speaker list or media; the close event is posted only
     * when in channel.
     */
    private void resetCloseState() {
        micOpen = false;
        micOpenedToGroup = false;
        if (getChannelState() == ChannelState.In_Channel) {
            MLog.info(TAG, "resetCloseState in channel");
            RxBus.getDefault().post(
                    new IChannelMicStateClient_channelMicStateisColse_EventArgs(
                            getCurrentChannelInfo3()));
        } else {
            MLog.info(TAG, "resetCloseState not in channel");
        }
    }


    public void openMicChannel(boolean keepCurrentMic) {
        // Adds the user to the speaker list and opens through the media core only when neither
        // flag is set; a null core is skipped, but micOpen is still set to true.
        if (!isMicOpened()) {
            boolean vaResult = false;
            if (getMicFreeCore() != null) {
                vaResult = getMicFreeCore().addUserSpeakerLinkedList();
            }
            if (getMediaCore() != null) {
                getMediaCore().openMic();
            }
            micOpen = true;
            MLog.infoTagged(TAG, "openMic: addSpeaker=%s, isMicOpen=%s",
                    vaResult, micOpen);
        } else {
            MLog.infoTagged(TAG, "openMic: mic is already opened, isMicOpen=%s, isMicOpenedToGroup=%s",
                    micOpen, micOpenedToGroup);
        }

        if (getChannelState() == ChannelState.In_Channel) {
            RxBus.getDefault().post(
                    new IChannelMicStateClient_channelMicStateisOpen_EventArgs(
                            getCurrentChannelInfo3()));
        }

    }

    //停止说话
    public void closeMic2() {
        // Runs when either flag is set; micOpen is cleared first, then closeMicToGroup runs if the
        // group flag is still set.
        if (isMicOpened()) {
            boolean removeSpeaker = false;
            if (getMicFreeCore() != null) {
                removeSpeaker = getMicFreeCore().delUserSpeakerLinkedList();
            }
            if (getMediaCore() != null) {
                getMediaCore().closeMic();
            }
            micOpen = false;
            MLog.infoTagged(TAG, "closeMic: rmSpeaker=%s, isMicOpen=%s, isMicOpenedToGroup=%s",
                    removeSpeaker, micOpen, micOpenedToGroup);
            // closeMicToGroup posts its own close event when in channel, so this path can post
            // two.
            if (micOpenedToGroup) {
                closeMicToGroup();
            }
        } else {
            MLog.info(TAG, "closeMic: mic is already closed");
        }
        if (getChannelState() == ChannelState.In_Channel) {
            RxBus.getDefault().post(
                    new IChannelMicStateClient_channelMicStateisColse_EventArgs(
                            getCurrentChannelInfo3()));
        }
    }

    public void closeMicToGroup() {
        // Switches to closeMic2 when the delegate reports sound on or mic opened.
        if (isVAPublishPending() || isVAPublishing()) {
            MLog.infoTagged(TAG, "closeMicToGroup: isVAPublishPending=%s, isVAPublishing=%s, ->> openMic",
                    isVAPublishPending(), isVAPublishing());
            closeMic2();
            return;
        }

        // Runs when either flag is set, so it also acts after a regular open; it stops capture
        // through MicApiDelegate and clears only the group flag.
        if (isMicOpened()) {
            boolean vaResult = false;
            if (getMicFreeCore() != null) {
                vaResult = getMicFreeCore().delUserSpeakerLinkedList();
            }
            MicApiDelegate.getInstance().stopMicCapture();
            micOpenedToGroup = false;
            MLog.infoTagged(TAG, "closeMicToGroup: rmSpeaker=%s, isMicOpen=%s, isMicOpenedToGroup=%s",
                    vaResult, micOpen, micOpenedToGroup);
        } else {
            MLog.info(TAG, "closeMicToGroup: mic is already closeed");
        }
        if (getChannelState() == ChannelState.In_Channel) {
            RxBus.getDefault().post(
                    new IChannelMicStateClient_channelMicStateisColse_EventArgs(
                            getCurrentChannelInfo3()));
        }
    }

    public ChannelState getChannelState() {
        // Read from the global store on each call, not cached.
        return YYStore.INSTANCE.getState().getChannelState();
    }

    public ChannelInfo getCurrentChannelInfo3() {
        return ChannelApi.Factory.get().getCurrentChannelInfo();
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ChannelMicStateHelper$$EventBinder();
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
