/*
 * Shows network-loss tips over live video: a short anchor-loss banner, an anchor-network tip and a
 * viewer-loss tip. Bus events delivered through the event binder drive it. Viewer-loss
 * notifications pick the anchor or the viewer path, channel join, channel leave and stop-live hide
 * or reset tips, and metadata changes toggle the anchor tip after a playDelay that the plugin bus
 * sets. Timed hides go through the component Handler using the reusable hideLossTextRunnable and
 * hideTipsRunnable, and an Rx timer waits 5 seconds before showing a viewer-loss tip.
 * onDestroyView cancels these and resets the counters.
 */
package com.yy.mobile.ui.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.loss.IViewerLossCore;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.ui.WrapperComponent;
import com.yy.mobile.base.utils.ViewUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * CustomFunctionComponentWrapper creates instances and hands each one its arguments bundle before
 * onCreate reads them.
 */
@ComponentName("提示相关组件")
public class CustomFunctionComponent extends WrapperComponent {
    public static final String TAG = "CustomFunctionComponent";

    public TextView leakNetworkText;

    public TextView anchorNetworkTips;

    public TextView tips;

    /**
     * Set by onAnchorStopPreview; while it is true, anchor-loss notifications (viewerUid 1) show
     * no banner.
     */
    public boolean previewStopped = false;

    /**
     * Stays false when there is no arguments bundle, because onCreate only assigns it when
     * arguments exist; while false, consumeLossTipQuota refuses every anchor-loss banner.
     */
    public boolean showNetworkLossTips;

    /**
     * Counts the anchor-loss banners shown. consumeLossTipQuota caps it at 3, and only
     * onDestroyView sets it back to 0.
     */
    public int lossTipCount = 0;

    /**
     * Written by onOrientationChanged and reset to false in onDestroyView.
     */
    public boolean landscape = false;

    public EventBinder mEventBinder;

    private void setAnchorNetworkTipVisible(boolean visible) {
        ViewUtil.setVisibility(anchorNetworkTips, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A single instance is kept so that removeCallbacks can cancel a pending hide before a new one
     * is posted.
     */
    public Runnable hideLossTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (leakNetworkText != null) {
                leakNetworkText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Acts only while the banner is hidden, so clicks during a showing banner do not extend it;
     * otherwise it shows the banner for 1 second.
     */
    public View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkActivityValid() && leakNetworkText != null
                    && leakNetworkText.getVisibility() != View.VISIBLE) {
                SpannableString textSpannable = new SpannableString(getString(R.string.sty_video_publisher_loss));
                // The span covers the whole text, from 0 to its length, so every character is
                // drawn white.
                textSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, textSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                leakNetworkText.setText(textSpannable);
                leakNetworkText.setVisibility(View.VISIBLE);
                Handler handler = getHandler();
                if (handler != null) {
                    handler.removeCallbacks(hideLossTextRunnable);
                    handler.postDelayed(hideLossTextRunnable, 1000L);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.cp_custom_func;
    }

    @Override
    public void initViews() {
        leakNetworkText = (TextView) findViewById(R.id.live_leak_network_text_tips);
        anchorNetworkTips = (TextView) findViewById(R.id.tv_live_anchor_network_tips);
        tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initFromBundle(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key defaults to true.
            showNetworkLossTips = getArguments().getBoolean(SHOW_NETWORK_LOSS_TIPS_KEY, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the tips and cancels both pending hides so that no posted runnable touches views
        // after the view is gone.
        resetLossTips();
        hideTips();
        getHandler().removeCallbacks(hideLossTextRunnable);
        getHandler().removeCallbacks(hideTipsRunnable);
        lossTipCount = 0;
        landscape = false;
        // Cancels a pending viewer-loss timer so showViewerLossTip cannot fire for a destroyed
        // view.
        RxUtils.dispose(viewerLossDisposable);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        landscape = isLandscape;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily once and reused; its own invoke flag ignores repeat binds.
        if (mEventBinder == null) {
            mEventBinder = new CustomFunctionComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess:" + eventArgs.getChannelInfo());
        resetLossTips();
        // The anchor tip is hidden on join only when the media core reports low latency; otherwise
        // it keeps its state.
        hideAnchorTipsIfIdle();
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.info(TAG, "leaveCurrentChannel");
        resetLossTips();
        setAnchorNetworkTipVisible(false);
    }

    public void onAnchorStopPreview(MetaDataChangeEventArgs eventArgs) {
        if (eventArgs != null) {
            // previewStopped comes from AudienceMetadataManager.isDebugEnabled, not from the
            // event's content; the event only has to be non-null.
            previewStopped = AudienceMetadataManager.getInstance().isDebugEnabled();
            // For example, with playDelay 800 and previewStopped true, the tip appears 800 ms
            // later; when previewStopped is false, the hide is still posted with a 0 delay.
            int delay = previewStopped ? playDelay : 0;
            MLog.info(TAG, "[onAnchorStopPreview] isPreviewStop=" + previewStopped + ",delay=" + delay);
            anchorNetworkTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // previewStopped is read when the runnable runs, so a later event arriving
                    // within the delay decides the final visibility.
                    setAnchorNetworkTipVisible(previewStopped);
                }
            }, delay);
        } else {
            MLog.error(TAG, "unexcepted result");
        }
    }

    /**
     * Used as a postDelayed delay in milliseconds; it holds the last value from
     * VideoPlayDelayInfoEventArgs and is 0 until one arrives.
     */
    public int playDelay = 0;

    public void onVideoPlayDelayInfo(VideoPlayDelayInfoEventArgs args) {
        MLog.info(TAG, "[onVideoPlayDelayInfo] playDelay=" + args.delay);
        playDelay = args.delay;
    }

    public void onAnchorStopLiveBroad(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs eventArgs) {
        MLog.info(TAG, "receive recAnchorStopLiveBroadEvent args=" + eventArgs);
        setAnchorNetworkTipVisible(false);
    }

    public Disposable viewerLossDisposable;

    public void onViewerLossNotifyInfo(ViewerLostNotifyEvent event) {
        MLog.info(TAG, "onVideoViewerLossNotifyInfo " + event.viewerUid);

        // Returns only when all three checks fail; any one of a valid activity, the resumed state
        // or visibility lets handling continue.
        if (!checkActivityValid() && !isResumed() && !isVisible()) {
            return;
        }
        // Tips are handled only when the touch core exists and reports touch disabled.
        if (CoreFactory.getCore(ITouchCore.class) == null || CoreFactory.getCore(ITouchCore.class).isTouchEnabled()) {
            return;
        }

        // Cancelling first makes scheduleViewerLossCheck always start a fresh 5-second wait. With
        // viewer-loss events every 2 seconds, the tip appears only 5 seconds after the last one,
        // and an anchor-loss event also cancels a pending viewer tip.
        RxUtils.dispose(viewerLossDisposable);
        // 1: anchor loss; 2 and 3: viewer loss
        switch (event.viewerUid) {
            case 1:
                if (!previewStopped) {
                    showAnchorLossTip();
                }
                break;
            case 2:
            case 3:
                scheduleViewerLossCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Grants at most 3 banners between onDestroyView resets: with lossTipCount at 3, a fourth
     * anchor loss shows nothing. It refuses every request while showNetworkLossTips is false.
     */
    private boolean consumeLossTipQuota() {
        if (!showNetworkLossTips) {
            return false;
        } else if (lossTipCount >= 3) {
            return false;
        } else {
            lossTipCount++;
            return true;
        }
    }

    /**
     * Hides the banner and cancels its pending hide but leaves lossTipCount untouched, so joining
     * or leaving a channel does not restore the quota.
     */
    private void resetLossTips() {
        if (leakNetworkText != null) {
            leakNetworkText.setVisibility(View.GONE);
        }
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideLossTextRunnable);
        }
    }

    private void hideAnchorTipsIfIdle() {
        IMediaCoreForAudience avpCore = CoreFactory.getCore(IMediaCoreForAudience.class);
        // Low latency is the only case in which joining a channel hides the anchor tip.
        if (avpCore.isLowLatency()) {
            setAnchorNetworkTipVisible(false);
        }
    }

    public static final String SHOW_NETWORK_LOSS_TIPS_KEY = "mShowNetWorkLossTips";

    public Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    /**
     * The tip is shown only for a valid, resumed host and is hidden again 5 seconds later by
     * hideTipsRunnable.
     */
    private void showTipsIfResumed() {
        if (checkActivityValid() && isResumed()) {
            tips.setVisibility(View.VISIBLE);
            getHandler().postDelayed(hideTipsRunnable, 5 * 1000);
        }
    }

    private void hideTips() {
        // Does nothing when the activity is not valid, leaving the tip's visibility unchanged.
        if (!checkActivityValid()) {
            return;
        }
        tips.setVisibility(View.GONE);
    }

    public static final int TIP_DELAY_MS = 5000;

    private void scheduleViewerLossCheck() {
        // Keeps at most one timer: if a subscription is still live, this call adds nothing.
        if (!RxUtils.isDisposed(viewerLossDisposable)) {
            return;
        }

        // The timer emits once after TIP_DELAY_MS, and delivery is switched to the main thread
        // because the handler touches views; errors go to RxUtils.errorConsumer under TAG.
        viewerLossDisposable = Flowable.timer(TIP_DELAY_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object tick) {
                        // Disposing its own subscription inside the callback marks
                        // viewerLossDisposable as disposed, so the next viewer-loss event can
                        // schedule a new timer.
                        RxUtils.dispose(viewerLossDisposable);
                        showViewerLossTip();
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void showViewerLossTip() {
        MLog.debug(TAG, "onViewerLoss");
        // Requires both a valid activity and an available network; in any other case it only logs
        // and returns.
        if (checkActivityValid() && NetworkUtils.isNetworkAvailable(getContext())) {
            if (!isResumed()) {
                MLog.info(TAG, "不是 resumed状态也不需要显示 ");
                return;
            }
            // IViewerLossCore fills the tips view, and showTipsIfResumed then makes it visible for
            // 5 seconds.
            CoreFactory.getCore(IViewerLossCore.class).showLossTips(tips);
            showTipsIfResumed();
            return;
        }
        MLog.info(TAG, "网络不可用的时候不需要提示 ");
    }

    private void showAnchorLossTip() {
        // When the quota refuses, the code only logs. The banner text and the statistic event are
        // set only when leakNetworkText exists, while the 3-second hide is scheduled either way.
        if (consumeLossTipQuota()) {
            if (leakNetworkText != null) {
                leakNetworkText.setVisibility(View.VISIBLE);
                SpannableString textSpannable = new SpannableString(getString(R.string.sty_video_publisher_loss));
                textSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, textSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                leakNetworkText.setText(textSpannable);
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51803", "0002");
            }
            if(getHandler() != null) {
                getHandler().removeCallbacks(hideLossTextRunnable);
                // The anchor-loss banner stays 3 seconds, against 1 second for the click-triggered
                // banner in tipClickListener.
                getHandler().postDelayed(hideLossTextRunnable, 3000L);
            }

        } else {
            MLog.info(TAG, "on Anchor Loss : layout is null");
        }
    }
}
