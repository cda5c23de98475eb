/*
 * Drives a floating notice banner that shows queued live subscriptions one at a time. It owns a
 * LiveNoticeStreamView, adds that view's root layout to the given container, and pulls
 * SubscriptionInfo entries from the ILivePushCore subscription list. A new notice is taken when
 * the core reports an animation end through animationListener and when the view's listener calls
 * onNoticeTriggered. Each time, the last entry is removed from the list, the current notice is
 * stopped and the new one is shown. deInit undoes the constructor's setup.
 */
package com.yy.mobile.ui.basicfunction.livenotice;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.basicfunction.livenotice.uicore.ILiveNoticeingAnimationListener;
import com.yy.mobile.ui.basicfunction.livenotice.uicore.ILiveNoticeingListener;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.livepush.ILivePushCore;

public class LiveNoticeController extends EmptyEventCompat implements ILiveNoticeingListener {

    public static final String TAG = "LiveNoticeController";
    public LiveNoticeStreamView streamView;
    public boolean isLandscape = false;
    public Display display;
    public DisplayMetrics metrics;
    public int offsetX = 0;
    public int offsetY = 0;
    public ViewGroup container = null;
    public Context context;
    /**
     * Registered with the core in the constructor, so the core's animation-end callback moves on
     * to the next queued notice.
     */
    public ILiveNoticeingAnimationListener animationListener = new ILiveNoticeingAnimationListener() {

        @Override
        public void onAnimationEnd() {
            showNextNotice();
        }
    };

    /**
     * The context must be an Activity because it is cast to reach the window manager. Events are
     * bound and the core listener is added before the view is built, and with a null container no
     * view is created.
     */
    public LiveNoticeController(Context context, RelativeLayout container) {
        this.context = context;
        onEventBind();
        CoreFactory.getCore(ILivePushCore.class).addAnimationListener(animationListener);
        this.container = container;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (this.container != null){
            addStreamView();
        }
    }

    private RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        return layoutParams;
    }

    /**
     * The view gets this controller as its listener. Its getRootView returns the inflated layout,
     * and that layout, not the view object, is what goes into the container.
     */
    private void addStreamView() {
        streamView = new LiveNoticeStreamView(context);
        streamView.setLiveNoticeingListener(this);
        streamView.initAnimators();
        container.addView(streamView.getRootView(), createLayoutParams());
    }

    /**
     * The flag is passed on to the view, whose setLandscape also stops any notice on screen so the
     * next one uses the new margins.
     */
    public void onOrientationChanged(boolean landscape){
        if (MLog.isDebuggable3()){
            MLog.debugWithObject(TAG,"onOrientationChanges islandScape=%b",landscape);
        }
        this.isLandscape = landscape;
        if (streamView != null){
            streamView.setLandscape(isLandscape);
        }
    }

    /**
     * Releases the view and removes it from the container, resets the core notice, empties the
     * queued subscriptions, then unbinds events.
     */
    public void deInit() {
        // Releasing before removal cancels the pending hide callback and the animators while the
        // layout is still attached; streamView is set to null afterwards either way.
        if (streamView != null) {
            streamView.release();
            if (container != null) {
                container.removeView(streamView.getRootView());
            }
        }
        streamView = null;
        // Resets the core notice state and empties its queue, so queued subscriptions are not kept
        // in the core after teardown.
        CoreFactory.getCore(ILivePushCore.class).resetNotice();
        CoreFactory.getCore(ILivePushCore.class).clearSubscriptions();
        onEventUnBind();
    }

    @Override
    public void onNoticeTriggered() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "endAnimation");
        }
        showNextNotice();
    }

    public void onPause() {
        CoreFactory.getCore(ILivePushCore.class).resetNotice();
    }

    /**
     * Synchronized so that two callers on this controller cannot interleave the size check and
     * pollLast. With a null or empty list nothing happens and the current notice stays.
     */
    public synchronized void showNextNotice() {
        if (MLog.isDebuggable3()){
            MLog.debug("LiveNoticeController ","traversalLiveNoticeData receive data ");
        }
        if (CoreFactory.getCore(ILivePushCore.class).getSubscriptionList() != null && CoreFactory.getCore(ILivePushCore.class).getSubscriptionList().size() > 0) {
            SubscriptionInfo info = CoreFactory.getCore(ILivePushCore.class).getSubscriptionList().pollLast();
            // The current notice is reset before the polled one starts, so two notices never
            // overlap in the view.
            streamView.stopNotice();
            playAnimator(info);
        }
    }

    private void playAnimator(SubscriptionInfo info) {
        if (null != info) {
            streamView.showNotice(info);
        } else {
            MLog.info(TAG, "playAnimator's info is null");
        }
    }

}
