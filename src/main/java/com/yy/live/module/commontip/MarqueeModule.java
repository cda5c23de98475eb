/*
 * Drives the marquee banner. It owns a MarqueeController built in the module's allocated layout
 * and forwards pause, resume, orientation and dispose to it. Bus events arrive through
 * MarqueeModule$$EventBinder, which is bound in onEventBind. Each handler turns its event into a
 * MarqueeBean, an entrance effect, a hide, a lock-state change, or a reposted revenue message.
 * Separately, the module keeps a static placeholder height that matches the video layout. That
 * height is recomputed whenever the public screen anchor rect emits, is posted as
 * SetMarqueePlaceHolderViewEvent, and is read by calculateTopMargin.
 */
package com.yy.live.module.commontip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.duowan.mobile.livebasebiz.media.VideoPublicScreenSizeHelper;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.livebizwrapper.chatscreen.SetMarqueePlaceHolderViewEvent;
import com.yy.mobile.livebizwrapper.nobleseat.core.SpannableStringUtils;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yy.mobile.ui.marquee.MarqueeTypeObserver;
import com.yy.mobile.ui.marquee.bean.MarqueeBean;
import com.yy.mobile.ui.marquee.event.ICavalierClient_onEnterChannelEffectMsg_EventArgs;
import com.yy.mobile.ui.marquee.manager.MarqueeConfig;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.ui.turntable.info.TurnTableMessageV3;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ComboBroadcastInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.comfunctionnotice.CommonRevenueMessage;
import com.garvato.core.entereffect.UserShowDataMob;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.proxy.LiveModuleManagerProxy;
import com.bratevik.utils.FP;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import tv.athena.util.common.ScreenUtils;

public class MarqueeModule extends ELBasicModule {

    public static final String TAG = "MarqueeModule";
    /**
     * Null until onModuleInit runs; every use outside init checks it first.
     */
    public MarqueeController marqueeController;
    /**
     * Captured once in onModuleInit. When true, both init and onCommonNoticeEvent skip the
     * earning-event lock state.
     */
    public boolean isMobileLive;


    /**
     * 默认 24dp 的按钮高度
     */
    public static final int PLACEHOLDER_HEIGHT_SMALL = DensityUtils.dpToPx(24f);
    /**
     * 紧急公告单行占用高度 42dp
     */
    public static final int PLACEHOLDER_HEIGHT_LARGE = DensityUtils.dpToPx(24f) + DensityUtils.dpToPx(42f);
    /**
     * 当前的高度
     */
    public static int currentPlaceHolderHeight = 0;

    /**
     * Subscription made by subscribePublicScreenRect and disposed in onDispose.
     */
    public Disposable rectDisposable;

    /**
     * Only the NINE_SIXTEEN layout can give the large height. With the mobile live core connected,
     * NORMAL_LIVE and LUN_MIC count as full screen. Otherwise the video counts as full screen when
     * the first video frame sits at (0, 0). Full screen, or any other layout mode, gives the 24dp
     * height; the remaining case gives 66dp (24dp plus 42dp).
     */
    private void updatePlaceHolderHeight() {
        VideoLayoutMode videoSizeMode = VideoPublicScreenSizeHelper.INSTANCE.getLayoutMode();

        if (VideoLayoutMode.NINE_SIXTEEN == videoSizeMode) {
            MLog.info(TAG, "videoSizeMode is NINE_SIXTEEN ");
            boolean isFullScreenVideoScream = false;
            if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                LiveBizType liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType();
                isFullScreenVideoScream = liveBizType == LiveBizType.NORMAL_LIVE || liveBizType == LiveBizType.LUN_MIC;
            } else {
                MediaVideoViewSite mediaVideoViewSite = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();

                if (mediaVideoViewSite.getViewX() == 0 && mediaVideoViewSite.getViewY() == 0) {
                    isFullScreenVideoScream = true;
                }
            }
            if (isFullScreenVideoScream) {
                currentPlaceHolderHeight = PLACEHOLDER_HEIGHT_SMALL;
                MLog.info(TAG, "isFullScreenVideoScream is true");
            } else {
                currentPlaceHolderHeight = PLACEHOLDER_HEIGHT_LARGE;
                MLog.info(TAG, "isFullScreenVideoScream is false");
            }
        } else {
            MLog.info(TAG, "videoSizeMode is other mode ");
            currentPlaceHolderHeight = PLACEHOLDER_HEIGHT_SMALL;

        }
        // Posted on every call, even when the value is unchanged, so subscribers get the height
        // after each anchor emission.
        RxBus.getDefault().post(new SetMarqueePlaceHolderViewEvent(currentPlaceHolderHeight));
    }


    /**
     * Recomputes the placeholder height for each rect the anchor subject emits; the rect itself is
     * not read. onTerminateDetach drops the references between the source and the consumer once
     * the stream ends or is disposed.
     */
    private void subscribePublicScreenRect() {
        rectDisposable = VideoPublicScreenSizeHelper.INSTANCE.getAnchorRectSubject()
            .onTerminateDetach()
            .subscribe(new Consumer<Rect>() {
                @Override
                public void accept(Rect rect) throws Exception {
                    // Skips the emission while the module has no activity.
                    if (getActivity(MarqueeModule.this) == null) return;

                    refreshPlaceHolderHeight(MarqueeModule.this);
                }
            });
    }

    /**
     * These static accessors are what the anonymous consumer above uses to reach the module.
     */
    public static void refreshPlaceHolderHeight(MarqueeModule wrapper) {
        wrapper.updatePlaceHolderHeight();
    }

    public static FragmentActivity getActivity(MarqueeModule wrapper) {
        return wrapper.activity;
    }


    /**
     * Takes the orientation from ScreenUtils instead of from a caller-supplied flag.
     */
    public static int getTopMargin(boolean debug) {
        return calculateTopMargin(debug, false, false);
    }

    /**
     * Returns a top margin in pixels, based on the public screen rect's top. When that top is 0,
     * two fallbacks apply. The first uses the video rect's bottom plus 4dp, if a video rect exists
     * and its top is nonzero. The second takes 25% of the screen height and 130dp off the screen
     * height. For example, on a 2000px screen where 130dp is 390px, the result is 2000 - 500 - 390
     * = 1110. If needDetectOritation is false, ScreenUtils decides the orientation and isLandscape
     * is ignored.
     */
    public static int calculateTopMargin(boolean debug, boolean needDetectOritation, boolean isLandscape) {
        VideoPublicScreenSizeHelper publicScreenHelper = VideoPublicScreenSizeHelper.INSTANCE;
        int publicScreenTop;
        publicScreenTop = publicScreenHelper.getPublicScreenRect().top;
        if (debug) {
            MLog.info(TAG, "publicScreenRect.top " + publicScreenTop);
        }

        if (publicScreenTop == 0 && publicScreenHelper.getVideoRect() != null && publicScreenHelper.getVideoRect().top != 0) {
            publicScreenTop =  publicScreenHelper.getVideoRect().bottom+DensityUtils.dpToPx(4f);
            if (debug) {
                MLog.info(TAG, " remedy step1 publicScreenRect.top " + publicScreenTop);
            }
        }

        if (publicScreenTop == 0) {
            int height = ScreenUtils.getScreenHeight();
            int topMarqueeLine = (int) (height * 0.25);
            int bottomBtn = DensityUtils.dpToPx(130f);
            publicScreenTop = height - topMarqueeLine - bottomBtn;
            if (debug) {
                MLog.info(TAG, " remedy step2 publicScreenRect.top " + publicScreenTop);
            }
        }
        boolean islandscape = false;
        if (!needDetectOritation) {
            islandscape = ScreenUtils.isLandscape();
        } else {
            islandscape = isLandscape;
        }
        // Landscape returns here and skips the placeholder shift and the clamp below. With mobile
        // live connected, the public screen top is used as is. Otherwise the result is the shorter
        // screen side minus 90dp and 56dp; at 3x density, 1080 - 270 - 168 = 642.
        if (islandscape) { //if横屏模式
            if(debug){
                MLog.info(TAG, "isLandscape ");
            }
            //非手机直播底部留出图标区域-marqueeBottom-底部的距离
            int availableHeight = CoreFactory.getCore(IMobileLiveCore.class).isConnected() ? publicScreenTop : Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - DensityUtils.dpToPx(90f) - DensityUtils.dpToPx(56f);
            if (debug) {
                MLog.info(TAG, "set top margin " + availableHeight);
            }
            return availableHeight;
        }

        // Under the large placeholder the margin moves down by the difference between the two
        // heights, which is 42dp; at 3x density, 1110 + 126 = 1236. Before the first update
        // currentPlaceHolderHeight is 0, so no shift is applied.
        if (currentPlaceHolderHeight == PLACEHOLDER_HEIGHT_LARGE) {
            publicScreenTop = publicScreenTop + PLACEHOLDER_HEIGHT_LARGE - PLACEHOLDER_HEIGHT_SMALL;
            if (debug) {
                MLog.info(TAG, " top + PlaceHolderViewHeight2 - PlaceHolderViewHeight1 " + publicScreenTop);
            }
        }

        // Keeps the top at least 56dp above the screen bottom; on a 2000px screen at 3x density
        // the limit is 2000 - 168 = 1832.
        int maxTopMargin = ScreenUtils.getScreenHeight() - DensityUtils.dpToPx(56f);
        if (publicScreenTop > maxTopMargin) {
            if (debug) {
                MLog.info(TAG, "publicScreen top margin too large  " + publicScreenTop);
            }
            publicScreenTop = maxTopMargin;
        }

        if (debug) {
            MLog.info(TAG, "set top margin " + publicScreenTop);
        }
        return publicScreenTop;
    }

    /**
     * Initial parameter carrying a MarqueeController.LiveRoomType for this module.
     */
    public static class MarqueeModuleParameter extends ModuleInitialParameter {
        public MarqueeController.LiveRoomType liveRoomType;

        public MarqueeModuleParameter(MarqueeController.LiveRoomType liveRoomType) {
            this.liveRoomType = liveRoomType;
        }
    }

    /**
     * Disposing the rect subscription stops later anchor emissions from rewriting the shared
     * static placeholder height. The MarqueeConfig observers are cleared here too.
     */
    @Override
    public void onDispose() {
        super.onDispose();
        if (marqueeController != null) {
            marqueeController.onDestroy();
        }
        RxUtils.dispose(rectDisposable);
        MarqueeConfig.clearObservers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (marqueeController != null) {
            marqueeController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (marqueeController != null) {
            marqueeController.onResume();
        }
    }


    @Override
    public void onModuleInit(ELModuleContext moduleContext, String tag) {
        super.onModuleInit(moduleContext, tag);

        RelativeLayout topLayout = moduleContext.allocateLayout(this);

        isMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();

        marqueeController = new MarqueeController(activity, topLayout);

        // The lock state is set only outside mobile live, and only when the manager holds an rx
        // event whose earning-event map has a non-null entry under key 2. onCommonNoticeEvent
        // applies the same rule to later updates.
        if (!isMobileLive && (LiveModuleManagerProxy.getInstance().containsCode(2) || LiveModuleManagerProxy.getInstance().getRxEvent() != null)
                && LiveModuleManagerProxy.getInstance().getRxEvent() != null
                && LiveModuleManagerProxy.getInstance().getRxEvent().getEarningEvents() != null) {

            EarningRxEvent rxEvent = LiveModuleManagerProxy.getInstance().getRxEvent().getEarningEvents().get(2);

            if (rxEvent != null) {
                marqueeController.setLockShowState(rxEvent.isBottomOrigin());
           }
        }


        marqueeController.hideView();


        MarqueeConfig.registerGuardType();


        // Subscribing and then updating directly posts a placeholder height at init even if the
        // anchor subject has not emitted yet.
        subscribePublicScreenRect();
        updatePlaceHolderHeight();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if(marqueeController != null){
            marqueeController.onOrientationChanged(isLandscape);
        }
    }

    /**
     * Routes a task message by the enum name stored under "message_type_key" in extendInfo, and
     * ignores an empty or missing key. A name that is not a MarqueeConfig.MessageType constant
     * makes valueOf throw; the event binder catches and reports that. Only types that
     * MarqueeTypeObserver contains are dispatched, along with the controller and the original
     * message.
     */
    public void onModuleConsumeMarqueeType(TaskChannelMessage event) {
        String typeKey = event.extendInfo.get("message_type_key");
        MLog.debug(TAG, "onModuleConsumeMarqueeType===" + event);
        if (!TextUtils.isEmpty(typeKey)) {
            MarqueeConfig.MessageType messageType = MarqueeConfig.MessageType.valueOf(typeKey);
            if (marqueeController != null && MarqueeTypeObserver.INSTANCE.contains(messageType)) {
                MarqueeTypeObserver.INSTANCE.dispatch(messageType, marqueeController, event);
            }
        }
    }

    /**
     * 进频道动画
     */
    public void onReceiveEnterChannelMessage(ICavalierClient_onEnterChannelEffectMsg_EventArgs args) {
        // Only a UserShowDataMob payload plays an entrance effect, and the message's callback is
        // passed along with it. A null payload or any other payload is dropped.
        TaskChannelMessage event = args.getMsg();
        MLog.info(TAG, "onReceiveEnterChannelMessage==" + event);
        Object obj = event.data;
        if (obj != null && obj instanceof UserShowDataMob) {
            UserShowDataMob userShowDataMob = (UserShowDataMob) obj;
            if (marqueeController != null) {
                marqueeController.showEffect(userShowDataMob, event.callback);
            }
        }
    }

    /**
     * A null task message is ignored. Otherwise the nickname is placed into a bold congratulation
     * line, the line gets the shared marquee style, and nickname, uid and sid are copied into the
     * bean.
     */
    public void onContributionBestChanged(ContributionFirstChangedEvent event) {
        ChannelMessage msg = event.getTaskMessage();
        if (msg == null) return;

        if (marqueeController != null) {
            SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.of("恭喜").append(" " + msg.nickname).append(" 成为本场贡献榜").append("TOP1").setBold().build();
            MarqueeBean marqueeBean = new MarqueeBean();

            SpannableString spannableString = SpannableString.valueOf(spannableStringBuilder);
            applyMarqueeStyle(spannableString);

            marqueeBean.spannableString = spannableString;
            marqueeBean.nickName = msg.nickname;
            marqueeBean.uid = msg.uid;
            marqueeBean.sid = msg.sid;

            marqueeController.setStyle(marqueeBean);
        }
    }

    /**
     * Sets a 14dp absolute size and a white foreground over the whole current text, modifying the
     * spannable in place. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either end is not
     * covered by these spans.
     */
    public static void applyMarqueeStyle(Spannable spannableString) {
        AbsoluteSizeSpan timeSizeSpan = new AbsoluteSizeSpan(DensityUtils.dpToPx(14f));
        spannableString.setSpan(timeSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Only a false flag acts, by hiding the view; a true flag changes nothing here.
     */
    public void onShowRevenueMarque(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs args) {
        boolean isShow = args.getShow();
        MLog.debug(TAG, "[zs][onShowRevenueMarque] isShow:" + isShow);
        if (marqueeController != null && !isShow) {
            MLog.debug(TAG, "[zs][onShowRevenueMarque] hideView");
            marqueeController.hideView();
        }
    }

    /**
     * Shows nothing directly. A null info is ignored. Otherwise the info becomes a
     * TaskChannelMessage that is posted on the plugin bus as a revenue message with COMBOTASK
     * priority. The format string fills in name, flyFlag, flyNum and level in that order, so
     * flyNum and level must be integral for the %d slots.
     */
    public void onComboTaskBroadcast(ICavalierClient_onComboTaskBroadcast_EventArgs args) {
        ComboBroadcastInfo comboBroadcastInfo = args.info;
        if (comboBroadcastInfo == null)
            return;
        TaskChannelMessage msg = new TaskChannelMessage();
        msg.uid = comboBroadcastInfo.uid;
        msg.level = comboBroadcastInfo.level;
        msg.text = String.format("恭喜【%s】累计起飞【%s】%d架达成‘刷飞机才是土豪’第【%d级】成就         ", comboBroadcastInfo.name, comboBroadcastInfo.flyFlag, comboBroadcastInfo.flyNum, comboBroadcastInfo.level);
        //noinspection unchecked
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, MarqueePriority.COMBOTASK));
    }


    /**
     * The bean reuses the message's own spannable, so the styling is applied to that shared
     * object. Front view URL, drawable and layout params are taken from extensionMap only when
     * they have the expected types.
     */
    public void onShowCommonQueueItem(QueueItemWrapper queueItem) {
        ChannelMessage message = queueItem.getItem().message;
        MLog.info(TAG, "onShowCommonQueueItem spannable:" + message.spannable.toString() + "text: " + message.text);
        MarqueeBean marqueeBean = new MarqueeBean();
        marqueeBean.spannableString = message.spannable;
        applyMarqueeStyle(marqueeBean.spannableString);


        if (message.extensionMap.containsKey("frontViewUrl")) {
            Object object = message.extensionMap.get("frontViewUrl");
            if (object instanceof String) {
                marqueeBean.frontViewUrl = (String) object;
            }
        }


        Object drawableObject = message.extensionMap.get("frontViewDrawable");
        if (drawableObject instanceof Drawable) {
            marqueeBean.frontViewDrawable = (Drawable) drawableObject;
        }

        Object frontViewLp = message.extensionMap.get("frontViewLp");
        if (frontViewLp instanceof FrameLayout.LayoutParams) {
            marqueeBean.frontViewLp = (FrameLayout.LayoutParams) frontViewLp;
        }

        marqueeBean.nickName = message.nickname;
        marqueeBean.uid = message.uid;
        // Turntable messages supply the top and sub channel ids and set needPublicScreen from the
        // block-broadcast flag. Other messages supply only sid, which leaves ssid at its default.
        if (message instanceof TurnTableMessageV3) {
            marqueeBean.sid = ((TurnTableMessageV3) message).getTopSid();
            marqueeBean.ssid =  ((TurnTableMessageV3) message).getSubSid();
            marqueeBean.needPublicScreen =(((TurnTableMessageV3) message).getBlockBroadcast());
        } else {
            marqueeBean.sid = message.sid;
        }


        // 添加跳转
        if (message instanceof TurnTableMessageV3 && ((TurnTableMessageV3) message).needJoinChannel()) {
            final TurnTableMessageV3 turnTableMessage = (TurnTableMessageV3) message;
            marqueeBean.onClickListener = new MarqueeBean.OnClickListener() {
                @Override
                public void onClick(Context context) {
                    turnTableMessage.onWatchClick(context);
                }
            };
        }

        if (message instanceof CommonRevenueMessage) {
            final CommonRevenueMessage revenueMessage = (CommonRevenueMessage) message;
            if (!FP.empty(revenueMessage.command)) {
                marqueeBean.onClickListener = new MarqueeBean.OnClickListener() {
                    @Override
                    public void onClick(Context context) {
                        revenueMessage.onWatchClick(context);
                    }
                };
            }
        }

        // This fallback join is used only when no listener has been set yet, sid is nonzero, and
        // sid differs from the current channel's top sid; for example, sid 0 gets no listener. The
        // listener reads sid and ssid from the bean when clicked, and join errors are only logged.
        if (marqueeBean.onClickListener == null && marqueeBean.sid != 0 && marqueeBean.sid != ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
            marqueeBean.onClickListener = new MarqueeBean.OnClickListener() {
                @Override
                public void onClick(Context context) {
                    try {
                        JoinChannelIntent.newBuilder(marqueeBean.sid, marqueeBean.ssid).setForceJoin(true).build2().join(context);
                    } catch (Exception e) {
                        MLog.info(TAG, "joinChannel error " + e.toString());
                    }
                }
            };
        }

        if (marqueeController != null) {
            marqueeController.setStyle(marqueeBean);
        }
    }

    /**
     * Reapplies the lock state under the same checks as onModuleInit. It does nothing for a null
     * event or map, during mobile live, or when key 2 has no entry.
     */
    public void onCommonNoticeEvent(EarnigCommonRxEvent event) {
        if (event == null || event.getEarningEvents() == null) {
            return;
        }
        //手机直播不监听
        if (isMobileLive) {
            return;
        }

        EarningRxEvent rxEvent = event.getEarningEvents().get(2);

        if (rxEvent == null) {
            return;
        }
        if (marqueeController != null) {
            marqueeController.setLockShowState(rxEvent.isBottomOrigin());
        }
    }

    /**
     * The binder is created once and reused, and its compareAndSet guard stops a second bind from
     * subscribing again.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null){
            eventBinder = new MarqueeModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }
    public EventBinder eventBinder;

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing if onEventBind never created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
