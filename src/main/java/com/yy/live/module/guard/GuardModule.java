/*
 * Drives the guard feature inside a live channel. On init it queries the viewer's guard info for
 * the current top-mic anchor and may show a one-time intro bubble. Afterwards it reacts to bus
 * events delivered through GuardModule$$EventBinder, which open web popups (guard page, dialog,
 * upgrade tip, overtime), post marquee and chat notice messages, or remove the bubble. Leaving the
 * channel, the mic queue opening and dispose each remove the bubble and reset the shared
 * IGuardCore. The bubble container is allocated lazily from the module context and shared by the
 * bubble and the intimate-card dialog.
 */
package com.yy.live.module.guard;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.entertainment.tabviewpager.anchormoment.HideMomentComponentEvent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent;
import com.yy.mobile.liveapi.sceneguide.SceneGuide;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.ui.marquee.manager.MarqueeConfig;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;
import com.garvato.core.guard.GuardDialogMsgEvent;
import com.garvato.core.guard.GuardInfo;
import com.garvato.core.guard.GuardIntimateCardEvent;
import com.garvato.core.guard.GuardMarqueeInfoEvent;
import com.garvato.core.guard.GuardUpdateTipEvent;
import com.garvato.core.guard.IGuardCore;
import com.garvato.core.guard.bean.GuardChatInfo;
import com.garvato.core.guard.bean.GuardOverTimeInfo;
import com.garvato.core.luckybag.event.GuradOpenExitDialogEventArgs;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;
import com.garvato.event.infocard.AnchorInfoCardPopupCreateArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import tv.athena.util.common.ScreenUtils;

/**
 * 处理Guard业务逻辑
 */
public class GuardModule extends ELBasicModule {
    public static String TAG = "GuardModule";
    public ELModuleContext moduleContext;
    public EventBinder eventBinder;
    /**
     * Holds the guard-info query subscription. It is created in subscribeGuardInfo during init and
     * cleared in onDispose, which therefore expects init to have run.
     */
    public CompositeDisposable disposables;
    /**
     * Looked up in subscribeGuardInfo and again lazily in onOpenExitDialog. It may stay null, and
     * every use of this field checks for that first.
     */
    public IGuardCore guardCore;
    /**
     * Layout obtained from moduleContext.allocateLayout on first need. It is shared by the intro
     * bubble and the intimate-card dialog, and set to null in onDispose.
     */
    public ViewGroup bubbleContainer;
    /**
     * The intro bubble most recently built, or null. removeBubble detaches it and clears this
     * field.
     */
    public GeneralBubbleView bubbleView;

    /**
     * Preference keys set to "1" once the intro bubble has been shown. One key covers the ordinary
     * viewer case and the other the mobile-live case, so each case shows the bubble at most once.
     */
    public static String tipsShowKey = "Guard_tips_show_key";
    public static String tipsLiveShowKey = "Guard_tips_live_show_key";
    public GuardUpgradeProgressPopupComponent upgradeProgressPopup;
    public GuardDayPopupComponent dayPopup;

    /**
     * super.init runs before the context is stored. The guard-info query starts last, so
     * moduleContext is already set when a result arrives on the main thread.
     */
    @Override
    public void init(ELModuleContext elModuleContext, String id) {
        super.init(elModuleContext, id);
        this.moduleContext = elModuleContext;
        subscribeGuardInfo();
    }

    @Override
    public void onRemove(boolean isForceRemove) {

    }

    /**
     * The binder is created once and reused. Its own invoke flag makes a repeated bindEvent do
     * nothing until it has been unbound.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new GuardModule$$EventBinder();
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

    @Override
    public void onDispose() {
        // Tear-down order: detach the bubble, reset the shared guard core, drop the container
        // reference, cancel the guard-info subscription, then dismiss dayPopup.
        // dismissAllowingStateLoss still works after the host has saved its state.
        super.onDispose();
        removeBubble();
        MLog.info(TAG, "onDispose");
        if (guardCore != null) {
            guardCore.reset();
        }
        bubbleContainer = null;
        disposables.clear();
        if (dayPopup!=null){
            dayPopup.dismissAllowingStateLoss();
        }
    }

    /**
     * disposables is created before the core lookup. That way onDispose can clear it even when
     * IGuardCore is unavailable and no query is made.
     */
    private void subscribeGuardInfo() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        guardCore = CoreFactory.getCore(IGuardCore.class);
        if (guardCore == null) {
            return;
        }
        // Queries guard info for the logged-in uid against the current top-mic anchor. Results are
        // observed on the main thread because showGuardTips builds and adds views.
        // onTerminateDetach drops the chain's references once it ends, and errors go to the
        // logging error consumer instead of being thrown.
        disposables.add(guardCore.queryGuardInfo(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentTopMicId())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new Consumer<GuardInfo>() {
                    @Override
                    public void accept(GuardInfo guardInfo) throws Exception {
                        showGuardTips(guardInfo);
                    }
                }, RxUtils.errorConsumer(TAG)));
    }


    /**
     * Only a hide request acts: when isShow() is false the bubble is removed. A show request does
     * nothing here.
     */
    public void onGuardOutTips(GuardOutTipsEvent event) {
        if (!event.isShow()) {
            removeBubble();
        }
    }

    /**
     * The event's own fields are not read. The popup URL comes from the core's current guard info,
     * and the tag suffix keeps this popup apart from the other web popups.
     */
    public void onGuardDialogMsg(GuardDialogMsgEvent event) {
        showWebPopup(CoreFactory.getCore(IGuardCore.class).getCurrentGuardInfo().getJumpWebUrl(),
                TAG + "_guardDialog");
    }

    public void onMarqueeInfo(GuardMarqueeInfoEvent event) {
        showMarquee(event);
    }

    /**
     * Allocates the shared container if needed, then shows the intimate-card dialog in it with the
     * event's card name. When context is null nothing is shown, but the container is still
     * allocated.
     */
    public void onIntimateCard(GuardIntimateCardEvent event) {
        if (bubbleContainer == null) {
            bubbleContainer = moduleContext.allocateLayout(this);
        }
        if (context!=null){
            GuardIntimateCardDialogView.Companion.newInstance().show(bubbleContainer, context,
                    event.getCardName());
        }
    }

    /**
     * Opens the jumpWebUrl entry of the event's extend map. A null event or a null map is ignored,
     * and an empty URL is ignored later by showWebPopup.
     */
    public void onUpdateTip(GuardUpdateTipEvent event) {
        if (event != null && event.getExtendInfo() != null) {
            showWebPopup(event.getExtendInfo().get("jumpWebUrl"), TAG + "_guardUpgradeTip");
        }
    }

    /**
     * Leaving the channel does the same clean-up as onDispose for the bubble and the core, but
     * keeps the subscription and the container reference.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs message) {
        removeBubble();
        MLog.info(TAG, "leaveCurrentChannel");
        if (guardCore != null) {
            guardCore.reset();
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs message) {

        MLog.info(TAG, "joinChannelSuccess");
    }

    /**
     * Only an update with the mic open removes the bubble and resets the core. Other updates are
     * ignored.
     */
    public void onMicQueueUpdated(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs message) {

        if (message.getMicOpen()) {
            removeBubble();
            MLog.info(TAG, "updateCurrentChannelMicQueue");

            if (guardCore != null) {
                guardCore.reset();
            }
        }
    }

    /**
     * Hides the bubble when the anchor info card opens. In portrait it also clears the guard-pop
     * flag in SceneGuide and lets a waiting attendance popup show.
     */
    public void onAnchorInfoCardPopup(AnchorInfoCardPopupCreateArgs args) {
        removeBubble();
        if (!isLandScape()) {
            SceneGuide.Companion.getInstance().setGuardPopShown(false);
            SceneGuide.Companion.getInstance().showAttendancePopIfReady();
        }
    }

    /**
     * Called with each guard-info result. Every early return leaves no view and no preference
     * change. The checks run in order: the show gate, a module context, a non-party business, then
     * the once-only preference for the current mode.
     */
    private void showGuardTips(GuardInfo info) {
        if (!shouldShowTips()) {
            return;
        }
        if (moduleContext == null) {
            return;
        }
        String businessId = ChannelApi.Factory.get().getBusinessId();

        if ("party".equals(businessId)) {
            return;
        }
        boolean isMobileLiving = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        // The mobile-live state decides which key is checked. For example, with tipsShowKey
        // already "1", a normal viewer is skipped, while a mobile-live session still shows the
        // bubble until tipsLiveShowKey is set.
        if (CommonPref.getInstance().getString(tipsShowKey, "0").equals("1") && !isMobileLiving) {
            return; //Only show once.
        }

        if (CommonPref.getInstance().getString(tipsLiveShowKey, "0").equals("1") && isMobileLiving) {
            return; //Only show once.
        }
        MLog.info(TAG, "handleTips show tips ");

        // The text gets 8dp padding on every side. The triangle margins use 16dp for the first
        // value and 0 for the rest, and tapping the bubble detaches it through removeBubbleView.
        int pad = ScreenUtil.getInstance().dpToPx(8);

        (bubbleView = new GeneralBubbleView.Builder().initViews(getContext())
                .setSolidBackground(ScreenUtil.getInstance().dpToPx(16),
                        getContext().getResources().getColor(R.color.bubble_bg_color))
                .setText(new SpannableString("守护2.0全新上线，为爱守护TA"))
                .setTextColor(getContext().getResources().getColor(R.color.bubble_text_color))
                .setTextSize(12f)
                .setTextPadding(pad, pad, pad, pad)
                .setTriangleMargins(ScreenUtil.getInstance().dpToPx(16), 0, 0, 0)
                .build()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeBubbleView(view);
                    }
                });

        if (bubbleContainer == null) {
            bubbleContainer = moduleContext.allocateLayout(this);
        }

        // Marks the guard popup as shown in SceneGuide. removeBubbleView later clears this mark
        // and calls showAttendancePopIfReady.
        if (isMobileLiving) {
            SceneGuide.Companion.getInstance().setGuardPopShown(true);
        }

        // In mobile live the bubble is not added here; it is posted with its layout params inside
        // a ShowGuardGuideEvent on the default RxBus. Otherwise it is added to the module's
        // container, and any exception from addView is logged rather than thrown.
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            bubbleView.setLayoutParams(createBubbleLayoutParams());
            RxBus.getDefault().post(new ShowGuardGuideEvent(bubbleView));

        } else {
            try {
                bubbleContainer.addView(bubbleView, createBubbleLayoutParams());
            } catch (Throwable e) {
                MLog.error(TAG, "mGeneralBubbleView addView exception: " + e);
            }
        }

        // The preference is written after placement is attempted, so a bubble whose addView threw
        // still counts as shown.
        if (isMobileLiving) {
            CommonPref.getInstance().putString(tipsLiveShowKey, "1");
        } else {
            CommonPref.getInstance().putString(tipsShowKey, "1");
        }
    }

    /**
     * Detaches the current bubble if it is attached and forgets it, so further calls are no-ops
     * until a new bubble is built.
     */
    private void removeBubble() {
        removeBubbleView(bubbleView);
        bubbleView = null;
    }

    /**
     * Both results wrap content and use an 8dp left margin. The top margin is 80dp when the
     * current channel's top sid is an official channel, and 45dp otherwise. The 45dp branch is
     * also used when there is no official-info core or no channel info.
     */
    private RelativeLayout.LayoutParams createBubbleLayoutParams() {
        RelativeLayout.LayoutParams params = null;
        IChannelOfficialInfoCore core = CoreFactory.getCore(IChannelOfficialInfoCore.class);
        if (core != null) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (channelInfo != null && core.isOfficialChannel(channelInfo.topSid)) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ScreenUtil.getInstance().dpToPx(8);
                params.topMargin = ScreenUtil.getInstance().dpToPx(80);
                bubbleContainer.addView(bubbleView, params);
            }
        }
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenUtil.getInstance().dpToPx(8);
            params.topMargin = ScreenUtil.getInstance().dpToPx(45);
        }
        return params;
    }

    private boolean shouldShowTips() {
        return false;
    }

    /**
     * Acts only on a view attached to a ViewGroup parent. A null or already-detached view is
     * ignored, so removing the same bubble twice does nothing the second time.
     */
    private void removeBubbleView(View view) {
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);

            // In mobile live, the guard-pop flag set when the bubble was shown is cleared, and a
            // waiting attendance popup gets its turn.
            if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                SceneGuide.Companion.getInstance().setGuardPopShown(false);
                SceneGuide.Companion.getInstance().showAttendancePopIfReady();
            }
        }
    }

    /**
     * Opens the guard page popup for the current anchor. A null context or an invalid activity
     * aborts, and a logged-out user gets the login dialog instead. For a logged-in user,
     * statistics are reported, the URL is built, the popup is shown, and then the bubble and the
     * moment component are hidden.
     */
    public void onOpenExitDialog(GuradOpenExitDialogEventArgs args) {
        if (context == null || !checkActivityValid()) {
            return;
        }
        long yyId = LoginUtil.getCurrentUid();
        if (LoginUtil.isLogined()) {
            PKWebPopComponent pkWebPopComponent = null;
            boolean joinChannel = CoreFactory.getCore(IMobileLiveCore.class).isConnected();

            Property hiidoPt = new Property();
            // Reporting depends on the mobile-live state. Outside it, the guard type decides key1,
            // the report carries the current uid, and a second event goes through
            // IHiidoStatisticCore. Inside it, a different event id is reported with uid 0.
            if (!joinChannel) {
                if (guardCore == null) {
                    guardCore = CoreFactory.getCore(IGuardCore.class);
                }
                int guardValue = 0;
                if (guardCore == null) {
                    guardValue = 0;
                } else {
                    guardValue = guardCore.getCurrentGuardInfo().getGdType();
                }
                // gdType 1 maps to "1", 2 to "2" and 3 to "4". Anything else, including the 0 used
                // when no core is found, stays "3"; for example, gdType 3 reports key1 "4".
                String key1 = "3";
                switch (guardValue) {
                    case 1:
                        key1 = "1";
                        break;
                    case 2:
                        key1 = "2";
                        break;
                    case 3:
                        key1 = "4";
                        break;
                    default:
                        break;
                }
                hiidoPt.putString("key1", key1);
                HiidoSDK.instance().reportTimesEvent(yyId, "51731", "0001", hiidoPt);
                IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                statisticCore.reportEvent("51731", "0006");
            } else {
                HiidoSDK.instance()
                        .reportTimesEvent(0, "51731", "0005", hiidoPt);
            }
            ChannelApi api = ChannelApi.Factory.get();
            if (api == null) return;
            // The default link passes the top-mic id as piUid: anchor 123 gives GUARD_PAGE_URL +
            // "?inChannel=1&type=guard&piUid=123". The configured old-link flag switches to a
            // format that carries the anchor, user, top channel and sub channel ids.
            String jumpUrl = String.format(LiveUriProvider.GUARD_PAGE_URL + "?inChannel=1&type=guard&piUid=%s", api.getCurrentTopMicId());
            if (Publess.of(GuardianUrlConfig.class).getData().getUseOldLink()) {
                 jumpUrl = String.format(LiveUriProvider.GUARD_PAGE_URL + "/?inChannel=1&anchorUid=%s&uid=%s&topId=%s&subId=%s",
                        api.getCurrentTopMicId(), LoginUtil.getCurrentUid(),
                        api.getCurrentChannelInfo().topSid, api.getCurrentChannelInfo().subSid);

            }

            boolean isChanged = false;
            pkWebPopComponent = new PKWebPopComponent();
            // Rotation is locked and the popup forced to portrait only when all of these hold: the
            // screen is landscape, the event asks for portrait, the app is not in mobile live, and
            // an activity exists.
            if (ScreenUtils.isLandscape() && args.isForcePortrait() && !joinChannel && activity != null) {
                isChanged = true;
                ScreenRotationUtils.disableRotation(activity);
            }
            MLog.info(TAG, "rvGuard click :" + jumpUrl);
            // In landscape the popup is as wide as the screen's short side and docks right. In
            // portrait it docks bottom with height short side / 0.814; for example, 1080 px gives
            // (int) 1326.78 = 1326 px. It is shown under hostFragment's child fragment manager
            // with a fixed tag.
            pkWebPopComponent.setUrl(jumpUrl)
                    .setTitleBarVisibility(View.GONE)
                    .setDimAmount(0)//透明度
                    .setLandscapeLayout(ScreenUtil.getInstance().getShortSide(), 0, Gravity.RIGHT)
                    .setPortraitLayout(0, (int) (ScreenUtil.getInstance().getShortSide() / 0.814), Gravity.BOTTOM)
                    .setForcePortrait(isChanged)
                    .enableLandscapeAnim()
                    .show(hostFragment.getChildFragmentManager(), "anchor_guard_fragment");
            // Once the page is open, the intro bubble is removed and HideMomentComponentEvent is
            // posted on the default bus.
            removeBubble();
            RxBus.getDefault().post(new HideMomentComponentEvent());
        } else {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
        }
    }

    /**
     * Shows the guard chat text as a channel notice only when its agent equals the current top-mic
     * uid. A mismatch is logged and dropped, and a null argument is ignored.
     */
    public void onGuardChat(GuardChatInfo mGuardChatInfo) {
        if (mGuardChatInfo != null) {
            if (CoreFactory.getCore(IChannelMicCore.class).getTopMicInfo().uid == mGuardChatInfo.getAgent()) {
                ChannelMessage message = new NoticeMessage();
                message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
                message.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                message.text = mGuardChatInfo.getContent();
                // The notice colour spans the whole text, from index 0 to its length, before the
                // message is handed to the chat emotion core.
                SpannableStringBuilder sp = new SpannableStringBuilder(message.text);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.noticeColor)), 0,
                        message.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.spannable = sp;
                CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
            } else {
                MLog.error(TAG, "error agentid = " + mGuardChatInfo.getAgent());
            }
        }

    }

    /**
     * Opens the jumpWebUrl from the info's extend map only when the uid is the logged-in user's
     * own. Other uids are logged as errors.
     */
    public void onOverTime(GuardOverTimeInfo info) {
        if (info != null) {
            if (info.getUid() == LoginUtil.getCurrentUid()) {
                showWebPopup(info.getExtendInfo().get("jumpWebUrl"), TAG + "_guard_day_show");
            } else {
                MLog.error(TAG, "error message uid = " + info.getUid());
            }
        }
    }

    /**
     * Builds a guard marquee message and posts it to the plugin bus as a revenue message at
     * COMSUME_TASK priority. Optional extend entries are added only when present: -1 marks an
     * absent number, and null or empty strings are skipped. For example, a null svga URL leaves
     * out the url key.
     */
    private void showMarquee(GuardMarqueeInfoEvent event) {
        TaskChannelMessage message = new TaskChannelMessage();
        message.type = MarqueeConfig.MessageType.Guard;
        message.uid = event.getSuid();
        message.level = event.getLv();
        message.time = 4000;
        message.nickname =event.getN();
        message.iconLampJson = event.getBadgeText();
        // A map is created only when the new message does not already provide one.
        if(message.extendInfo==null){
            message.extendInfo = new HashMap<>();
        }
        if (event.getT()!=-1){
            message.extendInfo.put("type",String.valueOf( event.getT()));
        }
        if (event.getMaxGrade()!=-1){
            message.extendInfo.put("months",String.valueOf( event.getMaxGrade()));
        }
        if (!TextUtils.isEmpty(event.getN())){
            message.extendInfo.put("nick",event.getN());
        }
        if (event.getGradeLevel()!=null){
            message.extendInfo.put("grade",event.getGradeLevel());
        }
        if (event.getSvgaUrl()!=null){
            message.extendInfo.put("url",event.getSvgaUrl());
        }
        if (event.getNickName()!=null){
            message.extendInfo.put("iconUrl",event.getNickName());
        }
        if (event.getAvatarUrl()!=null){
            message.extendInfo.put("url1",event.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(event.getContext())){
            message.extendInfo.put("text",event.getContext());
        }
        MLog.debug(TAG,"==="+message);
        PluginBus.INSTANCE.get().post(
                new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,
                        MarqueePriority.COMSUME_TASK));
    }

    /**
     * 显示网页弹窗
     */
    private void showWebPopup(String url, String tag) {
        // A null or empty url shows nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Popup size comes from the url's w and h query values, read as dp and converted to
            // px. For example, ?w=300&h=200 gives a 300 by 200 dp popup, centered in both
            // orientations.
            int width = ScreenUtil.getInstance().dpToPx(StringUtils.safeParseInt(uri.getQueryParameter("w")));
            int height = ScreenUtil.getInstance().dpToPx(StringUtils.safeParseInt(uri.getQueryParameter("h")));

            PKWebPopComponent pkWebPopComponent = new PKWebPopComponent();

            // Uses the activity's support fragment manager, not the host fragment's child manager
            // used by onOpenExitDialog. The tag tells the popups apart.
            FragmentManager fm = activity.getSupportFragmentManager();
            pkWebPopComponent.setUrl(url)
                    .setTitleBarVisibility(View.GONE)
                    .setDimAmount(0)//透明度
                    .setCancelOnOutsideTouch(true)
                    .setBackgroundColor(Color.WHITE)
                    .setPortraitLayout(width,
                            height,
                            Gravity.CENTER)
                    .setLandscapeLayout(width,
                            height,
                            Gravity.CENTER)
                    .show(fm, tag);
        }
    }
}
