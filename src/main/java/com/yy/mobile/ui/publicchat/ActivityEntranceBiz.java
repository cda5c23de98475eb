/*
 * Manages a floating activity-entrance widget inside a live-room fragment. On construction it
 * binds bus events, then asks the entrance core for data picked by the current viewing scene. It
 * filters the returned list by orientation, live state and display side, builds and places the
 * layout once, and after a delay taken from the entries may open a popup. Channel join and leave
 * events re-arm and re-run the request through the requested flag. Orientation, stream, action-bar
 * and left-top rect events re-filter or reposition the same layout. destroy() unbinds events,
 * disposes the request, popup and bubble timers and releases the layout.
 */
package com.yy.mobile.ui.publicchat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.util.LogTime;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.entlive.events.ActivityEntranceBubbleControllerEventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceStartLoopEventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceToPositionEventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.leftTopWebView.LeftTopActPos;
import com.yy.live.module.leftTopWebView.event.ILeftTopActWeb_OnUpdatePos_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.lowcostuser.LowCostUserCons;
import com.yy.mobile.lowcostuser.LowCostUserMgr;
import com.yy.mobile.lowcostuser.RedPacketDialogEvent;
import com.yy.mobile.plugin.homeapi.PushDummyHandlerUtils;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewheight_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.task.ITaskInfoAdapterCore;
import com.yy.mobile.ui.activity.ActivityEntranceInfo;
import com.yy.mobile.ui.activity.IActivityEntranceCore;
import com.yy.mobile.ui.activity.IActivityEntranceLayout;
import com.yy.mobile.ui.utils.ActivityUtils;
import com.yy.mobile.ui.utils.NavigationBarUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.TimesOfDaySPUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.activity.ActivityEntrance;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.preload.event.CommandSchemeDataEvent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tv.athena.util.common.ScreenUtils;

public class ActivityEntranceBiz extends EmptyEventCompat  {
    public static final String TAG = "[ActivityEntranceBiz-第三活动条]";
    /**
     * Top margin in dp given to the content view in portrait when entranceType is 3; it is
     * converted with dpToPx.
     */
    public static final int PORTRAIT_TOP_MARGIN = 85;
    /**
     * Landscape counterpart of the portrait top margin, used only for entranceType 3.
     */
    public static final int LANDSCAPE_TOP_MARGIN = 52;
    /**
     * Horizontal margin in dp: a right margin for entranceType 3, or the x offset in landscape for
     * the other type.
     */
    public static final int DEFAULT_MARGIN = 10;
    /**
     * Subscription to the running backend request; it is disposed before each new request and in
     * destroy.
     */
    public Disposable requestDisposable;
    /**
     * Delayed popup timer from showActivityEntrance; it is disposed at the start of every show so
     * only the latest data can open a popup.
     */
    public Disposable showDisposable;
    /**
     * Popup action deferred by showEntrancePopup while touch is enabled in portrait; onClearScreen
     * runs it once and clears it.
     */
    public Runnable pendingAction = null;
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Unfiltered entrance data from the last successful request. filterEntranceInfo and hideLayout
     * change its list in place.
     */
    public ActivityEntranceInfo sourceInfo;
    /**
     * Type code passed to the entrance core for loading, layout creation and popups.
     * requestEntrance sets it from the scene, and updateLayoutPosition and showActivityEntrance
     * branch on 3 versus other values.
     */
    public int entranceType = 3;
    public int actionBarHeight = 0;
    public int secondActionBarHeight = 0;
    /**
     * Result of the most recent filterEntranceInfo call.
     */
    public ActivityEntranceInfo filteredInfo;
    public Fragment fragment;
    /**
     * Becomes true once a positive action-bar height arrives, and no shown code sets it back to
     * false.
     */
    public boolean hasActionBarHeight;
    public IActivityEntranceLayout layout;
    /**
     * Set by the layout's drag callback. While true, updateLayoutPosition leaves the user-chosen
     * position alone; leave-channel, configuration change and layout creation reset it.
     */
    public boolean wasDragged = false;
    /**
     * Guards requestEntrance against repeat requests; requestBackendData sets it, and
     * onLeaveCurrentChannel clears it so the next join requests again.
     */
    public AtomicBoolean requested = new AtomicBoolean(false);
    /**
     * Stream events re-filter the layout only while this is true; leave sets it false and join
     * sets it true.
     */
    public boolean inChannel = true;
    public Disposable bubbleDisposable = null;
    /**
     * Loop option passed to every showEntranceInfoWithOptions call; start-loop events set it, and
     * a vertical swipe sets it back to true.
     */
    public boolean loopEnabled = true;
    /**
     * When true, showEntrancePopup returns before any other check.
     */
    public boolean isUnionTemplate = false;
    public EventBinder eventBinder;

    /**
     * Chooses entranceType from the current scene and requests data. General and basic scenes use
     * type 4, entertainment uses type 3, and any other scene requests type 3 only when the
     * mobile-live core reports connected, so otherwise nothing is loaded.
     */
    private void requestEntrance() {
        // A second call before leave-channel resets the flag returns here, so repeated joins or
        // constructor calls do not send duplicate requests.
        if (requested.get()){
            MLog.info(TAG,"already requested");
            return;
        }
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.info(TAG, "executeActivityEntranceBiz:" + scene);
        if (scene == BaseViewScene.GENERAL || scene == BaseViewScene.BASIC) {
            entranceType = 4;
            requestBackendData();
        } else if (scene == BaseViewScene.ENTERTAINMENT) {
            entranceType = 3;
            requestBackendData();
            // Only the entertainment branch records the channel entry through the push helper.
            PushDummyHandlerUtils.saveEnterLivingChannel();
        } else {
            IMobileLiveCore core = CoreFactory.getCore(IMobileLiveCore.class);
            if (core.isConnected()) {
                entranceType = 3;
                requestBackendData();
            }
        }
    }

    /**
     * 按横竖屏、开播状态和展示端过滤活动入口列表
     */
    private ActivityEntranceInfo filterEntranceInfo() {
        // Builds a new filtered copy of sourceInfo and replaces filteredInfo with it. sourceInfo's
        // own list is first narrowed to ActivityEntrance items, and that narrowed list is what
        // later events re-filter.
        ActivityEntranceInfo sourceActivityEntranceInfo = sourceInfo;
        List<ActivityEntrance> activityEntrances = ICoreManagerBase
                .getCore(ITaskInfoAdapterCore.class)
                .filterByType(sourceActivityEntranceInfo.getActList(), ActivityEntrance.class);

        // The reference comparison skips the clear-and-refill when the adapter returned the same
        // list object; clearing that list first would empty both.
        if(sourceActivityEntranceInfo.getActList() != activityEntrances) {
            sourceActivityEntranceInfo.getActList().clear();
            sourceActivityEntranceInfo.getActList().addAll(activityEntrances);
        }

        // Filtering runs on a fresh copy, so iterator.remove() below never removes entries from
        // sourceInfo, and a later orientation or stream change can restore them.
        ActivityEntranceInfo newActivityEntranceInfo = new ActivityEntranceInfo();
        if (sourceActivityEntranceInfo != null) {
            if (filteredInfo == null) {
                filteredInfo = new ActivityEntranceInfo();
            }
            newActivityEntranceInfo.getActList().addAll(sourceActivityEntranceInfo.getActList());
            Iterator<ActivityEntrance> iterator = newActivityEntranceInfo.getActList().iterator();
            // The codec is read once per pass. A value of 0 or less counts as no stream for the
            // live-limit checks below; for example codec 0 removes entries whose live limit is 1.
            int videoCodec = ICoreManagerBase.getCore(IMediaCoreForAudience.class).getVideoCodec();
            while (iterator.hasNext()) {
                ActivityEntrance activityEntrance = iterator.next();
                // Example: in landscape an entry with side-display 0 is dropped whatever its live
                // limit or show target.
                if (this.isLandScape() && activityEntrance.getActivitySideDisplay() == 0) {//横屏时过滤掉非横屏活动
                    MLog.info(TAG, "getFilterEntranceInfo, 横屏 remove " + activityEntrance.getActivityId());
                    iterator.remove();
                } else if (!CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {//观众端展现
                    //未开播不展示
                    if (videoCodec <= 0) {
                        // The continue after each removal is needed, because calling
                        // iterator.remove() twice for the same element would throw
                        // IllegalStateException in the show-target check below.
                        if (activityEntrance.getActivityLiveLimit() == 1) {
                            MLog.info(TAG, "getFilterEntranceInfo, 未开播 remove " + activityEntrance.getActivityId());
                            iterator.remove();
                            continue;
                        }
                    }
                    //开播不展示
                    else if (activityEntrance.getActivityLiveLimit() == 2) {
                        // With a stream present (codec above 0), entries whose live limit is 2 are
                        // dropped instead.
                        MLog.info(TAG, "getFilterEntranceInfo, 开播 remove " + activityEntrance.getActivityId());
                        iterator.remove();
                        continue;
                    }

                    // On the audience side, which is when the mobile-live core is not connected,
                    // entries with show target 1 are dropped.
                    if (activityEntrance.getShowTarget() == 1) {
                        MLog.info(TAG, "只能在主播端显示,  remove " + activityEntrance.getActivityId());
                        iterator.remove();
                    }
                } else {
                    //主播端展现
                    if (activityEntrance.getShowTarget() == 2) {
                        // On the connected side the rule is reversed: show target 2 is dropped.
                        MLog.info(TAG, "只能在观众端显示, remove " + activityEntrance.getActivityId());
                        iterator.remove();
                    }
                }
            }

            MLog.info(TAG, "sourceActivityEntranceInfo.size: " + sourceActivityEntranceInfo.getActList().size() +
                    ", newActivityEntranceInfo.size: " + newActivityEntranceInfo.getActList().size());
        }
        filteredInfo = newActivityEntranceInfo;

        MLog.info(TAG, "活动内容" + newActivityEntranceInfo.toString());
        return newActivityEntranceInfo;
    }

    /**
     * Clears the action after running it so that a later clear-screen event cannot show the same
     * popup twice.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Reports component destruction and resets public-message state before finishing the activity.
     * The channel is left even when the activity is no longer valid.
     */
    private void exitLiveRoom() {

        GameTplStatisticModel.getInstance().reportComponentDestroy(getActivity());
        PublicMessageHelper.reset();
        if (ActivityUtils.isValid(getActivity())) {
            getActivity().finish();
        }
        ChannelApi.Factory.get().leaveChannel();
    }

    private void releaseLayout() {
        if (layout != null) {
            layout.release();
        }
    }

    private void clearCoreCallback() {
        CoreFactory.getCore(IActivityEntranceCore.class)
                .setEntrancePositionProvider(null);
    }

    /**
     * Re-arms the request: it disposes any earlier request and sets requested before subscribing.
     * A success stores the raw info, filters it and shows it, and a failure hides the layout.
     */
    private void requestBackendData() {
        MLog.info(TAG, "[请求后台数据]" + entranceType);
        disposeQuietly(requestDisposable);
        requested.set(true);
        // The start timestamp is captured by both callbacks so that each logs the elapsed
        // milliseconds.
        long time = LogTime.getLogTime();
        requestDisposable = CoreFactory.getCore(IActivityEntranceCore.class)
                .loadEntranceInfo(entranceType)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .subscribe(info -> {
                    MLog.info(TAG, "[请求后台成功]" + entranceType);
                    MLog.info(TAG, "check time:" + LogTime.getElapsedMillis(time));
                    // sourceInfo must be assigned before filterEntranceInfo, which reads it; the
                    // returned filtered copy replaces info for display.
                    sourceInfo = info;
                    info = filterEntranceInfo();
                    showActivityEntrance(info);
                }, throwable -> {
                    // On failure the layout is emptied and hidden only when both sourceInfo and
                    // layout already exist; before the first success hideLayout does nothing.
                    hideLayout();
                    MLog.info(TAG, "[请求后台失败]" + entranceType);
                    MLog.info(TAG, "err check time:" + LogTime.getElapsedMillis(time));
                    MLog.errorWithThrowable(TAG, throwable);
                });
    }

    /**
     * Places the content view for the current orientation unless it was dragged, the layout is
     * missing or a screen dimension is 0. Type 3 is anchored with gravity and margins, and other
     * types get absolute x and y.
     */
    private void updateLayoutPosition() {
        if (wasDragged) {
            MLog.info(TAG, "[dev][setXY][被拖动过]");
            return;
        }

        if (layout == null) {
            MLog.info(TAG, "[dev][setXY][mActivityEntranceLayout null]");
            return;
        }

        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }

        View contentView = layout.getContentView();

        if (isLandScape()) {
            // Landscape y starts at 104 dp, and the height of the left-top rect is added when that
            // rect is not empty. At density 2 with a 60 px rect, y is 208 + 60 = 268.
            int marginTop = dpToPx(104);

            Rect rect = LeftTopActPos.INSTANCE.getRect();
            if (!rect.isEmpty()) {
                secondActionBarHeight = rect.bottom - rect.top;
                marginTop += secondActionBarHeight;
            }

            MLog.info(TAG, "[dev][setXY][横屏]x=" + dpToPx(DEFAULT_MARGIN) + ",y=" + marginTop + ",screenHeight=" + screenHeight
                    + ",mSecondActionBarHeight=" + secondActionBarHeight
                    + ",marginTop=" + marginTop);

            if (entranceType == 3) {
                // Casting to FrameLayout.LayoutParams relies on the view having been added with
                // those params in showActivityEntrance.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.topMargin = dpToPx(LANDSCAPE_TOP_MARGIN);
                layoutParams.rightMargin = dpToPx(DEFAULT_MARGIN);
                contentView.setLayoutParams(layoutParams);
            } else {
                contentView.setX(dpToPx(DEFAULT_MARGIN));
                contentView.setY(marginTop);
            }
        } else {
            //竖屏
            int marginBottom = dpToPx(105);
            // Example at density 2: 105 dp is 210 px, an action bar of 100 adds 100 + 8 = 318, and
            // a visible 96 px navigation bar makes 414. The marginBottom value is used only for
            // types other than 3.
            if (hasActionBarHeight) {
                marginBottom += actionBarHeight + dpToPx(4);
            }

            //检查是否有底部导航栏
            Activity activity = getActivity();
            // The navigation bar height is added only when the bar is visible in the activity's
            // window; with no activity the bottom margin stays without it.
            if (activity != null) {
                int realNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight((Context) activity);
                boolean isHasNavigationBar = NavigationBarUtils.hasVisibleNavigationBar(activity.getWindow());
                if (isHasNavigationBar) {
                    marginBottom += realNavigationBarHeight;
                }
            }


            MLog.info(TAG, "[dev][setXY][竖屏]screenWidth=" + screenWidth + ",screenHeight=" + screenHeight
                    + ",mActionBarHeight=" + actionBarHeight
                    + ",x=" + (screenWidth - dpToPx(3) - dpToPx(62))
                    + ",y=" + (screenHeight - marginBottom - dpToPx(80))
                    + ",marginBottom=" + marginBottom);

            if (entranceType == 3) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.gravity = Gravity.END;
                layoutParams.topMargin = dpToPx(PORTRAIT_TOP_MARGIN);
                layoutParams.rightMargin = dpToPx(DEFAULT_MARGIN);
                contentView.setLayoutParams(layoutParams);
            } else {
                // Example at density 2 on a 1080 x 2000 screen with marginBottom 414: x = 1080 − 6
                // − 124 = 950 and y = 2000 − 414 − 160 = 1426.
                contentView.setX(screenWidth - dpToPx(3) - dpToPx(62));
                contentView.setY(screenHeight - marginBottom - dpToPx(80));
            }
        }
    }

    /**
     * Runs a chain of gates before opening the entrance popup. The gates are: union template,
     * low-cost user, dialog interceptor, store data, a matching entrance, and being in the
     * channel. Passing all of them shows the popup now, defers it, or only records the event,
     * depending on orientation and touch state.
     */
    private void showEntrancePopup() {
        if (isUnionTemplate) {
            MLog.info(TAG, "localDialogInterceptor = true , is Union base template");
            return;
        }

        // For low-cost users this branch replaces the popup. It navigates to the cached route only
        // for users in the low-cost group and counts that as one launch for the day.
        if (LowCostUserMgr.INSTANCE.isLowCostSkipped()) {
            MLog.info(TAG, "[第三活动条弹窗][新人红包弹窗]" + entranceType);
            MLog.info("LowCostUserMgr", "showActivityEntrancePopup");
            if (LowCostUserMgr.INSTANCE.isInLowCostGroup()) {
                ARouter.getInstance().build(LowCostUserCons.INSTANCE.getCachedString()).navigation(fragment.getContext());
                TimesOfDaySPUtil.addOneTime("is_today_first_launch_low_cost");
            }
            return;
        }
        if (ICoreManagerBase.getCore(IDialogShowInterceptCore.class).shouldInterceptDialog()) {
            MLog.info(TAG, "showActivityEntranceDialog but interceptor");
            return;
        }
        // The popup reads its data from the home page store, not from sourceInfo or filteredInfo.
        ActivityEntranceInfo entranceInfo = HomePageStore.INSTANCE.getState().getActivityEntranceInfo();
        if (entranceInfo == null) {
            MLog.info(TAG, "[第三活动条弹窗][entranceInfo == null]" + entranceType);
            return ;
        }

        ActivityEntrance activityEntrance = CoreFactory.getCore(IActivityEntranceCore.class)
                .findEntrance(entranceType, entranceInfo.getActList());

        if (activityEntrance == null) {
            MLog.info(TAG, "[第三活动条弹窗][activityEntrance == null]" + entranceType);
            return;
        }
        if (ChannelApi.Factory.get().getChannelState() !=  ChannelState.In_Channel) {
            MLog.info(TAG, "[第三活动条弹窗][不在频道内]");
            return;
        }

        // The popup opens at once only in portrait, with an activity present and touch disabled in
        // the touch core.
        boolean show = false;
        if (!isLandScape() && getActivity() != null) {
            if (!(CoreFactory.getCore(ITouchCore.class).isTouchEnabled())) {
                show = true;
            }
        }

        MLog.info(TAG, "[第三活动条弹窗][show=" + show + "]" + entranceType);

        // Shows the popup component, whose click goes through showEntranceButton, and records the
        // entrance event; it is either run now or kept as pendingAction.
        Runnable publicScreenShowRun = () -> {
            CoreFactory.getCore(IActivityEntranceCore.class)
                    .showActivityEntrancePopupComponent(getActivity(), entranceType,
                            activityEntrance, true, new IActivityEntranceLayout.OnActivityEntranceEventListener() {
                                @Override
                                public void onEntranceClick(ActivityEntrance activityEntrance) {
                                    showEntranceButton(activityEntrance);
                                }
                            });
            CoreFactory.getCore(IActivityEntranceCore.class).recordEntranceEvent(entranceType, activityEntrance.getActivityId());
        };

        // ret is only logged: 1 means shown, 0 means landscape recorded without showing, 2 means
        // deferred, and -1 means none of these.
        int ret = 1;
        if (show) {
            publicScreenShowRun.run();
        } else {
            ret = -1;
            if (isLandScape()) {
                CoreFactory.getCore(IActivityEntranceCore.class)
                        .recordEntranceEvent(entranceType, activityEntrance.getActivityId());
                ret = 0;
            }

            // In portrait with touch enabled the popup waits for a clear-screen event whose flag
            // is false, which onClearScreen turns into runPendingAction.
            if (CoreFactory.getCore(ITouchCore.class).isTouchEnabled() && !isLandScape()) {
                ret = 2;
                MLog.info(TAG, "[第三活动条弹窗][mPublicScreenShowRun]" + entranceType);
                pendingAction = publicScreenShowRun;
            }
        }

        MLog.info(TAG, "showEntranceDialog:" + show + ",ret:" + ret);
    }

    /**
     * Factory that returns a new instance only when the chat-emotion core's getMsgCount() is 0, 1
     * or 3, and null for any other value, so callers must handle null.
     */
    public static ActivityEntranceBiz create(Fragment fragment) {
        int type = CoreFactory.getCore(IChatEmotionCore.class).getMsgCount();
        MLog.infoTagged(TAG, "newInstance screenType: %d", type);
        switch (type) {
            case 0:
            case 1:
            case 3:
                return new ActivityEntranceBiz(fragment);
        }
        return null;
    }

    /**
     * Returns null when the fragment has been cleared by destroy or is not attached to an
     * activity.
     */
    private Activity getActivity() {
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        } else {
            return null;
        }
    }

    /**
     * Gives the layout bounds in landscape and margins in portrait. The values in dp are left 3,
     * top 90, right 3, and a bottom of 64 or 80.
     */
    private void updateLayoutMargins() {
        if (layout != null) {
            if (isLandScape()) {
                layout.setEntranceBounds(dpToPx(3), dpToPx(90), dpToPx(3), dpToPx(64));
            } else {
                layout.setEntranceMargins(dpToPx(3), dpToPx(90), dpToPx(3), dpToPx(80));
            }
        }
    }

    /**
     * Empties the stored list in place and pushes that empty info to the layout before hiding it,
     * so stale entries cannot appear the next time the layout is shown.
     */
    private void hideLayout() {
        if (sourceInfo != null && layout != null) {
            sourceInfo.getActList().clear();
            layout.hideEntranceFloat();
            layout.showEntranceInfoWithOptions(sourceInfo, true, loopEnabled);
            layout.hide();
        }
    }

    /**
     * After 3 seconds on the main thread, posts a display-0 bubble event on the default bus, which
     * this instance receives again through onBubbleEvent.
     */
    private void scheduleRedPacketBubble() {
        bubbleDisposable = Flowable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ActivityEntranceBubbleControllerEventArgs eventArgs =
                                new ActivityEntranceBubbleControllerEventArgs(0,
                                        String.valueOf(LowCostUserCons.INSTANCE.getDefaultValue()),
                                        "YY红包任务已开启");
                        RxBus.getDefault().post(eventArgs);
                    }
                }, RxUtils.errorConsumer(TAG));
    }


    /**
     * Cancels the current entrance bubble and expands the layout; it is called before moving,
     * re-showing or hiding the entrance.
     */
    private void dismissBubblePopWindow() {
        MLog.info(TAG, "dismissCurrentBubblePopWindow");
        if (this.layout != null) {
            this.layout.cancelEntrance();
            this.layout.expandLayout();
        }
    }

    /**
     * Events are bound before the fragment is assigned and the request starts, so join and leave
     * events already reach this instance when requestEntrance runs.
     */
    public ActivityEntranceBiz(Fragment fragment) {
        onEventBind();
        this.fragment = fragment;
        requestEntrance();
    }

    /**
     * 销毁调用
     */
    public void destroy() {
        // Each disposal and release is null-tolerant, so destroy can run before any layout or
        // request exists. Clearing the fragment makes getActivity return null afterwards, which
        // the delayed popup filter checks.
        MLog.info(TAG, "destroy");
        onEventUnBind();
        disposeQuietly(requestDisposable);
        disposeQuietly(showDisposable);
        releaseLayout();
        disposeQuietly(bubbleDisposable);
        bubbleDisposable = null;
        fragment = null;
        clearCoreCallback();
        IActivityEntranceCore core =  CoreFactory.getCore(IActivityEntranceCore.class);
        if(core != null) {
            core.setEntrancePositionProvider(null);
        }
    }

    /**
     * Re-filters when a video stream appears, because the live-limit rules depend on the codec
     * value.
     */
    public void hasVideoStreamNotify(HasVideoStreamEvent event) {
        MLog.info(TAG, "hasVideoStreamNotify");
        if (sourceInfo != null && layout != null && inChannel) {
            ActivityEntranceInfo info = filterEntranceInfo();
            layout.showEntranceInfoWithOptions(info, true, loopEnabled);
        }
    }

    /**
     * Reads the orientation from the activity's configuration and needs an attached fragment.
     */
    public boolean isLandScape() {
        return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Re-filters for the new orientation, dismisses the bubble, resets the margins and the drag
     * flag, then repositions. Nothing happens before the first data and layout exist.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (sourceInfo != null && layout != null) {
            ActivityEntranceInfo info = filterEntranceInfo();
            layout.showEntranceInfoWithOptions(info, true, loopEnabled);
            MLog.info(TAG, "onConfigurationChanged");
            dismissBubblePopWindow();
            updateLayoutMargins();
            wasDragged = false;
            updateLayoutPosition();
        }
    }

    /**
     * Marks the channel as joined and requests again; the requested flag cleared on leave is what
     * lets the request through.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "onJoinChannelSuccess");
        inChannel = true;
        requestEntrance();
    }

    public void onNoVideoStreamNotify(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify");
        if (sourceInfo != null && layout != null && inChannel) {
            ActivityEntranceInfo info = filterEntranceInfo();
            layout.showEntranceInfoWithOptions(info, true, loopEnabled);
        }
    }

    /**
     * Stores the template flag that makes showEntrancePopup return early.
     */
    public void onUnionTemplateChange(UnionTemplateChangeEvent event) {
        isUnionTemplate = event.readBaseTemplate();
    }

    /**
     * Clears requested so that the next join reloads, resets inChannel and the drag flag, hides
     * the layout and cancels a pending red-packet bubble. The layout itself is kept for reuse.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "leaveCurrentChannel");
        requested.set(false);
        inChannel = false;
        wasDragged = false;
        dismissBubblePopWindow();
        if (sourceInfo != null && layout != null) {
            layout.hideEntranceFloat();
            layout.hide();
        }
        disposeQuietly(bubbleDisposable);
        bubbleDisposable = null;
    }

    /**
     * 显示/更新第三活动条
     *
     * @param info 活动入口列表
     */
    public void bindEntranceInfo(ActivityEntranceInfo info) {
        //活动入口数据
        if (layout != null) {
            // Pushes the info to the layout and shows it with a click listener that dismisses the
            // bubble before handling the entrance; without a layout this does nothing.
            layout.showEntranceInfoWithOptions(info, true, loopEnabled);
            layout.show(new IActivityEntranceLayout.OnActivityEntranceEventListener() {
                @Override
                public void onEntranceClick(ActivityEntrance activityEntrance) {
                    //点击事件，活动跳转逻辑
                    MLog.info(TAG, "onClick");
                    dismissBubblePopWindow();
                    showEntranceButton(activityEntrance);
                }
            });
        }
    }

    /**
     * Only an un-clear event in portrait runs the deferred popup.
     */
    public void onClearScreen(ITouchClearScreen_EventArgs args) {
        if (!args.getClearScreen() && !isLandScape()) {
            runPendingAction();
        }
    }

    /**
     * loopEnabled is updated only when a layout exists, so a start-loop event before the layout is
     * created is lost.
     */
    public void onStartLoop(ActivityEntranceStartLoopEventArgs args) {
        MLog.info(TAG, "ActivityEntranceStartLoopEventArgs");
        if (layout != null) {
            loopEnabled = args.getStart();
            layout.setEntranceLoading(args.getStart());
        }
    }

    /**
     * The event's id is passed straight to the layout's setEntranceGravity.
     */
    public void onMoveToPosition(ActivityEntranceToPositionEventArgs args) {
        MLog.info(TAG, "ActivityEntranceToPositionEventArgs");
        if (layout != null) {
            layout.setEntranceGravity(args.getId());
        }

    }

    public void onSwipeVertical(ITouchComponentClient_onSwipeVertical_EventArgs args) {
        MLog.info(TAG, "onSwipeVertical");
        loopEnabled = true;
    }

    /**
     * Display 0 sets the activity id as the entrance title in landscape or the subtitle in
     * portrait. Display 1 calls the layout's exposure report in landscape or its click report in
     * portrait. Other display values do nothing.
     */
    public void onBubbleEvent(ActivityEntranceBubbleControllerEventArgs args) {
        if (layout == null || sourceInfo == null) {
            return;
        }
        int display = args.getDisplay();
        String activityId = args.getActivityId();
        String message = args.getMessage();

        MLog.info(TAG, "[出现第三活动条气泡]Display=" + args.getDisplay() + ",ActivityId=" + args.getActivityId() + ",Message=" + args.getMessage() + ",");

        View contentView = layout.getContentView();
        if (isLandScape()) {
            if (display == 0) {
                layout.setEntranceTitle(activityId);
            } else if (display == 1) {
                layout.reportEntranceExposure(contentView, activityId, message);
            }
        } else {
            if (display == 0) {
                layout.setEntranceSubtitle(activityId);
            } else if (display == 1) {
                layout.reportEntranceClick(contentView, activityId, message);
            }
        }

    }

    public void onActionBarHeightChange(IWebViewClient_webviewheight_EventArgs args) {
        MLog.info(TAG, "onActBarHeightChange mActionBarHeight:" + args.getHeight());
        // The height is stored even when 0, but hasActionBarHeight only ever becomes true, so a
        // later height of 0 still adds 4 dp in portrait.
        actionBarHeight = args.getHeight();
        if(actionBarHeight>0){
            hasActionBarHeight=true;
        }

        // Only portrait placement uses the action-bar height, so landscape skips the reposition.
        if (!isLandScape()) {
            updateLayoutPosition();
        }
    }

    public void onLeftTopActWebUpdate(ILeftTopActWeb_OnUpdatePos_EventArgs event) {
        MLog.info(TAG, "onLeftTopActWebUpdate rect:" + event.getRect());

        // Only landscape placement reads the left-top rect, so portrait skips the reposition.
        if (isLandScape()) {
            updateLayoutPosition();
        }
    }

    public void onCommandSchemeData(CommandSchemeDataEvent event) {
        MLog.info(TAG, "[承接活动进来，需要刷新]");
        // Calls requestBackendData directly, bypassing the requested guard, so the data reloads
        // even when a request has already been made.
        requestBackendData();
    }

    public void onRedPacketDialog(RedPacketDialogEvent redPacketDialogEvent) {
        // On close, a display-1 bubble event is posted at once and a display-0 event is scheduled
        // for 3 seconds later.
        if (redPacketDialogEvent.isClose()) {
            RxBus.getDefault().post(new ActivityEntranceBubbleControllerEventArgs(
                    1, String.valueOf(LowCostUserCons.INSTANCE.getDefaultValue()), "YY红包任务已开启"));
            scheduleRedPacketBubble();
        }
    }

    /**
     * 展示第三活动条
     */
    public void showActivityEntrance(ActivityEntranceInfo info) {
        //取消上一次的延时弹窗
        disposeQuietly(showDisposable);

        // The layout is created once and reused. This branch builds it, adds its view to the
        // fragment's root view as wrap-content, places it, may follow a subroute, registers a
        // position provider and a drag callback, and sets the margins.
        if (layout == null) {
            MLog.info(TAG, "showActivityEntrance, createActivityEntranceLayout");
            this.layout = CoreFactory.getCore(IActivityEntranceCore.class)
                    .createEntranceLayout(fragment.getActivity(),
                            fragment.getChildFragmentManager(), entranceType);
            ViewGroup rooView = (ViewGroup) fragment.getView();
            View contentView = layout.getContentView();
            rooView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wasDragged = false;
            // wasDragged is reset before placing, so the first placement is never skipped.
            updateLayoutPosition();

            if (entranceType == 3) {
                layout.show(null);
                layout.setEntrancePosition(100, 40);
            }

            // Opens the subroute from the channel's extend info only when the layout is first
            // created, not on later refreshes.
            if (entranceType == 3 || entranceType == 4) {
                String subRoute = ChannelApi.Factory.get().getExtendInfo().get("subroute");
                MLog.info(TAG, "[dev][直播间承接][createActivityEntranceLayout]subRoute=" + subRoute);
                if (!FP.isNullOrEmpty(subRoute)) {
                    ARouter.getInstance()
                            .build(subRoute)
                            .navigation(fragment.getActivity());
                }
            }


            IActivityEntranceCore coreApi = CoreFactory.getCore(IActivityEntranceCore.class);
            if (coreApi != null) {
                // The provider reads the content view's live x and y each time it is called, so
                // the core sees the current position after a drag.
                coreApi.setEntrancePositionProvider(() -> {
                    if (contentView != null) {
                        // 直接从实际的控件获取当前的位置信息
                        float x = contentView.getX();
                        float y = contentView.getY();

                        MLog.info(TAG, "[dev][直播间承接][setContentViewXY]x=" + x + ",y=" + y);
                        return new PointF(x, y);  // 返回一个新的 PointF 对象
                    }
                    return null;  // 如果 contentView 为 null，则返回 null
                });
            }


            // Expansion is requested for every type except 3. The callback marks the layout as
            // dragged and dismisses the bubble, which stops later automatic repositioning.
            layout.setEntranceExpanded(entranceType != 3, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info(TAG, "setDragEnable");
                    dismissBubblePopWindow();
                    wasDragged = true;
                    return null;
                }
            });
            layout.setEntranceMargins(dpToPx(3), dpToPx(90), dpToPx(3), dpToPx(80));
        }
        bindEntranceInfo(info);
        // The delay in seconds comes from the first entry whose retention time is 0 or more. For
        // [-1, 5, 2] it is 5, and if no entry qualifies it stays 1.
        int duration = 1;
        for(ActivityEntrance activityEntrance : info.getActList()) {
            if(activityEntrance.getChannelRetentionTime() >= 0) {
                duration = activityEntrance.getChannelRetentionTime();
                break;
            }
        }


        // After the delay the chain hops to the main thread. The filter skips the popup when the
        // fragment has no activity, for example after destroy.
        showDisposable = Observable.just(info).subscribeOn(Schedulers.computation())
                .delay(duration, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(info1 -> getActivity() != null)
                .subscribe(aBoolean -> showEntrancePopup(), throwable -> {
                    MLog.errorWithThrowable(TAG, throwable);
                });
    }

    /**
     * Only a non-empty target containing the face-score match path acts here, by leaving the live
     * room; any other target does nothing.
     */
    private void showEntranceButton(ActivityEntrance activityEntrance) {
        String garvaTo = activityEntrance.getGarvaTo();
        MLog.infoTagged(TAG, "#showActivityEntranceBtn garvaTo = %s", garvaTo);
        if (!TextUtils.isEmpty(garvaTo)) {
            if (garvaTo.contains("/FaceScoreMatch/Main")) {
                exitLiveRoom();
            }
        }
    }

    public void disposeQuietly(Disposable disposable) {
        RxUtils.dispose(disposable);
    }

    /**
     * Uses the system display density, so with density 3.0, 10 dp becomes 30 px, and the fraction
     * is truncated by the int cast.
     */
    private int dpToPx(float dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused, and its own once-only guard prevents duplicate
        // subscriptions.
        if (eventBinder == null)
            eventBinder = new ActivityEntranceBiz$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // A null binder means binding never ran, so there is nothing to unbind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
