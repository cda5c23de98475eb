/*
 * Places the live room's gift button in the layout this module is given, keeps the popups, tips
 * and scene-packet entry around it in step with channel, login, recharge and gift-sending events,
 * and opens the gift panel by posting bus events rather than building it here. init must run
 * first: applyGiftIconLayout builds the layout params that the icon view is added with, and init
 * then creates the icon view, the helper controllers and the initial queries. The public on*
 * methods take event arguments and update shared flags such as paused, sceneType and the booleans
 * that suppress the basic gift guide. Work that arrives while paused (a recharge result dialog,
 * noble tips, a scene-packet web page) is stored and replayed in onResume. onDispose destroys the
 * controllers, resets the flags and removes the send-gift interceptor added in init.
 */
package com.yy.live.module.giftmodule;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_TipsShow_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGift_Toast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onTeamPkFreeGiftNotice_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onUpdateLuckyBag_EventArgs;
import com.duowan.mobile.entlive.events.IScenePacketClient_onScenePacketTipShown_EventArgs;
import com.duowan.mobile.entlive.events.WallThumpGiftEffectUrlEventArgs;
import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.gifticonapi.GiftIconStateManager;
import com.yy.live.module.giftmodule.config.PKSendGiftEntranceIconConfigData;
import com.yy.live.module.giftmodule.event.GameTemplateShowGiftEvent;
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent;
import com.yy.live.module.giftmodule.event.UpdateGiftModuleVisibleEvent;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.gift.ISendGiftInterceptor;
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs;
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.LoginGuideGiftIconEventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.SendGiftTipsEvent;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_closeFirstReChargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_loadGiftCompnont_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_onRechargeEffect_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_showFirstRechargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconCreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftStateIconChangeNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponentImmediately_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideSceneGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onShowSceneGiftIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.sdkwrapper.servicespi.ProtocolSvcConnectState;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.firstrecharge.core.FirstRechargeInfo;
import com.yy.mobile.ui.firstrecharge.core.FirstRechargeInfoExt;
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs;
import com.yy.mobile.ui.gift.GiftHelper;
import com.yy.mobile.ui.gift.GiftUIClientController;
import com.yy.mobile.ui.gift.IGiftStatisticDiversity;
import com.yy.mobile.ui.gift.PKGiftAnimController;
import com.yy.mobile.ui.gift.guid.GiftBasicGuideTip;
import com.yy.mobile.ui.gift.guid.HomepageRedpackeTips;
import com.yy.mobile.ui.gift.quickhotgift.FastGiftEffectController;
import com.yy.mobile.ui.gift.quickhotgift.QuickHotGiftController;
import com.yy.mobile.ui.gift.scencegift.SceneGiftChangeFaceController;
import com.yy.mobile.ui.gift.scencegift.SceneGiftController;
import com.yy.mobile.ui.utils.ChannelLiveARouterEx;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.CompletionRateStatisticUtils;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.annualfestival.IYearCeremonyCore;
import com.garvato.core.annualfestival.YearCeremonyConfigEvent;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.firstrecharge.IFirstRechargeCore;
import com.garvato.core.flower.FlowerInfo;
import com.garvato.core.flower.IFlowerCore;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.TeamPkFreeGiftNotice;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.gift.prop.IPropsCore;
import com.garvato.core.gift.prop.PropsItem;
import com.garvato.core.messagequeue.ToastEntity;
import com.garvato.core.messagequeue.ToastInfo;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.quickhotgift.IQuickHotGiftCore;
import com.garvato.core.scenepacket.IScenePacketCore;
import com.garvato.core.scenepacket.MeetDogPacketTargetEventArg;
import com.garvato.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.garvato.core.scenepacket.ScenePacketQueryNotifyEventArgs;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.statistic.NewPkActivitiesStatistic;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * As the click listener it handles taps on the gift icon, set in init. As the send-gift
 * interceptor it is added to the gift core at the end of init and removed at the end of onDispose,
 * so isInterceptPaidGift can hold back certain paid gifts behind a confirmation dialog.
 */
public class GiftModule extends ELBasicModule implements View.OnClickListener, ISendGiftInterceptor {
    /**
     * Tag that removeGiftFragment uses to look up the gift fragment in the component's child
     * fragment manager.
     */
    public static final String giftComponentTag = "gift_componet";
    /**
     * Per-user preference key for how many free-gift toasts were shown today. onCloseFreeGiftToast
     * increments it, and onFreeGiftToast resets it to 0 on a new day.
     */
    public static final String giftPacketToastNumKey = "gift_packet_toast_num_key";
    /**
     * Per-user preference key holding the timestamp of the day the toast count belongs to.
     * onFreeGiftToast compares it with the current time to decide whether the count restarts.
     */
    public static final String giftPacketToastDateKey = "gift_packet_toast_date_key";
    public static final String logTag = "GiftModule";
    /**
     * Counter raised by onFirstRechargeInfo each time first-pay info with a valid regDate arrives.
     * A stored 0 picks the 10 s guide delay, and any later value picks 5 s.
     */
    public static final String firstChargeGuidDayKey = "FIRSTCHARGE_GUID_DAY";
    /**
     * Prefix joined with a formatted date to build one preference key per day in
     * recordFirstChargeDay.
     */
    public static final String firstChargeKeyPrefix = "firstcharge";
    /**
     * Number of times the basic gift guide has been shown for this account.
     * showBasicGiftGuideIfNeeded stops at 2.
     */
    public static final String basicGiftGuidCountKey = "FLAG_BASIC_GIFT_GUID_COUNT";
    /**
     * Reads as 1 when unset, and is written as 0 by the free-gift, paid-gift and flower success
     * handlers. Once it is 0 the basic guide no longer appears for this account.
     */
    public static final String hasSendGiftSuccKey = "FLAG_HAS_SEND_GIFT_SUCC";
    /**
     * One minute, used by init and onJoinChannelSuccess as the delay before the basic-guide check.
     */
    public static final long defaultDelayMillis = 60000L;
    /**
     * Default size in pixels for scene-packet web dialogs. showWebDialog replaces either side when
     * the URL carries a w or h query parameter.
     */
    public static final int sceneWebWidth = ScreenUtil.getInstance().dpToPx(260);
    public static final int sceneWebHeight = ScreenUtil.getInstance().dpToPx(316);
    public SceneGiftController sceneGiftController;
    public SceneGiftChangeFaceController sceneGiftChangeFaceController;
    public QuickHotGiftController quickHotGiftController;
    public PKGiftAnimController pkGiftAnimController;
    /**
     * Icon state last applied to the view. onGiftIconStateChanged compares against it and only
     * rebuilds the layout when the new state differs. It is not updated while giftIconView is
     * null.
     */
    public IGiftServiceApi.GiftIconState giftIconState;
    /**
     * Latest first-recharge info, cast to the extended type in onFirstRechargeInfo.
     * handleRechargeEffect forces payTimes to 1 after a recharge, and onDispose clears it.
     */
    public FirstRechargeInfoExt firstRechargeInfo;
    public SendGiftTipsController sendGiftTipsController;
    /**
     * Charge type and medal flag stored by handleRechargeEffect when it cannot show its dialog
     * yet. onResume passes them back in.
     */
    public String pendingChargeType;
    public boolean pendingCherishMedal;
    /**
     * Set when a reward notice is scheduled and cleared by handleRedTipsAndCache. The delayed
     * runnable in showRewardNoticeIfNeeded does nothing once it is false.
     */
    public boolean rewardNoticePending;
    public IGiftIconView giftIconView;
    /**
     * Becomes true when the homepage red-packet tip is shown. It blocks the basic guide and,
     * together with rewardNoticePending, lets handleRedTipsAndCache open the bag first.
     */
    public boolean sendSuccessPending;
    public boolean giftTipsShown;
    /**
     * Set once a scene-packet tip event reports it was shown. It blocks the basic guide until the
     * channel is left or the module is disposed.
     */
    public boolean scenePacketTipShown;
    /**
     * Limits the basic guide to one showing between channel leaves or disposal, on top of the
     * per-account count cap.
     */
    public boolean basicGuideShown;
    public CommonWebPopupComponent firstChargeResultPopup;
    public HomepageRedpackeTips homepageRedPacketTips;
    public GiftBasicGuideTip basicGiftGuideTip;
    /**
     * Current scene-packet type. 0 means none. It is set by query notifications, may be overridden
     * by the router's gift-pack type in showSceneGiftPanel, and is reset to 0 by
     * hideSceneGiftByType and onDispose.
     */
    public int sceneType;
    /**
     * Pending delayed basic-guide check. scheduleFirstRechargeCheck disposes it before replacing
     * it, so only one check is ever pending.
     */
    public Disposable timerDisposable;
    /**
     * Pending randomized bubble reload from closeScenePacketRefresh. Each new request disposes the
     * previous one first.
     */
    public Disposable scenePacketDisposable;
    /**
     * Set by the hide-scene-gift-icon event and cleared by the show event. While true,
     * canShowSceneGift refuses every scene packet.
     */
    public boolean sceneGiftIconHidden;
    public IScenePacketCore scenePacketCore;
    public BottomGiftIconPlaceHolderManager bottomPlaceHolderManager;
    public GiftSendResultController sendResultController;
    public DialogLinkManager dialogLinkManager;
    /**
     * Portrait and landscape icon params are rebuilt together by applyGiftIconLayout.
     * updateGiftIconLayout swaps between them and reads their margins into giftMarginRect.
     */
    public RelativeLayout.LayoutParams portraitLayoutParams;
    public EventBinder eventBinder;
    public RelativeLayout.LayoutParams landscapeLayoutParams;
    /**
     * 48 dp in pixels unless the template has changed, then 0. It sets the icon's right margin and
     * widens the scene-packet anchor rect.
     */
    public int giftIconRightMargin;
    public ViewGroup parentContainer;
    /**
     * Full-size child of the container that hosts the scene gift controller. It stays null when
     * the allocated container is not a RelativeLayout.
     */
    public RelativeLayout giftParentView;
    /**
     * Icon margins handed to the gift UI core as its anchor. updateGiftIconLayout mutates this
     * same instance in place on each orientation change.
     */
    public Rect giftMarginRect;
    public FastGiftEffectController fastGiftEffectController;
    /**
     * True between onPause and onResume. Handlers that would open dialogs store their work instead
     * of showing it while this is set.
     */
    public boolean paused = false;
    /**
     * Set when noble tips arrive while paused. onResume clears it and runs updateNobleTips with
     * pendingNobleId.
     */
    public boolean nobleRefreshOnResume = false;
    /**
     * Set when a growth upgrade arrives while paused. onResume clears it and does nothing further.
     */
    public boolean nobleGrowthOnResume = false;
    /**
     * Stays true until handleRechargeEffect builds a result URL, so onResume keeps retrying the
     * stored charge on every resume.
     */
    public boolean rechargeEffectPending = false;
    public long pendingNobleId = 0L;
    public IGiftServiceApi.GiftIconState currentGiftIconState = IGiftServiceApi.GiftIconState.gift;
    /**
     * True after a custom gift-button image has been loaded into the icon. Leaving the channel
     * refreshes the icon and clears it.
     */
    public boolean yearCeremonyGiftPending = false;
    /**
     * A copy-on-write list lets onCloseActWindow remove a popup while iterating without a
     * ConcurrentModificationException.
     */
    public List<CommonWebPopupComponent> webPopupComponents = new CopyOnWriteArrayList<>();
    /**
     * True while the screen is not cleared by touch. The basic guide only shows while this is
     * true.
     */
    public boolean touchScreenClearOff = true;
    public boolean slideFunctionVisible = false;
    /**
     * One-shot guards for requestMeetDogTarget and initSceneChangeFace. Only onDispose resets
     * them; leaving a channel does not.
     */
    public boolean scenePacketQueried = false;
    public boolean sceneChangeFaceQueried = false;
    /**
     * Set when the five-minute timer fires. The next initWallThumpTimer call then shows the buy
     * dialog at once and clears the flag instead of restarting the timer.
     */
    public boolean wallThumpTimerClosed = false;
    /**
     * Web page chosen on scene-packet close while paused. onResume opens it once and empties it.
     */
    public String pendingScenePacketWebUrl = "";
    /**
     * Posted from onFirstRechargeInfo with a 10 s or 5 s delay. It is removed when a type-1
     * recharge result is shown and on dispose.
     */
    public Runnable firstChargeGuideTask = new Runnable() {
        @Override
        public void run() {
            recordFirstChargeDay();
        }
    };
    /**
     * Fires 300 s after initWallThumpTimer. It marks the timer as elapsed and pauses gifts in the
     * gift core.
     */
    public Runnable wallThumpTimerTask = () -> {
        wallThumpTimerClosed = true;
        releaseGiftCore();
    };
    /**
     * Submitted to the task executor by init, which cancels any earlier submission first.
     * onDispose cancels it as well.
     */
    public Runnable initQueryTask = () -> {
        queryScenePacketInfo();
        querySceneChangeFace();
        releaseGiftCore();
    };
    /**
     * Posted on the icon view after an icon-state change, so the orientation layout is applied
     * again once the view has handled the new state. onDispose removes it.
     */
    public Runnable giftIconLayoutTask = new Runnable() {
        @Override
        public void run() {
            onOrientationChanges(isLandScape());
        }
    };
    /**
     * Created at the end of init and used to show free-gift toasts. disposeCardTips releases it on
     * leave and dispose.
     */
    public CardTipsController cardTipsController = null;

    /**
     * Calls reset on the first-recharge core. requestFirstChargeEffect is its only caller and
     * skips it once the effect has been marked finished.
     */
    private void requestFirstCharge() {
        CoreFactory.getCore(IFirstRechargeCore.class).reset();
    }

    /**
     * Null-guarded because the controller is only created at the end of init.
     */
    private void disposeCardTips() {
        if (cardTipsController != null) {
            cardTipsController.dispose();
        }
    }

    /**
     * Unlike hideSceneGift, this turns off scene-packet auto-show even when no controller exists.
     * It requires scenePacketCore, which init assigns.
     */
    private void hideSceneGiftAndSendIcon() {
        MLog.info(logTag, "hideSceneGiftAndSendIcon");
        if (sceneGiftController != null) {
            sceneGiftController.hide();
        }
        scenePacketCore.setAutoShow(false);
    }

    /**
     * Does nothing if the controller already exists. It needs parentContainer, so init calls it
     * after allocating the layout.
     */
    private void createFastGiftEffect() {
        if (fastGiftEffectController == null) {
            fastGiftEffectController = new FastGiftEffectController();
            fastGiftEffectController.attach(activity);
            fastGiftEffectController.create(moduleContext.getBundle(), parentContainer);
        }
    }

    /**
     * Created once in init. showBasicGiftGuideIfNeeded attaches it again if it has become
     * detached.
     */
    private void createBasicGiftGuide() {
        if (basicGiftGuideTip == null) {
            basicGiftGuideTip = new GiftBasicGuideTip();
            basicGiftGuideTip.attach(activity);
            basicGiftGuideTip.create(moduleContext.getBundle(), parentContainer);
        }
    }

    /**
     * Only for entertainment or party business with a logged-in user. It reads a stored message
     * and a delay in seconds from per-user preferences. A non-empty message schedules the homepage
     * red-packet tip after noticeTime * 1000 ms, for example a stored 5 gives 5000 ms, and a
     * stored 0 posts it with no delay.
     */
    private void showRewardNoticeIfNeeded() {
        if (isEntertainmentBusiness() && LoginUtil.isLogined()) {
            AccountPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
            int noticeTime = pref.getInt("reward_notice_time", 0);
            String noticeMsg = pref.getString("reward_notice_msg");
            MLog.info(logTag, "noticeTime:" + noticeTime + ", noticeMsg:" + noticeMsg);
            if (!FP.isEmpty((CharSequence) noticeMsg)) {
                // Set before posting so the runnable's guard passes. handleRedTipsAndCache clears
                // it after opening the panel.
                rewardNoticePending = true;
                // shows the homepage red packet tip once the configured delay has passed
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the tip if the notice was cleared during the delay.
                        if (!rewardNoticePending) {
                            return;
                        }
                        // The tip is built lazily with the message captured when the runnable was
                        // scheduled, and it is reused on later runs.
                        if (homepageRedPacketTips == null) {
                            homepageRedPacketTips = new HomepageRedpackeTips(noticeMsg);
                            homepageRedPacketTips.attach(activity);
                            homepageRedPacketTips.create(moduleContext.getBundle(), parentContainer);
                        }
                        homepageRedPacketTips.showAndAutoHide();
                        // Marks the tip as shown. This suppresses the basic guide and lets
                        // handleRedTipsAndCache open the bag first.
                        sendSuccessPending = true;
                        reportRedPacketTipsShow();
                        // Opens the gift panel and wipes the stored notice values, so the tip is
                        // not scheduled again on the next init.
                        handleRedTipsAndCache(pref);
                    }
                }, noticeTime * 1000);
            }
        }
    }

    /**
     * Builds the PK gift animation once, with no bundle. showTeamPkFreeGift repeats this setup
     * when the controller is missing or detached.
     */
    private void createPkGiftAnim() {
        if (pkGiftAnimController == null) {
            pkGiftAnimController = new PKGiftAnimController();
            pkGiftAnimController.attach(activity);
            pkGiftAnimController.create(null, parentContainer);
        }
    }

    private void createQuickHotGift() {
        if (quickHotGiftController == null) {
            // Receives the placeholder manager so it can share the bottom area with the gift icon.
            quickHotGiftController = new QuickHotGiftController(activity, parentContainer, bottomPlaceHolderManager);
        }
    }

    /**
     * Requires both the root view and the icon view to be visible. A null view or a missing child
     * counts as not visible.
     */
    private boolean isGiftIconVisible() {
        return giftIconView != null
                && giftIconView.getRootView() != null
                && giftIconView.getIconView() != null
                && giftIconView.getRootView().getVisibility() == View.VISIBLE
                && giftIconView.getIconView().getVisibility() == View.VISIBLE;
    }

    /**
     * recordFirstChargeDay uses this to skip recording while the red-packet tip is on screen.
     */
    private boolean isHomePageRedPacketShowing() {
        if (homepageRedPacketTips != null && !homepageRedPacketTips.isHidden()) {
            MLog.info(logTag, "HomePageRedPacketTip show");
            return true;
        }
        return false;
    }

    /**
     * True when the multi-player send-gift core has a current supplier. loadGift needs one to
     * route a PK pick, and it is also reported on click.
     */
    private boolean hasMultiGiftSupplier() {
        return CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore.class).getCurrentSupplier() != null;
    }

    /**
     * Checks run in order: icon hidden by event, business not entertainment or party, channel not
     * in mic-queue mode, chat keyboard shown. For example, a mic-queue entertainment channel with
     * the keyboard open returns false.
     */
    private boolean canShowSceneGift() {
        if (sceneGiftIconHidden) {
            return false;
        }
        if (!isEntertainmentBusiness()) {
            return false;
        }
        if (ChannelApi.Factory.get().getCurrentChannelInfo().channelMode !=
                ChannelInfo.ChannelMode.MicQueue_Mode) {
            return false;
        }
        return !CoreFactory.getCore(IChatEmotionCore.class).isKeyboardShown();
    }

    /**
     * Compares the channel business id with the two literals "entertainment" and "party".
     */
    private boolean isEntertainmentBusiness() {
        return "entertainment".equals(ChannelApi.Factory.get().getBusinessId())
                || "party".equals(ChannelApi.Factory.get().getBusinessId());
    }

    /**
     * The argument chooses the icon's params and the gift anchor rect. The scene-packet anchor
     * instead follows a fresh isLandScape() query. Nothing happens until the icon view is attached
     * to a parent. Both branches copy margins from the params built by applyGiftIconLayout.
     */
    private void updateGiftIconLayout(boolean isLandscape) {
        boolean isLandScape = isLandScape();
        if (giftIconView != null && giftIconView.getView().getParent() != null) {
            if (isLandscape) {
                giftIconView.getView().setLayoutParams(landscapeLayoutParams);
                // Landscape anchors only keep the right and bottom margins, with left and top
                // zeroed.
                giftMarginRect.right = landscapeLayoutParams.rightMargin;
                giftMarginRect.left = 0;
                giftMarginRect.top = 0;
                giftMarginRect.bottom = landscapeLayoutParams.bottomMargin;
                CoreFactory.getCore(IGiftUICore.class).setGiftAnchorRect(giftMarginRect);
            } else {
                giftIconView.getView().setLayoutParams(portraitLayoutParams);
                giftMarginRect.left = portraitLayoutParams.leftMargin;
                giftMarginRect.bottom = portraitLayoutParams.bottomMargin;
                giftMarginRect.top = 0;
                giftMarginRect.right = portraitLayoutParams.rightMargin;
                CoreFactory.getCore(IGiftUICore.class).setGiftAnchorRect(giftMarginRect);
            }
            CoreFactory.getCore(IGiftIconViewDiversity.class).shouldShowIcon();
            // Anchor width is the icon width plus the right margin. Height is 15 dp in landscape
            // and 13 dp in portrait. For example, a 50 dp icon with a 48 dp margin spans 98 dp
            // converted to pixels.
            Rect scenePacketAnchorRect;
            if (isLandScape) {
                scenePacketAnchorRect = new Rect(0, 0,
                        landscapeLayoutParams.width + giftIconRightMargin,
                        DensityUtil.dip2px(activity, 15.0F));
            } else {
                scenePacketAnchorRect = new Rect(0, 0,
                        portraitLayoutParams.width + giftIconRightMargin,
                        DensityUtil.dip2px(activity, 13.0F));
            }
            CoreFactory.getCore(IScenePacketCore.class).setScenePageRect(scenePacketAnchorRect);
        }
    }

    /**
     * Posts the gift-bag event when the bag should open first, otherwise the show-gift event with
     * true. loadGift also uses it when the network is down.
     */
    private void showGiftPanelFallback(boolean loadBagFirst) {
        MLog.info(logTag, "showGift loadBagFirst=" + loadBagFirst);
        if (loadBagFirst) {
            MLog.info(logTag, "5");
            RxBus.getDefault().post(new IGiftUIListener_showGiftBag_EventArgs());
        } else {
            MLog.info(logTag, "6");
            RxBus.getDefault().post(new GameTemplateShowGiftEvent(true));
        }
    }

    /**
     * The per-user flag is set by handleRechargeEffect and by onFirstRechargeInfo. Once it is set,
     * the first-recharge core is no longer reset on join or init.
     */
    private void requestFirstChargeEffect() {
        if (CommonPref.getInstance().getBoolean(LoginUtil.getCurrentUid() + "play_new_effect_finish", false)) {
            return;
        }
        requestFirstCharge();
    }

    private void reportRedPacketTipsShow() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50020", "0012");
    }

    /**
     * Requests the prop list asynchronously, tied to the activity's lifecycle. The list is sorted
     * by ascending timeout, and at most two items expiring within the window are counted. When any
     * are found, a one-per-day tip naming the first sorted item is shown through
     * showFreeGiftDueTips.
     */
    private void queryPropsExpiry() {
        CoreFactory.getCore(IPropsCore.class).reqPropsListAsync("1", activity.getLifecycle(), list -> {
            Collections.sort(list, new Comparator<PropsItem>() {
                @Override
                public int compare(PropsItem item, PropsItem other) {
                    return item.getTimeoutCount() - other.getTimeoutCount();
                }
            });
            int count = 0;
            for (PropsItem item : list) {
                int timeoutCount = item.getTimeoutCount();
                // items expiring within a week
                if (timeoutCount > 0 && timeoutCount < 604800 && ++count > 1) {
                    break;
                }
            }
            MLog.info(logTag, "queryPropsInfo--->cnt = " + count);
            if (count > 0) {
                String name = list.get(0).getName();
                if (name == null) {
                    name = "";
                }
                // The suffix depends on whether one item or more than one is expiring. A null name
                // becomes empty, so the bold span at least covers [5, 5).
                String text = "\u5305\u88f9\u91cc\u7684 " + name
                        + (count == 1 ? " \u5feb\u8fc7\u671f\u5566~" : " \u7b49\u5feb\u8fc7\u671f\u5566~");
                YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
                long currentTimeMillis = System.currentTimeMillis();
                // The tip is only shown when the stored date is not today. A missing date reads as
                // 0 and therefore never matches today.
                boolean sameDay = TimeUtils.isSameDay(pref.getLong("gift_packet_tips_date_key", 0L), currentTimeMillis);
                MLog.info(logTag, "queryPropsInfo--->isSameDay = " + sameDay);
                if (!sameDay) {
                    SpannableString tips = new SpannableString(text);
                    // The bold span starts right after the five-char prefix literal (four escapes
                    // and a space) and covers the name, e.g. a 3-char name gives [5, 8).
                    int end = name.length() + 5;
                    tips.setSpan(new StyleSpan(Typeface.BOLD), 5, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MLog.info(logTag, "post props tips show event");
                    showFreeGiftDueTips(tips);
                }
            }
            return null;
        }, e -> {
            MLog.errorWithThrowableTag(logTag, "reqPropsListAsync err:", e, new Object[0]);
            return null;
        });
    }

    private void queryQuickHotGift() {
        if (isEntertainmentBusiness()) {
            MLog.debug(logTag, "queryQuickHotGiftInfo");
            CoreFactory.getCore(IQuickHotGiftCore.class).queryQuickHotGiftInfo(false);
        }
    }

    /**
     * Type 0 always hides. Any other type only hides when it equals the current sceneType. In both
     * cases the packet effect is played for the resulting sceneType, which is 0 after a hide. For
     * example, sceneType 2 with type 3 keeps the packet and replays effect 2. Returns whether a
     * hide happened.
     */
    private boolean hideSceneGiftByType(int type) {
        MLog.info(logTag, "hideSceneGiftViewByType :" + type);
        boolean needHide = false;
        if (type == 0) {
            needHide = true;
        } else {
            if (sceneType == type) {
                needHide = true;
            }
        }

        if (needHide) {
            sceneType = 0;
            hideSceneGift();
        }

        CoreFactory.getCore(IScenePacketCore.class).playPacketEffect(sceneType);
        return needHide;
    }

    /**
     * Only for entertainment or party business. It asks the scene-packet core to hide its bubble.
     */
    private void querySceneChangeFace() {
        if (!isEntertainmentBusiness()) {
            return;
        }
        MLog.debug(logTag, "querySceneChangeFace by relay");
        CoreFactory.getCore(IScenePacketCore.class).hideBubble();
    }

    /**
     * Acts only when the packet's extend info maps "refreshPacket" to "1". It then reloads the
     * bubble on the main thread after a random 0–2999 ms delay. Disposing the previous timer keeps
     * a single reload pending.
     */
    private void closeScenePacketRefresh(int type) {
        if (scenePacketCore == null) {
            return;
        }
        Map<String, String> extendInfo = scenePacketCore.getPacketExtendInfo(type);
        if (FP.empty(extendInfo)) {
            return;
        }
        if (!extendInfo.containsKey("refreshPacket") || !extendInfo.get("refreshPacket").equals("1")) {
            return;
        }
        // nextInt(3000) returns 0 to 2999, which spreads reload requests across clients.
        long delayMillis = new Random().nextInt(3000);
        RxUtils.dispose(scenePacketDisposable);
        scenePacketDisposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                            if (scenePacketCore != null) {
                                scenePacketCore.loadBubble();
                            }
                        }
                        , throwable -> MLog.error(logTag, "scenePacketCloseRequest error=" + throwable));
    }

    /**
     * Loads the scene-packet bubble for entertainment or party business only. It is called from
     * init's query task, channel join and login.
     */
    private void queryScenePacketInfo() {
        if (isEntertainmentBusiness()) {
            MLog.debug(logTag, "queryScenePacketInfo by relay");
            CoreFactory.getCore(IScenePacketCore.class).loadBubble();
        }
    }

    /**
     * Plain show that neither forces an update nor initialises the face.
     */
    private void showSceneGift(int sceneType) {
        showSceneGiftWithFlag(sceneType, false);
    }

    /**
     * Calls the entrance only once until onDispose clears the guard. showSceneGiftPanel triggers
     * it for scene type 1.
     */
    private void initSceneChangeFace() {
        if (sceneChangeFaceQueried) {
            return;
        }
        sceneChangeFaceQueried = true;
        CoreFactory.getCore(IScenePacketCore.class).showEntrance();
    }

    /**
     * Re-runs the state handler with the latest requested state. When that equals the applied
     * state, only the notify event and the controller orientation updates happen.
     */
    private void reloadGiftIconState() {
        onGiftIconStateChanged(currentGiftIconState);
    }

    /**
     * One-shot per module lifetime and limited to entertainment or party business. It reports
     * face-change finish to the scene-packet core.
     */
    private void requestMeetDogTarget() {
        if (!isEntertainmentBusiness() || scenePacketQueried) {
            return;
        }
        scenePacketQueried = true;
        CoreFactory.getCore(IScenePacketCore.class).onFaceChangeFinish();
    }

    /**
     * Writes 1 under today's key only when nothing is stored yet, so each day's value is 0 or 1.
     * Nothing is recorded while the red-packet tip is visible.
     */
    private void recordFirstChargeDay() {
        if (isHomePageRedPacketShowing()) {
            return;
        }
        YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        String today = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
        int day = pref.getInt(firstChargeKeyPrefix + today, 0);
        if (day == 0) {
            pref.putInt(firstChargeKeyPrefix + today, ++day);
        }
    }

    /**
     * First applies the saved "channelMode" flag from the module bundle, if there is one. The
     * business and mic-queue check runs afterwards and sets the final visibility. giftIconView
     * must be non-null, which callers check or init guarantees.
     */
    private void refreshGiftIconVisibility() {
        if (moduleContext.getBundle() != null) {
            if (moduleContext.getBundle().getBoolean("channelMode")) {
                giftIconView.show();
            } else {
                giftIconView.hide();
            }
        }
        if (ChannelInfoSupportUtil.isEntertainmentOrParty() &&
                ChannelApi.Factory.get().getCurrentChannelInfo().channelMode
                        == ChannelInfo.ChannelMode.MicQueue_Mode) {
            giftIconView.show();
        } else {
            giftIconView.hide();
        }
    }

    public void hideBasicGiftGuide() {
        if (basicGiftGuideTip != null && !basicGiftGuideTip.isDetached()) {
            basicGiftGuideTip.hide();
        }
    }

    /**
     * Turns off scene-packet auto-show only when a controller exists. Compare
     * hideSceneGiftAndSendIcon.
     */
    public void hideSceneGift() {
        MLog.info(logTag, "hide scene gift  mSceneType = " + sceneType);
        if (null != sceneGiftController) {
            sceneGiftController.hide();
            CoreFactory.getCore(IScenePacketCore.class).setAutoShow(false);
        }
    }

    /**
     * Needs current channel info, whose top and sub ids are passed to the wall thump controller.
     * When a wall thump should show, it either shows the buy dialog because the timer already
     * elapsed, or restarts the 300000 ms (5 minute) timer.
     */
    public void initWallThumpTimer() {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (null == channelInfo) {
            return;
        }
        WallThumpController.getInstance().setChannelIds(channelInfo.topSid, channelInfo.subSid);
        if (WallThumpController.getInstance().shouldShowWallThump()) {
            MLog.info(logTag, "initWallThumpController  mWallThumpTimerClose:" + wallThumpTimerClosed);
            if (wallThumpTimerClosed) {
                wallThumpTimerClosed = false;
                WallThumpController.getInstance().showBuyWallThumpGiftDialog();
            } else {
                // Removing before posting means repeated effect-URL events keep a single timer
                // running rather than stacking several.
                getHandler().removeCallbacks(wallThumpTimerTask);
                getHandler().postDelayed(wallThumpTimerTask, 300000L);
            }
        }
    }

    /**
     * Passes no PK event, so loadGift never takes the multi-gift branch from here.
     */
    public void loadGiftPanel() {
        loadGift(false, null);
    }

    /**
     * Returns early for entertainment or party business, so the guide only appears elsewhere. It
     * also needs a visible icon, fewer than two previous showings, no recorded successful send,
     * and none of the session flags blocking it. The count goes 0→1 on the first showing and 1→2
     * on the second; after that the guide never shows for the account.
     */
    public void showBasicGiftGuideIfNeeded() {
        if (isEntertainmentBusiness()) {
            return;
        }
        if (!isGiftIconVisible()) {
            return;
        }
        YSharedPref sharedPref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        int guideCount = sharedPref.getInt(basicGiftGuidCountKey, 0);
        // Default 1 means no successful send has been stored yet.
        int sendSucc = sharedPref.getInt(hasSendGiftSuccKey, 1);
        if (guideCount == 2) {
            return;
        }
        if (sendSucc == 0) {
            return;
        }
        if (!basicGuideShown
                && !sendSuccessPending
                && !giftTipsShown
                && !scenePacketTipShown
                && touchScreenClearOff
                && !slideFunctionVisible) {
            // basicGiftGuideTip is created in init by createBasicGiftGuide. A detached tip is
            // attached and created again before showing.
            if (basicGiftGuideTip.isDetached()) {
                basicGiftGuideTip.attach(activity);
                basicGiftGuideTip.create(moduleContext.getBundle(), parentContainer);
            }
            basicGiftGuideTip.show();
            basicGuideShown = true;
            sharedPref.putInt(basicGiftGuidCountKey, ++guideCount);
        }
    }

    /**
     * Hides and drops the result popup, so a later close-window event for its fragment id finds
     * nothing.
     */
    public void dismissFirstChargeResult() {
        if (firstChargeResultPopup != null) {
            firstChargeResultPopup.hide();
            firstChargeResultPopup = null;
        }
    }

    public void dismissGiftComponent() {
        hideGiftComponentNow(false);
    }

    /**
     * Cancels a pending five-minute wall thump timer. Called on channel leave and kick-off.
     */
    public void removeWallThumpTask() {
        MLog.info(logTag, "removeBuyWallThumpGiftRunnable");
        getHandler().removeCallbacks(wallThumpTimerTask);
    }

    /**
     * commitAllowingStateLoss lets the commit happen after state has been saved, at the cost of
     * the change being lost if the activity is restored. An empty transaction is still committed
     * when no fragment carries the tag.
     */
    public void removeGiftFragment() {
        FragmentManager fragmentManager = component.getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(getGiftComponentTag());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pauses gifts in the gift core. Both the wall thump timer and init's query task end by
     * calling it.
     */
    public void releaseGiftCore() {
        CoreFactory.getCore(IGiftCore.class).pauseGifts();
    }

    /**
     * Posts the show-gift event with false to close the gift component.
     */
    public void hideGiftComponentNow(boolean isImmediately) {
        RxBus.getDefault().post(new GameTemplateShowGiftEvent(false));
    }

    /**
     * Returns true when there is no component or the activity check fails, and false when the
     * activity is valid.
     */
    @Override
    public boolean onBackPress() {
        MLog.info(logTag, "onBackPressed()");
        if (component == null) {
            return true;
        }
        if (checkActivityValid()) {
            return false;
        }
        return true;
    }

    /**
     * With chat input on, the icon, scene gift, red-packet tip and basic guide are all hidden.
     * With it off, icon visibility is recomputed, the scene gift is shown again for the stored
     * sceneType, and an existing red-packet tip is shown again with auto-hide.
     */
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs event) {
        if (event.getChatInputOn()) {
            if (giftIconView != null && giftIconView.getView() != null &&
                    giftIconView.getView().getVisibility() == View.VISIBLE) {
                giftIconView.hide();
            }
            hideSceneGift();
            if (homepageRedPacketTips != null) {
                homepageRedPacketTips.hide();
            }
            hideBasicGiftGuide();
        } else {
            if (giftIconView != null) {
                refreshGiftIconVisibility();
            }
            showSceneGift(sceneType);

            if (homepageRedPacketTips != null) {
                homepageRedPacketTips.showAndAutoHide();
            }
        }
    }

    /**
     * The hide-immediately event is posted before the button-click event, so listeners close what
     * is open before reacting to the tap. The method then reports statistics, hides tips, resets
     * the icon and opens the panel. v is null when called from onWebOpenGiftComponent.
     */
    @Override
    public void onClick(View v) {
        MLog.info(logTag, "onclick() show gift");
        RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs(v));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0027", LiveStatistic.buildParams());
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51068", "0001");
        CoreFactory.getCore(IGiftStatisticDiversity.class).setStatisticEnabled(isLandScape());
        if (homepageRedPacketTips != null) {
            homepageRedPacketTips.hide();
        }
        hideBasicGiftGuide();
        // Reports the registration date only for users whose first-recharge info marks them as
        // first-pay.
        if (firstRechargeInfo != null && firstRechargeInfo.isFirstPay) {
            Property property = new Property();
            property.putString("key1", "" + firstRechargeInfo.regDate);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51712", "0028", property);
        }
        if (null != giftIconView) {
            giftIconView.reset();
        }
        IMultiPlayerSendGiftCore multiPlayerSendGiftCore = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore.class);
        IMultiPlayerSendGiftCore.Supplier supplier = multiPlayerSendGiftCore.getCurrentSupplier();
        // An absent supplier reports activity 0. Orientation is 1 for landscape and 2 for portrait.
        // The last field is 1 when a multi-gift supplier exists.
        NewPkActivitiesStatistic.reportEvent0012(String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()),
                String.valueOf(supplier == null ? 0L : supplier.get().getActId()),
                String.valueOf(isLandScape() ? 1 : 2), String.valueOf(hasMultiGiftSupplier() ? 1 : 0));
        // Opens the panel without loading the bag first.
        loadGiftPanel();
    }

    /**
     * Tears down controllers, cancels queued runnables and timers, and resets every session flag
     * so they match a freshly initialised module. The interceptor added at the end of init is
     * removed last.
     */
    @Override
    public void onDispose() {
        super.onDispose();
        if (bottomPlaceHolderManager != null) {
            bottomPlaceHolderManager.deInit();
        }
        YYTaskExecutor.cancelTask(initQueryTask);
        if (GiftUIClientController.isInstanceCreated()) {
            GiftUIClientController.getInstance().destory();
        }
        if (fastGiftEffectController != null) {
            fastGiftEffectController.destroy();
        }
        if (quickHotGiftController != null) {
            quickHotGiftController.onDestroy();
        }
        if (sendResultController != null) {
            sendResultController.release();
        }
        sceneType = 0;
        if (sceneGiftController != null) {
            sceneGiftController.onDestroy();
        }
        // Only this controller is nulled, so showSceneGiftPanel builds a new one on the next show.
        // The other controllers keep their references after being destroyed.
        sceneGiftController = null;
        if (pkGiftAnimController != null) {
            pkGiftAnimController.destroy();
        }
        if (homepageRedPacketTips != null) {
            homepageRedPacketTips.destroy();
        }
        if (basicGiftGuideTip != null) {
            basicGiftGuideTip.destroy();
        }
        WallThumpController.getInstance().destroyController();
        getHandler().removeCallbacks(wallThumpTimerTask);
        getHandler().removeCallbacks(firstChargeGuideTask);
        firstRechargeInfo = null;
        basicGuideShown = false;
        sendSuccessPending = false;
        giftTipsShown = false;
        scenePacketTipShown = false;
        touchScreenClearOff = true;
        slideFunctionVisible = false;
        sceneGiftIconHidden = false;
        scenePacketQueried = false;
        sceneChangeFaceQueried = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (scenePacketDisposable != null && !scenePacketDisposable.isDisposed()) {
            scenePacketDisposable.dispose();
        }
        if (sendGiftTipsController != null) {
            sendGiftTipsController.destroy();
            sendGiftTipsController = null;
        }
        if (sceneGiftChangeFaceController != null) {
            sceneGiftChangeFaceController.destory();
        }
        CoreFactory.getCore(IScenePacketCore.class).setAutoShow(false);
        CoreFactory.getCore(IScenePacketCore.class).resetFaceChange();
        // The layout task was posted on the icon view itself, so it is removed there before the
        // view is destroyed.
        if (null != giftIconView && null != giftIconView.getView()) {
            giftIconView.getView().removeCallbacks(giftIconLayoutTask);
        }
        disposeCardTips();
        webPopupComponents.clear();
        if (giftIconView != null) {
            giftIconView.destroy();
        }
        if (dialogLinkManager != null) {
            dialogLinkManager.dismissDialog();
        }
        CoreFactory.getCore(IGiftCore.class).removeSendGiftInterceptor(this);
    }

    /**
     * Entertainment and party channels request flower info, may reset the first-recharge effect,
     * and schedule the basic-guide check one minute out. Scene-packet, face and quick-hot-gift
     * queries run for every channel, though each one checks the business itself.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        event.getChannelInfo();
        MLog.info(logTag, "onJoinChannelSuccess");
        bottomPlaceHolderManager.resetMaxWidth();
        if (ChannelInfoSupportUtil.isEntertainmentOrParty()) {
            CoreFactory.getCore(IFlowerCore.class).requestInfo();
            requestFirstChargeEffect();
            scheduleFirstRechargeCheck(defaultDelayMillis);
        }
        MLog.info(logTag, "module :" + this);
        queryScenePacketInfo();
        querySceneChangeFace();
        queryQuickHotGift();
    }

    /**
     * Re-queries scene packets after login, but only when already inside a channel.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            queryScenePacketInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this flag is set, recharge results, noble tips and scene-packet pages are stored
        // for onResume instead of being shown.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (MLog.isDebuggable3()) {
            MLog.info(logTag, "[onResume],");
        }
        // Runs stored noble tips with the uid that arrived while paused.
        if (nobleRefreshOnResume) {
            nobleRefreshOnResume = false;
            updateNobleTips(pendingNobleId);
        }
        if (nobleGrowthOnResume) {
            nobleGrowthOnResume = false;
        }
        // Replays the stored recharge. The flag stays set if handleRechargeEffect again builds no
        // URL, so the retry repeats on later resumes.
        if (rechargeEffectPending) {
            handleRechargeEffect(pendingChargeType, pendingCherishMedal);
        }
        MLog.info(logTag, "onResume mScenePacketWebUrl:" + pendingScenePacketWebUrl);
        // Opens the page stored by onScenePacketClose once, then clears it.
        if (!TextUtils.isEmpty(pendingScenePacketWebUrl)) {
            MLog.info(logTag, "onResume mScenePacketWebUrl:" + pendingScenePacketWebUrl);
            showWebDialog(pendingScenePacketWebUrl, sceneWebWidth, sceneWebHeight);
            pendingScenePacketWebUrl = "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // Saves whether the gift panel is locked under "channelMode", the same key
            // refreshGiftIconVisibility reads from the module bundle.
            outState.putBoolean("channelMode", CoreFactory.getCore(IGiftUICore.class).isGiftPanelLocked());
        }
    }

    /**
     * Every popup is kept in webPopupComponents so onCloseActWindow can match it by fragment id.
     * The w and h query parameters are dp values that replace the given pixel sizes; for example
     * "?w=300" gives dpToPx(300) as the width. Every popup is shown under the same fragment tag.
     */
    private void showWebDialog(String url, int width, int height) {
        final CommonWebPopupComponent webPopupComponent = new CommonWebPopupComponent();
        webPopupComponents.add(webPopupComponent);
        String finalUrl = url;
        MLog.info(logTag, "showWebDialog url :" + url);
        Uri uri = Uri.parse(finalUrl);
        if (!TextUtils.isEmpty(uri.getQueryParameter("w"))) {
            int tempWidth = StringUtils.safeParseInt(uri.getQueryParameter("w"));
            width = ScreenUtil.getInstance().dpToPx(tempWidth);
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("h"))) {
            int tempHeight = StringUtils.safeParseInt(uri.getQueryParameter("h"));
            height = ScreenUtil.getInstance().dpToPx(tempHeight);
        }

        MLog.info(logTag, "showWebDialog w = " + width + ", h = " + height);
        webPopupComponent.setUrl(finalUrl)
                .setWidth(width)
                .setHeight(height)
                .setDimBackground(true)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER).setWebViewListener((IWebViewEventListener) null)
                .show(activity.getSupportFragmentManager(), "FirstRecharge");
    }

    /**
     * Replaces any pending check, then runs showBasicGiftGuideIfNeeded on the main thread after
     * the delay. Callers pass 60000 ms from init and join, and 1000 ms after a successful
     * subscribe.
     */
    private void scheduleFirstRechargeCheck(long delayMillis) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                showBasicGiftGuideIfNeeded();
                            }
                        }, RxUtils.errorConsumer(logTag, "Timer error"));
    }

    /**
     * Writes false to the uid's "isCloseNobleTips" preference only when no gift combo is showing
     * and the gift panel is locked.
     */
    private void updateNobleTips(long uid) {
        if (!(CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing())) {
            if (CoreFactory.getCore(IGiftUICore.class).isGiftPanelLocked()) {
                AccountPref.getInstance(uid).putBoolean("isCloseNobleTips", false);
            }
        }
    }

    /**
     * Marks the stored info as paid, then stores the request and returns when there is no activity
     * or the module is paused. Only a type that parses to 1 produces a URL, and that also needs a
     * stored registration date other than -1. With a URL, the first-recharge core is asked to
     * request the type, the result dialog is shown, the effect is marked finished and the pending
     * flag is cleared.
     */
    public void handleRechargeEffect(String type, boolean cherishMedal) {
        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "[onRechargeEffect],type:" + type + " hasCherishMedal=" + cherishMedal + firstRechargeInfo);
        }
        if (null != firstRechargeInfo) {
            firstRechargeInfo.payTimes = 1;
        }
        if (activity == null || paused) {
            if (MLog.isDebuggable3()) {
                MLog.debug(logTag, "[onRechargeEffect],mContext:" + activity + " isPause=" + paused);
            }
            rechargeEffectPending = true;
            pendingChargeType = type;
            pendingCherishMedal = cherishMedal;
            return;
        }
        String url = null;
        // Default result dialog size is 260 x 336 dp.
        int width = DensityUtil.dip2px(activity, 260.0F);
        int height = DensityUtil.dip2px(activity, 336.0F);
        if (StringUtils.safeParseInt(type) == 1) {
            int day;
            int regDate = AccountPref.getInstance(LoginUtil.getCurrentUid()).getInt("FIRST_RECHARGE_REGDATE_KEY", -1);
            if (regDate == -1) {
                return;
            } else {
                // A regDate of 3 or more picks 40 and lower values pick 60. For example, regDate 5
                // gives 40 and regDate 1 gives 60. The cherish medal then picks 30 or 0.
                day = regDate >= 3 ? 40 : 60;
            }
            if (cherishMedal) {
                url = "https://web.live.example/group_product/giftpack/recharge.html#/index?love=198&lottery=" + day + "&cherish=30&success=1";
            } else {
                url = "https://web.live.example/group_product/giftpack/recharge.html#/index?love=198&lottery=" + day + "&cherish=0&success=1";
            }
            // Cancels the pending first-charge day record, since a result is now being shown.
            getHandler().removeCallbacks(firstChargeGuideTask);
        }
        if (null != url) {
            CoreFactory.getCore(IFirstRechargeCore.class).requestFirstRecharge(type);
            showFirstChargeResultDialog(url, width, height);
            CommonPref.getInstance().putBoolean(LoginUtil.getCurrentUid() + "play_new_effect_finish", true);
            rechargeEffectPending = false;
        }
    }

    /**
     * Order matters. applyGiftIconLayout builds portraitLayoutParams before the icon view is added
     * with them. The container is allocated before any controller that needs it is created.
     * Icon-dependent work only runs when the module has a component. The tips, face and card
     * controllers and the interceptor are set up even without one.
     */
    @Override
    public void init(ELModuleContext moduleContext, String desc) {
        super.init(moduleContext, desc);
        bottomPlaceHolderManager = new BottomGiftIconPlaceHolderManager(activity);
        scenePacketCore = CoreFactory.getCore(IScenePacketCore.class);
        Publess.of(PKSendGiftEntranceIconConfigData.class).update();
        CompletionRateStatisticUtils.INSTANCE.customizeTagInfo("Revenue_GiftModuleInit", "pluginentlive");
        Publess.of(NewGiftSvgaData.class).update();
        // Cancelling first keeps a single query task queued if init runs again.
        YYTaskExecutor.cancelTask(initQueryTask);
        YYTaskExecutor.execute(initQueryTask);
        MLog.debug(logTag, "init module :" + this);
        applyGiftIconLayout(IGiftServiceApi.GiftIconState.gift);
        parentContainer = moduleContext.allocateLayout(this);
        Component component = moduleContext.getComponent();
        sendResultController = new GiftSendResultController(getFragmentActivity());
        if (component != null) {
            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                bottomPlaceHolderManager.resetMaxWidth();
                CoreFactory.getCore(IFlowerCore.class).requestInfo();
            }
            // The same shouldShowIcon result that picks the view class also picks the 56 dp or 50
            // dp icon size in applyGiftIconLayout.
            if (CoreFactory.getCore(IGiftIconViewDiversity.class).shouldShowIcon()) {
                giftIconView = new GiftIconBDView(activity, bottomPlaceHolderManager);
            } else {
                giftIconView = new GiftIconView(activity, bottomPlaceHolderManager);
            }
            // Sets the shared static state and the local applied state together, so the first
            // change away from gift is detected.
            GiftIconStateManager.giftIconState = giftIconState = IGiftServiceApi.GiftIconState.gift;
            // The icon is only added when the container is a RelativeLayout. Otherwise the icon
            // view is never attached, giftParentView stays null, and updateGiftIconLayout has
            // nothing to lay out.
            if (parentContainer instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) parentContainer;
                // Lets children draw beyond their own bounds and into the container's padding.
                relativeLayout.setClipChildren(false);
                relativeLayout.setClipToPadding(false);
                MLog.info(logTag, "portraitLayoutParams.rightMargin=%d", portraitLayoutParams.rightMargin);
                relativeLayout.addView(giftIconView.getView(), portraitLayoutParams);
                CoreFactory.getCore(IGiftUICore.class).setGiftPanelEnabled(true);
                giftIconView.setClickListener(this);

                // Debug builds only: a long press opens a 500 x 415 test web component.
                if (BasicConfig.getInstance().isDebuggable()) {
                    giftIconView.setOnLongClickListener(v -> {
                        String url = "https://web.live.example/native_test/sendGiftReq.html";
                        RxBus.getDefault().post(new WebOpenCommonWebComponentEventArgs(url, 500, 415, "000000", 1.0f));
                        return true;
                    });
                }

                // Full-size overlay that later hosts the scene gift controller.
                giftParentView = new RelativeLayout(activity);
                giftParentView.setId(R.id.gift_module_parent_view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                giftParentView.setLayoutParams(params);
                parentContainer.addView(giftParentView);
            }

            createPkGiftAnim();
            createQuickHotGift();
            GiftUIClientController.obtainInstance(activity);
            createFastGiftEffect();

            // A shown keyboard or ad keeps the icon and scene gift hidden at start. Otherwise the
            // normal visibility rules apply.
            if (CoreFactory.getCore(IChatEmotionCore.class).isKeyboardShown() || CoreFactory.getCore(IGiftCore.class).isAdShown()) {
                giftIconView.hide();
                hideSceneGift();
            } else {
                refreshGiftIconVisibility();
                showSceneGift(sceneType);
            }
            // Params are created for portrait, so a landscape start applies the landscape layout
            // straight away.
            if (isLandScape()) {
                onOrientationChanges(true);
            }

            // Posting delays the icon-created event until after init returns, so listeners see the
            // icon already in place.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(new IGiftUIListener_onGiftIconCreated_EventArgs());
                }
            });

            if (MLog.isDebuggable3()) {
                MLog.debug(logTag, "[init],channelState:" + ChannelApi.Factory.get().getChannelState());
            }
            // First-recharge reset is only attempted for a logged-in user already inside a
            // channel.
            if (LoginUtil.isLogined()) {
                if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                    requestFirstChargeEffect();
                }
            }
            CoreFactory.getCore(INNobleCore.class).setNobleNotifyEnabled(true);
            if (CoreFactory.getCore(INNobleCore.class).isNobleEnabled()) {
                CoreFactory.getCore(INNobleCore.class).refreshNobleStatus();
            }
            showRewardNoticeIfNeeded();
            createBasicGiftGuide();
            scheduleFirstRechargeCheck(defaultDelayMillis);
            WallThumpController.getInstance().setActivity(activity);
            queryPropsExpiry();
            queryQuickHotGift();
        }
        // These controllers are created even when the module has no component.
        if (sendGiftTipsController == null) {
            sendGiftTipsController = new SendGiftTipsController();
            sendGiftTipsController.attach(activity);
            sendGiftTipsController.create(moduleContext.getBundle(), parentContainer);
        }
        if (sceneGiftChangeFaceController == null) {
            sceneGiftChangeFaceController = new SceneGiftChangeFaceController(activity, parentContainer, isLandScape());
        }
        if (cardTipsController == null) {
            cardTipsController = new CardTipsController(activity);
        }
        CoreFactory.getCore(IGiftCore.class).addSendGiftInterceptor(this);
    }

    /**
     * Empty, "0" and "null" never filter. Any other id filters when it differs from the current
     * top channel id. For example, current 123 with topCid "456" filters, and "123" does not.
     */
    private boolean isFilteredTopSid(String topCid) {
        if (TextUtils.isEmpty(topCid) || "0".equals(topCid) || "null".equals(topCid)) {
            return false;
        }
        long currentTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        return String.valueOf(currentTopSid).equals(topCid) ? false : true;
    }

    /**
     * Recomputes both icon param sets and the two anchor rects on every call and pushes them to
     * the scene-packet and gift UI cores. The icon is 56 dp or 50 dp square. The right margin is
     * 48 dp, or 0 after a template change. The bottom margin is 6 dp in portrait and 7 dp in
     * landscape.
     */
    public void applyGiftIconLayout(IGiftServiceApi.GiftIconState state) {
        int giftIconSize = (int) (CoreFactory.getCore(IGiftIconViewDiversity.class).shouldShowIcon()
                ? ResolutionUtils.convertDpToPixel(56f, activity) : ResolutionUtils.convertDpToPixel(50f, activity));
        if (!(CoreFactory.getCore(ITemplateMgrCore.class).isTemplateChanged())) {
            giftIconRightMargin = (int) ResolutionUtils.convertDpToPixel(48f, activity);
        } else {
            giftIconRightMargin = 0;
        }
        MLog.info(logTag, "rbcAttentionBtnIsShow");
        // When the fake-service core is present, its bottom toolbar is hidden as part of the
        // layout step.
        IFakeService technology = CoreFactory.getCore(IFakeService.class);
        if (technology != null) {
            technology.hideBottomToolbar();
        }
        // 6 dp, applied as the portrait bottom margin.
        int portraitIconRightMargin = (int) ResolutionUtils.convertDpToPixel(6.0f, activity);
        portraitLayoutParams = new RelativeLayout.LayoutParams(giftIconSize, giftIconSize);
        portraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        portraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        portraitLayoutParams.rightMargin = giftIconRightMargin;
        portraitLayoutParams.bottomMargin = portraitIconRightMargin;
        landscapeLayoutParams = new RelativeLayout.LayoutParams(giftIconSize, giftIconSize);
        landscapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        landscapeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        landscapeLayoutParams.rightMargin = giftIconRightMargin;
        int landMargin = (int) ResolutionUtils.convertDpToPixel(7f, activity);
        landscapeLayoutParams.bottomMargin = landMargin;
        if (!isLandScape()) {
            // The first portrait rect uses a fixed 3 dp right edge. updateGiftIconLayout later
            // replaces it with the params' right margin.
            giftMarginRect = new Rect(portraitLayoutParams.leftMargin,
                    0, DensityUtil.dip2px(activity, 3f), portraitLayoutParams.bottomMargin);
        } else {
            giftMarginRect = new Rect(0, 0, giftIconRightMargin, landscapeLayoutParams.bottomMargin);
        }
        Rect scenePacketAnchorRect;
        if (isLandScape()) {
            scenePacketAnchorRect = new Rect(0, 0,
                    landscapeLayoutParams.width + giftIconRightMargin,
                    DensityUtil.dip2px(activity, 15f));
        } else {
            scenePacketAnchorRect = new Rect(0, 0,
                    portraitLayoutParams.width + giftIconRightMargin,
                    DensityUtil.dip2px(activity, 13f));
        }
        CoreFactory.getCore(IScenePacketCore.class).setScenePageRect(scenePacketAnchorRect);
        CoreFactory.getCore(IGiftUICore.class).setGiftAnchorRect(giftMarginRect);
    }

    private void showSceneGiftWithFlag(int sceneType, boolean forceUpdate) {
        showSceneGiftPanel(sceneType, forceUpdate, false);
    }

    /**
     * Always records the requested state, updates the shared static state, posts the icon-change
     * notify and updates the scene and quick-hot-gift controllers. The layout rebuild and
     * state-change event only happen when the state differs from the one last applied. When the
     * view is null the state-change event is still posted, but the applied state stays unchanged.
     */
    public void onGiftIconStateChanged(IGiftServiceApi.GiftIconState state) {
        MLog.info(logTag, "->onChangeGiftIconState state=" + state + ",mGiftIconState=" + giftIconState);
        currentGiftIconState = state;
        // Reports a PK-invited user who has never paid.
        if (firstRechargeInfo != null && firstRechargeInfo.payTimes == 0
                && CoreFactory.getCore(IPkCore.class).isPkInvited()) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51712", "0016");
        }
        GiftIconStateManager.giftIconState = state;

        if (giftIconState != state) {
            if (giftIconView != null) {
                giftIconState = state;
                applyGiftIconLayout(state);
                updateGiftIconLayout(isLandScape());
                // Visibility is captured before setIconState, and a hidden icon is hidden again
                // afterwards so the state change does not reveal it.
                boolean isShown = giftIconView.isShown();
                giftIconView.setIconState(state);
                // The layout is reapplied once the view has processed the new state, through the
                // posted task.
                giftIconView.getView().post(giftIconLayoutTask);
                if (!isShown) {
                    giftIconView.hide();
                }
            }
            RxBus.getDefault().post(new IGiftUIListener_onGiftStateIconChangeNotify_EventArgs());
        }
        RxBus.getDefault().post(new IGiftUIListener_onGiftIconChangeNotify_EventArgs());
        if (sceneGiftController != null) {
            sceneGiftController.updateOrientation(isLandScape(), currentGiftIconState);
        }
        if (quickHotGiftController != null) {
            quickHotGiftController.onOrientationChanged(isLandScape());
        }
    }

    /**
     * Ignores its argument and reads the current channel info. Entertainment or party in mic-queue
     * mode shows the icon and scene gift unless the keyboard or an ad is showing. Any other
     * channel hides the icon, the guide and the scene gift.
     */
    public void onChannelInfoChanged(ChannelInfo newInfo) {
        if (ChannelInfoSupportUtil.isEntertainmentOrParty() &&
                ChannelApi.Factory.get().getCurrentChannelInfo().channelMode
                        == ChannelInfo.ChannelMode.MicQueue_Mode) {
            if (CoreFactory.getCore(IChatEmotionCore.class).isKeyboardShown() || CoreFactory.getCore(IGiftCore.class).isAdShown()) {
                if (giftIconView != null) {
                    giftIconView.hide();
                    hideBasicGiftGuide();
                }
            } else {
                if (giftIconView != null) {
                    giftIconView.show();
                }
                showSceneGift(sceneType);
            }
        } else {
            if (giftIconView != null) {
                giftIconView.hide();
                hideBasicGiftGuide();
            }
            hideSceneGift();
        }
    }

    /**
     * Skipped while a gift combo is showing, while the icon is not visible, or while an ad is
     * shown. giftIconView must already exist because it is dereferenced without a check. The
     * bubble is anchored to the icon, and tapping it opens the panel with the bag first.
     */
    private void showFreeGiftDueTips(SpannableString tips) {
        MLog.info(logTag, "[zs][onFreeGiftTipsDue][" + tips.toString() + "]");
        if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
            MLog.info(logTag, "isGiftShowing = true");
            return;
        }
        if (!(giftIconView.getView().getVisibility() == View.VISIBLE)) {
            MLog.info(logTag, "giftIconView not visible");
            return;
        }
        if (CoreFactory.getCore(IGiftCore.class).isAdShown()) {
            MLog.info(logTag, "isChatEmotionShown = true");
            return;
        }

        if (sendGiftTipsController != null) {
            MLog.info(logTag, "showDueDateTips ---> show bubble");
            // Displays for 3, in the same unit onSendGiftTips passes after dividing its
            // milliseconds by 1000.
            sendGiftTipsController.showTips(giftIconView.getView(), tips, 3, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MLog.info(logTag, "[zs][onClick tips]");
                    loadGift(true, null);
                }
            });
        }
    }

    /**
     * Type 0 hides the scene gift. Any other type is stored, its effect is played, and the panel
     * is shown. A return type of 1 asks the controller to initialise the face.
     */
    public void onScenePacketQueryNotify(ScenePacketQueryNotifyEventArgs args) {
        if (args.getType() == 0) {
            hideSceneGiftByType(args.getType());
        } else {
            sceneType = args.getType();
            CoreFactory.getCore(IScenePacketCore.class).playPacketEffect(sceneType);
            showSceneGiftPanel(sceneType, args.isForceUpdate(), args.getReturnType() == 1);
        }
    }

    /**
     * Web pages are only opened while the gift panel is not ready. A close-open-web request
     * prefers the packet's closeURL and falls back to the event URL. An open-web request prefers
     * the event URL and falls back to closeURL. Pages are stored when paused and shown otherwise.
     * The refresh value then decides between a reload ("1"), advancing to the next packet ("2"),
     * or hiding everything.
     */
    public void onScenePacketClose(ScenePacketCloseNotifyEventArgs args) {
        int type = args.getType();
        Map packageInfo = CoreFactory.getCore(IScenePacketCore.class).getPacketExtendInfo(type);
        MLog.info(logTag, "[onScenePacketClose][关闭场景礼包]" + args.toString());
        if (null != CoreFactory.getCore(IGiftCore.class) && !CoreFactory.getCore(IGiftCore.class).isGiftPanelReady()) {
            if (!TextUtils.isEmpty(args.getCloseOpenWeb()) && args.getCloseOpenWeb().equals("1")) {
                if (paused) {
                    MLog.info(logTag, "close scene gift icon ----WallThumpController.mWallThumpCharge:" + WallThumpController.mWallThumpCharge);
                    if (!TextUtils.isEmpty((CharSequence) packageInfo.get("closeURL"))) {
                        pendingScenePacketWebUrl = (String) packageInfo.get("closeURL");
                    } else if (!TextUtils.isEmpty(args.getWebUrl())) {
                        pendingScenePacketWebUrl = args.getWebUrl();
                    }
                    MLog.info(logTag, "[onScenePacketClose]mScenePacketWebUrl = " + pendingScenePacketWebUrl);
                } else {
                    if (!TextUtils.isEmpty((CharSequence) packageInfo.get("closeURL"))) {
                        MLog.info(logTag, "[onScenePacketClose] showWebDialog WebUrl = " + (String) packageInfo.get("closeURL"));
                        showWebDialog((String) packageInfo.get("closeURL"), sceneWebWidth, sceneWebHeight);
                    } else if (!TextUtils.isEmpty(args.getWebUrl())) {
                        MLog.info(logTag, "[onScenePacketClose] showWebDialog WebUrl = " + args.getWebUrl());
                        showWebDialog(args.getWebUrl(), sceneWebWidth, sceneWebHeight);
                    }
                    pendingScenePacketWebUrl = "";
                }
            }

            // Stops after the close-page handling when the core no longer shows this packet type,
            // skipping the open-web and refresh steps.
            if (!CoreFactory.getCore(IScenePacketCore.class).isPacketShown(type)) {
                MLog.info(logTag, "#onScenePacketClose1 type = %d not has scenePacketInfo!", type);
                return;
            }

            if (!TextUtils.isEmpty(args.getOpenWeb()) && args.getOpenWeb().equals("1")) {
                if (paused) {
                    MLog.info(logTag, "close scene gift icon ----WallThumpController.mWallThumpCharge:" + WallThumpController.mWallThumpCharge);
                    if (!TextUtils.isEmpty(args.getWebUrl())) {
                        pendingScenePacketWebUrl = args.getWebUrl();
                    } else if (!TextUtils.isEmpty((CharSequence) packageInfo.get("closeURL"))) {
                        pendingScenePacketWebUrl = (String) packageInfo.get("closeURL");
                    }
                    MLog.info(logTag, "[onScenePacketClose]mScenePacketWebUrl = " + pendingScenePacketWebUrl);
                } else {
                    if (!TextUtils.isEmpty(args.getWebUrl())) {
                        MLog.info(logTag, "[onScenePacketClose] showWebDialog WebUrl = " + args.getWebUrl());
                        showWebDialog(args.getWebUrl(), sceneWebWidth, sceneWebHeight);
                    } else if (!TextUtils.isEmpty((CharSequence) packageInfo.get("closeURL"))) {
                        MLog.info(logTag, "[onScenePacketClose] showWebDialog WebUrl = " + (String) packageInfo.get("closeURL"));
                        showWebDialog((String) packageInfo.get("closeURL"), sceneWebWidth, sceneWebHeight);
                    }
                    pendingScenePacketWebUrl = "";
                }
            }
        } else {
            // A ready gift panel discards any stored page.
            pendingScenePacketWebUrl = "";
        }

        if (!CoreFactory.getCore(IScenePacketCore.class).isPacketShown(type)) {
            MLog.info(logTag, "#onScenePacketClose2 type = %d not has scenePacketInfo!", type);
            return;
        }
        String refresh = args.getRefresh();
        // "1" resets the controller's packet state and reloads the bubble.
        if (refresh.equals("1")) {
            if (sceneGiftController != null) {
                sceneGiftController.resetPacketState();
            }
            if (scenePacketCore != null) {
                scenePacketCore.loadBubble();
            }
        } else if (refresh.equals("2")) {
            if (scenePacketCore != null) {
                scenePacketCore.startAnimation(args.getType());
                sceneType = scenePacketCore.getCurrentGiftType();
                if (sceneType != -1) {
                    scenePacketCore.playPacketEffect(sceneType);
                    showSceneGiftWithFlag(sceneType, true);
                }
                if (null != scenePacketCore.getPacketList()) {
                    if (scenePacketCore.getPacketList().size() <= 1) {
                        if (sceneGiftController != null) {
                            sceneGiftController.updateNextButton();
                        }
                    }
                    if (scenePacketCore.getPacketList().size() == 0) {
                        hideSceneGiftByType(0);
                        closeScenePacketRefresh(args.getType());
                    }
                }
            }
        } else {
            // Any other refresh value hides all scene gifts and resets the face change.
            hideSceneGiftByType(0);
            if (scenePacketCore != null) {
                scenePacketCore.resetFaceChange();
            }
        }
    }

    /**
     * Stores the reward gift id as BAG_GIFT_ID and opens the panel. The bag opens first only when
     * the tip was shown, the notice is still pending, and the gift's free-gift config exists with
     * a business other than first_send. Afterwards the four stored notice values are reset so the
     * tip is not scheduled again.
     */
    private void handleRedTipsAndCache(AccountPref pref) {
        int giftId = pref.getInt("reward_packet_gift_id");
        MLog.info(logTag, "handleRedTipsAndCache:giftId:" + giftId);
        pref.putInt("BAG_GIFT_ID", giftId);
        GiftConfigParser.FreeGiftConfigItem item = GiftConfigParser.getInstance().getFreeGiftItem(giftId);
        // For example, an id with no free-gift config gives 0, so the panel opens without the bag.
        int notFirstSend = item != null && item.business != GiftConfigParser.FreeGiftConfigItem.Business.first_send ? 1 : 0;
        if (sendSuccessPending && rewardNoticePending && notFirstSend != 0) {
            loadGift(true, null);
        } else {
            loadGift(false, null);
        }
        if (rewardNoticePending) {
            if (!MLog.isDebuggable3()) {
                MLog.debug(logTag, "clear tips");
            }
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putString("reward_notice_msg", "");
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt("reward_notice_time", 0);
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt("reward_packet_type", 0);
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt("reward_packet_gift_id", 0);
            rewardNoticePending = false;
        }
    }

    /**
     * touchScreenClearOff is the inverse of the event's clear-screen flag. A cleared screen blocks
     * the basic guide.
     */
    public void onTouchClearScreen(ITouchClearScreen_EventArgs args) {
        if (!args.getClearScreen()) {
            touchScreenClearOff = true;
        } else {
            touchScreenClearOff = false;
        }
    }

    /**
     * A visible slide function blocks the basic guide.
     */
    public void onSlideFunctionStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs args) {
        slideFunctionVisible = args.isEnabled();
    }

    /**
     * Acts only on a successful send from the current user, and a fromId of 0 never matches. It
     * marks that the account has sent a gift, then reports the gift with its name when its config
     * is found.
     */
    public void onSendPaidGiftExtend(IGiftClient_onSendPaidGiftExtend_EventArgs event) {
        String price = "";
        int resultCode = event.result;
        long fromId = event.fromId;
        int giftId = event.giftId;
        int giftCount = event.num;
        Map<String, String> extend = event.extend;
        MLog.debug(logTag, "resultCode :" + resultCode + " from_id :" + fromId);
        MLog.debug(logTag, "send free result extend:");
        if (resultCode == GiftHelper.resultSuccess.intValue() && fromId != 0L && fromId == LoginUtil.getCurrentUid()) {
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(hasSendGiftSuccKey, 0);
            try {
                // The extend's Y_Price is divided by 100, so "1000" becomes "10.0". A missing or
                // unparsable value leaves price empty.
                price = Float.parseFloat(extend.get("Y_Price")) / 100.0F + "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            IUnionAudienceReport iUnionAudienceReport = CoreFactory.getCore(IUnionAudienceReport.class);
            if (null != iUnionAudienceReport) {
                GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftItem(giftId);
                if (null != item) {
                    iUnionAudienceReport.reportCustomEvent(1, giftId, price, giftCount, item.name);
                }
            }
        }
    }

    public void onUnionTemplateChange(UnionTemplateChangeEvent event) {
        giftIconView.updateVisibility(event.readBaseTemplate());
    }

    /**
     * The result controller sees every result first. Only successes mark the account as having
     * sent a gift and report it. The report's first argument is 1 when the configured price is
     * positive, and the price is divided by 100, so 50 becomes "0.5".
     */
    public void onSendFreeGiftWithError(IGiftClient_onSendFreeGiftWithError_EventArgs event) {
        if (sendResultController != null) {
            sendResultController.onSendFreeGiftWithError(event);
        }

        int resultCode = event.code;
        int id = event.type;
        Long num = event.number;
        MLog.debug(logTag, " send free result :" + resultCode + " extend = " + event.extra);
        if (resultCode == GiftHelper.resultSuccess.intValue()) {
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(hasSendGiftSuccKey, 0);
            IUnionAudienceReport iUnionAudienceReport =
                    CoreFactory.getCore(IUnionAudienceReport.class);
            if (null != iUnionAudienceReport) {
                GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftItem(id);
                if (null != item) {
                    int price = GiftConfigParser.getInstance().getGiftPrice(id);
                    boolean isSuccess = price > 0;
                    MLog.info(logTag, "send free gift price:" + price);
                    iUnionAudienceReport.reportCustomEvent(isSuccess ? 1 : 0, id, price / 100f + "", num.longValue(), item.name);
                }
            }
        }
    }

    public void onFlowerSendResult(IFlowerClient_onFlowerSendResult_EventArgs event) {
        int resultCode = event.resultCode;
        FlowerInfo info = event.flowerInfo;
        MLog.debug(logTag, " send free flower :" + resultCode);
        // A result code of 0 counts as success for flowers.
        if (resultCode == 0) {
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(hasSendGiftSuccKey, 0);
        }
    }

    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        if (args.isSuccess()) {
            // Runs the basic-guide check one second after a successful subscribe.
            scheduleFirstRechargeCheck(1000L);
        }
    }

    /**
     * After a PK ends, the icon state is reapplied and quick hot gifts are queried again.
     */
    public void onPkStop(IPKClient_onPKStop_EventArgs args) {
        reloadGiftIconState();
        queryQuickHotGift();
    }

    /**
     * Ignored when logged out or without info. The first info to arrive with isFirstPay is
     * reported once. isFirstAdd of 1 stops the gift timer. First-pay users with a valid regDate
     * get the day guide task with a 10 s delay the first time and 5 s afterwards. A paid user with
     * the matching flash flag marks the new effect as finished.
     */
    public void onFirstRechargeInfo(IFirstRechargeClient_onFirstRechargeInfo_EventArgs event) {
        FirstRechargeInfo info = event.getInfo();
        if (!LoginUtil.isLogined() || info == null) {
            return;
        }
        if (null == firstRechargeInfo) {
            if (info != null && info.isFirstPay) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51712", "0026");
            }
        }
        // The event has to carry the extended info type for this cast to succeed.
        firstRechargeInfo = (FirstRechargeInfoExt) info;
        if (firstRechargeInfo.isFirstAdd == 1) {
            CoreFactory.getCore(IGiftCore.class).stopGiftTimer();
        }

        if (info.regDate != -1 && info.isFirstPay) {
            YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
            int day = pref.getInt(firstChargeGuidDayKey, 0);
            MLog.info("cyy", "day" + day);
            if (day == 0) {
                getHandler().removeCallbacks(firstChargeGuideTask);
                getHandler().postDelayed(firstChargeGuideTask, 10000L);
            } else {
                getHandler().removeCallbacks(firstChargeGuideTask);
                getHandler().postDelayed(firstChargeGuideTask, 5000L);
            }
            pref.putInt(firstChargeGuidDayKey, ++day);
        }
        // With a valid regDate the regular flash flag applies. With regDate -1 the cross-PK flash
        // flag applies instead.
        if (info.regDate != -1) {
            if (info.payTimes != 0 && info.isShowFlash) {
                CommonPref.getInstance().putBoolean(LoginUtil.getCurrentUid() + "play_new_effect_finish", true);
            }
        }
        if (info.regDate == -1) {
            if (firstRechargeInfo.payTimes != 0 && firstRechargeInfo.isShowCrossPKFlash) {
                CommonPref.getInstance().putBoolean(LoginUtil.getCurrentUid() + "play_new_effect_finish", true);
            }
        }
    }

    /**
     * Ignored while the wall thump controller's charge flag is set. Otherwise the effect is passed
     * on when the gift core's match condition is not 2, the user is PK-invited, or the type parses
     * to 1 or 2. handleRechargeEffect only builds a result dialog for type 1.
     */
    public void onRechargeEffect(IFirstRechargeClient_onRechargeEffect_EventArgs event) {
        String type = event.getMessage();
        if (!WallThumpController.mWallThumpCharge) {
            boolean isModuleConfigTypeAllowed = CoreFactory.getCore(IGiftCore.class) != null
                    && CoreFactory.getCore(IGiftCore.class).getWallThumpCondition().matchCondition != 2;
            if (isModuleConfigTypeAllowed || CoreFactory.getCore(IPkCore.class).isPkInvited()
                    || StringUtils.safeParseInt(type) == 1 || StringUtils.safeParseInt(type) == 2) {
                handleRechargeEffect(type, event.getSuccess());
            }
        }
    }

    public void onMeetDogPacketTarget(MeetDogPacketTargetEventArg arg) {
        // Reports face-change finish once, through the one-shot guard in requestMeetDogTarget.
        requestMeetDogTarget();
    }

    public void onUpdateGiftModuleVisible(UpdateGiftModuleVisibleEvent event) {
        MLog.info(logTag, "onUpdateGiftModuleVisible show=%s", event.getVisible());
        if (parentContainer == null) {
            return;
        }
        if (event.getVisible()) {
            parentContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the module's views but keeps their layout space.
            parentContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A result popup still showing is hidden and replaced. The new one is kept in the field so the
     * close-window and close-dialog events can dismiss it.
     */
    private void showFirstChargeResultDialog(String url, int width, int height) {
        if (firstChargeResultPopup != null && firstChargeResultPopup.isShowing()) {
            firstChargeResultPopup.hide();
            firstChargeResultPopup = null;
        }
        firstChargeResultPopup = new CommonWebPopupComponent();
        MLog.info(logTag, "showFirstChargeResultDialog url :" + url);
        firstChargeResultPopup.setUrl(url)
                .setWidth(width)
                .setHeight(height)
                .setDimBackground(true)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER).setWebViewListener((IWebViewEventListener) null)
                .show(activity.getSupportFragmentManager(), "FirstRecharge_result");
    }

    /**
     * Passes the PK pick along so loadGift can open the panel on the picked anchor and gift type.
     */
    public void onNewPkShowGift(NewPkShowGiftEvent event) {
        MLog.info(logTag, "newPkShowGiftCompnont===" + event.getAnchorPickInfo());
        loadGift(false, event);
    }

    public void onLoadGiftComponent(IFirstRechargeClient_loadGiftCompnont_EventArgs args) {
        MLog.info(logTag, "loadGiftCompnont");
        loadGiftPanel();
    }

    public void onFreeGiftTipsShow(IGiftClient_onFreeGift_TipsShow_EventArgs args) {
        showFreeGiftDueTips(args.tips);
    }

    /**
     * Closes the gift component before opening the first-recharge page at 260 x 336 dp. The PK
     * variant below uses 300 x 354 dp.
     */
    public void onShowFirstRechargeDialog(IFirstRechargeClient_showFirstRechargeDialog_EventArgs event) {
        String url = event.getContent();
        if (activity == null) {
            return;
        }
        dismissGiftComponent();
        showWebDialog(url, DensityUtil.dip2px(activity, 260.0F), DensityUtil.dip2px(activity, 336.0F));
    }

    public void onShowPkFirstRechargeDialog(IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs event) {
        String url = event.getContent();
        if (activity == null) {
            return;
        }
        dismissGiftComponent();
        showWebDialog(url, DensityUtil.dip2px(activity, 300.0F), DensityUtil.dip2px(activity, 354.0F));
    }

    public void onCloseFirstRechargeDialog(IFirstRechargeClient_closeFirstReChargeDialog_EventArgs event) {
        dismissFirstChargeResult();
    }

    /**
     * Closes the first tracked popup whose fragment id equals the event flags, then removes it
     * from the list. The result popup, which is not in the list, is matched separately.
     */
    public void onCloseActWindow(IWebViewClient_closeActWindow_EventArgs event) {
        MLog.info(logTag, "closeActWindow params=" + event.getUrl());
        if (webPopupComponents != null && webPopupComponents.size() > 0) {
            for (CommonWebPopupComponent component : webPopupComponents) {
                if (event.getFlags() == component.getFragmentId()) {
                    component.hide();
                    webPopupComponents.remove(component);
                    break;
                }
            }
        }

        if (null != firstChargeResultPopup && event.getFlags() == firstChargeResultPopup.getFragmentId()) {
            dismissFirstChargeResult();
        }
    }

    public void onTeamPkFreeGiftNotice(IGiftClient_onTeamPkFreeGiftNotice_EventArgs args) {
        showTeamPkFreeGift(args.notice);
    }

    /**
     * A null notice is ignored. The controller is created, or attached again if it was detached,
     * before the animation starts.
     */
    public void showTeamPkFreeGift(TeamPkFreeGiftNotice notice) {
        if (null != notice) {
            if (pkGiftAnimController == null) {
                pkGiftAnimController = new PKGiftAnimController();
                pkGiftAnimController.attach(activity);
                pkGiftAnimController.create(null, parentContainer);
            } else if (pkGiftAnimController.isDetached()) {
                pkGiftAnimController.attach(activity);
                pkGiftAnimController.create(null, parentContainer);
            }
            pkGiftAnimController.startAnim(notice);
        }
    }

    /**
     * Nothing happens when canShowSceneGift refuses or the type is 0. A positive gift-pack type
     * from the router overrides the stored type; for example, "3" with sceneType 1 stores 3. The
     * final dialog call still uses the parameter value rather than the stored field. The
     * controller is created lazily inside giftParentView.
     */
    private void showSceneGiftPanel(int sceneType, boolean forceUpdate, boolean initFace) {
        if (!canShowSceneGift()) {
            return;
        }
        MLog.info(logTag, "show scene type :" + sceneType);
        if (sceneType == 0) {
            return;
        }

        Map<String, String> giftMap = ChannelLiveARouterEx.getInstance().getGiftPacks();
        if (giftMap != null
                && StringUtils.safeParseInt(giftMap.get("giftPackType")) > 0) {
            this.sceneType = StringUtils.safeParseInt(giftMap.get("giftPackType"));
        } else {
            this.sceneType = sceneType;
        }
        if (sceneGiftController == null) {
            sceneGiftController = new SceneGiftController(activity, giftParentView, bottomPlaceHolderManager);
        }
        sceneGiftController.carouselScenePackets(forceUpdate, this.sceneType, initFace);
        sceneGiftController.show();

        // Scene type 1 triggers the one-shot face-change entrance.
        if (this.sceneType == 1) {
            initSceneChangeFace();
        }
        CoreFactory.getCore(IScenePacketCore.class).setAutoShow(true);
        CoreFactory.getCore(IScenePacketCore.class).showPacketDialogWithType(sceneType, "0001", 3);
    }

    public void onScenePacketTipShown(IScenePacketClient_onScenePacketTipShown_EventArgs event) {
        // Only ever sets the flag. Channel leave and dispose clear it.
        if (event.tipShown) {
            scenePacketTipShown = true;
        }
    }

    public void onHideGiftIcon(IGiftUIListener_onHideGiftIcon_EventArgs event) {
        if (giftIconView != null) {
            giftIconView.hide();
        }
        hideBasicGiftGuide();
    }

    /**
     * Skipped while a gift combo is showing. For a first-time noble, tips for the response's uid
     * run now, or are deferred when paused. A level upgrade that is not a first noble, arriving
     * while paused, sets the growth flag.
     */
    public void onNobelGrowupCardRsp(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs event) {
        NobleProtocol.PMobNobelGrowupCardRsp rsp = event.getResponse();
        if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
            return;
        }
        if (EntIdentity.userGrowthInfo.isNobleFirst) {
            if (paused) {
                pendingNobleId = rsp.uid.longValue();
                nobleRefreshOnResume = true;
            } else {
                updateNobleTips(rsp.uid.longValue());
            }
        }
        EntIdentity.NobleGrowthInfo growthInfo = EntIdentity.userGrowthInfo;
        if (growthInfo.levelUpgradeType > 0L && !growthInfo.isNobleFirst && paused) {
            nobleGrowthOnResume = true;
        }
    }

    public void onShowGiftIcon(IGiftUIListener_onShowGiftIcon_EventArgs event) {
        refreshGiftIconVisibility();
    }

    /**
     * Clears the hidden flag before showing, because canShowSceneGift checks it.
     */
    public void onShowSceneGiftIcon(IGiftUIListener_onShowSceneGiftIcon_EventArgs event) {
        sceneGiftIconHidden = false;
        showSceneGift(sceneType);
    }

    public void onHideSceneGiftIcon(IGiftUIListener_onHideSceneGiftIcon_EventArgs event) {
        sceneGiftIconHidden = true;
        hideSceneGift();
        hideBasicGiftGuide();
    }

    /**
     * Fans the orientation change out to the icon layout and every controller that exists, then
     * asks listeners to update the lucky bag.
     */
    @Override
    public void onOrientationChanges(boolean isLandscape) {
        updateGiftIconLayout(isLandscape);
        if (giftIconView != null) {
            giftIconView.onOrientationChanged(isLandscape);
        }
        if (quickHotGiftController != null) {
            quickHotGiftController.onOrientationChanged(isLandscape);
        }
        if (sceneGiftController != null) {
            sceneGiftController.updateOrientation(isLandscape, currentGiftIconState);
        }
        if (pkGiftAnimController != null) {
            pkGiftAnimController.orientationChanged(isLandscape);
        }
        if (sendGiftTipsController != null) {
            sendGiftTipsController.orientationChanged(isLandscape);
        }
        if (sceneGiftChangeFaceController != null) {
            sceneGiftChangeFaceController.onOrientationChanged(isLandscape);
        }
        if (cardTipsController != null) {
            cardTipsController.onOrientationChanged(isLandscape);
        }
        if (fastGiftEffectController != null) {
            fastGiftEffectController.orientationChanged(isLandscape);
        }
        RxBus.getDefault().post(new IGiftUIListener_onUpdateLuckyBag_EventArgs());
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        MLog.info(logTag, "--updateCurrentChannelInfo---channelType=" + ChannelApi.Factory.get().getCurrentChannelInfo().channelType
                + ",channelMode=" + ChannelApi.Factory.get().getCurrentChannelInfo().channelMode);
        // The update event's channel info is passed on, and onChannelInfoChanged reads the current
        // channel itself.
        onChannelInfoChanged(event.getChannelInfo());
    }

    /**
     * Checks run in order: component present, activity valid, connectivity, channel police, then
     * business. Entertainment or party channels open the panel on the picked anchor when a
     * multi-gift supplier and a PK pick exist, and use the fallback events otherwise. Other
     * channel types only get a toast.
     */
    public void loadGift(boolean loadBagFirst, NewPkShowGiftEvent event) {
        if (null == component) {
            MLog.info(logTag, "#loadGift mComponent is null");
            return;
        }
        if (!checkActivityValid()) {
            MLog.info(logTag, "#loadGift checkActivity inValid");
            return;
        }
        boolean isNetworkAvailable = component.isNetworkAvailable();
        IEntClient.SvcConnectState state = ProtocolSvcConnectState.getSvcConnectState();
        MLog.info(logTag, "#loadGift isNetworkAvailable:" + isNetworkAvailable + " state:" + state);
        // Both conditions must hold. No network with a ready service connection still proceeds.
        if (!isNetworkAvailable && state != IEntClient.SvcConnectState.STATE_READY) {
            MLog.info(logTag, "网络不给力的时候进入的逻辑");
            showGiftPanelFallback(loadBagFirst);
            return;
        }

        if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE()) {
            component.toast(R.string.str_forbid_gift_with_userInfo_channelPolice);
            return;
        }
        MLog.info(logTag, "1");
        if (ChannelInfoSupportUtil.isEntertainmentOrParty()) {
            MLog.info(logTag, "2");
            if (hasMultiGiftSupplier() && event != null && event.getAnchorPickInfo() != null) {
                MLog.info(logTag, "3");
                // The pick's uid becomes the sender id, and its gift type is narrowed to int as
                // the component type.
                ShowGiftCompoentEventArgs args = new ShowGiftCompoentEventArgs(false);
                args.senderId = event.getAnchorPickInfo().uid;
                args.componentType = (int) event.getAnchorPickInfo().giftType;
                MLog.info(logTag, "show gift panel aid=" + args.senderId + " giftid=" + args.componentType);
                RxBus.getDefault().post(args);
            } else {
                MLog.info(logTag, "4");
                showGiftPanelFallback(loadBagFirst);
            }
        } else if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType
                == ChannelInfo.ChannelType.NULL_TYPE) {
            MLog.info(logTag, "loadGift .channelType is  NULL_TYPE");
            component.toast(R.string.str_cant_channel_null_type_error);
        } else {
            MLog.info(logTag, "loadGift .channelType is not Ent_Type ");
            component.toast(R.string.str_cant_send_gift_channel_type_error);
        }
    }

    public void onHideGiftComponent(IGiftUIListener_onHideGiftComponent_EventArgs args) {
        dismissGiftComponent();
    }

    public void onHideGiftComponentImmediately(IGiftUIListener_onHideGiftComponentImmediately_EventArgs args) {
        hideGiftComponentNow(args.getHideImmediately());
    }

    public void onChangeGiftIconStateEvent(IGiftUIListener_onChangeGiftIconState_EventArgs event) {
        onGiftIconStateChanged(event.getState());
    }

    /**
     * Clears per-channel state: bottom width, the wall thump timer and ids, scene gifts, the guide
     * flags, gift combos and pending gifts, the system toast queue, card tips, dialogs and send
     * tips. The one-shot scene query guards are kept until dispose.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(logTag, "leaveCurrentChannel");
        bottomPlaceHolderManager.clearMaxWidth();
        removeWallThumpTask();
        hideSceneGiftByType(0);
        basicGuideShown = false;
        sendSuccessPending = false;
        giftTipsShown = false;
        scenePacketTipShown = false;
        touchScreenClearOff = true;
        slideFunctionVisible = false;
        WallThumpController.getInstance().resetChannelIds();
        CoreFactory.getCore(IGiftCore.class).setComboEnabled(false);
        CoreFactory.getCore(IGiftCore.class).cancelGifts();
        CoreFactory.getCore(IScenePacketCore.class).setAutoShow(false);
        CoreFactory.getCore(IScenePacketCore.class).resetFaceChange();
        BroadCastQueueManager.removeQueue("system_toast_area_queue");
        disposeCardTips();
        // A custom year-ceremony icon is refreshed when the channel is left.
        if (yearCeremonyGiftPending) {
            giftIconView.refresh();
            yearCeremonyGiftPending = false;
        }
        if (dialogLinkManager != null) {
            dialogLinkManager.dismissDialog();
        }
        if (sendGiftTipsController != null) {
            sendGiftTipsController.dismissTips();
        }
    }

    public void onWallThumpGiftEffectUrl(WallThumpGiftEffectUrlEventArgs args) {
        initWallThumpTimer();
    }

    /**
     * On kick-off the wall thump timer is cancelled and pending gifts are dropped.
     */
    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        removeWallThumpTask();
        CoreFactory.getCore(IGiftCore.class).cancelGifts();
    }

    public void onWebOpenGiftComponent(WebOpenGiftComponentEventArgs args) {
        // Behaves like a tap on the icon, with a null view.
        onClick(null);
    }

    public void onNobleEvent(NobleEvent event) {
        if (null == event) {
            return;
        }
        // Only message id 3921 is inspected. A non-Integer payload is ignored.
        if (event.msgId == 3921) {
            try {
                if (event.getMessage() != null && event.getMessage() instanceof Integer) {
                    // 0x11 is 17, so the mask keeps bits 0 and 4 and can only give 0, 1, 16 or 17.
                    // The check matches 1 and 17, the values with bit 0 set. A payload of 16
                    // leaves the icon enabled.
                    int type = ((Integer) event.getMessage()).intValue() & 0x11;
                    if (type == 17 || type == 1) {
                        if (null != giftIconView) {
                            giftIconView.setIconEnabled(false);
                        }
                    }
                }
            } catch (Throwable th) {
                MLog.errorWithThrowableTag(logTag, "NobleMarquisToDukeType error!", th, new Object[0]);
            }
        }
    }

    /**
     * Only positive daily limits are handled. The shown count restarts on a new day. A toast is
     * queued while the limit minus the shown count is positive; for example, limit 3 with 1 shown
     * leaves 2. Toasts for another top channel or with empty info are dropped. The parsed list is
     * queued with the top channel id as its action and a time of 20.
     */
    public void onFreeGiftToast(IGiftClient_onFreeGift_Toast_EventArgs args) {
        GiftProtocol.PSendGiftPrizeToastNotify notify = args.toast;
        MLog.info(logTag, "[zs][onGiftPacketToastReceived]" + notify);
        long num = notify.dayTimesLimit.longValue();
        if (num > 0L) {
            YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
            long dateMs = pref.getLong(giftPacketToastDateKey, 0L);
            long current = System.currentTimeMillis();
            boolean sameDay = TimeUtils.isSameDay(dateMs, current);
            if (!sameDay) {
                pref.putLong(giftPacketToastDateKey, current);
                pref.putLong(giftPacketToastNumKey, 0L);
            }
            long limit = pref.getLong(giftPacketToastNumKey, 0L);
            long validNum = num - limit;
            if (validNum > 0) {
                String toastInfos = notify.extendInfo.get("newToastInfo");
                String topCid = notify.extendInfo.get("topCid");
                if (isFilteredTopSid(topCid)) {
                    MLog.info(logTag, "onGiftPacketToastReceived isNeedFilter");
                    return;
                }
                if (TextUtils.isEmpty(toastInfos)) {
                    return;
                }
                try {
                    List<ToastInfo> toastInfoList = JsonParser.parseList(toastInfos, ToastInfo.class);
                    if (toastInfoList.isEmpty()) {
                        return;
                    }
                    ToastEntity toastEntity = new ToastEntity();
                    toastEntity.toastInfos = toastInfoList;
                    toastEntity.action = topCid;
                    toastEntity.time = 20;
                    BroadCastQueueManager.INSTANCE.addMsgToLast2(toastEntity, "system_toast_area_queue");
                } catch (Throwable th) {
                    MLog.errorWithThrowableTag(logTag, "onGiftPacketToastReceived error:", th, new Object[0]);
                }
            }
        }
    }

    /**
     * Toasts for another top channel are skipped. Otherwise the card tips controller shows the
     * toast when the activity is valid, and today's shown count goes up by one whether or not it
     * was displayed.
     */
    public void onCloseFreeGiftToast(ToastEntity toast) {
        if (isFilteredTopSid(toast.action)) {
            MLog.info(logTag, "onGiftPacketToastShow isNeedFilter");
            return;
        }
        if (checkActivityValid() && cardTipsController != null) {
            cardTipsController.showToast(toast);
        }
        YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        long num = pref.getLong(giftPacketToastNumKey, 0L);
        pref.putLong(giftPacketToastNumKey, ++num);
    }

    /**
     * When the event carries elements, a non-empty gift_btn URL is loaded into the icon image with
     * Glide. With no elements, the stored config for the current top channel is tried next, and
     * the default ceremony drawable is the last resort. Either successful load marks the icon for
     * refresh on channel leave.
     */
    public void onYearCeremonyConfig(YearCeremonyConfigEvent event) {
        if (null != event) {
            if (event.getEmplateElems() != null && event.getEmplateElems().size() > 0) {
                if (!TextUtils.isEmpty((CharSequence) event.getEmplateElems().get("gift_btn"))) {
                    String dynamicUrl = event.getEmplateElems().get("gift_btn");
                    Glide.with(activity).load(dynamicUrl).into(giftIconView.getIconView());
                    yearCeremonyGiftPending = true;
                }
            } else {
                long topsid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                YearCeremonyConfigEvent localConfig = CoreFactory.getCore(IYearCeremonyCore.class).getConfig(topsid);
                if (localConfig != null && localConfig.getEmplateElems() != null && localConfig.getEmplateElems().size() > 0
                        && !TextUtils.isEmpty((CharSequence) localConfig.getEmplateElems().get("gift_btn"))) {
                    String dynamicUrl = localConfig.getEmplateElems().get("gift_btn");
                    Glide.with(activity).load(dynamicUrl).into(giftIconView.getIconView());
                    yearCeremonyGiftPending = true;
                    return;
                }
                if (null != giftIconView) {
                    giftIconView.getIconView().setImageResource(R.drawable.ceremony_default_gift_icon);
                }
            }
        }
    }

    public void onLoginGuideGiftIcon(LoginGuideGiftIconEventArgs event) {
        if (null != giftIconView) {
            // Draws attention to the icon for the login guide.
            giftIconView.playScaleAnimation();
        }
    }

    public void onSendGiftTips(SendGiftTipsEvent event) {
        MLog.info(logTag, "onReceiveRightBottomTips ---> show bubble, showText:" + event.text
                + ", delayTime:" + event.displayDuration);
        if (sendGiftTipsController != null && giftIconView != null) {
            // The event's duration is in milliseconds and is divided by 1000, so 5000 becomes 5.
            // Tips are only shown when both the controller and the icon exist.
            sendGiftTipsController.showTips(giftIconView.getView(), event.text, event.displayDuration / 1000, false, null);
        }
    }

    /**
     * Non-VR gifts pass through. For a VR gift whose per-type preference is still true and whose
     * config has ofEffects 2, the preference is cleared so the prompt appears once per account and
     * type. The dialog is shown and true is returned. Confirming sends the gift again through
     * sendGiftWithOptions, and any other VR gift passes through.
     */
    @Override
    public boolean isInterceptPaidGift(int type, long fromId, long toId, int extraType, Map<String, String> map) {
        boolean needPopHint = GiftConfigParser.getInstance().isVRGift(Integer.valueOf(type));
        if (!needPopHint) {
            return false;
        }
        boolean state = AccountPref.getInstance(LoginUtil.getCurrentUid())
                .getBoolean("ENABLE_SEND_AR_GIFT_TIPS_TYPE_" + type, true);

        GiftConfigParser.VRGiftConfigItem vrGiftConfigItem = GiftConfigParser.getInstance().getVRGiftItem(type);
        if (state && vrGiftConfigItem != null && vrGiftConfigItem.ofEffects == 2) {
            AccountPref.getInstance(LoginUtil.getCurrentUid())
                    .putBoolean("ENABLE_SEND_AR_GIFT_TIPS_TYPE_" + type, false);
            // The dialog manager is created lazily, and any dialog it is already showing is
            // dismissed first.
            if (dialogLinkManager == null) {
                dialogLinkManager = new DialogLinkManager(getFragmentActivity());
            }
            dialogLinkManager.dismissDialog();
            dialogLinkManager.showOkCancelDisDialog("请勿在主播佩戴虚拟头套时赠送，可能导致特效效果不佳哦！",
                    "取消", "确认", true, true,
                    new DialogLinkManager.OkExitDialogListener() {
                        @Override
                        public void onOk() {
                            CoreFactory.getCore(IGiftCore.class).sendGiftWithOptions(type, fromId, Long.valueOf(toId), extraType, map, false);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onExit() {

                        }

                        @Override
                        public void onMessageClick() {

                        }
                    });

            return true;
        }

        return false;
    }

    private String getGiftComponentTag() {
        return giftComponentTag;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Free gifts are never intercepted.
     */
    @Override
    public boolean isInterceptFreeGift(int giftId, long targetUid, long sendCount, int clickType, Map<String, String> extend) {
        return false;
    }

    /**
     * The binder is created once and reused, and this module is bound again on every call.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == eventBinder) {
            eventBinder = new GiftModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if onEventBind created the binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public int getPriority() {
        return 50;
    }
}
