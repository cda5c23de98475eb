/*
 * Drives the "switch to smooth" tips for live video. It persists how often the tips are shown and
 * closed in CommonPref and checks those counts against VideoQualitySwitchConfig limits. It
 * delegates the actual switch to a line-switch strategy and shows a toast when an
 * AudienceVideoQualityManager change confirms the switch. onCreate must run first: it registers
 * the quality listener and caches the current line. onDestroy removes the listener and cancels
 * both RxJava timers.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import android.os.Bundle;

import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.utils.DateUtil;
import com.yy.mobile.mvplifecycle2.RxMvpPresenter;
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy.IStreamLineSwitchStrategy;
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy.RandomStreamLineSwitchStrategy;
import com.yy.mobile.plugin.main.slidefunction.VideoQualityTipsAbTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.athena.util.toast.ToastUtil;

public class VideoQualitySwitchTipsPresenter extends RxMvpPresenter<VideoQualitySwitchTipsComponent> implements IAudienceVideoQualityChangeListener {
    public static final String LOG_TAG = "VideoQualitySwitchTipsPresenter";
    /**
     * Created lazily on the first onEventBind and reused afterwards, so unbinding and rebinding go
     * through the same binder.
     */
    public EventBinder eventBinder;
    public static final int TIPS_SHOW_DELAY_MS = 5000;
    public static final int ROUTE_CHECK_DELAY_MS = 5000;
    public static final String STATISTIC_EVENT_ID = "56001";
    public static final String SHOW_TIPS_STAT_CODE = "0034";
    public static final String SWITCH_CLICK_STAT_CODE = "0035";
    public static final String CLOSE_CLICK_STAT_CODE = "0036";
    public static final String SHOW_COUNT_KEY = "VideoQualityTips_SHOW_COUNT";
    public static final String SHOW_COUNT_TIME_KEY = "VideoQualityTips_SHOW_COUNT_TIME";
    public static final String CLOSE_COUNT_KEY = "VideoQualityTips_CLOSE_COUNT";
    public static final String CLICK_CLOSE_SWITCH_ROUTE_TIME_KEY = "VideoQualityTips_CLICK_CLOSE_SWITCH_ROUTE_TIME";
    public static final String CLICK_SWITCH_ROUTE_TIME_KEY = "VideoQualityTips_CLICK_SWITCH_ROUTE_TIME";

    /**
     * Set by onSwitchClicked and cleared in onQualityChanged only once the current quality value
     * equals STANDARD, so the success toast appears once per click.
     */
    public boolean switchPending;
    /**
     * Holds the line seen at onCreate or at the last reported line change; onQualityChanged
     * compares it with the live line.
     */
    public int cachedLineNum;
    /**
     * Handle of the auto-hide timer. showTips and onSwitchClicked dispose it, and so does
     * onDestroy, so the callback cannot touch the view after teardown.
     */
    public Disposable hideTipsDisposable;
    /**
     * Handle of the delayed show timer; while it is live, scheduleRouteCheck refuses to start a
     * second one.
     */
    public Disposable routeCheckDisposable;
    public final IStreamLineSwitchStrategy strategy = new RandomStreamLineSwitchStrategy();

    /**
     * Sends the statistic even without a view, but stores the show time and increments the per-day
     * count only when a view is attached. shouldShowTips reads both values. It then restarts the
     * 5000 ms auto-hide timer, disposing the old one first so repeated calls reset the countdown
     * instead of stacking hides.
     */
    private void showTips() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STATISTIC_EVENT_ID, SHOW_TIPS_STAT_CODE);
        if (getView() != null) {
            CommonPref.getInstance().putLong(SHOW_COUNT_TIME_KEY, System.currentTimeMillis());
            int count = CommonPref.getInstance().getInt(SHOW_COUNT_KEY, 0);
            CommonPref.getInstance().putInt(SHOW_COUNT_KEY, ++count);
            getView().showTips();
        }
        RxUtils.dispose(hideTipsDisposable);
        hideTipsDisposable = Flowable.timer(TIPS_SHOW_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Disposing inside the callback marks the handle done, so later dispose
                        // calls on it do nothing.
                        RxUtils.dispose(hideTipsDisposable);
                        if (getView() != null) {
                            getView().hide();
                        }
                    }
                }, RxUtils.errorConsumer(LOG_TAG));
    }

    private void scheduleRouteCheck() {
        // Returns while a previous check is still pending, so bursts of calls produce one showTips
        // after 5000 ms, not several.
        if (!RxUtils.isDisposed(routeCheckDisposable)) {
            return;
        }
        // 5 秒后展示提示
        routeCheckDisposable = Flowable.timer(ROUTE_CHECK_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Disposing here lets a later scheduleRouteCheck pass the guard and arm a
                        // fresh timer.
                        RxUtils.dispose(routeCheckDisposable);
                        showTips();
                    }
                }, RxUtils.errorConsumer(LOG_TAG));
    }

    /**
     * Records the click time, which shouldShowTips uses to lift the frequency cap, and cancels
     * both timers so no pending show or hide fires during the switch. switchPending is set before
     * switchQuality so any quality callback it triggers already sees it.
     */
    public void onSwitchClicked() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STATISTIC_EVENT_ID, SWITCH_CLICK_STAT_CODE);
        switchPending = true;
        CommonPref.getInstance().putLong(CLICK_SWITCH_ROUTE_TIME_KEY, System.currentTimeMillis());
        RxUtils.dispose(hideTipsDisposable);
        RxUtils.dispose(routeCheckDisposable);
        strategy.switchQuality(AudienceVideoQuality.STANDARD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before the line is cached, so every later onQualityChanged
        // compares against a valid cachedLineNum.
        AudienceVideoQualityManager.getInstance().addChangeListener(this);
        cachedLineNum = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudienceVideoQualityManager.getInstance().removeChangeListener(this);
        RxUtils.dispose(hideTipsDisposable);
        RxUtils.dispose(routeCheckDisposable);
    }

    /**
     * Runs the checks in order and returns false at the first failure: the AB switch, the lifetime
     * close cap, the appearTotal cap, then the appearFrequency cap unless a switch click lifts it.
     */
    public boolean shouldShowTips() {
        if (!Kinds.get(VideoQualityTipsAbTest.class).isEnabled()) {
            MLog.info(LOG_TAG, "not hit abtest, not show");
            return false;
        }
        int closeFrequency = VideoQualitySwitchConfig.getInstance().getCloseFrequency();
        int actualCloseCount = CommonPref.getInstance().getInt(CLOSE_COUNT_KEY, 0);
        // The close count is never reset here. With closeFrequency 3, the third close makes this
        // return false from then on.
        if (actualCloseCount >= closeFrequency) {
            MLog.info(LOG_TAG, "actualCloseCount reach limit, not show");
            return false;
        }
        long actualShowCountTime = CommonPref.getInstance().getLong(SHOW_COUNT_TIME_KEY, 0L);
        int actualDayShowCount;
        if (DateUtil.Companion.isBeforeToday(actualShowCountTime)) {
            actualDayShowCount = CommonPref.getInstance().getInt(SHOW_COUNT_KEY, 0);
        } else {
            // 不是当天的计数，清零
            CommonPref.getInstance().putInt(SHOW_COUNT_KEY, 0);
            actualDayShowCount = 0;
        }
        int appearanceTotal = VideoQualitySwitchConfig.getInstance().getAppearTotal();
        // Example: appearTotal 5 and a day count of 5 gives false, before the click-based
        // exemption is even checked.
        if (actualDayShowCount >= appearanceTotal) {
            MLog.info(LOG_TAG, "actualDayShowCount reach limit, not show");
            return false;
        }
        long actualClickSwitchTime = CommonPref.getInstance().getLong(CLICK_SWITCH_ROUTE_TIME_KEY, 0L);
        // When isBeforeToday holds for the last switch-click time, the method returns true and
        // appearFrequency is not applied.
        if (DateUtil.Companion.isBeforeToday(actualClickSwitchTime)) {
            // 有点击轮播线路，不再限制每日弹出次数
            return true;
        }
        int appearanceFrequency = VideoQualitySwitchConfig.getInstance().getAppearFrequency();
        // Example: appearFrequency 2 and a day count of 2 gives false, while appearTotal 5 alone
        // would have allowed it.
        if (actualDayShowCount >= appearanceFrequency) {
            MLog.info(LOG_TAG, "no click switch, actualDayShowCount reach maxShowCountPerDay, not show");
            return false;
        }
        return true;
    }

    /**
     * Only counts and stamps the close for shouldShowTips; hiding the tips is left to the caller.
     */
    public void onCloseClicked() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STATISTIC_EVENT_ID, CLOSE_CLICK_STAT_CODE);
        int actualCloseCount = CommonPref.getInstance().getInt(CLOSE_COUNT_KEY, 0);
        CommonPref.getInstance().putInt(CLOSE_COUNT_KEY, ++actualCloseCount);
        CommonPref.getInstance().putLong(CLICK_CLOSE_SWITCH_ROUTE_TIME_KEY, System.currentTimeMillis());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new VideoQualitySwitchTipsPresenter$$EventBinder();
        }
        // Safe to call repeatedly, because the binder subscribes only on the first bindEvent.
        eventBinder.bindEvent(VideoQualitySwitchTipsPresenter.this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void onQualityChanged(List<LineQualityObj> list) {
        AudienceVideoQuality currentQuality = AudienceVideoQualityManager.getInstance().getCurrentQuality();
        if (switchPending) {
            // Compares by getValue. The toast fires on the first callback reporting STANDARD after
            // a click, whichever source caused it.
            if (currentQuality.getValue() == AudienceVideoQuality.STANDARD.getValue()) {
                switchPending = false;
                ToastUtil.showToast("成功切换到流畅");
            }
        }
        int curLineNum = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
        // When the AB flag is off, returns before cachedLineNum is touched, so a line change seen
        // then is not recorded.
        if (!StreamLineAbManager.getAbHit()) {
            return;
        }
        if (cachedLineNum != curLineNum) {
            MLog.info(LOG_TAG, "onUpdateAvaliableVideoQualities, mCachedLineNum = " + cachedLineNum + ", curLineNum = " + curLineNum);
            cachedLineNum = curLineNum;
            // Clearing the flag makes only the first line change after arming show the toast;
            // later changes stop at the check above.
            StreamLineAbManager.setAbHit(false);
            ToastUtil.showToast("线路切换成功");
        }
    }

    public void onViewerLostNotifyEvent(ViewerLostNotifyEvent event){
    }
}
