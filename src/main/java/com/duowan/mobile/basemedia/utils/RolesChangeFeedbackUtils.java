/*
 * Posts a roles-change feedback event carrying the nickname of the user whose id was given to
 * setAuthUid. If the user core already holds that user's info, requestRolesFeedback posts at once.
 * Otherwise it flags the user with setUserFlag, binds EventObject1 to wait for the detail-info
 * event, and arms a 5-second timeout on the main looper. Whichever comes first, the matching info
 * event or the timeout, unbinds the listener and resets authUid to 0. On timeout the fixed text
 * "TA" is posted in place of a name.
 */
package com.duowan.mobile.basemedia.utils;

import android.os.Looper;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

public class RolesChangeFeedbackUtils extends EmptyEventCompat {

    public static final String TAG = "RolesChangeFeedbackUtils";
    /**
     * Set once by getInstance and shared by all callers.
     */
    public static RolesChangeFeedbackUtils instance;

    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Only stored and returned by its setter and getter; nothing in this class reads it.
     */
    public boolean pending = false;
    /**
     * Id awaiting feedback; 0 means none. Every path that posts resets it to 0, so each id yields
     * at most one event.
     */
    public long authUid;
    // Posts a generic feedback if the user info did not arrive in time
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Unbinding first stops a late info event from posting again. If the info path already
            // reset authUid to 0, nothing is posted here.
            eventCompat.onEventUnBind();
            if (authUid != 0) {
                RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs("TA"));
                authUid = 0;
            }
        }
    };

    public EventCompat eventCompat = new EventObject1();

    public static RolesChangeFeedbackUtils getInstance() {
        if (instance == null) {
            synchronized (RolesChangeFeedbackUtils.class) {
                if (instance == null) {
                    instance = new RolesChangeFeedbackUtils();
                }
            }
        }
        return instance;
    }

    public void setAuthUid(long authAnchorId) {
        this.authUid = authAnchorId;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean getPending() {
        return pending;
    }

    public void requestRolesFeedback() {
        if (authUid != 0L) {
            MLog.info(TAG, "onChannelRolesChangeFeedback mAuthUid =" + authUid);
            UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(authUid);
            if (userInfo != null) {
                authUid = 0L;
                RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs(userInfo.nickName));
            } else {
                CoreFactory.getCore(IUserCore.class).setUserFlag(authUid, false);
                eventCompat.onEventBind();
                // Removing the callback before posting keeps only one timeout pending, so a
                // repeated request restarts the 5000 ms wait instead of stacking timers.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 5000);
            }
        }
    }

    class EventObject1 extends EmptyEventCompat {

        public EventBinder binder;

        public EventObject1() {}

        @Override
        public void onEventBind() {
            super.onEventBind();
            // The binder is created once and reused across bind and unbind cycles. Its invoke flag
            // makes repeated binds without an unbind subscribe only once.
            if (binder == null) {
                binder = new RolesChangeFeedbackUtils$EventObject1$$EventBinder();
            }
            binder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            super.onEventUnBind();
            if (binder != null) {
                binder.unBindEvent();
            }
        }

        public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
            long userId = args.getUid();
            UserInfo info = args.getUserInfo();
            args.getSuccess();
            args.getError();

            if (info != null) {
                // The uid must equal the awaited id, so info for other users is ignored. A zero
                // authUid means nothing is awaited, and then the event is dropped.
                if (userId == authUid && authUid != 0) {
                    handler.removeCallbacks(timeoutRunnable);
                    eventCompat.onEventUnBind();
                    authUid = 0;
                    if (MLog.isDebuggable3()) {
                        MLog.debugWithObject(TAG, "onRequestDetailUserInfo userId=%d,info.uid=%d,mAnchorId=%d", userId, info.userId, authUid);
                    }
                    RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs(info.nickName));
                }
            }
        }
    }


}
