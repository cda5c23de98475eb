/*
 * Queues noble upgrade broadcasts and shows them one at a time as a NobleUpdateView inside the
 * given RelativeLayout. The constructor binds events at once. onBuyNobleBc appends each map and
 * restarts a 3-second timer. updateRunnable then checks every 5 seconds, takes the oldest map when
 * no view is running, and stops once the queue is empty. All timing runs on a main-looper handler.
 * destroy releases the view, cancels the timer, clears the queue and unbinds.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.noble.NobleProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 贵族等级升级特效展示
 */
public class NobleUpdateController extends EmptyEventCompat {

    public EventBinder eventBinder;

    public Activity activity;

    public RelativeLayout rootLayout;
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * First in, first out; onBuyNobleBc stops adding at 10000 entries.
     */
    public List<Map<Uint32, String>> pendingInfos = new ArrayList<Map<Uint32, String>>();//贵族升级信息map的list
    public NobleUpdateView updateView;
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Top margin used in portrait layout.
     */
    public int topMargin;

    public NobleUpdateController(Activity activity, RelativeLayout myRelativeLayout, int topMargin) {
        this.activity = activity;
        this.topMargin = topMargin;
        rootLayout = myRelativeLayout;
        // Binding in the constructor means broadcasts can arrive before any other call is made.
        onEventBind();
    }

    /**
     * 释放
     */
    public void destroy() {
        if (updateView != null) {
            updateView.release();
            updateView = null;
        }
        handler.removeCallbacks(updateRunnable);
        pendingInfos.clear();
        onEventUnBind();

    }

    /**
     * 有升级消息, 通知更新
     *
     * @param event IEntIdentityClient_onBuyNobleBc_EventArgs
     */
    public void onBuyNobleBc(IEntIdentityClient_onBuyNobleBc_EventArgs event) {
        Map<Uint32, String> nobleInfo = event.getNobleMap();
        if(nobleInfo == null){
            return;
        }
        // When the queue is full, the broadcast is dropped and the timer is left as it is.
        if (pendingInfos.size() < 10000) {
            pendingInfos.add(nobleInfo);
            if ( MLog.isDebuggable3()){
                MLog.debug("kdm", "onBuyNobleBc from mobile nobleInfo=" + nobleInfo.toString());
            }
            // Restarting the delay postpones the first display during a burst. For example, events
            // at 0 s and 2 s make the runnable first run at 5 s.
            handler.removeCallbacks(updateRunnable);
            handler.postDelayed(updateRunnable, 3000L);
        }
    }

    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingInfos.size() > 0) {
                // While the current view is still running, no entry is taken, but the check is
                // posted again, so the entry waits for a later tick.
                if (updateView == null || (updateView != null && !updateView.running)) {
                    showPendingUpdate(pendingInfos.remove(0));
                }
                handler.postDelayed(updateRunnable, 5000L);
            } else {
                // The loop ends here; the next broadcast starts it again.
                handler.removeCallbacks(updateRunnable);
            }
        }
    };

    /**
     * Replaces any previous view with a new one. The level is parsed from the code2520 entry and
     * is 0 when that entry is absent; the view text comes from code7004. The view is added to the
     * root with parameters chosen for the current orientation.
     */
    private void showPendingUpdate(Map<Uint32, String> nobleInfo) {
        if (activity == null) {
            return;
        }
        if ( MLog.isDebuggable3()){
            MLog.debug("kdm", "NobleUpdateController mActivity");
        }
        if (updateView != null) {
            updateView.removeAllViews();
            rootLayout.removeView(updateView);
        }
        int nobleLevel = 0;
        if (nobleInfo.get(NobleProtocol.BuyNobleBc.code2520) != null) {
            nobleLevel = Integer.parseInt(nobleInfo.get(NobleProtocol.BuyNobleBc.code2520));
        }
        updateView = new NobleUpdateView(activity, nobleInfo.get(NobleProtocol.BuyNobleBc.code7004), nobleLevel);

        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateLayoutParams(false);
        } else {
            updateLayoutParams(true);
        }
        updateView.setId(ViewUtils.generateViewId());
        updateView.setBackgroundResource(android.R.color.transparent);
        // A newly built view has no parent, so this is where it is attached; nothing is added if
        // no parameters were set.
        if (updateView.getParent() == null) {
            if (layoutParams != null) {
                rootLayout.addView(updateView, layoutParams);
            }
        }
    }


    /**
     * Landscape places the view bottom-aligned and centered, with a top margin of half the screen
     * height. Portrait centers it horizontally with the constructor's topMargin. The new
     * parameters are applied at once only if the view is attached; otherwise showPendingUpdate
     * uses them when adding the view. This does nothing when there is no view.
     */
    public void updateLayoutParams(boolean horizontal) {
        if (updateView == null) {
            return;
        }
        if (horizontal) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin =  ResolutionUtils.getScreenHeight(activity)/2;
            if (updateView.getParent() != null) {
                updateView.setLayoutParams(layoutParams);
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = topMargin;
            if (updateView.getParent() != null) {
                updateView.setLayoutParams(layoutParams);
            }
        }
    }
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new NobleUpdateController$$EventBinder();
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

}
