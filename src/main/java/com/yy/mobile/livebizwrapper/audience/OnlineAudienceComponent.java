/*
 * Shows the audience strip of a live room: an audience list area, a "more" icon with a mic-online
 * dot, and an exit button. The exit button click and the bus's pre-leave event both call
 * handleExitRequest, which tries several core-driven prompts in priority order before leaving. It
 * leaves through the biz holder, or, when no usable holder exists, by finishing the activity and
 * leaving the channel itself. The holder is requested in onCreate and stored when
 * LiveBizComponentLinkProvider calls onHolderCreated or onDefaultHolderCreated. Bus events bound
 * in onEventBind update the dot, the layout, a timed tip popup and visibility. isLandscape is kept
 * in step with the configuration for the exit icon, layout width and back handling.
 */
package com.yy.mobile.livebizwrapper.audience;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.IStayPopCore;
import com.yy.mobile.livebizwrapper.bulletscreen.LiveRoomOnlineViewerLoadSampling;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.events.IMissionSystem_ShowLeaveUI_EventArgs;
import com.yy.mobile.livebizwrapper.events.OnlineMicEventArgs;
import com.yy.mobile.livebizwrapper.guideview.event.ScreenPortraitChangeEvent;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.mobile.livebizwrapper.micaudience.event.LeaveChannelDirectEventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs;
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.livebizwrapper.widget.TipsPopupWindow;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.event.IMicClient_notifyAnchorImMediateOPlayer_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing the provider's listener is how the biz holder reaches this component after
 * callCreateHolder.
 */
public class OnlineAudienceComponent extends Component implements LiveBizComponentLinkProvider.OnHolderCreatedWithDefaultListener<IOnlineAudienceBizHolder> {

    public static final String TAG = "OnlineAudienceComponent";
    /**
     * Argument key read in onCreate. When the key is absent the mic dot stays enabled.
     */
    public static final String ENABLE_SHOW_MIC_DOT_KEY = "enableShowMicDot";
    /**
     * Preference key that, when true, lets back presses skip the swipe-tip event in onBackPressed.
     */
    public static final String SLIDE_DOWN_CLOSE_GUIDE_KEY = "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE";
    public View rootView = null;
    public ViewGroup audienceParent = null;
    public ViewGroup audienceListLayout = null;
    public ViewGroup otherBizLayout = null;
    public ViewGroup audienceMic = null;
    /**
     * Stays null until a holder callback arrives. Every use checks it, and most paths also require
     * isAvailable().
     */
    public IOnlineAudienceBizHolder bizHolder;
    public ViewGroup exitLayout;
    public ImageView moreIcon;
    public DialogLinkManager dialogLinkManager;
    public ImageView micOnlineDot;
    public TipsPopupWindow tipsPopupWindow;
    public IMoreLiveEntranceManagerCore moreLiveEntranceManager;
    /**
     * Gates every mic-dot visibility change in this class. When false the dot keeps its layout
     * state.
     */
    public boolean showMicDot = true;
    /**
     * onCreate replaces this with the intent extra. Bundle.get returns null for a missing key, so
     * it can become null even though it starts as an empty map.
     */
    public Map<String, String> extendInfo = new HashMap<>();
    /**
     * Read by the layout, exit-icon and back-press logic. It is set in onCreate and again in
     * onConfigurationChanged.
     */
    public boolean isLandscape;
    public EventBinder mEventBinder;

    public void showAudienceMic() {
        if (audienceMic != null) {
            audienceMic.setVisibility(View.VISIBLE);
        }
    }

    public DialogLinkManager getDialogLinkManager() {
        // Created lazily on first call with a valid activity. Calls made while the activity is
        // invalid return null, and later calls try again.
        if (dialogLinkManager == null && checkActivityValid()) {
            dialogLinkManager = new DialogLinkManager(getActivity());
        }
        return dialogLinkManager;
    }

    public boolean isLiveBizTypeActive() {
        return LiveBizTypeHolder.getInstance().isLinkMic();
    }

    /**
     * 退出房间流程，按优先级依次判断，返回是否已处理
     */
    public boolean handleExitRequest(boolean clickExitBtn, boolean enableAnimIfNeed) {
        // Priority order: template action enabled leaves directly; a holder slide guide with
        // recommend available uses the holder path; the mission tip posts a leave-UI event; a stay
        // pop or an active-user pop is shown; otherwise the holder path is used. The method
        // returns true when handled. For example, with the template action disabled, no slide
        // guide and sTipEnabled true, it posts the event, returns true and does not leave.
        if (CoreFactory.getCore(ITemplateActionDiversity.class).isActionEnabled()) {
            //模板兼容性最高优先级
            MLog.info(TAG, "isUnionChannelAndPartyTpl, and leaveChannelDirect");
            leaveRoom();
            return true;
        } else if (isBizHolderPopShowing() && CoreFactory.getCore(IActiveUserCore.class).isRecommendAvailable()) {
            MLog.info(TAG, "cann show slide guide and pop is h5");
            // This calls the same helper as the final branch, so its only effect is to skip the
            // mission-tip, stay-pop and active-user-pop steps.
            return leaveWithHolderFallback(clickExitBtn, enableAnimIfNeed);
        } else if (MissionSystemTipConstants.sTipEnabled) {
            RxBus.getDefault().post(new IMissionSystem_ShowLeaveUI_EventArgs(false));
            return true;
        } else if (showStayPopIfNeeded()) {
            return true;
        } else if (hasActiveUserPop()) {
            MLog.info(TAG, "pop active user recommend");
            // If the core has no popup component, nothing is shown but the request still counts as
            // handled.
            PopupComponent popupComponent = CoreFactory.getCore(IActiveUserCore.class).getPopupComponent();
            if (popupComponent != null) {
                popupComponent.show(getChildFragmentManager(), popupComponent.getClass().getSimpleName());
                // The enabled flag is set again after showing, and onDestroy resets it to false.
                CoreFactory.getCore(IActiveUserCore.class).setActiveUserEnabled(true);
            }
            return true;
        } else if (leaveWithHolderFallback(clickExitBtn, enableAnimIfNeed)) {
            return true;
        } else {
            // Reached only when the holder's onPreLeaveChannel returns false. Every other path
            // reports handled.
            return false;
        }
    }

    private void updateExitIcon(boolean isLandscape) {
        boolean isEntertainmentScene = FollowGuideExpandHelper.isEntertainmentScene();
        MLog.info(TAG, "updateExitIcon >>> " + isLandscape);
        if (exitLayout != null) {
            // The exit button is hidden only for an entertainment scene in landscape. The other
            // three combinations keep it visible.
            exitLayout.setVisibility((isEntertainmentScene && isLandscape) ? View.GONE : View.VISIBLE);
        }
    }

    private boolean leaveWithHolderFallback(boolean clickExitBtn, boolean enableAnimIfNeed) {
        // Once the active-user pop is visible, the holder is skipped and the room is left
        // directly.
        if (CoreFactory.getCore(IActiveUserCore.class).isActiveUserVisible()) {
            MLog.info(TAG, "isAlreadyPopInCurChannel Do not show other guides");
            leaveRoom();
            return true;
        } else {
            if (bizHolder != null && bizHolder.isAvailable()) {
                // The holder decides and its boolean is returned as is. extendInfo is passed
                // through even if it is null.
                return bizHolder.onPreLeaveChannel(clickExitBtn, enableAnimIfNeed, extendInfo);
            } else {
                leaveRoom();
                return true;
            }
        }
    }

    private boolean isBizHolderPopShowing() {
        return bizHolder != null && bizHolder.isAvailable() && bizHolder.canShowSlideGuide();
    }

    private boolean hasActiveUserPop() {
        return CoreFactory.getCore(IActiveUserCore.class).isActiveUserEnabled();
    }

    private boolean showStayPopIfNeeded() {
        // Landscape never shows the stay pop, so handleExitRequest falls through to the next step.
        if (isLandScapeMode()) {
            return false;
        }
        IStayPopCore stayPopCore = CoreFactory.getCore(IStayPopCore.class);
        if (stayPopCore == null) {
            return false;
        }
        // show is called only when the core reports isShowing. In every other case false lets the
        // exit flow continue.
        if (stayPopCore.isShowing()) {
            stayPopCore.show(getChildFragmentManager());
            return true;
        } else {
            return false;
        }
    }

    private void leaveRoom() {
        if (bizHolder != null && bizHolder.isAvailable()) {
            // An available holder owns the whole leave. The fallback below runs only without one.
            bizHolder.leaveChannelDirect();
        } else {
            GameTplStatisticModel.getInstance().reportComponentDestroy(getContext());
            // The channel is left after this even when the activity is invalid and is not
            // finished.
            if (checkActivityValid() && getActivity() != null) {
                getActivity().finish();
            }
            ChannelApi.Factory.get().leaveChannel();
        }
    }

    private void showMoreEntrance(int animType) {
        // animType is 0 from the more-icon click and 1 from an online-mic event. Nothing happens
        // without a holder or a valid activity.
        if (bizHolder != null && ActivityCheckUtils.isActivityValid(getActivity())) {
            bizHolder.setup(getRoot(), getFragmentManager(), animType);
        }
    }

    public static OnlineAudienceComponent newInstance() {
        // The arguments bundle is empty, so ENABLE_SHOW_MIC_DOT_KEY is absent and showMicDot stays
        // true.
        Bundle args = new Bundle();

        OnlineAudienceComponent fragment = new OnlineAudienceComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Class<IOnlineAudienceBizHolder> getHolderClass() {
        return IOnlineAudienceBizHolder.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.debug(TAG, "OnlineAudienceComponent onCreate");
        moreLiveEntranceManager = CoreFactory.getCore(IMoreLiveEntranceManagerCore.class);
        // The holder request made here is cancelled in onDestroy. The default class is passed as
        // the second argument.
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(this, DefaultOnlineAudienceBizHolder.class);
        if (getArguments() != null) {
            showMicDot = getArguments().getBoolean(ENABLE_SHOW_MIC_DOT_KEY, true);
        }
        // Seeds isLandscape before onCreateView, which uses it to cap the list width.
        isLandscape = ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true : false);
        // getActivity() is used without a null check here, so this must run while the component is
        // attached.
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                // The extra is cast unchecked to a string map. A missing key leaves extendInfo
                // null.
                extendInfo = (Map<String, String>) bundle.get("channel_mobile_extend_info");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load sampling and a perf task are started before inflation, and the inflate time is
        // logged separately.
        StatisticService.getInstance().getModel(LiveRoomOnlineViewerLoadSampling.class).begin();
        PerfSDK.getInstance().startTask(50021, "liveroom_online_viewer_load_timecost");
        long start = System.currentTimeMillis();
        rootView = inflater.inflate(R.layout.fragment_live_online_audience, container, false);
        long end = System.currentTimeMillis();
        MLog.info(TAG, "inflate view time = " + (end - start));
        audienceParent = rootView.findViewById(R.id.audience_parent);
        audienceListLayout = rootView.findViewById(R.id.audience_list_layout);
        audienceMic = rootView.findViewById(R.id.audience_mic);
        if (audienceListLayout != null) {
            MLog.info(TAG, "修改了观众席的宽度");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) audienceListLayout.getLayoutParams();
            // Only landscape caps the list width at user_list_landscape_width. Portrait keeps the
            // width from the layout.
            if (isLandscape) {
                layoutParams.matchConstraintMaxWidth = (int) getResources().getDimension(R.dimen.user_list_landscape_width);
                audienceListLayout.setLayoutParams(layoutParams);
            }
        }
        otherBizLayout = rootView.findViewById(R.id.other_biz_layout);
        moreIcon = rootView.findViewById(R.id.audience_icon_more);
        micOnlineDot = rootView.findViewById(R.id.audience_mic_online_dot);
        // moreIcon and exitLayout are used without null checks, so the layout must contain both
        // ids.
        moreIcon.setOnClickListener(iconMoreClickListener);
        exitLayout = rootView.findViewById(R.id.btn_exit_layout);
        exitLayout.setOnClickListener(exitClickListener);
        updateExitIcon(isLandscape);
        // The initial dot state comes from ChannelApi's open-mic flag and is applied only for
        // logged-in users. Otherwise the layout's visibility stays.
        if (showMicDot) {
            if (ChannelApi.Factory.get().isOpenMic()) {
                if (LoginUtil.isLogined() && micOnlineDot != null) {
                    micOnlineDot.setVisibility(View.VISIBLE);
                }
            } else {
                if (LoginUtil.isLogined() && micOnlineDot != null) {
                    micOnlineDot.setVisibility(View.GONE);
                }
            }
        }
        // Hook called after all views are wired and before the root is returned. It does nothing
        // here.
        onRootViewReady(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (moreLiveEntranceManager != null) {
            // hashCode() is the key, and onDestroy passes the same value to onDestroyTag.
            moreLiveEntranceManager.onComponentViewCreated(hashCode(), (ViewGroup) view.getParent(), this);
        }
    }

    /**
     * Called when the fragment's root view is ready
     */
    public void onRootViewReady(final View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only when the view exists does the current orientation go to onOrientationChanged and
        // the audience get marked as seated.
        if (rootView != null) {
            onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            if (CoreFactory.getCore(IMicAudienceCore.class) != null) {
                CoreFactory.getCore(IMicAudienceCore.class).setAudienceSeated(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the holder request from onCreate, then detaches any holder that arrived from the
        // lifecycle.
        LiveBizComponentLinkProvider.INSTANCE.cancelCreateHolder(this);
        if (bizHolder != null) {
            bizHolder.detach(getLifecycle());
        }

        if (audienceListLayout != null) {
            audienceListLayout.removeAllViews();
            audienceListLayout = null;
        }
        if (exitLayout != null) {
            exitLayout.setOnClickListener(null);
        }
        if (otherBizLayout != null) {
            otherBizLayout.removeAllViews();
        }
        // The pending hide is removed before dismissTips, so the runnable cannot fire after
        // destroy.
        getHandler().removeCallbacks(hideTipsRunnable);
        dismissTips();
        tipsPopupWindow = null;
        // Resets the active-user flag that handleExitRequest sets when it shows that pop.
        CoreFactory.getCore(IActiveUserCore.class).setActiveUserEnabled(false);
        if (moreLiveEntranceManager != null) {
            moreLiveEntranceManager.onDestroyTag(hashCode());
        }
    }

    public NoRepeatClickListener iconMoreClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Opens the more entrance through the holder with animation type 0.
            showMoreEntrance(0);
        }
    };

    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Counts exit clicks in preferences: the default is 0, so the first click stores 1.
            int times = CommonPref.getInstance().getInt("sp_key_click_exit_room", 0);
            CommonPref.getInstance().putInt("sp_key_click_exit_room", ++times);
            MLog.info(TAG, "[关闭按钮点击]");
            // clickExitBtn is passed as false here, and the handled result is ignored.
            handleExitRequest(false, true);

        }
    };

    /**
     * Replaces the default exit listener. It has no effect before onCreateView, because exitLayout
     * is still null then.
     */
    public void setExitClickListener(View.OnClickListener onClickListener) {
        if (exitLayout != null) {
            exitLayout.setOnClickListener(onClickListener);
        }
    }

    public Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTips();
        }
    };

    /**
     * Only one tip exists at a time: an open one is dismissed, and the hide timer restarts at 3000
     * ms. A tip at 0 s followed by another at 2 s is hidden at 5 s.
     */
    private void showTips(String tipString) {
        if (moreIcon == null || !checkActivityValid()) {
            return;
        }
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
            tipsPopupWindow = null;
        }
        if (getActivity() == null) {
            return;
        }
        getHandler().removeCallbacks(hideTipsRunnable);
        tipsPopupWindow = new TipsPopupWindow(getActivity(), tipString);
        tipsPopupWindow.setText(tipString);
        tipsPopupWindow.showAsDropDown(moreIcon);

        getHandler().postDelayed(hideTipsRunnable, 3000L);
    }

    private void dismissTips() {
        // With an invalid activity the popup reference is kept rather than cleared.
        if (!checkActivityValid()) {
            return;
        }
        if (tipsPopupWindow != null) {
            if (tipsPopupWindow.isShowing()) {
                tipsPopupWindow.dismiss();
            }
            tipsPopupWindow = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        MLog.info(TAG, "onBackPressed");
        // Treated as entertainment when there is no channel info, or when the close reason is not
        // an audit failure.
        boolean isEntertainmentScene = ChannelApi.Factory.get().getCurrentChannelInfo() != null ? !(ChannelApi.Factory.get().getCurrentChannelInfo().closeReasonDuetoAuditFailed()) : true;
        // In portrait, for that scene and until the guide preference is true, back is consumed and
        // only a swipe-tip event is posted.
        if (isEntertainmentScene && !isLandscape && !CommonPref.getInstance().getBoolean(SLIDE_DOWN_CLOSE_GUIDE_KEY, false)) {
            RxBus.getDefault().post(new IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs());
            MLog.info(TAG, "onSwipeTip");
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (moreLiveEntranceManager != null) {
            moreLiveEntranceManager.onOrientationChanged(isLandscape);
        }
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        // The component hides while chat input is on and shows again when it turns off.
        if (busEventArgs.getChatInputOn()) {
            hideSelf();
        } else {
            showSelf();
        }
    }

    private void updateLayoutParams() {
        if (rootView == null) {
            return;
        }
        // The parent's layout params are replaced with RelativeLayout params: full width, wrap
        // height, placed right of the program component.
        View parent = (View) rootView.getParent();
        if (parent != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.basic_live_program_component);
            parent.setLayoutParams(layoutParams);
        }
        // The root is set to full width and 36 dp tall, aligned to the parent's right edge.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenConverter.dip2px(getActivity(), 36.0F));
        layoutParams2.setMargins(0, 0, 0, 0);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.setLayoutParams(layoutParams2);
    }

    @Override
    public void onHolderCreated(IOnlineAudienceBizHolder holder) {
        bizHolder = holder;
        // Only the holder delivered here is attached to the activity lifecycle.
        // onDefaultHolderCreated just stores its holder.
        bizHolder.attach(getActivity(), getLifecycle());
    }

    public void onOnlineMicEvent(OnlineMicEventArgs onlineMicEventArgs) {
        showMoreEntrance(1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isLandscape changes only for landscape or portrait. The event carries true for portrait
        // and false for landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            RxBus.getDefault().post(new ScreenPortraitChangeEvent(false));
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            RxBus.getDefault().post(new ScreenPortraitChangeEvent(true));
        }
        updateExitIcon(isLandscape);
        if (moreLiveEntranceManager != null) {
            moreLiveEntranceManager.onConfigurationChanged(newConfig);
        }
    }

    public void onReadyLeaveChannel(ReadyLeaveChannelEvent readyLeaveChannelEvent) {
        // Stores rootView in a local so the null check and the later use read the same reference.
        View view = rootView;
        if (view != null) {
            MLog.info(TAG, "onReadyLeaveChannel");
            ((ImageView) view.findViewById(R.id.audience_icon_more)).setImageResource(R.drawable.mic_more_icon2);
        }
    }

    public void onJoinChannelSuccess(OnJoinChannelSuccessForBaseMedia onJoinChannelSuccess) {
        if (rootView != null) {
            MLog.info(TAG, "onJoinChannelSuccess");
            // The layout is reapplied and the root made visible once the channel is joined.
            updateLayoutParams();
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDefaultHolderCreated(IOnlineAudienceBizHolder holder) {
        // This holder is stored without attach, unlike the one passed to onHolderCreated.
        bizHolder = holder;
    }

    public void onPreLeaveChannel(IMicAudienceClient_onPreLeaveChannel_EventArgs busEventArgs) {
        MLog.info(TAG, "onLeaveChannel called with: busEventArgs = [" + busEventArgs + "]");
        // The event's micEnabled becomes clickExitBtn in the shared exit flow.
        handleExitRequest(busEventArgs.micEnabled, true);
    }

    public void onLeaveChannelDirect(LeaveChannelDirectEventArgs leaveChannelDirect) {
        leaveRoom();
    }

    public void onChannelMicStateOpen(IChannelMicStateClient_channelMicStateisOpen_EventArgs channelMicStateOpenArgs) {
        ChannelInfo channelInfo = channelMicStateOpenArgs.getChannelInfo();
        if (showMicDot) {
            // channelInfo is read directly, so the event must carry one. The dot is shown only
            // outside Free_Mode and ADMIN_Mode.
            if (LoginUtil.isLogined() && micOnlineDot != null && (channelInfo.channelMode != ChannelInfo.ChannelMode.Free_Mode && channelInfo.channelMode != ChannelInfo.ChannelMode.ADMIN_Mode)) {
                micOnlineDot.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onChannelMicStateClose(IChannelMicStateClient_channelMicStateisColse_EventArgs channelMicStateClose) {
        ChannelInfo channelInfo = channelMicStateClose.getChannelInfo();
        if (showMicDot) {
            if (LoginUtil.isLogined() && micOnlineDot != null && (channelInfo.channelMode != ChannelInfo.ChannelMode.Free_Mode && channelInfo.channelMode != ChannelInfo.ChannelMode.ADMIN_Mode)) {
                // This check repeats the micOnlineDot test and also requires moreIcon before the
                // dot is hidden.
                if (moreIcon != null && micOnlineDot != null) {
                    micOnlineDot.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs iChannelLinkClient_updateCurrentChannelInfo) {
        ChannelInfo channelInfo = iChannelLinkClient_updateCurrentChannelInfo.getNewInfo();
        if (showMicDot) {
            // Free_Mode or ADMIN_Mode hides the dot. The layout update below runs for every info
            // change.
            if (channelInfo != null && (channelInfo.channelMode == ChannelInfo.ChannelMode.Free_Mode || channelInfo.channelMode == ChannelInfo.ChannelMode.ADMIN_Mode)) {
                if (moreIcon != null && micOnlineDot != null) {
                    micOnlineDot.setVisibility(View.GONE);
                }
            }
        }
        updateLayoutParams();
    }

    public void onNotifyAnchorImMediateOPlayer(IMicClient_notifyAnchorImMediateOPlayer_EventArgs notifyAnchorImMediateOPlayerArgs) {
        String msg = notifyAnchorImMediateOPlayerArgs.getAnchorName();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "notifyAnchorImMediateOPlayer msg =" + msg);
        }
        // Tips show only for a non-empty anchor name while the component is resumed and the
        // activity is valid.
        if (!TextUtils.isEmpty(msg)) {
            if (checkActivityValid() && isResumed()) {
                showTips(msg);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused. Its own compareAndSet makes later binds do nothing
        // while it is still bound.
        if (mEventBinder == null) {
            mEventBinder = new OnlineAudienceComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            // Nothing happens if the component was never bound.
            mEventBinder.unBindEvent();
        }
    }
}
