/*
 * Keeps a main-thread task that repeats daily once the service connection is ready and the user is
 * logged in. The constructor binds the connection-change event, registers the notify protocol and
 * creates a main-looper Handler. A STATE_READY event sets connected and calls requestUidLogin,
 * which calls scheduleRefresh when the user is logged in. scheduleRefresh posts a runnable that
 * reposts itself with getTimeUntilNextDay as its delay and then calls onContextReady.
 */
package com.garvato.core.logincheck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class UserLoginNotifyCoreImpl extends AbstractBaseCore implements IUserLoginNotifyCore {

    public static final String TAG = "UserLoginNotifyCoreImpl";

    /**
     * Holds the single pending refresh task; each scheduleRefresh call replaces it rather than
     * reusing it.
     */
    public Runnable refreshRunnable;

    public Handler handler;

    public EventBinder eventBinder;

    /**
     * Set to true on a STATE_READY event; until then requestUidLogin schedules nothing.
     */
    public boolean connected = false;

    public UserLoginNotifyCoreImpl() {
        // Binding runs before handler is assigned, which is why scheduleRefresh checks handler for
        // null.
        onEventBind();
        UserLoginNotifyProtocol.registerProtos();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 登录后的定时刷新任务
     */
    private void scheduleRefresh() {
        // Any pending earlier task is removed first, so only one daily chain stays queued; without
        // this, a repeated STATE_READY would add a second chain.
        if (refreshRunnable != null) {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            refreshRunnable = null;
        }
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // The field is read when run executes, so the repost targets whichever task is
                    // current at that moment.
                    handler.postDelayed(refreshRunnable, getTimeUntilNextDay());
                    onContextReady(getContext());
                }
            };
        }

        if (handler != null && refreshRunnable != null) {
            // The first run happens at once; later runs follow the computed delay.
            handler.post(refreshRunnable);
        }
    }

    /**
     * 计算距次日 01:00:00 的时长（25:00:00 减去当前时刻）
     */
    public long getTimeUntilNextDay() {
        long currentTimeMillis = System.currentTimeMillis();
        int currentHour = (int) TimeUtils.getHourOfDay(currentTimeMillis); // 获取小时
        int currentMinute = TimeUtils.getMinute(currentTimeMillis); // 获取分钟
        int currentSecond = TimeUtils.getSecond(currentTimeMillis); // 获取秒

        // Example at 14:30:15: 25h − 14h − 30m − 15s gives 10h29m45s. At 00:30:00 the result is
        // 24h30m, so the 01:00 of that same night is skipped. Milliseconds are not subtracted, so
        // the run can land up to one second late.
        long totalMillis = TimeUtils.HOURS.toMillis(25) - TimeUtils.HOURS.toMillis(currentHour) -
                TimeUtils.MINUTES.millisOf(currentMinute) - TimeUtils.SECONDS.millisOf(currentSecond);

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "getTime time: " + totalMillis);
        }
        return totalMillis;
    }

    /**
     * Context 这部分不用
     */
    @Override
    public void onContextReady(Context context) {
    }

    @Override
    public void requestUidLogin() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestUid login : " + LoginUtil.isLogined() + " isState: " + connected);
        }
        // Both conditions are required; a login without a ready connection, or a ready connection
        // without a login, schedules nothing.
        if (connected && LoginUtil.isLogined()) {
            scheduleRefresh();
        }
    }

    /**
     * 监听服务是否连接成功
     */
    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs event) {
        IEntClient.SvcConnectState state = event.getState();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onSvcConnectChange" + state);
        }
        // Other states are only logged and leave connected unchanged.
        if (state == IEntClient.SvcConnectState.STATE_READY) {
            connected = true;
            requestUidLogin();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new UserLoginNotifyCoreImpl$$EventBinder();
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
