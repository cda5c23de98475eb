/*
 * Collects foreground and background changes from two sources and forwards them to registered
 * ForeBackStatusListener objects. One source is the two bus events delivered through the
 * EventBinder. The other is a BroadcastReceiver registered on the application context for the
 * actions "BACK_2_FORE" and "FORE_2_BACK". Both sources end in notifyForeBackgroundChanged, which
 * maps the status string to onForeground or onBackground. The constructor performs both
 * registrations, and destroy reverses them.
 */
package com.duowan.mobile.basemedia.forebackground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.mobile.basemedia.api.forebackground.ForeBackStatusListener;
import com.duowan.mobile.basemedia.api.forebackground.IForeBackGroundHandler;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class ForeBackGroundEventHandlerImpl extends EmptyEventCompat implements IForeBackGroundHandler {

    public static final String TAG = "ForeBackGroundEventHand";

    public EventBinder eventBinder;

    /**
     * Not synchronized. addStatusListener keeps it free of nulls and equal duplicates, but the
     * field is public and could still be changed directly.
     */
    public List<ForeBackStatusListener> listeners = new ArrayList<>();

    public ForeBackgroundReceiver receiver;

    /**
     * Constructing an instance has side effects: it subscribes to the bus and registers a receiver
     * on the application context, so every instance adds its own registrations.
     */
    public ForeBackGroundEventHandlerImpl() {
        onEventBind();
        receiver = new ForeBackgroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BACK_2_FORE");
        filter.addAction("FORE_2_BACK");
        BasicConfig.getInstance().getAppContext().registerReceiver(receiver, filter);
    }

    private void notifyForeBackgroundChanged(String status) {
        MLog.verbose(TAG, "notifyForeBackgroundChanged called with status = %s", status);
        if (!FP.empty(listeners)) {
            // Iterating over a copy lets a listener add or remove listeners from inside its
            // callback without a ConcurrentModificationException, though such changes take effect
            // only from the next notification.
            ArrayList<ForeBackStatusListener> cloneListeners = new ArrayList<>(listeners);
            for (ForeBackStatusListener listener : cloneListeners) {
                if (listener == null) {
                    MLog.error(TAG, "notifyForeBackgroundChanged: listener is null !!!");
                    continue;
                }
                // Any status other than the two known strings reaches no listener.
                if ("BACK_2_FORE".equals(status)) {
                    listener.onForeground();
                } else if ("FORE_2_BACK".equals(status)) {
                    listener.onBackground();
                }
            }
        }
    }

    private void destroy() {
        onEventUnBind();
        BasicConfig.getInstance().getAppContext().unregisterReceiver(receiver);
    }


    @Override
    public void addStatusListener(ForeBackStatusListener foreBackStatusListener) {
        if (foreBackStatusListener == null) {
            return;
        }
        // contains compares with equals, so a listener equal to one already registered is ignored
        // rather than notified twice.
        if (listeners.contains(foreBackStatusListener)) {
            return;
        }
        listeners.add(foreBackStatusListener);
        MLog.verbose(TAG, "addForeBackStatusListener: listener = [%s], listenersSize = %d", foreBackStatusListener, FP.size(listeners));
    }

    @Override
    public void removeStatusListener(ForeBackStatusListener foreBackStatusListener) {
        // Removing a listener that is not registered, or null, leaves the list unchanged.
        listeners.remove(foreBackStatusListener);
        MLog.verbose(TAG, "removeForeBackStatusListener: listener = [%s], listenersSize = %d", foreBackStatusListener, FP.size(listeners));
    }


    public void onForeToBackground(IForeBackgroundClient_onFore2background_EventArgs event) {
        MLog.info(TAG, "foreground to background");
        notifyForeBackgroundChanged("FORE_2_BACK");
    }

    public void onBackToForeground(IForeBackgroundClient_onBack2foreground_EventArgs event) {
        MLog.info(TAG, "background to foreground");
        notifyForeBackgroundChanged("BACK_2_FORE");
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null)
            eventBinder = new ForeBackGroundEventHandlerImpl$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }

    /**
     * An inner (non-static) class, so that onReceive can call the outer instance's
     * notifyForeBackgroundChanged.
     */
    class ForeBackgroundReceiver extends BroadcastReceiver {
        public ForeBackgroundReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, and so are actions other than the two
            // registered ones.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            MLog.verbose(TAG, "ForeBackgroundReceiver onReceive: action = %s", intent.getAction());
            if ("FORE_2_BACK".equals(intent.getAction())) {
                notifyForeBackgroundChanged("FORE_2_BACK");
            } else if ("BACK_2_FORE".equals(intent.getAction())) {
                notifyForeBackgroundChanged("BACK_2_FORE");
            }
        }
    }
}
