/*
 * Timed record of the main load, sent as succ and dur under the action main_load. begin starts a
 * 30 second timing and binds connectivity events. end reports success and onTimeout reports
 * failure, while cancel or a connectivity change ends timing without reporting. Each exit that
 * ends a running timing also unbinds the events.
 */
package com.garvato.core.statistic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.statistic.DurationStatisticDataModel;
import com.garvato.core.ICoreManagerBase;

public class HomeFragmentLoadSampling extends DurationStatisticDataModel {

    public static final int TIMEOUT_MS = 30 * 1000;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 0;
    public EventBinder eventBinder;

    @Override
    public String getActionName() {
        return "main_load";
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; repeated bindEvent calls on it register nothing
        // new.
        if (eventBinder == null) {
            eventBinder = new HomeFragmentLoadSampling$$EventBinder();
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

    @SerializedName("succ")
    @Expose
    public int success;

    @SerializedName("dur")
    @Expose
    public long duration;


    public void begin() {
        duration = 0;
        onEventBegin(TIMEOUT_MS, true);
        // Events are bound for the span of this measurement and unbound by whichever exit ends it.
        ICoreManagerBase.bindEvent(this); // 绑定事件
    }

    public void cancel() {
        // Ends timing with nothing sent, and unbinds even when no timing was running.
        onEventEnd();
        ICoreManagerBase.unbindEvent(this); // 解绑事件
    }

    public void end() {
        if (!isRunning()) {
            return;
        }
        // success is set to 1 here and to 0 only in onTimeout; begin does not reset it.
        success = STATUS_SUCCESS;
        duration = onEventEnd();
        sendToContainer();
        ICoreManagerBase.unbindEvent(this); // 解绑事件
    }


    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs arg) {
        arg.getOldState();
        arg.getNewState();
        // A network change during a running load discards the measurement: timing ends unsent and
        // the events are unbound.
        if (isRunning()) {
            onEventEnd();
            ICoreManagerBase.unbindEvent(this); // 解绑事件
        }
    }


    /**
     * 超时时以失败上报
     *
     * @return 0
     */
    @Override
    public long onTimeout() {
        if (!isRunning()) {
            return 0;
        }
        success = STATUS_FAILURE;
        duration = super.onTimeout();
        sendToContainer();
        ICoreManagerBase.unbindEvent(this); // 解绑事件
        return 0;
    }

}
