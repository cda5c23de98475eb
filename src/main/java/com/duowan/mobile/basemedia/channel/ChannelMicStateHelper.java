/*
 * Keeps the local user's mic state in two flags. micOpen records opening through the plugin core,
 * and micOpenedToGroup records opening through the cloud mic manager. Each open or close updates
 * the speaker list in micFreeCore, calls the matching backend, flips its flag, and dispatches the
 * combined state to HomePageStore. It posts an open or close event on RxBus whenever the channel
 * state is In_Channel. The group variants hand over to openMic or closeMic while the mic manager
 * reports recording or an open mic. Construction binds mic-state events, so a state of 2 in a
 * friend channel clears both flags.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.event.exp.ILoginApi;
import com.yy.mobile.event.exp.LoginApi;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_isOpenMicStatusAction;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.sdkwrapper.YCloudBizBridge;
import com.yy.mobile.sdkwrapper.flowmanagement.api.mic.IYCloudMicManager;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

/**
 * 用于维护麦状态
 */
public class ChannelMicStateHelper extends EmptyEventCompat {

    public static final String TAG = "ChannelMicStateHelper";

    /**
     * isMicOpened ORs the two flags. Once either path has opened the mic, an open through the
     * other path does not change any state.
     */
    public boolean micOpen = false;
    public boolean micOpenedToGroup = false;

    public EventBinder eventBinder;

    public IMediaMicFreeCore micFreeCore;

    public String templateId;

    public ChannelMicStateHelper() {
        onEventBind();
    }

    /**
     * Looks up the core on first use and caches it. If the lookup returns null, nothing is cached
     * and the next call tries again.
     */
    private IMediaMicFreeCore getMicFreeCore() {
        if (micFreeCore == null) {
            micFreeCore = CoreFactory.getCore(IMediaMicFreeCore.class);
        }
        return micFreeCore;
    }

    public boolean isMicOpened() {
        return micOpen || micOpenedToGroup;
    }

    public boolean openMicDefault() {
        return openMic(false);
    }

    /**
     * Reports the manager's recording state and returns false when no mic manager exists.
     * isVAPublishing does the same for the manager's open-mic state.
     */
    private boolean isVAPublishPending() {
        IYCloudMicManager micManager = YCloudBizBridge.getInstance().getMicManager();
        if (micManager != null) {
            return micManager.isRecording();
        }
        return false;
    }

    private boolean isVAPublishing() {
        IYCloudMicManager micManager = YCloudBizBridge.getInstance().getMicManager();
        if (micManager != null) {
            return micManager.isMicOpen();
        }
        return false;
    }

    /*打开默认麦*/
    public boolean openMicToGroupDefault() {
        return openMicToGroup(false);
    }

    /**
     * Reacts only when the current channel info exists and its type is FRIEND, and only to a state
     * equal to 2. In any other case the event is logged and ignored.
     */
    public void onMicStateInfoEventArgs(MicStateInfoEventArgs args) {
        final boolean isFriend = getCurrentChannelInfo() != null && ChannelInfo.ChannelType.FRIEND == getCurrentChannelInfo().channelType;
        MLog.info(TAG, "onMicStateInfoEventArgs: isFriend=%s, state=%s", isFriend, args.state);
        if (isFriend && args.state == 2) {
            resetCloseState();
        }
    }

    /**
     * Clears both flags directly. It skips the speaker list, the backends and HomePageStore, and
     * posts the close event only when In_Channel.
     */
    private void resetCloseState() {
        micOpen = false;
        micOpenedToGroup = false;
        ChannelState channelState = getChannelState();
        if (channelState == ChannelState.In_Channel) {
            MLog.info(TAG, "resetCloseState in channel");
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisColse_EventArgs(getCurrentChannelInfo()));
        } else {
            MLog.info(TAG, "resetCloseState not in channel");
        }
    }

    /**
     * Closes any open path whenever the stored id is null or empty, or differs from the new one,
     * and then stores the new id. Example: stored "a" and new "a" leaves everything alone, while
     * stored "a" and new "b" closes the mic and stores "b".
     */
    public void updateTemplateId(String templateId) {
        MLog.info(TAG, "updateTemplateId %s to %s, isMicOpen:%b, isMicOpenedToGroup:%b",
                this.templateId, templateId, micOpen, micOpenedToGroup);
        if (FP.isNullOrEmpty((CharSequence) this.templateId) || !this.templateId.equals(templateId)) {
            if (micOpen) {
                closeMic();
            }
            // closeMic above already closes the group path when micOpen was set. This check covers
            // a mic that was opened only through the group path.
            if (micOpenedToGroup) {
                closeMicToGroup();
            }
            this.templateId = templateId;
        }
    }

    /**
     * Returns false with no state change when there is no login API or canGoBack(true, null)
     * refuses. In every other case it returns true, even when the mic was already open.
     */
    public boolean openMic(boolean autoGainControl) {
        ILoginApi iLoginApi = LoginApi.INSTANCE.getILoginApi();
        if (iLoginApi == null || !iLoginApi.canGoBack(true, null)) {

            MLog.info(TAG, "openmic but user not has auth->" + (iLoginApi == null));
            return false;
        }

        // When either flag is already set, micOpen stays as it was, so after a group-path open
        // only micOpenedToGroup remains true.
        if (!isMicOpened()) {
            boolean addSpeaker = false;
            if (getMicFreeCore() != null) {
                addSpeaker = getMicFreeCore().addUserSpeakerLinkedList();
            }
            IPluginACore ipluginACore = PluginEntLiveUtil.getEntLiveCore();
            if (ipluginACore != null) {
                ipluginACore.openMic(autoGainControl);
            }

            this.micOpen = true;
            // The flag is set before the dispatch so that the store receives the new combined
            // state.
            HomePageStore.INSTANCE.dispatch(new HomePageState_isOpenMicStatusAction(isMicOpened()));
            MLog.info(TAG, "openMic: addSpeaker=%s, isMicOpen=%s", addSpeaker, micOpen);
        } else {
            MLog.info(TAG, "openMic: mic is already opened, isMicOpen=%s, isMicOpenedToGroup=%s", this.micOpen, this.micOpenedToGroup);
        }

        // The open event is posted whenever In_Channel, including the already-open case, so
        // listeners are notified again.
        ChannelState channelState = getChannelState();
        if (channelState == ChannelState.In_Channel) {
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisOpen_EventArgs(getCurrentChannelInfo()));
        }
        return true;
    }

    public boolean openMicToGroup(boolean autoGainControl) {
        // This branch does not forward the caller's autoGainControl, because openMicDefault always
        // passes false.
        if (isVAPublishPending() || isVAPublishing()) { //如果视采开麦,调用openMic接口
            MLog.info(TAG, "openMicToGroup: isVAPublishPending=%s, isVAPublishing=%s, -->> openMic", isVAPublishPending(), isVAPublishing());
            return openMicDefault();
        }

        ILoginApi iLoginApi = LoginApi.INSTANCE.getILoginApi();
        if (iLoginApi == null || !iLoginApi.canGoBack(true, null)) {

            MLog.info(TAG, "openMicToGroup but user not has auth->" + (iLoginApi == null));
            return false;
        }

        if (!isMicOpened()) {
            boolean addSpeaker = false;
            if (getMicFreeCore() != null) {
                addSpeaker = getMicFreeCore().addUserSpeakerLinkedList();
            }

            // On this path the manager only receives the gain-control setting. No start call is
            // made here.
            IYCloudMicManager micManager = YCloudBizBridge.getInstance().getMicManager();
            if (micManager != null) {
                micManager.setAutoGainControl(autoGainControl);
            }

            this.micOpenedToGroup = true;
            HomePageStore.INSTANCE.dispatch(new HomePageState_isOpenMicStatusAction(isMicOpened()));
            MLog.info(TAG, "openMicToGroup: addSpeaker=%s, isMicOpenedToGroup=%s", addSpeaker, micOpenedToGroup);
        } else {
            MLog.info(TAG, "openMicToGroup: mic is already opened, isMicOpen=%s, isMicOpenedToGroup=%s", this.micOpen, this.micOpenedToGroup);
        }

        if (getChannelState() == ChannelState.In_Channel) {
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisOpen_EventArgs(getCurrentChannelInfo()));
        }
        return true;
    }

    /**
     * Acts whenever either flag is set. It removes the speaker, closes the plugin mic and clears
     * micOpen, then closes the group path as well if that flag is still set. The close event is
     * posted when In_Channel, even if the mic was already closed.
     */
    public void closeMic() {
        if (isMicOpened()) {
            boolean rmSpeaker = false;
            if (getMicFreeCore() != null) {
                rmSpeaker = getMicFreeCore().delUserSpeakerLinkedList();
            }

            IPluginACore ipluginACore = PluginEntLiveUtil.getEntLiveCore();
            if (ipluginACore != null) {
                ipluginACore.closeMic();
            }

            this.micOpen = false;
            // If the group flag is still set, this dispatch still carries true. The
            // closeMicToGroup call that follows dispatches the updated state again.
            HomePageStore.INSTANCE.dispatch(new HomePageState_isOpenMicStatusAction(isMicOpened()));
            MLog.info(TAG, "closeMic: rmSpeaker=%s, isMicOpen=%s, isMicOpenedToGroup=%s", rmSpeaker, micOpen, micOpenedToGroup);

            if (this.micOpenedToGroup) {
                closeMicToGroup();
            }
        } else {
            MLog.info(TAG, "closeMic: mic is already closed");
        }

        ChannelState channelState = getChannelState();
        if (channelState == ChannelState.In_Channel) {
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisColse_EventArgs(getCurrentChannelInfo()));
        }
    }

    public void closeMicToGroup() {
        // While the manager is recording or has its mic open, closing goes through closeMic
        // instead, and that clears both paths.
        if (isVAPublishPending() || isVAPublishing()) {
            MLog.info(TAG, "closeMicToGroup: isVAPublishPending=%s, isVAPublishing=%s, ->> openMic", isVAPublishPending(), isVAPublishing());
            closeMic();
            return;
        }

        // The guard checks both flags. With only micOpen set, this still removes the speaker and
        // stops recording, and micOpen stays true.
        if (isMicOpened()) {
            boolean rmSpeaker = false;
            if (getMicFreeCore() != null) {
                rmSpeaker = getMicFreeCore().delUserSpeakerLinkedList();
            }

            IYCloudMicManager micManager = YCloudBizBridge.getInstance().getMicManager();
            if (micManager != null) {
                micManager.stopRecording();
            }

            this.micOpenedToGroup = false;
            HomePageStore.INSTANCE.dispatch(new HomePageState_isOpenMicStatusAction(isMicOpened()));
            MLog.info(TAG, "closeMicToGroup: rmSpeaker=%s, isMicOpen=%s, isMicOpenedToGroup=%s", rmSpeaker, micOpen, micOpenedToGroup);
        } else {
            MLog.info(TAG, "closeMicToGroup: mic is already closeed");
        }

        if (getChannelState() == ChannelState.In_Channel) {
            RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisColse_EventArgs(getCurrentChannelInfo()));
        }
    }

    /**
     * Reads the global store's channel state. Every open and close method uses it to decide
     * whether to post its event.
     */
    public ChannelState getChannelState() {
        return YYStore.INSTANCE.getState().getChannelState();
    }

    public ChannelInfo getCurrentChannelInfo() {
        return ChannelProcessor.INSTANCE.getCurrentChannelInfo();
    }

    /**
     * Calls the parent first, creates the binder on first use and reuses it afterwards. The
     * binder's own guard keeps repeated calls from subscribing twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new ChannelMicStateHelper$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    /**
     * Does nothing beyond the parent call if onEventBind never created a binder.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }

}
