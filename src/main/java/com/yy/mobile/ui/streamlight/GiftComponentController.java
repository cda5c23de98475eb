/*
 * Runs the gift stream-light banners of a live room. It takes the next gift from the model's four
 * queues, picks one of two display slots, and decides whether to animate the gift now, pre-empt a
 * running banner or hand the gift back. From construction it listens for public-screen and
 * anchor-rect moves and recomputes the bottom offset. init adds the slot layouts and creates the
 * dialog container, and deInit disposes them again. Channel, chat-input, notice and fans-jump
 * events arrive through the generated binder attached in onEventBind.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.media.VideoPublicScreenSizeHelper;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.common.CommomDialogViewController;
import com.yy.mobile.ui.gift.scencegift.SceneGiftWebPopupComponent;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.GiftSreamLightModel;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.GiftContainer.GiftItem;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.proxy.LiveModuleManagerProxy;
import com.garvato.core.scenepacket.ScenePacketFansJumpEvent;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Most state used here, such as rootLayout, streamViews, model, proxy, context and bottomOffset,
 * is inherited from StreamLightController. streamViews is treated as exactly two slots, indexes 0
 * and 1.
 */
public class GiftComponentController extends StreamLightController implements View.OnClickListener {

    public static final String TAG = "GiftComponentController";

    public EventBinder eventBinder;

    public RelativeLayout chestContainer;

    /**
     * It runs on the main looper and reacts only to message 1. onChatInputSwitch posts that
     * message 500 ms after the chat input closes.
     */
    public SafeDispatchHandler dispatchHandler = new SafeDispatchHandler(Looper
            .getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 1 shows the root layout again, then lets the dialog controller show its next
            // queued dialog.
            if (message.what == 1) {
                if (rootLayout.getVisibility() != View.VISIBLE) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                if (dialogViewController != null) {
                    dialogViewController.showNextDialog();
                }
            }
        }
    };

    /**
     * It stays null until init calls updateWindowFrame, which is why every use is null-checked.
     */
    public CommomDialogViewController dialogViewController;

    /**
     * It is created on the first fans-jump event with a URL, and set back to null when the channel
     * is left or the controller is torn down.
     */
    public SceneGiftWebPopupComponent sceneGiftPopup;

    /**
     * Both disposables are created in the constructor and disposed in deInit. Without that, the
     * singleton subjects would keep calling into a dead controller.
     */
    public Disposable videoRectDisposable;

    public Disposable publicScreenDisposable;

    /**
     * Combo is on by default, and GiftComponentModule may turn it off later through
     * setCanOpenCombo. The subscriptions start here, before init, so their handlers have to cope
     * with context still being null.
     */
    public GiftComponentController(FragmentManager fragmentManager) {
        canOpenCombo = true;
        this.fragmentManager = fragmentManager;
        subscribeToPositionChanges();
    }

    /**
     * Both streams run the same recomputation, so a move of either the public screen or the video
     * anchor shifts the banners.
     */
    private void subscribeToPositionChanges() {
        publicScreenDisposable = VideoPublicScreenSizeHelper.INSTANCE.getPublicScreenSubject().subscribe(new Consumer<Rect>() {
            @Override
            public void accept(Rect rect) throws Exception {
                MLog.info(TAG, "onPublicScreenPositionChanged");
                // Emissions that arrive before init has set context are skipped. Once context is
                // set, the next emission applies the layout.
                if (context == null) {
                    return;
                }
                GiftComponentController.this.initStreamLightViews();
            }
        });
        videoRectDisposable = VideoPublicScreenSizeHelper.INSTANCE.getAnchorRectSubject().subscribe(new Consumer<Rect>() {
            @Override
            public void accept(Rect rect) throws Exception {
                MLog.info(TAG, "onVideoRectPositionChanged");
                if (context == null) {
                    return;
                }
                GiftComponentController.this.initStreamLightViews();
            }
        });
    }

    /**
     * The model is created lazily, so any caller that reaches it before init still gets a
     * GiftSreamLightModel.
     */
    @Override
    public StreamLightModel getModel() {
        if (model == null) {
            model = new GiftSreamLightModel();
        }
        return model;
    }

    /**
     * Only records the current video site from the media core; no views are released here.
     */
    @Override
    public void onDestroyView() {
        videoViewSite = CoreFactory.getCore(IMediaVideoBasicCore.class).getSite();
    }

    /**
     * Synchronized because it polls shared queues. Concurrent callers could otherwise take the
     * same gift or both decide on the same slot.
     */
    @Override
    public synchronized void playNextStreamLight() {
        GiftItem gift = null;
        // The free slot is picked once, before any queue is looked at, and it is the index later
        // handed to playAnimator.
        int index = findFreeSlotIndex();

        // True when the gift came from the pending queue or the keyed map; passed on to
        // playStreamLight if the gift is put back.
        boolean isShen = false;
        /**自己的礼物,按照档次优先*/
        MLog.debug(TAG, "getStreamLightModel().getMyBigGifts().size() =" + getModel().getPendingGifts().size());
        // Queues are tried in this order: pending gifts, keyed gifts, general gifts, then limited
        // keyed gifts. A later queue is tried only while gift is still null.
        if (getModel().getPendingGifts().size() > 0) {
            /**无可用，说明两个都在显示中*/
            if (countFreeSlots() == 0) {
                if (isOwnSeatShowing()) {
                    boolean startAnimation;
                    /**是否停止之前的动画*/
                    startAnimation = false;
                    /**正在显示的礼物层级序号大于 LEVEL_ONE 时停止其动画*/
                    for (int i = 0; i < 2; i++) {
                        // A missing view in either slot is skipped, so a half-built pair of slots
                        // does not throw here.
                        if (streamViews.get(i) == null)
                            continue;
                        GiftItem tmp = streamViews.get(i).getGift();
                        // For example, if slot 0 shows a LEVEL_ONE gift and slot 1 shows a gift
                        // whose level index is higher, slot 1 fades out. If no slot is above
                        // LEVEL_ONE, nothing is stopped and the method falls through to the later
                        // queues.
                        if (tmp.flashLevel.index() > GiftContainer.GiftFlashLevel.LEVEL_ONE.index()) {
                            streamViews.get(i).fadeOutNow();
                            startAnimation = true;
                            break;
                        }
                    }
                    /**动画已经被停止了，返回，等待下次循环进入才会开始*/
                    if (startAnimation) return;
                } else {
                    // It returns even when otherIndex is -1, so a pending gift never falls through
                    // to the other queues while the user's own seat is not showing.
                    int otherIndex = findOtherSeatIndex();
                    /**停止另一栏位的动画后返回，等待下次循环进入才会开始显示*/
                    if (otherIndex > -1 && streamViews.get(otherIndex) != null) {
                        streamViews.get(otherIndex).fadeOutNow();
                    }
                    return;
                }
            }/**有可用位置，直接取出队列中的礼物*/
            else {
                gift = getModel().getPendingGifts().poll();
            }
            // It is set whenever the pending queue was non-empty, even if nothing was polled. A
            // gift taken later from the general queue in the same call then still carries true.
            isShen = true;
        }
        MLog.debug(TAG, "getSmallGiftSelfHashMap().size()" + getModel().getGiftsByKey().keySet().size());
        // Keyed gifts marked isHidden are never chosen. Only the first visible entry found by
        // iterating the key set is used.
        if (gift == null && getModel().getGiftsByKey().keySet().size() > 0) {
            /**有可用位置，可以直接开始动画播放*/
            if (countFreeSlots() != 0) {
                for (String key : getModel().getGiftsByKey().keySet()) {
                    GiftItem tmpgift = getModel().getGiftsByKey().get(key);
                    if (!tmpgift.isHidden) {
                        // The effect is started for this key, and the same gift still goes through
                        // the proxy, limit and module checks below, which may also animate it.
                        playStreamLightEffect(key, true, true);
                        isShen = true;
                        gift = tmpgift;
                        break;
                    }
                }
            }
            /**无可用，说明两个都在显示中*/
            else {
                // When the user's own banner is on screen, keyed gifts never pre-empt it; they
                // wait.
                if (isOwnSeatShowing()) {
                    return;
                }

                int otherIndex = findOtherSeatIndex();
                // If no other seat is found (-1), nothing is faded and the method goes on to the
                // checks below.
                if (otherIndex > -1) {
                    LinkedList<String> tmpList = new LinkedList<>();

                    for (String key : getModel().getGiftsByKey().keySet()) {
                        GiftItem tmpgift = getModel().getGiftsByKey().get(key);
                        if (!tmpgift.isHidden) {
                            gift = tmpgift;
                            break;
                        }
                    }
                    for (String key : tmpList) {
                        playStreamLight(key, true);
                    }
                    tmpList.clear();
                    /**有待播放的礼物时，停止另一栏位的动画，等待下次循环再播放*/
                    if (gift != null) {
                        if (streamViews.get(otherIndex) != null) {
                            streamViews.get(otherIndex).fadeOutNow();
                        }
                        return;
                    }
                }
            }
            if (gift != null) {
                isShen = true;
            }
        }
        MLog.debug(this, "getBigGifts().size()" + getModel().getGifts().size());
        // The general queue pre-empts only banners above LEVEL_THREE. That is a higher bar than
        // the LEVEL_ONE used for the user's own pending gifts.
        if (gift == null && getModel().getGifts().size() > 0) {
            /**无可用，说明两个都在显示中*/
            if (countFreeSlots() == 0) {
                // Unlike the pending branch, the user's own banner on screen blocks the general
                // queue straight away.
                if (isOwnSeatShowing()) {
                    return;
                }
                boolean startAnimation = false;
                /**正在显示的礼物层级序号大于 LEVEL_THREE 时停止其动画*/
                for (int i = 0; i < 2; i++) {
                    if (streamViews.get(i) == null)
                        continue;
                    GiftItem tmp = streamViews.get(i).getGift();
                    if (tmp.flashLevel.index() > GiftContainer
                            .GiftFlashLevel.LEVEL_THREE.index()) {
                        streamViews.get(i).fadeOutNow();
                        startAnimation = true;
                        break;
                    }
                }
                /**动画被停止掉时，返回不执行后续的操作，等待下次循环进入才会开始显示*/
                if (startAnimation) {
                    return;
                }
            }
            /**有可用位置的情况，直接播放队列中的礼物*/
            else {
                gift = getModel().getGifts().poll();
            }
        }
        MLog.debug(TAG, "getSmallGiftHashMap().size()" + getModel().getLimitedGiftsByKey().size());
        // Limited keyed gifts never pre-empt anything. With no free slot they simply wait.
        if (gift == null && getModel().getLimitedGiftsByKey().size() > 0) {
            if (countFreeSlots() == 0) {
                /**无可用，说明两个都在显示中，等待下次循环*/
                return;
            }
            /**有可用位置，可以直接开始动画播放*/
            for (String key : getModel().getLimitedGiftsByKey().keySet()) {
                GiftItem tmpgift = getModel()
                        .getLimitedGiftsByKey().get(key);
                if (!tmpgift.isHidden) {
                    // Unlike the keyed-map branch, this passes false as the second argument and
                    // leaves isShen unchanged.
                    playStreamLightEffect(key, false, true);
                    gift = tmpgift;
                    break;
                }
            }
        }

        // Before the proxy is ready, a free, non-prepaid gift is held back unless its freeFlag is
        // 1 or its type equals LiveUriProvider.pageId.
        if (gift != null) {
            if (proxy != null) {
                if (!proxy.getReady()) {
                    GiftConfigItemBase base = GiftConfigParser.getConfigApi()
                            .getGiftItem(gift.type);
                    if (!(base instanceof GiftConfigParser.PrePaidGiftConfigItem) &&
                            (base instanceof GiftConfigParser.FreeGiftConfigItem)) {
                        if (!(gift.freeFlag == 1) && gift.type != LiveUriProvider
                                .pageId) {
                            if (gift.grade == 0) {
                                // A held-back gift is re-keyed as fromUid_type; for example,
                                // sender 1001 and type 20 give "1001_20". Gifts with a non-zero
                                // grade are just returned without being re-queued.
                                playStreamLight(gift.fromUid + "_" + gift.type, isShen);
                            }
                            return;
                        }
                    }
                }
            }

            // The limit check uses the gift's display type with a count of 1.
            String giftName = gift.getDisplayType();
            boolean checkResult = CoreFactory.getCore(IGiftCore
                    .class).checkGiftLimit(giftName, 1);
            // When the current business has the stream-light module item, every gift is routed to
            // playStreamLight and none is animated from here.
            boolean isSkipModule = LiveModuleManagerProxy.getInstance().
                    hasModuleItem(ChannelApi.Factory.get().getBusinessId(),
                            "com.yy.live.module.streamlight.GiftStreamLightModule");

            if (!isSkipModule) {
                if (checkResult) {
                    long userId = LoginUtil.getCurrentUid();
                    /**用户id和礼物发送者相同，就播放，否则按照逻辑推入备背包*/
                    if (userId == gift.fromUid) {
                        playAnimator(index, gift);
                    } else {
                        if (gift.grade == 0) {
                            playStreamLight(gift.getUniqueKey(), isShen);
                        }
                    }
                } else {
                    /**直接播放该礼物*/
                    playAnimator(index, gift);
                }
            } else {
                MLog.info(TAG, "isSkipModule is true");
                if (gift.grade == 0) {
                    playStreamLight(gift.getUniqueKey(), isShen);
                }
            }
        }
    }

    /**
     * Returns a dialog animation style resource chosen by orientation, not a position.
     * showSceneFansDialog uses it.
     */
    public int getDefaultBottom() {
        if (isLandscape) {
            return R.style.LandScapeCustomDialogAnimation;
        } else {
            return R.style.CustomDialogAnimation;
        }
    }

    /**
     * Creates the full-size chest container and its dialog controller only once; later calls do
     * nothing. context and rootLayout must already be set, so it has to run after super.init.
     */
    public void updateWindowFrame() {
        if (chestContainer == null) {
            chestContainer = new RelativeLayout(context);
            chestContainer.setId(R.id.weekstar_grab_chest_container_layout__cengji);
            RelativeLayout.LayoutParams containerParams = new
                    RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams
                            .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(chestContainer, containerParams);
            dialogViewController = new CommomDialogViewController(context, chestContainer);
        }
    }

    /**
     * The same offset rule is used in init. With a base of 120 and a proxy rect bottom of 300, the
     * result is 420, or 300 if the proxy is stopped, because stopped drops the base first.
     */
    public void initStreamLightViews() {
        bottomOffset = updateStreamLightBottom();
        if (proxy != null) {
            if (proxy.getStopped()) {
                bottomOffset = 0;
            }
            bottomOffset += proxy.getCurrentRect().bottom;
        }
        refreshGiftState();
    }

    /**
     * Pending handler messages are removed first, so a delayed reshow cannot touch rootLayout
     * after teardown. super.deInit runs last, after this class has released its own parts.
     */
    @Override
    public void deInit() {
        dispatchHandler.removeCallbacksAndMessages(null);
        if (dialogViewController != null) {
            dialogViewController.dismissDialog();
            dialogViewController.destroy();
        }

        if (sceneGiftPopup != null) {
            sceneGiftPopup.dismissAllowingStateLoss();
            sceneGiftPopup = null;
        }
        if (videoRectDisposable != null) {
            videoRectDisposable.dispose();
        }
        if (publicScreenDisposable != null) {
            publicScreenDisposable.dispose();
        }
        super.deInit();
    }

    /**
     * Opening the chat input hides the banners at once. Closing it brings them back only after a
     * 500 ms delay.
     */
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        boolean show = args.getChatInputOn();

        if (MLog.isDebuggable()) {
            MLog.debug(TAG, "[wwd streamLight onChatInputSwitch broadcast ]" + show);
        }

        // The flag is stored before the early return, so it reflects the latest state in both
        // directions.
        isShowing = show;
        UnionUiStoreWrapper.INSTANCE.postUnionFollowAction(show);

        /**礼物 控制窗口消失,那么需要控制里面的弹框消失*/
        if (dialogViewController != null) {
            // While the input is open, the dialog controller is blocked so it does not show
            // dialogs over it.
            dialogViewController.setBlocked(show);
        }
        if (show) {
            // Removes a reshow still pending from an earlier close, so quickly toggling
            // open-close-open leaves the layout hidden.
            dispatchHandler.removeMessages(1);
            rootLayout.setVisibility(View.GONE);
            if (MLog.isDebuggable()) {
                MLog.debug(TAG, "[wwd streamLight onChatInputSwitch visible=]" + View.GONE);
            }
            return;
        }
        if (MLog.isDebuggable()) {
            MLog.debug(TAG, "[wwd streamLight onChatInputSwitch visible=]" + View.VISIBLE);
        }
        dispatchHandler.sendEmptyMessageDelayed(1,500);
    }

    /**
     * Clicks are handled only when the clicked view's tag is a StreamLightView holding a gift. The
     * profile card for the sender shows Follow and hides Manage.
     */
    @Override
    public void onClick(View v) {
        Object data = v.getTag();
        if (data != null && data instanceof StreamLightView) {
            StreamLightView lightView = (StreamLightView) data;
            GiftItem item = lightView.getGift();

            if(item == null) {
                return;
            }

            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51010", "0022");
            new PersonalInfoCardBuilder(item
                    .fromUid).addVisibilityRule(OrignBtn.Follow, true)
                    .addVisibilityRule(OrignBtn.Manage, false).withFragmentManager(fragmentManager)
                    .show();
        }
    }

    /**
     * Clears whatever the two slots showed before by hiding and stopping each view. The root
     * layout is then made visible for the new channel.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        if (getModel() != null) {
            ((GiftSreamLightModel)getModel()).setGiftTopBarEnabled(true);
        }
        for (int i = 0; i < streamViews.size(); i++) {
            if (streamViews.get(i) != null) {
                streamViews.get(i).getRootView().setVisibility(View.INVISIBLE);
                streamViews.get(i).stopInShow();
            }
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (dialogViewController != null) {
            dialogViewController.onPause();
        }
    }

    @Override
    public void onResume() {
        if (getModel() instanceof GiftSreamLightModel) {
            ((GiftSreamLightModel)getModel()).setGiftTopBarEnabled(true);
        }

        if (dialogViewController != null) {
            dialogViewController.onResume();
        }
    }

    /**
     * A proxy change moves the anchor rect, so the bottom offset is recomputed after the base
     * class has updated.
     */
    @Override
    public void onProxyChanged() {
        super.onProxyChanged();
        this.initStreamLightViews();
    }

    /**
     * super.init has to run first because it provides rootLayout and the slot views added below.
     */
    @Override
    public void init(Context context, RelativeLayout parentLayout) {
        super.init(context, parentLayout);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout
                .LayoutParams.MATCH_PARENT);
        // The containers attach to the top of the parent when the proxy asks for top alignment,
        // and to the bottom otherwise.
        if (proxy != null && proxy.isAlignTop()) {
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        bottomOffset = updateStreamLightBottom();
        if (proxy != null) {
            if (proxy.getStopped()) {
                bottomOffset = 0;
            }
            bottomOffset += proxy.getCurrentRect().bottom;
        }

        // Slot 0 sits 52 above slot 1, so the banners stack. For a bottomOffset of 100, slot 0
        // goes at 152 and slot 1 at 100.
        moveBottom = bottomOffset + 52;
        if (rootLayout != null) {
            rootLayout.addView(streamLayout1,
                    createLayoutParams(moveBottom, 0));
            rootLayout.addView(streamLayout2,
                    createLayoutParams(bottomOffset, 1));
            rootLayout.addView(container1, containerParams);
            rootLayout.addView(container2, containerParams);
        }

        // It runs after the slot views are added, so the chest container is added to rootLayout
        // after them.
        updateWindowFrame();
        if (getModel() instanceof GiftSreamLightModel) {
            ((GiftSreamLightModel)getModel()).setGiftTopBarEnabled(true);
        }
        // Gifts can be queued before init, for example by the lazily created model. The listener
        // is notified so that they get played now that the views exist.
        if ((getModel().getGiftsByKey().size() + getModel().getPendingGifts().size() + getModel().getGifts().size() + getModel().getLimitedGiftsByKey().size()) > 0) {
            if (giftChangeListener != null) {
                giftChangeListener.onGiftQueueChanged();
            }
        }
        MLog.debug(TAG, "GiftComponentController:initArea: Competition Create");
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);

        if (dialogViewController != null) {
            dialogViewController.setPortraitMode(isLandscape);
        }
    }

    /**
     * Resets hasInitialized, hides and stops both slots, turns off the top bar and closes any open
     * dialog or fans popup.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        hasInitialized = false;
        /**流光等控件*/
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < streamViews.size(); i++) {
            if (streamViews.get(i) != null) {
                streamViews.get(i).stopInShow();
            }
        }
        // Slots 0 and 1 are read directly, so streamViews must hold at least two entries by this
        // point.
        if (streamViews.get(0) != null) {
            streamViews.get(0).hideLayout();
        }
        if (streamViews.get(1) != null) {
            streamViews.get(1).hideLayout();
        }

        ((GiftSreamLightModel)getModel()).setGiftTopBarEnabled(false);

        if (dialogViewController != null) {
            dialogViewController.dismissDialog();
        }

        if (sceneGiftPopup != null) {
            sceneGiftPopup.dismissAllowingStateLoss();
            sceneGiftPopup = null;
        }
    }

    /**
     * Only registers this controller as the click listener; the tag check in onClick decides what
     * a click does.
     */
    @Override
    public void showStreamLightView(StreamLightView stream) {
        stream.setOnClickListener(this);
    }

    /**
     * Always true for gift banners, whatever the slots currently show.
     */
    @Override
    public boolean isStreamLightShowing() {
        return true;
    }

    /**
     * Only entry 1 of the earning events is used. Without it, no proxy is built.
     */
    public void onCommonNoticeEvent(EarnigCommonRxEvent event) {
        if (event == null || event.getEarningEvents() == null) {
            return;
        }
        EarningRxEvent enn = event.getEarningEvents().get(1);
        if (enn == null) {
            return;
        }
        MLog.info(TAG, "commonNoticeEvents: eg.GameCompetition:");
        StreamLightProxy pro = new StreamLightProxy();
        Point p = enn.getPoint();
        Rect rec = enn.getRect();
        if (p != null) {
            pro.setPoint(p);
        }
        if (rec != null) {
            pro.setCustomRect(rec);
        }
        HashMap<String, String> extras = enn.getExtras();
        // A present flag is parsed with safeParseBoolean. When the stopped flag is true, later
        // offset recomputes drop the base offset and use only the proxy rect bottom.
        if (extras.get("IsSLPhoneBottomOriginKey") != null) {
            pro.setStopped(StringUtils.safeParseBoolean(extras
                    .get("IsSLPhoneBottomOriginKey")));
        }
        // A new proxy is built on every notice instead of changing the current one.
        setStreamLightProxy(pro, true);
    }

    /**
     * An empty URL is ignored. One popup instance is reused, and a popup that is already showing
     * is not shown again.
     */
    public void showSceneFansDialog(ScenePacketFansJumpEvent event) {
        if (!TextUtils.isEmpty(event.getJumpUrl())) {
            if (sceneGiftPopup == null) {
                sceneGiftPopup = new SceneGiftWebPopupComponent(true);
            }

            if (sceneGiftPopup.isShowing()) {//弹窗已经显示则不再展示
                return;
            }

            // The popup is shown only when context is a FragmentActivity; otherwise it is created
            // but not shown. The next button is hidden after show.
            if (context instanceof FragmentActivity) {
                sceneGiftPopup.withUrl(event.getJumpUrl())
                        .withAnimStyle(getDefaultBottom()).show(
                        ((FragmentActivity) context).getSupportFragmentManager(), "SceneFansDialog");
                sceneGiftPopup.setNextBtnVisible(false);
            }
        }
    }

    /**
     * The binder is created once and reused. Its own flag turns a repeated bind into a no-op.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new GiftComponentController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * It does nothing unless onEventBind has created the binder.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
