/*
 * Receives three login signal messages, each bound to a message number by a MessageHandler
 * annotation, on the thread of the given Looper. Each message is wrapped in an event-args object
 * and posted to RxBus. The two temp-channel handlers still post when the incoming event is null,
 * using an args object with default fields. The audio-permission handler gives the event to an
 * args constructor that maps it to an AuthCode.
 */
package com.yy.mobile.sdkwrapper.login;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.login.event.LoginApplyTempChannelEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginDestroyTempChannelEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginGetUserBaseAuthInfoEventArgs;
import com.yy.mobile.util.log.MLog;
import com.bratevik.outlet.LoginEvent;

/**
 * 将登录信令事件转发到RxBus
 */
public class LoginSignalHandler extends YYHandler {
    public static final String TAG = "LoginSignalHandler";
    /**
     * Public and filled lazily: a bus assigned before the first post is used as is; otherwise
     * getRxBus falls back to RxBus.getDefault() on first use.
     */
    public RxBus rxBus;

    public LoginSignalHandler(Looper looper) {
        super(looper);
    }

    private RxBus getRxBus() {
        if (rxBus == null) {
            rxBus = RxBus.getDefault();
        }
        return rxBus;
    }

    @MessageHandler(message = 110017)
    public void onApplyTempChannelRes(LoginEvent.ETLoginApplyTempChannel et) {
        MLog.info(TAG, "receive onApplyTempChannelRes Event");
        LoginApplyTempChannelEventArgs eventArgs = null;
        if (et != null) {
            eventArgs = new LoginApplyTempChannelEventArgs(et.mGame, et.mChannelId, et.mRefreshInterval, et.mErrorCode, et.version);
            MLog.info(TAG, "onApplyTempChannelRes : eventArgs=" + eventArgs);
        } else {
            // A null event still produces a post, with game "" and the numeric fields 0, so
            // subscribers still receive a result.
            eventArgs = new LoginApplyTempChannelEventArgs();
            MLog.info(TAG, "onApplyTempChannelRes et == null, eventArgs=" + eventArgs);
        }
        getRxBus().post(eventArgs);
    }

    @MessageHandler(message = 110018)
    public void onDestroyTempChannelRes(LoginEvent.ETLoginDestroyTempChannel et) {
        MLog.info(TAG, "receive ETLoginDestroyTempChannel Event");
        LoginDestroyTempChannelEventArgs eventArgs = null;
        if (et != null) {
            eventArgs = new LoginDestroyTempChannelEventArgs(et.mErrorCode);
            MLog.info(TAG, "onDestroyTempChannelRes : eventArgs=" + eventArgs);
        } else {
            // As with apply, a null event posts an args object whose errorCode is 0.
            eventArgs = new LoginDestroyTempChannelEventArgs();
            MLog.info(TAG, "onDestroyTempChannelRes et == null, eventArgs=" + eventArgs);
        }
        getRxBus().post(eventArgs);
    }

    @MessageHandler(message = 110020)
    public void onGetUserAudioPermission(LoginEvent.ETQueryAudioPermissionRes et) {
        MLog.info(TAG, "receive queryUserAudioPermission res");
        // The args constructor reads resCode and permission and turns them into an AuthCode before
        // anything is posted.
        LoginGetUserBaseAuthInfoEventArgs eventArgs = new LoginGetUserBaseAuthInfoEventArgs(et);
        getRxBus().post(eventArgs);
    }
}
