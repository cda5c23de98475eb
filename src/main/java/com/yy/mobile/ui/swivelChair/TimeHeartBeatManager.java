/*
 * Posts a heartbeat event on the plugin bus once per second, from the main thread, for as long as
 * it runs. A java.util.Timer thread fires a TimerTask that only sends an empty message 0 to a
 * handler bound to the main looper, and that handler posts the event. Construction starts the
 * timer at once, and stop tears everything down so a later start3 can rebuild it.
 */
package com.yy.mobile.ui.swivelChair;

import android.os.Looper;
import android.os.Message;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ITurnChairClient_onSwivelChairHeartBeat_EventArgs;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 转椅心动管理
 * @package: com.yy.mobile.ui.swivelChair
 */
public class TimeHeartBeatManager {

    public static final String TAG = "TimeHeartBeatManager";
    public Timer timer = null;
    public boolean running = false;
    public TimerTask timerTask = null;

    public TimeHeartBeatManager() {
        start3();
    }

    /**
     * Field initializers run before the constructor body, so this handler already exists when the
     * constructor calls start3.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PluginBus.INSTANCE.get().post(new ITurnChairClient_onSwivelChairHeartBeat_EventArgs());
        }
    };

    /**
     * 启动每秒一次的心跳定时器。
     */
    public void start3() {

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd SwivelChairLogic start()");
        }

        // The flag prevents scheduling the same task a second time, which Timer rejects with
        // IllegalStateException.
        if (running) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd  SwivelChairLogic isRunTimerTask is true!");
            }
            return;
        }

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd SwivelChairLogic start() timer onEntertaimentTemplateInit");
        }

        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {

                    handler.sendEmptyMessage(0);

                }
            };
        }

        if (null != timer && null != timerTask) {
            running = true;
            // There is no initial delay, so the first heartbeat is queued right away and then one
            // every 1000 ms.
            timer.schedule(timerTask, 0, 1 * 1000);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {

        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for start3
        // to recreate. Removing message 0 drops ticks already queued but not yet handled.
        running = false;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        handler.removeMessages(0);
    }
}
