/*
 * Installs a Printer on the main Looper that times every dispatched message. When a message's wall
 * time falls in the configured range, it hands the stall to CatonStackCollect along with the wall
 * and CPU durations.
 */
package com.yy.mobile.catonmonitorsdk.looper;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.yy.mobile.catonmonitorsdk.CatonConfiguration;
import com.yy.mobile.catonmonitorsdk.monitor.BlockMonitor;
import com.yy.mobile.catonmonitorsdk.monitor.CatonStackCollect;
import com.yy.sdk.crashreport.anr.CatonChecker;

public class LooperLogsDetectByPrinter {

    public static void install() {

        // The Looper prints one line before and one after each message, so the printer pairs them
        // by toggling started and never reads the text. setMessageLogging replaces any Printer
        // already set on the main Looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            // 统计主线程每条消息的处理耗时，用于卡顿堆栈抓取
            public long startWallTime = 0L;
            public long endWallTime = 0L;
            public long startCpuTime = 0L;
            public long endCpuTime = 0L;
            public boolean started = false;

            @Override
            public void println(String s) {
                if (!started) {
                    started = true;
                    startWallTime = System.currentTimeMillis();
                    startCpuTime = SystemClock.currentThreadTimeMillis();
                } else {
                    started = false;
                    endWallTime = System.currentTimeMillis();
                    endCpuTime = SystemClock.currentThreadTimeMillis();
                    // 计算主线程消息的 wallTime 和 cpuTime

                    long wallDt = endWallTime - startWallTime;
                    // currentThreadTimeMillis gives the main thread's CPU time here, because the
                    // Looper calls println on that thread.
                    long cpuDt = endCpuTime - startCpuTime;
                    CatonConfiguration configuration = BlockMonitor.configuration;
                    // Reads BlockMonitor.configuration at the end of each message, so init must
                    // set it first. With min 80 and max 5000, a 120 ms message is collected but a
                    // 5000 ms one is not.
                    if (wallDt >= configuration.minBlockMs &&
                            wallDt < configuration.maxBlockMs) {
                        CatonStackCollect.getInstance().collectStack(CatonChecker.getIns().getOriStackEntries(startWallTime, endWallTime),
                                "", wallDt, startWallTime, endWallTime, cpuDt);
                    }
                }
            }
        });
    }

}
