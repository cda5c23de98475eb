/*
 * Drives the true-love treasure entry inside a live channel. In response to bus events it shows an
 * entrance icon with guide animations, a bottom web popup for the treasure page, delayed tip
 * bubbles, and chat or danmu messages. onModuleCreate allocates rootLayout and builds the tip
 * controllers. onEventBind attaches TreasureModule$$EventBinder so the on... handlers receive
 * events. onDispose ends animators, cancels pending work and releases the controllers. Follow
 * results set followInfoReady and showFollowGuide, which handleAnchorRoomId and
 * showTrueLoveEntrance read later, so a valid follow result or profile must come before a room-id
 * answer can show the entrance. isPaused, firstSendGift, passerMedal, reportedSid and
 * lastClickTime are shared state read and written across several handlers.
 */
package com.yy.live.module.treasure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent;
import com.yy.mobile.livebizwrapper.bubble.BubbleTimeConfig;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TaskMessage;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.data.ProfileInfo;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.main.events.PTLoveNewFansCallNotifyMobRspEvent;
import com.yy.mobile.ui.truelove.TreasureDueTip;
import com.yy.mobile.ui.truelove.TreasureGroupTaskTipController;
import com.yy.mobile.ui.truelove.TreasureGuideTipNew;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.truelove.TreasureTipController;
import com.yy.mobile.ui.truelove.TreasureguideTip;
import com.yy.mobile.ui.truelove.TreasuretaskGuide;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.luckybag.event.ILuckyBag_RefreshTreasure_EventArgs;
import com.garvato.core.luckybag.event.ILuckyBag_openTreasure_EventArgs;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.neighbor.NeighborEvent;
import com.garvato.core.neighbor.NeighborTipsInfo;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.truelove.TrueLoveMessage;
import com.garvato.core.user.IUserCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.athena.util.common.ScreenUtils;

public class TreasureModule extends ELBasicModule implements EventCompat {

    public static final String TAG = "TreasureModule";
    /**
     * Event code reported by guideClickListener when the entrance icon or its text is tapped.
     */
    public static final String ICON_CLICK_CODE = "0003";
    public static final String LAYOUT_CLICK_CODE = "0004";
    /**
     * Source key put on every hide-other-tips event posted from this class. onHideOtherTips
     * compares against it so the module does not hide its own tips.
     */
    public static final String TREASURE_TIPS_KEY = "treasureTips";

    public static final String CHANNEL_STAT_ID = "55016";

    /**
     * Computed once when the class loads as 70% of the screen's long side; a 2400 px long side
     * gives 1680. It is the second argument of the web popup's portrait layout.
     */
    public static final int maxWidth = (int) (ScreenUtil.getInstance().getLongSide() * 0.7f);
    /**
     * Container from the module context that the tip controllers and neighbor module draw into.
     * onDispose sets it to null, so nothing that runs after teardown can use it.
     */
    public ViewGroup rootLayout;
    /**
     * Shared by the entrance container and icon click handlers. A tap opens the treasure only if
     * more than 500 ms passed since the last accepted tap.
     */
    public long lastClickTime = 0;
    /**
     * Last anchorid seen in onQueryLumMaiPushRsp. The onUserOffline call is sent only when a
     * different id arrives, so repeats of the same anchor are skipped.
     */
    public String lastAnchorId = "";
    public TrueLoveSpannableUtils spannableUtils;
    /**
     * Set by onPause and cleared by onResume. While true, follow results, profile priming,
     * neighbor events and open-treasure events without opened set are ignored.
     */
    public boolean isPaused = false;
    /**
     * Kept in fields so onDispose can remove their listeners and end them.
     */
    public ValueAnimator followHideAnimator;
    public ValueAnimator followShowAnimator;
    public ViewGroup guideContainer;

    public TreasuretaskGuide taskGuide;
    public TreasureguideTip groupGuideTip;
    public EventBinder eventBinder;
    public TreasureGroupTaskTipController groupTaskTipController;
    /**
     * Becomes true after a valid follow result or profile. handleAnchorRoomId shows the entrance
     * only while it is true, and onUnionTemplateChange re-queries only then.
     */
    public boolean followInfoReady = false;
    /**
     * One-shot flag paired with followSource. showTrueLoveEntrance plays the follow animation once
     * when both are set, then resets both.
     */
    public boolean showFollowGuide;
    /**
     * The pending task-guide timer. scheduleTaskGuide disposes the old one before storing a new
     * one, so at most one such timer is live; leave and dispose also dispose it.
     */
    public Disposable timerDisposable;
    public String followSource = "";
    public TreasureDueTip dueTip;
    /**
     * Latest due-tip runnable posted to the module handler, kept so onLeaveCurrentChannel can
     * remove it.
     */
    public ShowTreasureDueTipRunnable dueTipRunnable;
    /**
     * Top sid for which the entrance-show statistic was already sent; 0 means none yet. It is
     * reset to 0 on leaving a channel and on a failed follow, so the next entrance reports again.
     */
    public long reportedSid = 0;
    /**
     * Latest passerMedal value from room-id or anchor-list extras. It persists across events and
     * is handed to the group open guide.
     */
    public String passerMedal = "";
    /**
     * The treasure web popup this module last created, or null. The lucky-bag refresh reloads it,
     * and leave and dispose dismiss it.
     */
    public PKWebPopComponent webPopComponent;
    public NeighborModule neighborModule;
    public ValueAnimator progressShowAnimator, progressHideAnimator;
    public ValueAnimator inviteShowAnimator, inviteHideAnimator;
    /**
     * Delayed mic-queue task, kept so onDispose can cancel it through YYTaskExecutor.
     */
    public Runnable joinRunnable;
    public TreasureGuideTipNew guideTip;
    public TreasureTipController tipController;

    /**
     * Static, so every TreasureModule instance shares one property object. onModuleCreate and
     * onJoinChannelSuccess overwrite its keys, and the click statistics send it.
     */
    public static Property statProperty = new Property();
    /**
     * Parsed from tloveGiftModeId in onAllTloveAnchor. The due-tip runnable reads it later when it
     * shows the tip.
     */
    public int giftModeId;
    /**
     * Score string from a type 2 push. Once it parses above zero, a pending task-guide timer shows
     * nothing. It is set to null on leave and dispose.
     */
    public String firstSendGift;


    public static Property getStatProperty() {
        return statProperty;
    }


    private void dismissTaskGuide() {
        if (taskGuide != null) {
            taskGuide.forceDismiss();
        }
    }


    /**
     * Builds two preference keys: one with the current top sid appended and one with today's date
     * in yyyy-MM-dd form appended. Returns false only when both stored flags are true. If only the
     * sid flag is true, today's unset key still allows the tip.
     */
    private boolean isDueTipNeeded() {
        String today = CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean sidNeed = true, todayNeed = true;
        if (CommonPref.getInstance().getBoolean("DUE_SID_PEFR" + ChannelApi.Factory.get().getCurrentChannelInfo().topSid, false)) {
            sidNeed = false;
        }

        if (CommonPref.getInstance().getBoolean("TODAY_SHOWN_DUE_PERF" + today, false)) {
            todayNeed = false;
        }
        return sidNeed || todayNeed;
    }

    /**
     * Asks the official-info core about the current top sid. The answer chooses the official
     * entrance layout and the 74 dp instead of 70 dp animation width.
     */
    private boolean isOfficialChannel() {
        final long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        return CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(topSid);
    }

    /**
     * Delayed task that shows the due tip for the channel it was scheduled in. It records topSid
     * at creation and does nothing if the current top channel differs when it runs. tloveMode is
     * filled by the caller after construction. The show callback posts a hide-other-tips event
     * with TREASURE_TIPS_KEY, so other tip owners hide while this module ignores its own key.
     */
    private class ShowTreasureDueTipRunnable implements Runnable {
        public long topSid;
        public int giftMode;
        public String tloveMode;
        public ShowTreasureDueTipRunnable(long topSid, int giftMode) {
            this.topSid = topSid;
            this.giftMode = giftMode;
        }

        @Override
        public void run() {

            // Stops if the user moved to another top channel during the delay, so a tip scheduled
            // for one channel never appears in another.
            if (this.topSid != ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                return;
            }

            if (dueTip != null) {
                dueTip.requestShowDueTip(giftMode, tloveMode, giftModeId, () -> {
                    PluginBus.INSTANCE.get().post(
                            new ICommonTipClient_onHideOtherTips_EventArgs(TreasureModule.TREASURE_TIPS_KEY));
                    return null;
                });
                MLog.info(TAG, "showDueTip");
            }
        }
    }

    /**
     * Sends the entrance-show statistic at most once per top sid: a sid equal to reportedSid
     * returns early. reportedSid is updated only when the statistics core exists, so a missing
     * core leaves the next call free to report.
     */
    private void reportRealLoveShow() {
        long sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        if (reportedSid == sid) {
            MLog.info(TAG, sid + "已经上报");
            return;
        }
        IHiidoStatisticCore iHiidoStatisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        if (iHiidoStatisticCore != null) {
            reportedSid = sid;
            Map<String, String> map = new HashMap<>();
            map.put("aid", "" + ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
            map.put("sid", "" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
            map.put("ssid", "" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
            iHiidoStatisticCore.sendEventStatistic("51010", "0051", map);
            MLog.info(TAG, "reportRealLoveShow");
        }
    }

    /**
     * Builds the entrance view and hands it to the program-info core after clearing its previous
     * contributions. It returns without doing anything while the template manager reports a
     * changed template. The container and the icon report different event codes on tap but share
     * the debounce. The show statistic is sent last.
     */
    private void showTrueLoveEntrance() {
        MLog.info(TAG, "showTrueLoveEntrance");
        ITemplateMgrCore iTemplateMgrCore = CoreFactory.getCore(ITemplateMgrCore.class);
        if (iTemplateMgrCore != null && iTemplateMgrCore.isTemplateChanged()) {
            return;
        }
        // Official channels get their own layout. Both layouts must contain the container, icon
        // and text ids looked up below, or the lookups return null.
        int layoutId = isOfficialChannel() ? R.layout.treasure_guide_official : R.layout.treasure_guide;
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        final LinearLayout linearLayout = view.findViewById(R.id.treasure_guide_rela);
        final RecycleImageView img = view.findViewById(R.id.treasure_icon_new);
        YYTextView yyTextView = view.findViewById(R.id.treasure_text_new);
        img.setOnClickListener(guideClickListener);
        yyTextView.setOnClickListener(guideClickListener);
        CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
        CoreFactory.getCore(IProgramInfoCore.class).attachView(view);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory
                        .getCore(IHiidoStatisticCore.class)
                        .reportEvent(LoginUtil.getCurrentUid(), "51010", "0002",
                                getStatProperty());
                // Debounce example: taps at 1000 ms and 1300 ms open the page once (300 is not
                // above 500); a tap at 1600 ms opens it again (600 > 500).
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    lastClickTime = now;
                    openTreasure();
                }
            }
        });
        // A pending follow guide with a non-empty source is consumed here and animates the view.
        // Otherwise the icon is made visible only for a logged-in user, and stays hidden for a
        // logged-out one.
        if (showFollowGuide && !TextUtils.isEmpty(followSource)) {
            showFollowGuide = false;
            followSource = "";
            showFollowAnimation(view, img);
        } else {
            if (LoginUtil.isLogined()) {
                img.setVisibility(View.VISIBLE);
            }
        }
        reportRealLoveShow();
    }

    /**
     * Opens the treasure web page for the given anchor id in a bottom popup. It stops when there
     * is no fragment or no valid activity, and a logged-out user gets the login dialog instead.
     * The URL carries the anchor id, the current top and sub sid and the user uid.
     */
    private void showTreasureWeb(long anchorId) {
        if (fragment == null) {
            return;
        }
        if (!checkActivityValid()) {
            return;
        }
        if (!LoginUtil.isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
            return;
        }
        String url = EntIdentity
                .buildTrueLoveWebUrl(EntIdentity.WebEntry.ture_love_new_web, anchorId,
                        ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                        LoginUtil.getCurrentUid());
        // A new popup replaces the field on each call. The refresh and dismiss paths act on
        // whichever popup was created last.
        webPopComponent = new PKWebPopComponent();
        // In landscape without a mobile-live connection, screen rotation is locked first.
        // setRestoreOrientation then receives true so the popup knows the lock was applied; in
        // every other case it receives false.
        boolean isScreenFlipped = false;
        if (ScreenUtils.isLandscape()
            && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()
            && activity != null) {
            ScreenRotationUtils.disableRotation(activity);
            isScreenFlipped = true;
        }
        webPopComponent
                .setUrl(url)
                .setCancelOnOutsideTouch(true)
                .setPortraitLayout(0, maxWidth, Gravity.BOTTOM)
                .setLandscapeLayout(ScreenUtil.getInstance().getShortSide(), 0, 5)
                .setTitleBarVisibility(View.GONE)
                .applyDefaultStyle()
                .setRestoreOrientation(isScreenFlipped)
                .show(fragment.getChildFragmentManager(), TAG);
    }

    /**
     * Shows the invite bubble with the given text. The background width grows from 0 to 70 dp (210
     * px at density 3.0), the text then appears, and after 15 s the width shrinks back and the
     * whole view is hidden. Both animators are stored so onDispose can end them.
     */
    private void showInviteAnimation(String tips) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_true_love_invite, null);
        CoreFactory.getCore(IProgramInfoCore.class).destroy();
        CoreFactory.getCore(IProgramInfoCore.class).detachView(view);
        final View textBg = view.findViewById(R.id.view_true_love_invite_background_animator_middle);
        final View textMiddleView = view.findViewById(R.id.layout_true_love_invite_background_animator);
        final TextView textView = view.findViewById(R.id.txv_true_love_invite_text);
        textView.setText(tips);
        textView.setOnClickListener(inviteClickListener);

        int width = (int) ResolutionUtils.convertDpToPixel(70, getContext());
        AnimatorSet set = new AnimatorSet();
        inviteShowAnimator = ObjectAnimator.ofInt(0, width);
        inviteHideAnimator = ObjectAnimator.ofInt(width, 0);
        inviteShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        inviteHideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        inviteShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                textBg.getLayoutParams().width = value;
                textBg.requestLayout();
            }
        });
        inviteShowAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                textMiddleView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animator) {
                textView.setVisibility(View.VISIBLE);
            }
        });

        inviteHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                textBg.getLayoutParams().width = value;
                textBg.requestLayout();
            }
        });
        inviteHideAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                textMiddleView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }

            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }
        });
        // The delay is on the hide step. With playSequentially the bubble stays fully open for 15
        // s after it finishes growing.
        inviteHideAnimator.setStartDelay(15000);
        set.playSequentially(inviteShowAnimator, inviteHideAnimator);
        set.start();
        CoreFactory
                .getCore(IHiidoStatisticCore.class)
                .reportEvent("51704", "0012", new Property());
    }


    /**
     * Arms one timer that later shows the task guide for anchorId. An empty id logs and returns.
     * The timer is armed only while TreasuretaskGuide.hasShownToday(anchorId) returns true. Any
     * earlier timer is disposed first. The delay comes from BubbleTimeConfig and is in seconds.
     */
    private void scheduleTaskGuide(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            MLog.info(TAG, "[treasureTaskGuide] error, anchorId is null");
            return;
        }
        if (!TreasuretaskGuide.hasShownToday(anchorId)) {
            MLog.info(TAG, "[treasureTaskGuide] has mark show, anchorId=" + anchorId);
            return;
        }
        int waitTime = BubbleTimeConfig.getTaskDelayTime();

        MLog.info(TAG, "[treasureTaskGuide], fstSendGift=" + firstSendGift + ", anchorId="+ anchorId + ", waitTime=" + waitTime);
        RxUtils.dispose(timerDisposable);
        timerDisposable = Observable.timer(waitTime, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(tick -> {
                if (!TrueLoveInfo.MyTrueLoveInfo.hasUserData(Uint32.toUInt(StringUtils.safeParseLong(anchorId))) || StringUtils.safeParseInt(firstSendGift) > 0) {
                    MLog.info(TAG, "isTrueLoveUser == false || firstSendGift > 0");
                } else {
                    if (TreasuretaskGuide.hasShownToday(anchorId)) {
                        dismissTaskGuide();
                        taskGuide = new TreasuretaskGuide();
                        taskGuide.show(anchorId, activity, rootLayout);
                    }
                }
            });
    }

    /**
     * Builds the same entrance view as showTrueLoveEntrance, but always from the default layout
     * and without the template check or show statistic. It then runs the progress animation that
     * displays needFirstSend.
     */
    private void showTreasureGuide(final String needFirstSend) {
        View view = LayoutInflater.from(activity).inflate(R.layout.treasure_guide, null);
        final LinearLayout linearLayout = view.findViewById(R.id.treasure_guide_rela);
        final RecycleImageView img = view.findViewById(R.id.treasure_icon_new);
        YYTextView yyTextView = view.findViewById(R.id.treasure_text_new);
        img.setOnClickListener(guideClickListener);
        yyTextView.setOnClickListener(guideClickListener);
        CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
        CoreFactory.getCore(IProgramInfoCore.class).attachView(view);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory
                        .getCore(IHiidoStatisticCore.class)
                        .reportEvent(LoginUtil.getCurrentUid(), "51010", "0002",
                                getStatProperty());
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    lastClickTime = now;
                    openTreasure();
                }
            }
        });
        showProgressAnimation(view, img, needFirstSend);
    }

    /**
     * Offers the group open guide to a viewer who is not yet in the current anchor's group. It
     * needs a successful profile with a positive anchor uid, and returns for users who already
     * have true-love data for that anchor. The tip object is created lazily, and shouldShow
     * decides whether it runs. The medal name falls back to a fixed literal unless group data
     * supplies one.
     */
    private void showGroupOpenGuide(String passerMedal) {
        ProfileInfo profileInfo = CoreFactory.getCore(IProgramInfoCore.class).getProfileInfo();
        MLog.info(TAG, "treasureGroupOpenGuide invoke");
        if (profileInfo == null || profileInfo.anchorUid <= 0 || !profileInfo.success) {
            return;
        }

        if (TrueLoveInfo.MyTrueLoveInfo.hasUserData(Uint32.toUInt(profileInfo.anchorUid))) {
            MLog.info(TAG, "isTrueLoveUser = true");
            return;
        }

        if (groupGuideTip == null) {
            groupGuideTip = new TreasureguideTip();
        }
        if (groupGuideTip.shouldShow(profileInfo.anchorUid)) {
            TrueLoveInfo.TreasureGroupData data = TreasureMedal.getTreasureGroupData();
            String anchorMedalName = "珍爱团";
            if (data != null && !TextUtils.isEmpty(data.groupMedalName)) {
                anchorMedalName = data.groupMedalName;
            }
            if (getContext() == null) {
                return;
            }
            // Created once, filling rootLayout and starting hidden. Later calls reuse it.
            if (guideContainer == null) {
                guideContainer = new RelativeLayout(getContext());
                rootLayout.addView(guideContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                guideContainer.setVisibility(View.GONE);
            }
            // The configured seconds become milliseconds for start; 5 becomes 5000.
            int waitSeconds = BubbleTimeConfig.getAttDelayTime();
            MLog.logFormat(TAG, "mTreasureGuide ready to show, wait:%ds", waitSeconds);
            groupGuideTip.start(profileInfo.anchorUid, guideContainer, waitSeconds * 1000L, anchorMedalName, passerMedal);
        }

    }

    /**
     * Listener for the entrance icon and its text. It reports ICON_CLICK_CODE and shares the 500
     * ms debounce with the container click, since both read and write lastClickTime.
     */
    public View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CoreFactory
                    .getCore(IHiidoStatisticCore.class)
                    .reportEvent(LoginUtil.getCurrentUid(), "51010", ICON_CLICK_CODE,
                            getStatProperty());
            long now = System.currentTimeMillis();
            if (now - lastClickTime > 500) {
                lastClickTime = now;
                openTreasure();
            }
        }
    };

    /**
     * Invite bubble tap. It reports and opens the treasure on every tap, with no debounce.
     */
    public View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CoreFactory
                    .getCore(IHiidoStatisticCore.class)
                    .reportEvent("51704", "0013", new Property());
            openTreasure();
        }
    };

    /**
     * Plays the follow guide on a freshly built entrance view. followView widens from 0 to 74 dp
     * on official channels or 70 dp elsewhere, and the guide row appears at the end. After 2 s the
     * width shrinks, the animation layout and guide row are hidden, and the icon is shown. The two
     * steps run in order through one AnimatorSet.
     */
    private void showFollowAnimation(View view, final View img) {
        final View followView = view.findViewById(R.id.follow_view_new);
        final View aniLayout = view.findViewById(R.id.ani_layout_new);
        final View treasureGuideLay = view.findViewById(R.id.treasure_guide_rela);
        int width = (int) ResolutionUtils.convertDpToPixel(isOfficialChannel() ? 74 : 70, activity);
        AnimatorSet set = new AnimatorSet();
        followHideAnimator = ObjectAnimator.ofInt(width, 0);
        followShowAnimator = ObjectAnimator.ofInt(0, width);
        followHideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        followShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        followShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = value;
                followView.requestLayout();
            }
        });
        followShowAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                aniLayout.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animator) {
                if (treasureGuideLay != null) {
                    treasureGuideLay.setVisibility(View.VISIBLE);
                }
            }
        });

        followHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = value;
                followView.requestLayout();
            }
        });
        followHideAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                aniLayout.setVisibility(View.VISIBLE);
                treasureGuideLay.setVisibility(View.GONE);
            }

            public void onAnimationEnd(Animator animator) {
                aniLayout.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
        });
        // The 2 s delay belongs to the hide step, so it is the hold time between fully widened and
        // shrinking.
        followHideAnimator.setStartDelay(2000);
        set.playSequentially(followShowAnimator, followHideAnimator);
        set.start();

    }

    /**
     * Works like showFollowAnimation but holds for 10 s and shows a progress message. On official
     * channels both text lines shrink to 7, the second line is shown and the guide row's right
     * margin is cleared. When the show step ends, the lines switch to size 8 with a fixed first
     * line and the coloured count on the second. The hide step ends by showing the icon and leaves
     * the animation layout visible.
     */
    private void showProgressAnimation(View view, View img, final String needFirstSend) {
        View followView = view.findViewById(R.id.follow_view_new);
        View aniLayout = view.findViewById(R.id.ani_layout_new);

        final YYLinearLayout treasureGuideLayNew = (YYLinearLayout) view.findViewById(R.id.treasure_guide_rela);
        final TextView first = (TextView) view.findViewById(R.id.first_tv);
        final TextView second = (TextView) view.findViewById(R.id.second_tv);
        if (isOfficialChannel()) {
            first.setTextSize(7.0f);
            second.setTextSize(7.0f);
            second.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) treasureGuideLayNew.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.rightMargin = 0;
            }
        }

        // needFirstSend must be non-null; onQueryMobPushRsp checks this before posting. The fixed
        // two-character prefix fills indices 0 and 1, so the red span starts at the count. It ends
        // at length+3, covering the count plus the one character after it; for "12" it spans
        // indices 2 to 5.
        String str = "还差" + needFirstSend + "人完成任务";
        final SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff4f4f"));
        builder.setSpan(redSpan, 2, needFirstSend.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int width = (int) ResolutionUtils.convertDpToPixel(isOfficialChannel() ? 74 : 70, activity);
        AnimatorSet set = new AnimatorSet();
        progressHideAnimator = ObjectAnimator.ofInt(width, 0);
        progressShowAnimator = ObjectAnimator.ofInt(0, width);
        progressHideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = value;
                followView.requestLayout();
            }
        });
        progressShowAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                aniLayout.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animator) {
                if (treasureGuideLayNew != null) {
                    treasureGuideLayNew.setVisibility(View.VISIBLE);
                }
                first.setTextSize(8.0f);
                second.setTextSize(8.0f);
                first.setText("距下一个星级");
                second.setText(builder);
            }
        });

        progressHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = value;
                followView.requestLayout();
            }
        });
        progressHideAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                aniLayout.setVisibility(View.VISIBLE);
                treasureGuideLayNew.setVisibility(View.GONE);
            }

            public void onAnimationEnd(Animator animator) {
                img.setVisibility(View.VISIBLE);
            }

        });
        // Holds the progress message for 10 s before the shrink starts.
        progressHideAnimator.setStartDelay(10000);
        set.playSequentially(progressShowAnimator, progressHideAnimator);
        set.start();
    }

    /**
     * Sets up the module when it is created. It allocates rootLayout and seeds the shared
     * statistics property with the current channel and mic ids. Tip controllers are created only
     * when their fields are still null, so a repeated call reuses them. It then primes the follow
     * state from the cached profile, calls onUserOffline on ITrueLoveCore for a logged-in uid,
     * hides the true-love state and builds the neighbor module.
     */
    @Override
    public void onModuleCreate(ELModuleContext moduleContext, String managerId) {
        super.onModuleCreate(moduleContext, managerId);
        this.rootLayout = moduleContext.allocateLayout(this);
        statProperty.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        statProperty.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        statProperty.putString("aid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        statProperty.putString("ssid", String.valueOf(ChannelApi.Factory.get().getJoiningSubSid()));
        spannableUtils = new TrueLoveSpannableUtils(getContext());
        // Every controller receives rootLayout, so this has to come after allocateLayout.
        if (tipController == null) {
            tipController = new TreasureTipController();
            tipController.attach(activity);
            tipController.create(moduleContext.getBundle(), rootLayout);
        }
        if (groupTaskTipController == null) {
            groupTaskTipController =
                    new TreasureGroupTaskTipController(activity, rootLayout, getHandler());
        }
        initGuideTip(moduleContext);
        if (dueTip == null) {
            dueTip = new TreasureDueTip();
            dueTip.attach(activity);
            dueTip.create(moduleContext.getBundle(), rootLayout);
        }
        followShowTreasureIcon();
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
        }
        CoreFactory.getCore(ITrueLoveCore.class).setTrueLoveVisible(false);
        TreasureMedal.getInstance().setSpecial(false);
        // Uses fragment's child fragment manager, so fragment must already be set when the module
        // is created.
        neighborModule = new NeighborModule(activity, rootLayout, fragment.getChildFragmentManager());

    }

    /**
     * Reads the cached profile to prime the follow state. A null profile changes nothing, and
     * while paused it returns. A profile without a positive anchor uid or success clears
     * contributions. Otherwise showFollowGuide takes clickTriggered and followInfoReady becomes
     * true.
     */
    public void followShowTreasureIcon() {
        ProfileInfo profileInfo = CoreFactory.getCore(IProgramInfoCore.class).getProfileInfo();
        if (profileInfo != null) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "[followShowTreasureIcon],profileInfo = " + profileInfo);
            }
            if (isPaused) {
                return;
            }
            if (profileInfo.anchorUid <= 0 || !profileInfo.success) {
                CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
                return;
            }
            showFollowGuide = profileInfo.clickTriggered;
            followInfoReady = true;
        }
    }

    public void initGuideTip(ELModuleContext context) {
        if (guideTip == null) {
            guideTip = new TreasureGuideTipNew();
            guideTip.attach(activity);
            guideTip.create(context.getBundle(), rootLayout);
        }
    }

    /**
     * Opens the treasure page for the current top mic holder of the channel.
     */
    public void openTreasure() {
        showTreasureWeb(ChannelApi.Factory.get().getCurrentTopMicId());
    }

    /**
     * Tears down in an order that keeps late callbacks away from released state. The popup is
     * dismissed. Neighbor callbacks and all module handler messages are removed, which drops a
     * pending due tip or posted treasure guide. The mic-queue runnable is cancelled. The follow,
     * progress-hide and invite animators lose their listeners before end(), so their end callbacks
     * do not run against views being released. Tips are destroyed before activity and rootLayout
     * are cleared.
     */
    @Override
    public void onDispose() {
        MLog.info(TAG, "#onDispose");
        super.onDispose();
        if (webPopComponent != null && webPopComponent.isShowing()) {
            webPopComponent.dismissAllowingStateLoss();
        }
        webPopComponent = null;
        if (neighborModule != null) {
            neighborModule.cancelPendingCallbacks();
        }

        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }

        YYTaskExecutor.cancelTask(joinRunnable);

        if (followHideAnimator != null) {
            followHideAnimator.removeAllListeners();
            followHideAnimator.end();
        }

        if (followShowAnimator != null) {
            followShowAnimator.removeAllListeners();
            followShowAnimator.end();
        }

        if (groupTaskTipController != null) {
            groupTaskTipController.release();
        }
        if (tipController != null) {
            tipController.destroy();
        }
        TreasureMedal.getInstance().release();

        if (taskGuide != null) {
            taskGuide.destroy();
        }
        if (groupGuideTip != null) {
            groupGuideTip.destroy();
        }
        if (guideTip != null) {
            guideTip.destroy();
        }
        activity = null;

        if (progressShowAnimator != null) {
            progressShowAnimator.end();
        }
        if (progressHideAnimator != null) {
            progressHideAnimator.removeAllListeners();
            progressHideAnimator.end();
        }
        if (inviteShowAnimator != null) {
            inviteShowAnimator.removeAllListeners();
            inviteShowAnimator.end();
        }
        if (inviteHideAnimator != null) {
            inviteHideAnimator.removeAllListeners();
            inviteHideAnimator.end();
        }
        rootLayout = null;
        if (dueTip != null) {
            dueTip.hideImmediately();
            dueTip.dismiss();
        }
        // The task-guide state goes last. firstSendGift is cleared and the timer disposed, so no
        // guide is created after teardown.
        firstSendGift = null;
        RxUtils.dispose(timerDisposable);
    }

    /**
     * Refreshes the shared statistics property for the newly joined channel. Top and sub sid come
     * from the event, and both mic keys come from the current top mic id.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        statProperty.putString("key1", String.valueOf(channelInfo.topSid));
        statProperty.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        statProperty.putString("aid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        statProperty.putString("ssid", String.valueOf(channelInfo.subSid));
    }

    /**
     * Marks the module paused, which gates several event handlers, and passes the pause on to the
     * neighbor module.
     */
    @Override
    public void onPause() {
        super.onPause();
        MLog.debug(TAG, "isPause==true");
        isPaused = true;
        if (neighborModule != null) {
            neighborModule.onPause();
        }

    }

    /**
     * Clears the pause flag so the gated handlers act on events again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MLog.debug(TAG, "isPause==false");
        isPaused = false;
        if (neighborModule != null) {
            neighborModule.onDestroy();
        }
    }

    /**
     * Bus entry point for follow results; handleFollowResultEvent does all the work.
     */
    public void onFollowResult(IProgramInfoClient_onFollowResult_EventArgs args) {
        handleFollowResultEvent(args);
    }

    /**
     * Updates the follow state that gates the entrance. While paused the event is dropped
     * entirely, including the reportedSid reset below.
     */
    public void handleFollowResultEvent(IProgramInfoClient_onFollowResult_EventArgs args) {
        long anchorId = args.anchorUid;
        String extenInfo = args.fromStr;
        boolean isClickTriggered = args.isClickTriggered;
        boolean success = args.success;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onFollowResult],anchorUid==" + anchorId + ",success==" + success + ",isClickTriggered==" + isClickTriggered + ",fromStr==" + extenInfo);
        }

        if (isPaused) {
            return;
        }

        // A valid result needs a positive anchor uid, success and an available true-love core. It
        // cancels that anchor's pending core request and records the click flag and source string
        // for the one-shot follow animation. Any other result marks follow info not ready and
        // clears contributions.
        if (anchorId <= 0 || !success || CoreFactory.getCore(ITrueLoveCore.class) == null) {
            followInfoReady = false;
            CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
        } else {
            CoreFactory.getCore(ITrueLoveCore.class).cancelRequest(anchorId);
            showFollowGuide = isClickTriggered;
            followInfoReady = true;
            followSource = extenInfo;
        }

        // Any failed result resets reportedSid, so the show statistic can be sent again for the
        // same channel.
        if (!success) {
            reportedSid = 0;
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onOrientationChanges],isLandscape==" + isLandscape);
        }
        if (null != groupGuideTip) {
            groupGuideTip.destroy();
        }
        if (null != taskGuide) {
            taskGuide.forceDismiss();
        }
        if (null != guideTip) {
            guideTip.orientationChanged(isLandscape);
        }
        if (neighborModule != null) {
            neighborModule.onOrientationChanged(isLandscape);
        }
    }

    /**
     * A base-template change clears contributions. Any other template re-runs onUserOffline for
     * the logged-in user, but only once follow info is ready.
     */
    public void onUnionTemplateChange(final UnionTemplateChangeEvent unionTemplateChangeEvent) {
        MLog.info(TAG, "============>" + unionTemplateChangeEvent.readBaseTemplate());
        if (unionTemplateChangeEvent.readBaseTemplate()) {
            CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
        } else {
            if (followInfoReady && LoginUtil.isLogined()) {
                CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
                return;
            }
        }
    }


    /**
     * Unpacks the bus event and passes the anchor id, room id and extras to handleAnchorRoomId.
     */
    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs eventArgs) {
        long anchorId = eventArgs.getAnchorUid();
        long roomId = eventArgs.getRoomId();
        Map<String, String> extendInfo = eventArgs.getExtraParams();
        handleAnchorRoomId(anchorId, roomId, extendInfo);
    }

    /**
     * Decides from channeltype in the extras whether to show the entrance. passerMedal is updated
     * before the branches, so the group guide sees the new value. A missing or empty channeltype
     * clears contributions.
     */
    public void handleAnchorRoomId(long anchorId, long roomId, Map<String, String> extendInfo) {
        String build = "";
        if (extendInfo != null && extendInfo.size() > 0) {
            build = extendInfo.get("channeltype");
        }

        MLog.info(TAG, "[onQueryAnchorRoomId],anchorId == " + anchorId
                + " roomId==" + roomId + ",isFollow = " + followInfoReady + ", channelType = " + build);

        MLog.info(TAG, "8802|58/28 extendInfo.containsKey(\"passerMedal\") = " + (extendInfo != null && extendInfo.containsKey("passerMedal")));

        if (extendInfo != null && extendInfo.containsKey("passerMedal")) {
            passerMedal = extendInfo.get("passerMedal");
            MLog.info(TAG, "8802|58/28 extendInfo.get(\"passerMedal\") = " + extendInfo.get("passerMedal"));
        }

        // For type 1, the room must be positive, follow info ready and the room equal to the
        // current top sid to show both the entrance and the group guide. Room 555 with top sid 555
        // shows both, while a different sid clears. If either requirement fails, type 1 does
        // nothing. Other types show the entrance when room > 0 and ready, and clear otherwise;
        // type 2 with room 0 clears.
        if (!TextUtils.isEmpty(build)) {
            if (StringUtils.safeParseInt(build) == 1) {
                if (roomId > 0 && followInfoReady) {
                    if (roomId == ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                        showTrueLoveEntrance();
                        showGroupOpenGuide(passerMedal);
                    } else {
                        CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
                    }
                }
            } else {
                if (roomId <= 0 || !followInfoReady) {
                    CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
                } else {
                    showTrueLoveEntrance();
                }
            }
        } else {
            CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
        }
    }

    /**
     * While paused, only events with opened set get through; otherwise the treasure page opens at
     * once.
     */
    public void onOpenTreasureEvent(ITrueLoveClient_openTreasure_EventArgs arg) {
        if (isPaused && !arg.opened) {
            return;
        }
        openTreasure();
    }

    /**
     * Opens the neighbor popup for the event's URL only when the event asks for the web view, the
     * module is not paused, and a fragment and valid activity exist.
     */
    public void onNeighborEvent(NeighborEvent event) {
        if (event == null) {
            return;
        }
        if (isPaused) {
            return;
        }
        if (neighborModule != null) {
            if (event.getOpenNeighborWeb() && fragment != null && checkActivityValid()) {
                neighborModule.showPkPopup(event.getUrl());
            }
        }
    }

    /**
     * Reuses the treasure web popup, passing the lucky-bag treasure id where the anchor id
     * normally goes.
     */
    public void onLuckyBagOpenTreasure(ILuckyBag_openTreasure_EventArgs data) {
        showTreasureWeb(data.getTreasureId());
    }

    /**
     * Reloads the popup's web view only while the popup is showing; otherwise the event has no
     * effect.
     */
    public void onLuckyBagRefreshTreasure(ILuckyBag_RefreshTreasure_EventArgs data) {
        if (webPopComponent != null && webPopComponent.isShowing()) {
            WebView web = webPopComponent.getWebView2();
            if (null != web) {
                web.reload();
            }
        }
    }


    /**
     * Handles the anchor-list answer. From the extras it takes the anchor id, the first-login
     * count, the gift mode id used later by the due tip, and passerMedal. It arms the task guide
     * for that anchor; an empty id when extras are missing makes that a no-op. It also asks
     * whether the user is in the current top mic's room and refreshes the anchor medal, which
     * ignores null extras.
     */
    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs args) {
        Uint32 result = args.getAnchorUid();
        long uid = args.getTimestamp();
        Map<?, ?> mAchorList = args.getUserDataMap();
        Map<String, String> extendInfo = args.getExtraParams();
        MLog.info(TAG, "onAllTloveAnchor,result=" + result.intValue() + "," + "uid=" + uid + ",mAchorList="
                + mAchorList.size() + ",extendInfo=" + extendInfo);
        String actualMedal = "";
        String anchorId = "";
        String fstlogin = "";
        if (extendInfo != null && extendInfo.size() > 0) {
            actualMedal = extendInfo.get("actualMedal");
            anchorId = extendInfo.get("aid");
            fstlogin = extendInfo.get("fstlogin");
            giftModeId = StringUtils.safeParseInt(extendInfo.get("tloveGiftModeId"));

            MLog.info(TAG, "8802|58 extendInfo.containsKey(\"passerMedal\") = " + extendInfo.containsKey("passerMedal"));

            if (extendInfo.containsKey("passerMedal")) {
                passerMedal = extendInfo.get("passerMedal");
                MLog.info(TAG, "8802|58 extendInfo.get(\"passerMedal\") = " + extendInfo.get("passerMedal"));
            }

        }
        // A positive fstlogin shows the old-style tip and tells other tip owners to hide theirs.
        if (!TextUtils.isEmpty(fstlogin) && StringUtils.safeParseInt(fstlogin) > 0) {
            guideTip.showOldTip(1, fstlogin);
            PluginBus.INSTANCE.get().post(
                    new ICommonTipClient_onHideOtherTips_EventArgs(TREASURE_TIPS_KEY));
        }
        scheduleTaskGuide(anchorId);
        CoreFactory.getCore(ITrueLoveCore.class).isUserInRoom(LoginUtil.getCurrentUid(),
                ChannelApi.Factory.get().getCurrentTopMicId());
        setAnchorTLMedal(extendInfo);
    }

    /**
     * Dispatches a push by its type extra; without extras nothing happens. Types 1, 7, 9 and 10
     * show tips and post a hide-other-tips event. Type 3 handles a level change, and type 5 posts
     * the progress guide. The anchor medal is refreshed afterwards only when the pushed id is the
     * current top mic.
     */
    public void onQueryMobPushRsp(final ITrueLoveClient_onQueryMobPushRsp_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        long anchorId = eventArgs.getPushId();
        Map<String, String> extendInfo = eventArgs.getExtraParams();
        MLog.info(TAG, "[onQueryMobPushRsp],extendInfo=" + extendInfo + "uid=" + uid + "anchorid=" + anchorId);

        if (extendInfo != null && extendInfo.size() > 0) {
            String type = extendInfo.get("type");
            String score = extendInfo.get("score");
            String fsBrand = extendInfo.get("tloveCoin");
            // Type 2 applies only when the user has true-love data for the pushed anchor. A type 2
            // push for anyone else matches none of the later branches and only reaches the medal
            // check at the end.
            if (TrueLoveInfo.MyTrueLoveInfo.hasUserData(Uint32.toUInt(anchorId)) && "2".equals(type)) {
                // Two separate messages with the same fields are built, one for the chat list and
                // one for danmu, so the two consumers never share an object.
                ChannelMessage channelMessage = new TaskMessage();
                ChannelMessage mChannelMessage = new TaskMessage();
                channelMessage.uid = uid;
                mChannelMessage.uid = uid;
                EntIdentity.NobleGrowthInfo growthInfo = EntIdentity.userGrowthInfo;
                if (growthInfo != null) {
                    channelMessage.nobleLevel = growthInfo.nobleLevel;
                    mChannelMessage.nobleLevel = growthInfo.nobleLevel;
                }
                String actualMedal = "";
                String actualFansLevel = "";
                TrueLoveInfo.TreasureGroupData data = TreasureMedal.getTreasureGroupData();
                if (data != null) {
                    actualMedal = data.actualMedal;
                    actualFansLevel = data.actualFansLevel;
                }
                channelMessage.trueloveMedal = actualMedal;
                mChannelMessage.trueloveMedal = actualMedal;

                // The nickname stays unset when there is no current user info, and an empty
                // nickname becomes "".
                if (CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() != null) {
                    channelMessage.nickname = TextUtils.isEmpty(CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName) ? "" :
                            CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
                    mChannelMessage.nickname = TextUtils.isEmpty(CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName) ? "" :
                            CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
                }
                channelMessage.text = "完成了珍爱团任务，贡献了" + score + "积分";
                mChannelMessage.text = "完成了珍爱团任务，贡献了" + score + "积分";
                mChannelMessage.channelMessageType = channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE;
                channelMessage.trueLoveLevel = StringUtils.safeParseInt(actualFansLevel);
                mChannelMessage.trueLoveLevel = StringUtils.safeParseInt(actualFansLevel);


                CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(channelMessage);
                LiveDanMuUtil.getInstance().appendDanmu(mChannelMessage, activity);

                TrueLoveSpannableUtils.SpannableBeanInfo spannableBeanInfo = new TrueLoveSpannableUtils.SpannableBeanInfo();

                MLog.info(TAG, "8802|32 extendInfo.containsKey(\"tloveMedalUrl\") = " + extendInfo.containsKey("tloveMedalUrl"));

                if (extendInfo.containsKey("tloveMedalUrl")) {
                    spannableBeanInfo.frontViewUrl = extendInfo.get("tloveMedalUrl");
                    MLog.info(TAG, "8802|32 extendInfo.get(\"tloveMedalUrl\") = " + extendInfo.get("tloveMedalUrl"));
                }

                spannableBeanInfo.uid = mChannelMessage.uid;
                spannableBeanInfo.nickname = channelMessage.nickname;
                spannableBeanInfo.medalName = actualMedal;
                spannableBeanInfo.score = score;
                spannableBeanInfo.level = channelMessage.nobleLevel;

                // The spannable helper gets the medal URL when present, plus the uid, nickname,
                // medal name, score and noble level gathered above.
                spannableUtils.buildTrueLoveMessage(spannableBeanInfo);
                MLog.info(TAG, "update firstSendGift = " + score);

                // Storing the score makes a pending task-guide timer skip showing the guide,
                // because the timer checks whether this value parses above zero.
                firstSendGift = score;
                if (null != taskGuide) {
                    taskGuide.forceDismiss();
                }
                guideTip.showNewTip(2, score, fsBrand);
                PluginBus.INSTANCE.get().post(
                        new ICommonTipClient_onHideOtherTips_EventArgs(TREASURE_TIPS_KEY));
            } else if ("1".equals(type)) {
                guideTip.showOldTip(1, score);
                PluginBus.INSTANCE.get().post(
                        new ICommonTipClient_onHideOtherTips_EventArgs(TREASURE_TIPS_KEY));
            } else if ("3".equals(type)) {
                // The true-love state and medal name are set only when there is no mobile-live
                // connection; the level handling below runs either way.
                if (!CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                    CoreFactory.getCore(ITrueLoveCore.class).setTrueLoveVisible(true);
                    TreasureMedal.getInstance().setMedalName(extendInfo.get("bglevel"));
                }
                String medalBgUrl;
                int medalLevel = StringUtils.safeParseInt(extendInfo.get("level"));
                int oldMedalLevel = StringUtils.safeParseInt(extendInfo.get("prevlevel"));
                int defaultIconWidth, defaultIconHeight;
                int levelToShow = StringUtils.safeParseInt(extendInfo.get("show_duanwei_level"));
                medalBgUrl = extendInfo.get("phone_dw_an_bk_pic_url");
                // Sizes from the extras are halved and then passed through dpToPx; a width of 120
                // becomes 60 dp for the Glide target.
                defaultIconWidth = StringUtils.safeParseInt(extendInfo.get("phone_dw_an_bk_pic_url_w")) / 2;
                defaultIconHeight = StringUtils.safeParseInt(extendInfo.get("phone_dw_an_bk_pic_url_h")) / 2;
                // Only a level above prevlevel posts the upgrade message and updates the cached
                // group levels. An equal or lower level does nothing more.
                if (medalLevel > oldMedalLevel) {
                    final String medalName = TreasureMedal.getInstance().getTreasureName(medalLevel);
                    if (!StringUtils.isNullOrEmpty(medalBgUrl)) {

                        // The upgrade message is built asynchronously when Glide delivers the
                        // background drawable. With no URL, no message is posted but the levels
                        // still update.
                        Glide.with(activity).load(medalBgUrl).into(new SimpleTarget<Drawable>(ScreenUtil.getInstance().dpToPx(defaultIconWidth), ScreenUtil.getInstance().dpToPx(defaultIconHeight)) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                TrueLoveMessage channelMessage = buildMedalMessage(TreasureModule.this, medalName, resource);
                                CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(channelMessage);
                            }
                        });
                    }
                    if (TreasureMedal.getTreasureGroupData() != null) {
                        TreasureMedal.getTreasureGroupData().v5duanweiLv = String.valueOf(medalLevel);
                        TreasureMedal.getTreasureGroupData().showDuanweiLevel = String.valueOf(medalLevel);

                    }

                }

            } else if ("5".equalsIgnoreCase(type)) {
                final String needFirstSend = extendInfo.get("need_firstsend");
                if (needFirstSend != null) {
                    // Posting to the module handler defers the guide, and onDispose's
                    // removeCallbacksAndMessages drops it if it has not run yet.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showTreasureGuide(needFirstSend);
                        }
                    });
                }
            } else if ("7".equalsIgnoreCase(type)) {
                guideTip.showNewTip(7, score, fsBrand);
                PluginBus.INSTANCE.get().post(
                                new ICommonTipClient_onHideOtherTips_EventArgs(TREASURE_TIPS_KEY));
            } else if ("9".equalsIgnoreCase(type)) {
                guideTip.showNewTip(9, score, fsBrand);
                PluginBus.INSTANCE.get().post(
                        new ICommonTipClient_onHideOtherTips_EventArgs(TREASURE_TIPS_KEY));
            } else if ("10".equalsIgnoreCase(type)) {
                guideTip.showNewTip(10, score, fsBrand);
                PluginBus.INSTANCE.get().post(
                        new ICommonTipClient_onHideOtherTips_EventArgs(TREASURE_TIPS_KEY));
            }

            // The pushed id must equal the current top mic, so a medal for another anchor is never
            // shown here.
            long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
            if (anchorId == currentTopMicId) {
                setAnchorTLMedal(extendInfo);
            } else {
                MLog.info(TAG, "onQueryMobPushRsp anchorId not current topMicId " + currentTopMicId);
            }
        }

    }

    /**
     * Static bridge used from the Glide callback; it delegates to createUpgradeMessage on the
     * given module.
     */
    public static TrueLoveMessage buildMedalMessage(TreasureModule treasureModule, String medalName, Drawable resource) {
        return treasureModule.createUpgradeMessage(medalName, resource);
    }


    /**
     * Builds the upgrade chat message. The text contains the token medelIcon once, and the regex
     * finds it and covers it with an image span of the drawable at its intrinsic size. Any
     * exception during spanning is printed, and the message is still returned with whatever spans
     * were set.
     */
    private TrueLoveMessage createUpgradeMessage(String medalName, Drawable resource) {
        TrueLoveMessage channelMessage = new TrueLoveMessage();
        channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_UPGRADE_TYPE;
        channelMessage.text = "恭喜 珍爱团 升级至 " + medalName + ",主播获得medelIcon";

        SpannableStringBuilder builder = new SpannableStringBuilder(channelMessage.text);
        Pattern pattern = Pattern.compile("medelIcon");
        Matcher matcher = pattern.matcher(channelMessage.text);
        try {
            while (matcher.find()) {
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                builder.setSpan(new CustomImageSpan(resource, 2.0f), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        channelMessage.spannable = builder;
        return channelMessage;
    }

    /**
     * Returns the default medal drawable with its bounds set to the given width and height.
     */
    private Drawable createMedalDrawable(Context context, int width, int height) {
        Drawable drawable = context.getDrawable(R.drawable.bg_medal_default);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Handles the room-binding push. A new anchorid triggers onUserOffline for that anchor. If
     * roomid or bglevel is missing or empty, nothing more happens.
     */
    public void onQueryLumMaiPushRsp(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs args) {
        Map<String, String> extendInfo = args.getExtendInfo();
        MLog.info(TAG, "onQueryLumMaiPushRsp extendInfo = " + extendInfo);
        String bglevel = "";
        String roomid = "";
        String anchorId = "";
        if (extendInfo != null && extendInfo.size() > 0) {
            bglevel = extendInfo.get("bglevel");
            roomid = extendInfo.get("roomid");
            anchorId = extendInfo.get("anchorid");
            if (anchorId != null && !lastAnchorId.equalsIgnoreCase(anchorId)) {
                CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(StringUtils.safeParseLong(anchorId));
                lastAnchorId = anchorId;
            }
        }
        if (extendInfo != null && !TextUtils.isEmpty(roomid) && !TextUtils.isEmpty(bglevel)) {
            // Both values must parse above zero to show the medal, true-love state and entrance,
            // and members also get their room binding updated. Otherwise the entrance is hidden;
            // roomid "10" with bglevel "0" takes the hide branch.
            if (StringUtils.safeParseInt(roomid) > 0 && StringUtils.safeParseInt(bglevel) > 0) {
                setAnchorTLMedal(extendInfo);
                CoreFactory.getCore(ITrueLoveCore.class).setTrueLoveVisible(true);
                TreasureMedal.getInstance().setMedalName(bglevel);
                showTrueLoveEntrance();
                if (!TextUtils.isEmpty(anchorId) && TrueLoveInfo.MyTrueLoveInfo.hasUserData(new Uint32(anchorId))) {
                    CoreFactory.getCore(ITrueLoveCore.class).updateRoomBinding(LoginUtil.getCurrentUid(),
                            StringUtils.safeParseLong(anchorId));
                }
            } else {
                CoreFactory.getCore(IProgramInfoCore.class).setContributionVisible(true);
                CoreFactory.getCore(IProgramInfoCore.class).clearContributions();
                CoreFactory.getCore(ITrueLoveCore.class).setTrueLoveVisible(false);
                TreasureMedal.getInstance().setMedalName(bglevel);
            }
        }
    }

    /**
     * Shows the group task tip when fstlogin in the extras parses above zero.
     * groupTaskTipController is created in onModuleCreate, so this event must not arrive before
     * then.
     */
    public void onQueryTreasureFirstSignIn(ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs args) {
        long uid = args.getUid();
        long anchorId = args.getAnchorUid();
        Map<String, String> extendInfo = args.getExtraParams();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onQueryTreasureFirstSignIn],extendInfo==" + extendInfo);
        }
        if (extendInfo != null && extendInfo.size() > 0) {
            String newbie = extendInfo.get("fstlogin");
            if (!TextUtils.isEmpty(newbie) && StringUtils.safeParseInt(newbie) > 0) {
                groupTaskTipController.showTip(true, newbie);
            }
        }
    }

    /**
     * Schedules the due tip after a chain of checks. The uid must be the positive logged-in uid
     * and the anchor the current top mic. The user data must have roomId and leftDay, with roomId
     * positive and equal to the current top sid.
     */
    public void onQueryIsTLOverDue(ITrueLoveClient_onQueryIsTLOverDue_EventArgs args) {
        long uid = args.getUserUid();
        long anchorId = args.getAnchorUid();
        TrueLoveInfo.TrueLoveUserData userData = args.getUserData();
        MLog.debug(TAG, "onQueryIsTLOverDue,uid=" + uid + ",anchorId=" + anchorId + ",userData=" + userData);
        if (uid != LoginUtil.getCurrentUid() || uid <= 0) {
            return;
        }

        if (anchorId != ChannelApi.Factory.get().getCurrentTopMicId()) {
            return;
        }
        if (userData == null) {
            return;
        }

        Uint32 dueSid = userData.roomId;
        if (dueSid == null || userData.leftDay == null)
            return;
        long roomId = dueSid.longValue();
        int giftMode = userData.leftDay.intValue();
        if (roomId <= 0) {
            return;
        }

        if (roomId != ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
            return;
        }

        // leftDay above 5 stops here; 3 passes and 6 does not.
        if (giftMode > 5) {
            return;
        }
        if (isDueTipNeeded()) {
            int waitSeconds = BubbleTimeConfig.getDueDelayTime();
            MLog.info(TAG, "isActiveDueGuide :" + userData.desc + ", show due tips, wait:" + waitSeconds);
            // The runnable captures roomId so it drops itself if the channel changes during the
            // delay. The configured seconds become milliseconds for postDelayed, and tloveMode
            // comes from the data's desc map.
            dueTipRunnable = new ShowTreasureDueTipRunnable(roomId, userData.leftDay.intValue());
            dueTipRunnable.tloveMode = userData.desc.get("tloveMode");
            getHandler().postDelayed(dueTipRunnable, waitSeconds * 1000);
        } else {
            MLog.info(TAG, "isActiveDueGuide false");
        }
    }

    /**
     * Only logs the notify content in debuggable builds; it has no other effect.
     */
    public void onQueryLoveAddPointNotify(ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs args) {
        String addPoint = args.getNotifyContent();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onQueryLoveAddPointNotify],point=" + addPoint);
        }
    }

    /**
     * Clears channel-scoped state on leaving. Tips are dismissed, the true-love state hidden, the
     * popup dismissed and dropped, the neighbor module released and a pending due tip removed.
     * reportedSid, firstSendGift and the task-guide timer are reset so the next channel starts
     * fresh.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        MLog.info(TAG, "#leaveCurrentChannel");
        if (null != taskGuide) {
            taskGuide.forceDismiss();
        }
        if (null != groupGuideTip) {
            groupGuideTip.destroy();
        }
        if (null != guideTip) {
            guideTip.hideImmediately();
        }
        CoreFactory.getCore(ITrueLoveCore.class).setTrueLoveVisible(false);
        if (webPopComponent != null) {
            webPopComponent.dismissAllowingStateLoss();
        }
        webPopComponent = null;
        if (neighborModule != null) {
            neighborModule.release();
        }
        if (dueTipRunnable != null) {
            getHandler().removeCallbacks(dueTipRunnable);
        }

        reportedSid = 0;
        firstSendGift = null;
        RxUtils.dispose(timerDisposable);
    }

    /**
     * Clearing the screen by touch destroys the group guide tip.
     */
    public void onTouchClearScreen(ITouchClearScreen_EventArgs arg) {
        if (null != groupGuideTip) {
            groupGuideTip.destroy();
        }
    }

    /**
     * Reacts to a mic queue update. With a positive top uid that differs from the channel id and
     * an open mic, a logged-in user gets an onUserOffline call after a short random delay.
     */
    public void onChannelMicQueueUpdate(final IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs data) {
        long avChannelId = data.getChannelId();
        long topAnchorUid = data.getTopUid();
        boolean hasTopMic = data.getMicOpen();
        // 麦上主播变化时，随机延迟后重新查询当前用户的珍爱团信息
        if (topAnchorUid > 0 && avChannelId != topAnchorUid && hasTopMic) {
            if (LoginUtil.isLogined()) {
                // Math.random()*10 lies in [0,10). Taking it modulo 3 and truncating gives 0, 1 or
                // 2; 7.4 % 3 = 1.4 becomes 1, for a 1000 ms delay.
                int random = (int) ((Math.random() * 10) % 3);
                // The runnable checks login again because the user may log out during the delay.
                // The field keeps only the latest runnable for cancellation in onDispose.
                joinRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (LoginUtil.isLogined()) {
                            CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
                        }
                    }
                };
                YYTaskExecutor.execute(joinRunnable, random * 1000);
            }
        } else if (topAnchorUid == 0 && avChannelId != topAnchorUid && hasTopMic) {
            CoreFactory.getCore(IProgramInfoCore.class).clearContributions();//麦上无主播时清除
        }
    }

    /**
     * This is the name the event binder calls; it forwards to onChannelMicQueueUpdate.
     */
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs data) {
        onChannelMicQueueUpdate(data);
    }

    /**
     * Passes neighbor tip info to the neighbor module when one exists.
     */
    public void onNeighborTipsInfo(NeighborTipsInfo tipInfo) {
        if (neighborModule != null) {
            neighborModule.showTips(tipInfo);
        }
    }

    /**
     * Hides this module's guide and due tips when another source announces a tip. Events posted
     * here with TREASURE_TIPS_KEY are ignored, so the tip that just opened stays.
     */
    public void onHideOtherTips(ICommonTipClient_onHideOtherTips_EventArgs arg) {
        if (!TREASURE_TIPS_KEY.equals(arg.source)) {
            if (null != guideTip) {
                guideTip.hideImmediately();
            }
            if (null != dueTip) {
                dueTip.hideImmediately();
            }
        }
    }

    /**
     * A null tip text becomes an empty string before the invite animation runs.
     */
    public void onReceiveTLoveNewFansCallNotifyMob(
            PTLoveNewFansCallNotifyMobRspEvent tLoveNewFansCallNotifyMobRspEvent) {
        String showTips = tLoveNewFansCallNotifyMobRspEvent.getTips();
        showInviteAnimation(showTips == null ? "" : showTips);
    }


    /**
     * Shows the current anchor's medal in the program-info area in place of contributions. Null
     * extras do nothing, and a missing medal URL or no top mic restores contributions.
     */
    private void setAnchorTLMedal(Map<String, String> extendInfo) {
        if (null != extendInfo) {
            final String tlAnchorMedalUrl = extendInfo.get("phone_dw_an_medal_url");
            final long anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();
            MLog.info(TAG, "setAnchorTLMedal->" + tlAnchorMedalUrl + ", " + anchorUid);
            if (StringUtils.isNullOrEmpty(tlAnchorMedalUrl) || anchorUid <= 0) {
                CoreFactory.getCore(IProgramInfoCore.class).setContributionVisible(true);
                return;
            }
            // A cached drawable is shown at once. Otherwise the bitmap is loaded, scaled up,
            // cached under its URL and shown, and a load failure restores contributions.
            BitmapDrawable drawable = ImageLoader.getCachedBitmapWithConfig(tlAnchorMedalUrl,
                    new ImageConfig(16, 16));
            if (drawable == null) {
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(),
                        tlAnchorMedalUrl, new ImageLoader.BitmapLoadListener() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                // A null bitmap leaves the display unchanged.
                                if (bitmap != null) {
                                    ImageConfig config = new ImageConfig(71, 24);
                                    BitmapDrawable drawable = new BitmapDrawable(
                                            BasicConfig.getInstance().getAppContext().getResources(),
                                            TreasureMedal.getInstance().scaleUpBitmap(bitmap));
                                    ImageLoader.cacheBitmapWithConfig(tlAnchorMedalUrl, drawable, config);
                                    CoreFactory.getCore(IProgramInfoCore.class)
                                            .setContributionVisible(false);

                                    CoreFactory.getCore(IProgramInfoCore.class).showAdvertisement(drawable);

                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e) {
                                MLog.info(TAG, "tlAnchorMedalUrl load error!");
                                CoreFactory.getCore(IProgramInfoCore.class)
                                        .setContributionVisible(true);
                            }
                        });
            } else {
                CoreFactory.getCore(IProgramInfoCore.class).setContributionVisible(false);

                CoreFactory.getCore(IProgramInfoCore.class).showAdvertisement(drawable);

            }
        }
    }

    /**
     * Creates the binder once and binds it. A repeated bind returns inside bindEvent because its
     * invoke flag is already set.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new TreasureModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinds only if a binder exists. The field is not cleared, so a later onEventBind reuses the
     * same binder object.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
