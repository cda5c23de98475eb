/*
 * Drives the weekly task entry in a live channel. It adds an entry view to the basic-function bar,
 * updates the award badge and red dot from task events, and opens task web dialogs. Handlers set
 * the flags taskFinished and hasReward, and onJoinChannelSuccess reapplies them to the UI. A
 * dialog that cannot be shown yet is held in pendingDialog and the static pendingDialogType until
 * onComboFinish, onGiftComboTypeState or onResume shows it. When dialogs compete, the higher type
 * number wins. showDialog shows nothing while WeekTaskDialogFragment.isShowing is set.
 */
package com.yy.mobile.ui.startask;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsumeTaskFinish_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onTailLightBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.UrlUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.combo.GiftComboType;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NTCommonInfo;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TaskMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TurnChairMessage;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onToBeNobleByKnight_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.combo.IComboUICore;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class WeekTaskAccess extends EmptyEventCompat {
    public static final String TAG = "WeekTaskAccess";
    /**
     * The dialog types also serve as priorities. While a dialog is pending, the handlers only
     * raise its type, so a combo upgrade (3) beats a consume upgrade (2), which beats the general
     * task web (1). NO_TYPE (-1) means nothing is waiting.
     */
    public static final int NO_TYPE = -1;
    public static final int TYPE_TASK_WEB = 1;  //通用任务弹窗
    public static final int TYPE_CONSUME_UPGRADE = 2; //升级任务弹窗
    public static final int TYPE_COMBO_UPGRADE = 3; //连击任务弹窗
    public static final String RED_DOT_KEY = "WEEKTASK_MORE_REDDOC";
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    /**
     * Static, so every instance shares it, while pendingDialog belongs to each instance.
     * onRewardWebViewClose is the only method that resets it to NO_TYPE.
     */
    public static int pendingDialogType = NO_TYPE;
    /**
     * onTaskFinish, onComboFinish and onGiftComboTypeState check this flag to hold back the reward
     * web or a pending dialog until onResume.
     */
    public boolean paused;
    public boolean pendingDialog = false;
    /**
     * Records a task finish that happened during a pause and would have opened the reward web, so
     * that onResume can open it.
     */
    public boolean finishWhilePaused;
    public FragmentActivity activity;
    public EventBinder eventBinder;
    /**
     * hasReward and taskFinished are reapplied to the award badge and red dot in
     * onJoinChannelSuccess. rewardCount decides what an entry click opens.
     */
    public boolean hasReward;
    public boolean taskFinished;
    public int rewardCount;

    public View entryView;
    public TextView awardView;

    /**
     * Holds the general task info whose ext "url" the TYPE_TASK_WEB dialog opens.
     * onNComboTaskFinishRsp keeps the info with the higher weight.
     */
    public NTCommonInfo pendingInfo;
    public String nicknameColor = "#ffda81";
    public String textColor = "#7bf0d6";
    public WeekTaskRewardView rewardView;
    public ActionInfo actionInfo;

    /**
     * Runs on kick-off. It clears both reward flags and their UI, and resets the two static
     * showing flags of WeekTaskRewardView. rewardCount keeps its value.
     */
    private void resetState(){
        hasReward = false;
        taskFinished = false;
        hideAward();
        clearRedDot();
        WeekTaskRewardView.sTaskGuidShowing = false;
        WeekTaskRewardView.sTaskRewardShowing = false;
    }

    /**
     * Only for a logged-in user: clears the uid's cavalier cache and closes the cavalier, then
     * asks ITaskCore for progress in the current top and sub channel. A guest gets no request.
     */
    private void requestWeekTask() {
        if(LoginUtil.isLogined()){
            CoreFactory.getCore(ICavalierCore.class).clearUserCache(LoginUtil.getCurrentUid());
            CoreFactory.getCore(ICavalierCore.class).closeCavalier();
            long uid = LoginUtil.getCurrentUid();
            long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
            CoreFactory.getCore(ITaskCore.class).updateTaskProgress(uid,topSid,subSid);
        }
    }

    /**
     * Shows the general task web at once unless combo or bubble gifting is enabled. Otherwise it
     * marks the dialog pending, but only when nothing is pending yet, so a higher type that is
     * already waiting is kept.
     */
    private void tryShowDialog() {
        boolean showLucky = CoreFactory.getCore(IComboUICore.class).isComboEnabled() || CoreFactory.getCore(IComboUICore.class).isBubbleEnabled();
        if (!showLucky) {
            showDialog(TYPE_TASK_WEB);
        } else {
            if (!pendingDialog) {
                pendingDialogType = TYPE_TASK_WEB;
                pendingDialog = true;
            }
        }
    }

    /**
     * Allows one task dialog at a time. isShowing is set before the fragment opens, and this class
     * clears it only in onPause and onLeaveCurrentChannel. A call made while a dialog is showing
     * just logs in debug builds, and nothing is stored for it.
     */
    private void showDialog(int type) {
        if(!WeekTaskDialogFragment.isShowing){
            WeekTaskDialogFragment.isShowing = true;
            String url;
            switch (type) {
                case TYPE_TASK_WEB:
                    if(MLog.isDebuggable3()){
                        MLog.debug(TAG,"wwd ===> CommonTaskWebViewDialogType is Show!");
                    }
                    // Needs pendingInfo from onNComboTaskFinishRsp. Its "url" entry is parsed into
                    // a URL, a width and a height. pendingInfo is then cleared so the same info is
                    // not shown again.
                    UrlUtils.UrlEntity entity = UrlUtils.parseUrlConfig(pendingInfo.extInfo.get("url"));
                    url = entity.url;
                    pendingInfo = null;
                    WeekTaskDialogFragment.showWithSize(activity, url, true, true, type, entity.width, entity.height);
                    break;
                // Disables the task for the current uid before the upgrade page opens. The consume
                // case below makes the task invisible instead.
                case TYPE_COMBO_UPGRADE:
                    long uid = LoginUtil.getCurrentUid();
                    CoreFactory.getCore(ITaskCore.class).setTaskEnabled(uid,false);
                    url = "https://web.example/tasksystem/comboUpgrade.html";
                    url = YYJumpWebUtils.buildFinalUrl(url);
                    WeekTaskDialogFragment.showWithType(activity, url, true, true, type);
                    break;
                case TYPE_CONSUME_UPGRADE:
                    long uid1 = LoginUtil.getCurrentUid();
                    CoreFactory.getCore(ITaskCore.class).setTaskVisible(uid1,false);
                    url = "https://web.example/tasksystem/consumeUpgrade.html";
                    url = YYJumpWebUtils.buildFinalUrl(url);
                    WeekTaskDialogFragment.showWithType(activity, url, true, true, type);
                    break;
                default:
                    url = "";
                    url = YYJumpWebUtils.buildFinalUrl(url);
                    WeekTaskDialogFragment.showWithType(activity, url, true, true, type);
            }
        }else if(MLog.isDebuggable3()){
            MLog.debug(TAG,"wwd WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow is true");
        }
    }

    /**
     * Shows the badge and sends a statistics event. Before setupEntry has run, awardView is null
     * and neither happens.
     */
    public void showAward() {
        if(awardView != null) {
            awardView.setVisibility(View.VISIBLE);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0007");
        }
    }

    /**
     * Builds the reward page URL from the top mic, the channel ids and the uid, and appends the
     * cavalier text as dateStr. It opens the URL over https. Unlike showDialog, it neither checks
     * nor sets isShowing.
     */
    public void showRewardWeb() {
        String url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.week_task_reward_web,
                                        ChannelApi.Factory.get().getCurrentTopMicId(),
                                        ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                        LoginUtil.getCurrentUid());
        url += "&dateStr=" + CoreFactory.getCore(ICavalierCore.class).getCavalierText();
        WeekTaskDialogFragment.show(activity,HttpsParser.toHttps(url));
    }

    /**
     * activity has to be set first, because both the bound handlers and the inflate in setupEntry
     * use it. Events are bound before the entry and the reward view exist, and the handlers
     * null-check rewardView and awardView.
     */
    public void attach(Component component,RelativeLayout rootView) {
        activity = component.getActivity();
        onEventBind();
        setupEntry();
        rewardView = new WeekTaskRewardView();
        rewardView.onTemplateInit(component, rootView);
        requestWeekTask();

        //游客状态下，有等级时显示奖励引导
        if(!LoginUtil.isLogined() && CoreFactory.getCore(ICavalierCore.class).getComboLevel() != -1) {
            rewardView.showDiamondRewardGuide(CoreFactory.getCore(ICavalierCore.class).getComboLevel());
            CoreFactory.getCore(ICavalierCore.class).resetCavalier();
        }
    }

    public boolean isLandScape() {
        return activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Unbinds events before releasing the reward view, then passes the entry's action tag to
     * setFilterKeyword.
     */
    public void onDestroy() {
        onEventUnBind();
        if(rewardView!=null){
            rewardView.onDestroy();
        }
        if(actionInfo != null) {
            CoreFactory.getCore(IBasicFunctionCore.class).setFilterKeyword(actionInfo.actionTag);
        }
    }

    /**
     * Reapplies stored state after a join. It hands the entry action to isActionEnabled again,
     * sets the red dot from taskFinished and the badge from hasReward, and clears both
     * WeekTaskRewardView showing flags.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        if(actionInfo!=null) {
            CoreFactory.getCore(IBasicFunctionCore.class).isActionEnabled(actionInfo);
        }
        if(taskFinished) {
            showRedDot();
        } else {
            clearRedDot();
        }

        if(hasReward) {
            showAward();
        } else {
            hideAward();
        }
        WeekTaskRewardView.sTaskGuidShowing = false;
        WeekTaskRewardView.sTaskRewardShowing = false;
    }

    /**
     * Clears isShowing so that a dialog deferred during the pause is not blocked when onResume
     * shows it.
     */
    public void onPause() {
        paused = true;
        WeekTaskDialogFragment.isShowing = false;
    }

    /**
     * Replays deferred work: first the reward web for a task finished while paused, then any
     * pending dialog. Both can open in one call, because showRewardWeb does not set isShowing.
     */
    public void onResume() {
        paused = false;
        if (finishWhilePaused) {
            finishWhilePaused = false;
            MLog.info("TaskSystem", "onResume onTaskFinish");
            showRewardWeb();
        }
        // The pending flag is cleared even when showDialog skipped because a dialog was already
        // showing.
        if (pendingDialog) {
            showDialog(pendingDialogType);
            pendingDialog = false;
        }

    }

    /**
     * Passes RED_DOT_KEY to setSubChannelName. showRedDot passes the same key to setBroadcastText.
     */
    public void clearRedDot() {
        CoreFactory.getCore(IBasicFunctionCore.class).setSubChannelName(RED_DOT_KEY);
    }

    public void hideAward() {
        if(awardView != null) {
            awardView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the entry action only once, with actionInfo null as the guard, at position 1, index 1
     * and weight 1001, and wires the click. Every call, the first included, hands the action to
     * isActionEnabled.
     */
    public void setupEntry() {
        if(actionInfo == null) {
            actionInfo = new ActionInfo();
            actionInfo.position = 1;
            actionInfo.index = 1;
            actionInfo.actionTag = "week_task_entry";
            actionInfo.weight = 1001;
            entryView = LayoutInflater.from(activity).inflate(R.layout.weektask_entry_layout, null);
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // A logged-in click with rewardCount above zero opens the reward web.
                        // Otherwise it opens the task list page. A guest gets the login dialog. An
                        // exception in this block is swallowed and is only logged in debug builds.
                        if(CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()){
                            if(rewardCount > 0) {
                                showRewardWeb();
                            } else {
                                if(CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null){
                                    //任务列表Web
                                    String url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.task_list_web,
                                                                            ChannelApi.Factory.get().getCurrentTopMicId(),
                                                                            ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                                                            ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                                                            LoginUtil.getCurrentUid());
                                    url += "&dateStr=" + CoreFactory.getCore(ICavalierCore.class).getCavalierText();
                                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(activity,url,"任务");
                                }
                            }
                        } else {
                            if(CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
                            }
                        }
                        // The click statistic is also sent for guests. Which event id is sent
                        // depends only on rewardCount.
                        if (rewardCount > 0) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0008");
                        }else {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0009");
                        }
                    }catch (Throwable e){
                        if(MLog.isDebuggable3()){
                            MLog.debug(TAG, e.getMessage());
                        }
                    }
                    // Outside the try block, so the barrage is hidden on every click, even when
                    // the block above threw.
                    CoreFactory.getCore(IBasicFunctionCore.class).hideBarrage();
                }
            });
            awardView = (TextView) entryView.findViewById(R.id.week_task_award);
            actionInfo.mActionViewCallBack = new ActionCallBack() {
                @Override
                public View getView() {
                    return entryView;
                }
            };
        }
        CoreFactory.getCore(IBasicFunctionCore.class).isActionEnabled(actionInfo);

    }

    public void showRedDot() {
        CoreFactory.getCore(IBasicFunctionCore.class).setBroadcastText(RED_DOT_KEY);
    }

    public void setRewardShown(boolean isPortrait) {
        if(rewardView != null){
            rewardView.onOrientationChanged(isPortrait);
        }
    }

    /**
     * Only hint type 1 for a guest shows the diamond guide, using getCount() as the level, and
     * then resets the cavalier. Any other case is ignored.
     */
    public void onTaskNickGuid(ICavalierClient_onTaskNickGuid_EventArgs eventArgs) {
        int type = eventArgs.getHintType();
        int secondLevel = eventArgs.getCount();

        if(type == 1 && !LoginUtil.isLogined()){
            if(rewardView!=null){
                rewardView.showDiamondRewardGuide(secondLevel);
            }
            CoreFactory.getCore(ICavalierCore.class).resetCavalier();
        }
    }

    /**
     * Sets the finished state with one reward and shows the badge before the early return, so this
     * state is kept even while the reward effect is running.
     */
    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs eventArgs) {
        int type = eventArgs.hintType;
        int secondLevel = eventArgs.currentTaskId;

        taskFinished = true;
        rewardCount = 1;
        hasReward = true;
        showAward();
        if(rewardView != null && rewardView.isEffectRunning()) {
            return;
        }
        // For types 1 and 2, currentTaskId 2 opens the reward web, or defers it to onResume while
        // paused; any other id shows the weekly tips. Type 3 only shows the red dot. Any other
        // type changes only the flags above.
        switch (type) {
            case 1:
            case 2:
                if(secondLevel == 2){
                    if(paused) {
                        finishWhilePaused = true;
                    } else {
                        MLog.info("TaskSystem", "onTaskFinish");
                        showRewardWeb();
                    }
                } else {
                    if(rewardView!=null){
                        rewardView.showWeekRewardTips();
                    }
                }
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0002");
                break;
            case 3:
                showRedDot();
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0005");
                break;
        }

    }

    /**
     * Initialises the task system only when neither combo nor bubble gifting is enabled. Otherwise
     * onComboFinish or onGiftComboTypeState initialises it.
     */
    public void onTailLightBroadcast(ICommonTipClient_onTailLightBroadcast_EventArgs eventArgs) {
        boolean showLucky = CoreFactory.getCore(IComboUICore.class).isComboEnabled() || CoreFactory.getCore(IComboUICore.class).isBubbleEnabled();
        if(!showLucky) {
            CoreFactory.getCore(ITaskCore.class).initTaskSystem(activity);
        }
    }


    /**
     * The amount replaces rewardCount. A positive amount shows the badge. Zero or a negative
     * amount clears both flags, the red dot and the badge, so an entry click then opens the task
     * list.
     */
    public void onTaskReward(ICavalierClient_onTaskReward_EventArgs eventArgs) {
        rewardCount = eventArgs.getRewardAmount();
        if(rewardCount > 0) {
            hasReward = true;
            showAward();
        } else {
            taskFinished = false;
            hasReward = false;
            clearRedDot();
            hideAward();
        }
    }

    /**
     * The red dot appears only after the reward animation, and only for a logged-in user whose
     * task is finished.
     */
    public void onTaskRewardAnimationEnd(ICavalierClient_onTaskRewardAnimationEnd_EventArgs eventArgs) {
        if(LoginUtil.isLogined() && taskFinished) {
            showRedDot();
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0005");
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        WeekTaskDialogFragment.isShowing = false;
    }

    /**
     * When the component is enabled and a task is finished, this clears taskFinished and the red
     * dot, makes the cavalier visible and sends a statistic. The more-button animation plays on
     * every enabled event.
     */
    public void onSlideFunctionStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs eventArgs) {
        if(eventArgs.isEnabled()){
            if(taskFinished) {
                taskFinished = false;
                clearRedDot();
                CoreFactory.getCore(ICavalierCore.class).setCavalierVisible(true);
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51028","0006");
            }
            if(rewardView != null) {
                rewardView.clickMoreButtonPlayAnimation();
            }

        }
    }

    /**
     * Resets reward state and UI. Pending dialogs are left as they are.
     */
    public void onKickOff(IAuthClient_onKickOff_EventArgs eventArgs) {
        resetState();
    }

    /**
     * Null or empty content is ignored. Otherwise the text becomes a TurnChairMessage that is
     * posted as gift danmu on the plugin bus and passed to the chat emotion core.
     */
    public void onTurnChairBroadcast(ITurnChairClient_onTurnChairBroadcast_EventArgs eventArgs) {
        String content = eventArgs.content;
        if (content != null && content.length() != 0) {
            ChannelMessage msg = new TurnChairMessage();
            msg.channelMessageType = ChannelMessage.ChannelMsgType.TURNCHAIR_MESSAGE_TYPE;
            msg.text = content;
            PluginBus.INSTANCE.get().post(new IGiftClient_appendGiftDanMu_EventArgs(msg));
            CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(msg);
        }
    }

    /**
     * First asks any open task dialog to close. The upgrade dialog is shown at once only when
     * combo gifting is off; bubble is not checked here. Otherwise it becomes the pending type.
     */
    public void onComboTaskFinish(ICavalierClient_onComboTaskFinish_EventArgs eventArgs) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd taskManager onComboTaskFinish");
        }
        //如果存在任务弹框时，强制关闭弹框
        if (WeekTaskDialogFragment.isShowing) {
            RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        }
        boolean showLucky = CoreFactory.getCore(IComboUICore.class).isComboEnabled();
        if (!showLucky) {
            showDialog(TYPE_COMBO_UPGRADE);
        } else {
            if (!pendingDialog) {
                pendingDialogType = TYPE_COMBO_UPGRADE;
                pendingDialog = true;
            } else {
                // For example, a pending 1 or 2 becomes 3, and a pending 3 stays as it is.
                if (pendingDialogType < TYPE_COMBO_UPGRADE) {
                    pendingDialogType = TYPE_COMBO_UPGRADE;
                }
            }
        }
    }

    /**
     * At combo end, a pending dialog is shown unless paused, in which case it waits for onResume.
     * The task system is initialised either way.
     */
    public void onComboFinish(IGiftComboClient_onComboFinish_EventArgs eventArgs) {
        if (!paused && pendingDialog) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd taskManager onComboFinish!");
            }
            showDialog(pendingDialogType);
            pendingDialog = false;
        }
        //收到 Finish，再初始化任务系统
        CoreFactory.getCore(ITaskCore.class).initTaskSystem(activity);
    }

    /**
     * Acts only when combo is turned off while not paused: it shows any pending dialog and
     * initialises the task system. Any other state changes nothing.
     */
    public void onGiftComboTypeState(IGiftComboClient_onGiftComboTypeState_EventArgs eventArgs) {
        boolean isEnabled = eventArgs.isEnabled;
        GiftComboType comboType = eventArgs.comboType;
        if(MLog.isDebuggable3()) {
            MLog.debug(TAG, "onGiftComboTypeState: " + isEnabled  + ", " + comboType);
        }
        if(!isEnabled && !paused) {
            if (pendingDialog) {
                if(MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd taskManager onGiftComboTypeState!");
                }
                showDialog(pendingDialogType);
                pendingDialog = false;
            }
            //关闭 combo 时，再初始化一次任务系统
            CoreFactory.getCore(ITaskCore.class).initTaskSystem(activity);
        }
    }

    /** 升级任务完成 */
    public void onComsumeTaskFinish(ICavalierClient_onComsumeTaskFinish_EventArgs eventArgs) {
        if (eventArgs.info == null) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd onComsumeTaskFinish");
        }
        // These checks use pendingDialogType, not the type of the dialog that is open. With 3
        // pending, the event is ignored. With 1 or NO_TYPE pending, the open dialog is asked to
        // close. With 2 pending, it goes on without closing anything.
        if (WeekTaskDialogFragment.isShowing && (pendingDialogType > TYPE_CONSUME_UPGRADE)) {
            return;
        }
        if (WeekTaskDialogFragment.isShowing && (pendingDialogType < TYPE_CONSUME_UPGRADE)) {
            RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        }

        // Uses the same rule as tryShowDialog. It shows the dialog at once only without combo and
        // bubble gifting. Otherwise it marks the dialog pending, raising a pending 1 to 2 and
        // leaving a pending 3 in place.
        boolean showLucky = CoreFactory.getCore(IComboUICore.class).isComboEnabled() || CoreFactory.getCore(IComboUICore.class).isBubbleEnabled();
        if (!showLucky) {
            showDialog(TYPE_CONSUME_UPGRADE);
        } else {
            if (!pendingDialog) {
                pendingDialogType = TYPE_CONSUME_UPGRADE;
                pendingDialog = true;
            } else {
                if (pendingDialogType < TYPE_CONSUME_UPGRADE) {
                    pendingDialogType = TYPE_CONSUME_UPGRADE;
                }

            }
        }
    }

    /**
     * Any close drops everything pending: the type goes back to NO_TYPE, the flag is cleared and
     * pendingInfo is cleared. The close code is only logged.
     */
    public void onRewardWebViewClose(ICavalierClient_onRewardWebViewIsClose_EventArgs eventArgs) {
        int type = eventArgs.getCloseCode();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd onRewardWebViewIsClose type=" + type);
        }
        pendingDialogType = NO_TYPE;
        pendingDialog = false;
        pendingInfo = null;
    }

    /**
     * Ignored when info is null or a type of 2 or 3 is pending. The info with the greater parsed
     * weight is kept, and on equal weight the newer one wins. For example, with a pending weight
     * "5", an incoming "3" returns, while an incoming "5" or "8" replaces it and calls
     * tryShowDialog.
     */
    public void onNComboTaskFinishRsp(ICavalierClient_onNComboTaskFinishRsp_EventArgs eventArgs) {
        NTCommonInfo info = eventArgs.info;
        if (info == null) {
            return;
        }
        if (pendingDialogType <= TYPE_TASK_WEB) {
            if(pendingInfo!=null&&StringUtils.safeParseInt(pendingInfo.weight)>StringUtils.safeParseInt(info.weight)){
                //当前权重高于传入权重，则不显示
                return;
            }else{
                pendingInfo = info;
            }
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd NTCommonInfo=>" + info.toString());
            }
            tryShowDialog();
        }
    }

    /**
     * Parses the uid from text and builds a type 3 message, which goes to the chat emotion core
     * and to the plugin bus. Passing secondLevel 9 and index 3 adds the medal image
     * missionMedals[3].
     */
    public void onToBeNobleByKnight(ICavalierClient_onToBeNobleByKnight_EventArgs eventArgs) {
        String uidStr = eventArgs.getUid();
        String nickname = eventArgs.getNickname();
        long uid = StringUtils.safeParseLong(uidStr);
        TaskMessage taskMessage = buildTaskMessage(uid, nickname, 9, 3,
                3);
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(taskMessage);
        PluginBus.INSTANCE.get().post(new IGiftClient_addNormalMessage_EventArgs(taskMessage));
    }

    /**
     * Type 2 or 3 picks a fixed sentence, and any other type puts secondLevel in as the level. The
     * spans assume each sentence has two characters before the nickname, so nickname must not be
     * null.
     */
    private TaskMessage buildTaskMessage(long uid, String nickname, int secondLevel, int index, int type) {
        TaskMessage taskMessage = new TaskMessage();
        taskMessage.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        taskMessage.uid = uid;
        taskMessage.nickname = nickname;
        if (type == 2) {
            taskMessage.text = String.format("恭喜%s 通过悬赏任务,点亮任务尾灯", nickname);
        } else if (type == 3) {
            taskMessage.text = String.format("恭喜%s 通过悬赏任务,免费晋升勋爵", nickname);
        } else {
            taskMessage.text = String.format("恭喜%s 完成第%d级悬赏任务", nickname, Integer.valueOf(secondLevel));
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(taskMessage.text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
        // The two leading characters take textColor and the nickname takes nicknameColor. For
        // example, nickname "abc" gives text colour at 0–2 and nickname colour at 2–5.
        spannable.setSpan(colorSpan, 0, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpanNickname = new ForegroundColorSpan(Color.parseColor(nicknameColor));
        spannable.setSpan(colorSpanNickname, 2, taskMessage.nickname.length() + 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        CustomImageSpan span = null;
        // An image is added only for secondLevel above 1 and a positive index. index chooses the
        // entry of TaskCommon.missionMedals.
        if (secondLevel - 1 > 0 && index > 0) {
            BitmapDrawable service_drawable = ImageLoader.createDrawable(TaskCommon.missionMedals[index], ImageConfig.defaultImageConfig());
            service_drawable.setBounds(0, 0, service_drawable.getIntrinsicWidth(), service_drawable.getIntrinsicHeight());
            span = new CustomImageSpan(service_drawable,2.0f);
        }
        if (span != null) {
            // The image covers the one character after the nickname (5–6 in the example), and text
            // colour covers the rest (6 to the end). Without an image, text colour starts right
            // after the nickname (5 to the end).
            spannable.setSpan(span, taskMessage.nickname.length() + 2, taskMessage.nickname.length() + 2 + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(textColor));
            spannable.setSpan(colorSpan2, taskMessage.nickname.length() + 2 + 1, taskMessage.text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(textColor));
            spannable.setSpan(colorSpan2, taskMessage.nickname.length() + 2, taskMessage.text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        taskMessage.spannable = spannable;
        return taskMessage;
    }

    /**
     * Creates the binder on first use and binds this instance. The binder's own flag makes a
     * repeated bind a no-op.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null) {
            eventBinder = new WeekTaskAccess$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinds only when a binder exists, so calling this before onEventBind does nothing beyond
     * the super call.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder!=null){
            eventBinder.unBindEvent();
        }
    }


}
