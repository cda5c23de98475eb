/*
 * Measures the current app's network traffic in bytes. readFlowInfo asks TrafficStats for this
 * uid's sent and received totals and falls back to the /proc/uid_stat files when the platform
 * reports them unsupported. start stores a baseline in lastInfo, using a queue executor the task
 * creates on first use. sample reads again on the same executor and reports total, received and
 * sent bytes since the baseline. watch takes no measurement and reports null at once.
 */
package com.yy.mobile.perf.collect.controllers;

import android.net.TrafficStats;

import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.perf.executor.IQueueTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.perf.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class FlowController extends AbstractPerfController {
    public FlowController(ICollectListener collectListener) {
        super("flow", collectListener);
    }

    @Override
    public AbstractMonitorTask createTask(String name, HashMap<String, String> config) {
        return new FlowMonitorTask(name, config);
    }

    /**
     * Cumulative byte counts for this app's uid at the moment of reading; zero when no source gave
     * a value.
     */
    private static class FlowInfo {
        public long txBytes;
        public long rxBytes;
    }

    private static class FlowMonitorTask extends AbstractMonitorTask {
        public volatile IQueueTaskExecutor executor;

        public FlowMonitorTask(String name, HashMap<String, String> config) {
            super(name, config);
        }

        //start时记录的起始数据
        public volatile FlowInfo lastInfo;

        private IQueueTaskExecutor getExecutor() {
            if (executor == null) {
                executor = PerfTaskExecutor.getInstance().createQueueTaskExecutor();
            }
            return executor;
        }

        @Override
        public void sample() {
            if (stopped) {
                return;
            }
            getExecutor().execute(new PerfTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }

                    HashMap<String, String> data = null;

                    // Without a baseline from start, data stays null, but the callback below still
                    // fires if the task is not stopped.
                    if (lastInfo != null) {
                        FlowInfo tmpInfo = readFlowInfo();
                        // Example: a baseline of tx 100 and rx 300, then tx 150 and rx 500, gives
                        // tlbytes 250, txbytes 50 and rxbytes 200.
                        long tlbytes = tmpInfo.rxBytes + tmpInfo.txBytes - (lastInfo.txBytes + lastInfo.rxBytes);
                        long txbytes = tmpInfo.txBytes - lastInfo.txBytes;
                        long rxbytes = tmpInfo.rxBytes - lastInfo.rxBytes;
                        // A negative total, as when the counters fall below the baseline, leaves
                        // data null rather than reporting negative traffic.
                        if (tlbytes >= 0) {
                            data = new HashMap<String, String>(5);
                            data.put("tlbytes", String.valueOf(tlbytes));
                            data.put("rxbytes", String.valueOf(rxbytes));
                            data.put("txbytes", String.valueOf(txbytes));
                        }
                    }

                    if (monitorListener != null && !stopped) {
                        monitorListener.onMonitorUpdate(name, config, data);
                    }
                }
            }, 0);
        }

        @Override
        public void start() {
            stopped = false;
            getExecutor().execute(new PerfTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    lastInfo = readFlowInfo();
                }
            }, 0);
        }

        @Override
        public void watch() {
            // Runs on the caller's thread and queues no work, so the watch listener receives null
            // data right away.
            if (watchListener != null) {
                watchListener.onWatchData(name, config, null);
            }
        }

        public FlowInfo readFlowInfo() {
            FlowInfo info = null;
            int uid = android.os.Process.myUid();
            long rxBytes;
            long txBytes;
            txBytes = TrafficStats.getUidTxBytes(uid);
            rxBytes = TrafficStats.getUidRxBytes(uid);
            // Only the received value is tested; when it is negative, both values are taken from
            // the /proc/uid_stat reading instead.
            if (rxBytes < 0) { // 返回-1 表示当前设备不支持这个方法
                info = readUidFlowInfo(uid);
            } else {
                info = new FlowInfo();
                info.txBytes = txBytes;
                info.rxBytes = rxBytes;
            }
            // info is never null here, since both branches produce an object.
            if (Utils.isDebuggable()) {
                Log.debug("FlowController", "txBytes:" + info.txBytes + " rxBytes:" + info.rxBytes);
            }
            return info;
        }

        private FlowInfo readUidFlowInfo(int uid) {
            FlowInfo info = new FlowInfo();

            String textReceived = "0";
            String textTransmitted = "0";
            BufferedReader brRec = null;
            BufferedReader brSend = null;
            File uidDir;
            File sta;
            File st;

            // Each entry under /proc/uid_stat names a uid directory; if the directory cannot be
            // listed, zero counts are returned.
            File pf = new File("/proc/uid_stat/");
            String[] apps = pf.list();
            if (apps == null) {
                return info;
            }

            StringBuffer out = new StringBuffer();
            for (int i = 0; i < apps.length; i++) {
                out.append(apps[i]).append("   ");
            }

            // Reads only when this uid has a directory; otherwise both counts stay zero.
            if (Arrays.asList(apps).contains(String.valueOf(uid))) {
                uidDir = new File("/proc/uid_stat/" + String.valueOf(uid));
                sta = new File(uidDir, "tcp_rcv");
                st = new File(uidDir, "tcp_snd");

                try {
                    brRec = new BufferedReader(new FileReader(sta));
                    brSend = new BufferedReader(new FileReader(st));
                    // Each file's first line holds the count, and an empty file yields 0. If
                    // opening or reading fails, any text already read is kept and the rest stays
                    // 0.
                    textReceived = brRec.readLine();
                    if (textReceived == null) {
                        textReceived = "0";
                    }
                    textTransmitted = brSend.readLine();
                    if (textTransmitted == null) {
                        textTransmitted = "0";
                    }
                } catch (IOException e) {
                    Log.debugWithThrowable("FlowController", e, "");
                } finally {
                    if (brRec != null) {
                        try {
                            brRec.close();
                        } catch (IOException e) {
                            Log.error("FlowController", "close err");
                        }
                    }
                    if (brSend != null) {
                        try {
                            brSend.close();
                        } catch (IOException e) {
                            Log.error("FlowController", "close err");
                        }
                    }
                }

                // Parsing happens after both readers are closed. If the received text is not a
                // number, neither field is set; a bad sent text leaves rxBytes set and txBytes at
                // 0.
                try {
                    info.rxBytes = Long.valueOf(textReceived);
                    info.txBytes = Long.valueOf(textTransmitted);
                } catch (Throwable e) {
                    Log.debugWithThrowable("FlowController", e, "data error textReceived:" + textReceived);
                }
            }


            return info;
        }
    }
}
