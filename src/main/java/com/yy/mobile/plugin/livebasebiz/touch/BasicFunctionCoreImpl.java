/*
 * Keeps per-channel state for the live room's slide function menu, and relays many setters to UI
 * listeners by posting RxBus events. It holds registered ActionInfo entries, red-dot tags, menu
 * options, visibility flags and several numeric values. The channel lifecycle drives it through
 * the event binder created in the constructor. onJoinChannelSuccess records the enter time and top
 * sid, registers a headset receiver and bumps a persisted join count. onLeaveCurrentChannel calls
 * release, which resets the lists, unregisters the receiver and reports a statistic on a
 * background task.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.lifecycle.MutableLiveData;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.basicfunction.ActionComparator;
import com.duowan.mobile.livebasebiz.events.SlideFunctionOnExecuteEventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSwitchSlideRedDot_EventArgs;
import com.yy.mobile.plugin.livebasebiz.event.ShowLiveMenuComponentEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideLiveMenuComponentEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.LiveComponentInitEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.ShowSlideComponentEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.impl.HeadSetPlugListenner;
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionHiido;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.BrightnessHolder;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BasicFunctionCoreImpl extends AbstractBaseCore implements IBasicFunctionCore {
    /**
     * Preference key for the join count that getMaxLevel reads and onJoinChannelSuccess
     * increments; release does not reset it.
     */
    public static final String JOIN_CHANNEL_SUCCESS_COUNT_KEY = "JOIN_CHANNEL_SUCCESS_COUNT";
    public static final String TAG = "BasicFunctionCoreImpl";
    public static final String STATISTIC_BIZ_ID = "51001";
    public List<IBasicFunctionCore.FunctionMenuOption> functionMenuOptions;
    public boolean hideRulePopup;
    public MutableLiveData<Boolean> hideRulePopupLiveData;
    public boolean screenElementsVisible;
    /**
     * Red-dot tags, created lazily by setBroadcastText and nulled by release; duplicates are kept,
     * and setSubChannelName removes every copy.
     */
    public List<String> slideRedDotTags;
    /**
     * Registered actions, kept sorted by ActionComparator once two or more exist; null after
     * release until isActionEnabled recreates it.
     */
    public List<ActionInfo> actions;
    public int functionStyle;
    public int displayMode;
    /**
     * Millis of the last counted join; zero means there is nothing to report, which
     * reportChannelStatistic checks.
     */
    public long channelEnterTime;
    public long channelReadyTime;
    public long topSid;
    public long subSid;
    public boolean slideEnabled;
    public BroadcastReceiver headsetReceiver;
    /**
     * Lets register and unregister each act once per join and leave pair.
     */
    public boolean headsetReceiverRegistered;
    public EventBinder eventBinder; // 订阅（设置）事件的工具类

    /**
     * Binding here means join and leave events reach the instance as soon as it is constructed;
     * the menu options then start with the three defaults.
     */
    public BasicFunctionCoreImpl() {
        functionStyle = 1;
        hideRulePopup = false;
        hideRulePopupLiveData = new MutableLiveData(false);
        screenElementsVisible = true;
        displayMode = 8;
        slideEnabled = true;
        headsetReceiverRegistered = false;
        actions = new ArrayList<>();
        onEventBind();
        initFunctionMenuOptions();
    }

    @Override
    public void setListenShow(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public int getLevelCount() {
        return displayMode;
    }

    @Override
    public void setBulletLevel(int level) {
        displayMode = level;
    }

    @Override
    public int getMaxLevel() {
        return CommonPref.getInstance().getInt(JOIN_CHANNEL_SUCCESS_COUNT_KEY, 0);
    }

    @Override
    public boolean isGunPlaneEnabled() {
        return slideEnabled;
    }

    @Override
    @Deprecated
    public void setSoundEnabled(boolean enabled) {
        //for api interface
    }

    @Override
    public MutableLiveData<Boolean> getDanmuEnabledLiveData() {
        return hideRulePopupLiveData;
    }

    /**
     * Stores the flag and posts it to the LiveData, so it may be called off the main thread.
     * ChannelApi receives the inverse: true hides the rule popup and false shows it.
     */
    @Override
    public void setBarrageVisible(boolean hideRule) {
        hideRulePopup = hideRule;
        hideRulePopupLiveData.postValue(hideRule);
        // With no ChannelApi the popup call is skipped, but the field and LiveData are still
        // updated.
        if (ChannelApi.Factory.get() != null) {
            ChannelApi.Factory.get().setShowRulePoP(!hideRule);
        }
    }

    @Override
    public void hideBarrage() {
        RxBus.getDefault().post(new HideLiveMenuComponentEventArgs());
    }

    @Override
    public boolean isPrivateChatOpen() {
        return hideRulePopup;
    }

    @Override
    public void setActionList(List<ActionInfo> listActionInfo) {
        // A null or empty list posts nothing.
        if (!FP.isNullOrEmpty((Collection) listActionInfo)) {
            RxBus.getDefault().post(new IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs(listActionInfo));
        }
    }

    /**
     * Registers item as a new action and reports whether it was accepted. It is refused if it is
     * null, if an existing action has the same position and index, or if one shares its actionTag;
     * the first clash returns false with nothing changed. Example: with an action at position 1,
     * index 0, tag "a", an item at position 1, index 0, tag "b" fails on the slot check. On
     * success the list is re-sorted and an update event is posted.
     */
    @Override
    public boolean isActionEnabled(ActionInfo item) {
        MLog.debug(TAG, "setAction");
        boolean isSuccess = true;
        if (item == null) {
            isSuccess = false;
            return isSuccess;
        }

        // After release the list is null, so it is recreated holding just the item, with no clash
        // checks needed.
        if (actions != null) {
            //判断位置是否符合规范
            for (ActionInfo action : actions) {
                if (action.position == item.position && action.index == item.index) {
                    isSuccess = false;
                    MLog.info(TAG, "the ation position has been used");
                    return isSuccess;
                }
                if (StringUtils.equal(action.actionTag, item.actionTag)) {
                    isSuccess = false;
                    MLog.info(TAG, "the action tag has been used");
                    return isSuccess;
                }
            }
            actions.add(item);
        } else {
            actions = new ArrayList<>();
            actions.add(item);
        }

        if (actions.size() >= 2) {
            Collections.sort(actions, new ActionComparator());
        }
        // Posted for every accepted item, including the first, so listeners re-read getActionList.
        RxBus.getDefault().post(new IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs());
        MLog.debug(TAG, "setActionInfo isSuccess = " + isSuccess);
        return isSuccess;
    }

    /**
     * Builds a new list of the actions whose state is 1, in sorted order; actions must be
     * non-null, which getActionList checks first.
     */
    private List<ActionInfo> getActiveActions() {
        List<ActionInfo> activeActions = new ArrayList<>();
        for (ActionInfo action : actions) {
            if (action.state == 1) {
                activeActions.add(action);
            }
        }
        return activeActions;
    }

    /**
     * Marks each action with this tag as shown (state 1) and posts one update per match; no match
     * posts nothing.
     */
    @Override
    public void setChannelTitle(String actionTag) {
        if (actions != null) {
            for (ActionInfo info : actions) {
                if (StringUtils.equal(info.actionTag, actionTag)) {
                    info.state = 1;
                    RxBus.getDefault().post(new IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs());
                }
            }
        }
    }

    /**
     * Returns channelEnterTime, which onJoinChannelSuccess and setChannelOwner set and release
     * zeroes.
     */
    @Override
    public long getChannelSid() {
        return channelEnterTime;
    }

    /**
     * Stored in subSid, which getLastUpdateTime returns; release does not reset it.
     */
    @Override
   public void setChannelId(long enterTime) {
        subSid = enterTime;
    }

    /**
     * Returns channelReadyTime, set on each counted join and left unchanged by release.
     */
    @Override
    public long getUid() {
        return channelReadyTime;
    }

    @Override
    public void setChannelOwner(long channelReadyTime) {
        channelEnterTime = channelReadyTime;
    }

    /**
     * Removes every copy of actionTag from the red-dot tags. If none remain, or the list was never
     * created, it posts an event turning the red dot off. Example: from [x, y], removing x leaves
     * [y], so nothing is posted; removing y next posts false.
     */
    @Override
    public void setSubChannelName(String actionTag) {
        if (slideRedDotTags != null) {
            Iterator itr = slideRedDotTags.iterator();
            while (itr.hasNext()) {
                if (StringUtils.equal((String) itr.next(), actionTag)) {
                    itr.remove();
                }
            }
        }

        if (slideRedDotTags == null || slideRedDotTags.size() <= 0) {
            MLog.info(TAG, "[removeSlideMenuRedDot] actionTag=" + actionTag);
            RxBus.getDefault().post(new IBasicFunctionClient_onSwitchSlideRedDot_EventArgs(false));
        }
    }

    /**
     * Hides matching actions (state 0) so getActionList omits them, posting an update per match;
     * they stay registered, so their slot and tag remain taken.
     */
    @Override
    public void setThemeName(String actionTag) {
        MLog.debug(TAG, "hideActionByTag actionTag: " + actionTag);
        if (actions != null) {
            for (ActionInfo info : actions) {
                if (StringUtils.equal(info.actionTag, actionTag)) {
                    info.state = 0;
                    RxBus.getDefault().post(new IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs());
                }
            }

        }
    }

    /**
     * Unlike setThemeName, this deletes matching actions, so isActionEnabled can later reuse their
     * slot and tag; the iterator allows removal during the loop.
     */
    @Override
    public void setFilterKeyword(String actionTag) {
        MLog.debug(TAG, "removeActionByTag actionTag: " + actionTag);
        if (actions != null) {
            Iterator itr = actions.iterator();
            while (itr.hasNext()) {
                if (StringUtils.equal(((ActionInfo) itr.next()).actionTag, actionTag)) {
                    itr.remove();
                    MLog.debug(TAG, "removeActionByTag post IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs");
                    RxBus.getDefault().post(new IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs());
                }
            }
        }
    }

    /**
     * Adds the tag unless StringUtils.isEmpty reports it empty. The red-dot-on event is posted
     * whenever any tag is listed, even if this call added nothing, and a repeated tag is stored
     * twice.
     */
    @Override
    public void setBroadcastText(String actionTag) {
        if (slideRedDotTags == null) {
            slideRedDotTags = new ArrayList<>();
        }
        if (!StringUtils.isEmpty(actionTag)) {
            slideRedDotTags.add(actionTag);
        }
        if (slideRedDotTags != null && slideRedDotTags.size() > 0) {
            MLog.info(TAG, "[addSlideMenuRedDtot] actionTag=" + actionTag);
            RxBus.getDefault().post(new IBasicFunctionClient_onSwitchSlideRedDot_EventArgs(true));
        }
    }

    @Override
    public List<String> getKeywordList() {
        // Returns the stored list itself, or null before any tag was added or after release.
        return slideRedDotTags;
    }

    @Override
    @Deprecated
    public boolean isFloating() {
        return false;
    }

    @Override
    public void clearCache() {
        RxBus.getDefault().post(new LiveComponentInitEventArgs(LiveComponentInitEventArgs.EventType.INIT_FINISH));
    }

    @Override
    @Deprecated
    public void setDanmuMode(int mode) {

    }

    @Override
    @Deprecated
    public int getDanmuCount() {
        return 0;
    }

    @Override
    @Deprecated
    public void applyBrightness(BrightnessHolder holder) {
    }

    @Override
    @Deprecated
    public BrightnessHolder getBrightnessHolder() {
        return new BrightnessHolder();
    }

    @Override
    public long getLastUpdateTime() {
        return subSid;
    }

    @Override
    public int getCurrentLevel() {
        return functionStyle;
    }

    @Override
    public void setPosition(int level) {
        functionStyle = level;
    }

    @Override
    public void setRecordingEnabled(boolean enabled) {
        RxBus.getDefault().post(new ShowLiveMenuComponentEventArgs(enabled));
    }

    @Override
    public boolean isSubChannelOpen() {
        return screenElementsVisible;
    }

    @Override
    public void clearScreen() {
        screenElementsVisible = true;
        RxBus.getDefault().post(new IBasicFunctionClient_onShowScreenElementsView_EventArgs());
    }

    @Override
    public void hideMenu() {
        screenElementsVisible = false;
        RxBus.getDefault().post(new IBasicFunctionClient_onHideScreenElementsView_EventArgs(true));
    }

    @Override
    public void resetDanmu() {
        RxBus.getDefault().post(new LiveComponentInitEventArgs(LiveComponentInitEventArgs.EventType.ON_INIT));
    }

    @Override
    public void showMenu() {
        RxBus.getDefault().post(new LiveComponentInitEventArgs(LiveComponentInitEventArgs.EventType.UN_INIT));
    }

    @Override
    public void exitFullscreen() {
        SlideFocusFunctionHiido.INSTANCE.setSidebarTrgrEntry("2");
        RxBus.getDefault().post(new ShowSlideComponentEventArgs());
    }

    @Override
    public void refreshMenu() {
        RxBus.getDefault().post(new HideSlideComponentEventArgs());
    }

    @Override
    public void setMenuOptions(List<IBasicFunctionCore.FunctionMenuOption> options) {
        this.functionMenuOptions = options;
        RxBus.getDefault().post(new IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs(options));
    }

    @Override
    public void checkPermission() {
        RxBus.getDefault().post(new ShowLiveMenuComponentEventArgs());
    }

    /**
     * An empty list is reported as null, so callers get either a non-empty list or null.
     */
    @Override
    public List<IBasicFunctionCore.FunctionMenuOption> getMenuOptions() {
        if (functionMenuOptions != null && functionMenuOptions.size() > 0) {
            return functionMenuOptions;
        }
        return null;
    }

    /**
     * Maps the option to its execute event; an unlisted option keeps the SUB_CHANNEL default.
     */
    @Override
    public void toggleMenuOption(FunctionMenuOption option) {
        SlideFunctionOnExecuteEventArgs.ExecuteFunction eventarg = SlideFunctionOnExecuteEventArgs.ExecuteFunction.SUB_CHANNEL;
        switch (option) {
            case LISTENSHOW:
                eventarg = SlideFunctionOnExecuteEventArgs.ExecuteFunction.HANG_UP_LIVE_ROOM;
                break;
            case PRIVATECHAT:
                eventarg = SlideFunctionOnExecuteEventArgs.ExecuteFunction.PRIVATE_CHAT;
                break;
            case SUB_CHANNEL:
                eventarg = SlideFunctionOnExecuteEventArgs.ExecuteFunction.SUB_CHANNEL;
                break;
            default:
                break;
        }
        RxBus.getDefault().post(new SlideFunctionOnExecuteEventArgs(eventarg));
    }

    /**
     * Resets per-channel state: menu options go back to the defaults, the flags to their initial
     * values, and both lists are emptied and nulled. The statistic is reported before
     * channelEnterTime and topSid are zeroed, because the report reads them; reversing the order
     * would drop it. functionStyle, displayMode, subSid, channelReadyTime and the LiveData keep
     * their values.
     */
    @Override
    public void release() {
        initFunctionMenuOptions();
        hideRulePopup = false;
        screenElementsVisible = true;
        if (actions != null) {
            actions.clear();
            actions = null;
        }
        if (slideRedDotTags != null) {
            slideRedDotTags.clear();
            slideRedDotTags = null;
        }
        unregisterHeadsetReceiver();
        reportChannelStatistic();
        channelEnterTime = 0;
        topSid = 0;
    }

    /**
     * Returns a new list, so changes to it do not touch the stored one; hidden actions are left
     * out.
     */
    @Override
    public List<ActionInfo> getActionList() {
        if(actions == null){
            return new ArrayList<>();
        }else {
            return getActiveActions();
        }
    }

    /**
     * Gives 1 when a wired headset is plugged in, else 0, for the statistic's headset field.
     */
    private int isWiredHeadsetOn2() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn() ? 1 : 0;
    }

    /**
     * Refills the current list in place. If setMenuOptions stored a caller's list, that list is
     * cleared and overwritten with the three defaults.
     */
    private void initFunctionMenuOptions() {
        if (functionMenuOptions == null) {
            functionMenuOptions = new ArrayList<>();
        }
        functionMenuOptions.clear();
        functionMenuOptions.add(FunctionMenuOption.LISTENSHOW);
        functionMenuOptions.add(FunctionMenuOption.PRIVATECHAT);
        functionMenuOptions.add(FunctionMenuOption.SUB_CHANNEL);
    }

    /**
     * One receiver object is reused, and the flag stops a second registration if join fires twice
     * without a leave. On failure the error is logged and the flag stays false, so the next join
     * tries again.
     */
    private void registerHeadsetReceiver() {

        if (headsetReceiver == null) {
            headsetReceiver = new HeadSetPlugListenner();
        }

        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        if (headsetReceiver != null && !headsetReceiverRegistered) {
            try {
                getContext().registerReceiver(headsetReceiver, audioFilter);
                headsetReceiverRegistered = true;
            } catch (Throwable t) {
                MLog.debug(TAG, "[kmorrow] register audio receiver error!" + t);
            }
        }
    }

    /**
     * Skips if registration never succeeded; if unregistering throws, the flag stays true.
     */
    private void unregisterHeadsetReceiver() {
        if (headsetReceiver != null && headsetReceiverRegistered) {
            try {
                getContext().unregisterReceiver(headsetReceiver);
                headsetReceiverRegistered = false;
            } catch (Throwable t) {
                MLog.debug(TAG, "[kmorrow] unregister audio receiver error!" + t);
            }
        }
    }

    /**
     * topSid and channelEnterTime are copied into locals before the task is queued, because
     * release zeroes both right after this call. The headset state and end time are read when the
     * task runs. Nothing is reported when no join was counted.
     */
    private void reportChannelStatistic() {
        if (channelEnterTime > 0) {
            final long reportSid = topSid;
            final long reportStartTime = channelEnterTime;
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    java.util.Map<String, Object> property = new java.util.HashMap<>();
                    property.put("sid", reportSid);
                    property.put("headset", isWiredHeadsetOn2());
                    property.put("starttime", reportStartTime);
                    property.put("endtime", System.currentTimeMillis());
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), STATISTIC_BIZ_ID, "0052", property);
                }
            });
        }
    }

    /**
     * The binder is made once and reused; its compareAndSet guard turns repeat bindEvent calls
     * into no-ops.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new BasicFunctionCoreImpl$$EventBinder();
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

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {

        // While IMobileLiveCore reports a connection, none of the join bookkeeping runs.
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            return;
        }

        MLog.info(TAG, "onJoinChannelSuccess channelInfo = " + args.getChannelInfo());
        channelEnterTime = System.currentTimeMillis();
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // With no channel info, topSid keeps its previous value.
        if (channelInfo != null) {
            topSid = channelInfo.topSid;
        }
        channelReadyTime = System.currentTimeMillis();

        registerHeadsetReceiver();
        // Writes back the stored count plus one, so a stored 4 becomes 5 and the first join stores
        // 1.
        int getRoomVideoLevel = getMaxLevel() + 1;
        MLog.info(TAG, "joinChannelSuccessCount=" + getRoomVideoLevel);
        CommonPref.getInstance().putInt(JOIN_CHANNEL_SUCCESS_COUNT_KEY, getRoomVideoLevel);
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "leaveCurrentChannel：");
        // Release empties the state, then the update event lets listeners see the empty action
        // list.
        release();
        RxBus.getDefault().post(new IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs());
    }

}
