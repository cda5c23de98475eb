/*
 * Starts, ends, cancels and watches performance sampling for named businesses, and reports one
 * numeric result per perf type to HiidoSDK. The constructor stores its arguments in the static
 * EnvSettings, then forwards every call to one private NormalCollecter. NormalCollecter keeps one
 * controller per perf type, shared by all businesses, and records each business's start arguments
 * in three maps: active monitors, ended monitors and watches. Controllers call back through
 * ICollectListener, and only the finish and watch callbacks report. A monitor's result is reported
 * only if endMonitor has moved its business into the ended map. Overflow data goes to a single
 * listener.
 */
package com.yy.mobile.perf.collect;

import android.app.Application;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.perf.collect.controllers.AbstractPerfController;
import com.yy.mobile.perf.collect.controllers.Factory;
import com.yy.mobile.perf.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Collecter {
    public NormalCollecter normalCollecter;

    /**
     * The values go into static fields, so a second Collecter overwrites them for the whole
     * process.
     */
    public Collecter(Application application, String appKey, String channel) {
        EnvSettings.appKey      = appKey;
        EnvSettings.channel     = channel;
        EnvSettings.application = application;
        this.normalCollecter    = new NormalCollecter();
    }

    /**
     * perfConfigs maps a perf type such as "cpu" to that type's settings. Starting a business that
     * is already monitored first cancels its earlier sampling.
     */
    public void startMonitor(int statKey, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs, HashMap<String, String> custom) {
        this.normalCollecter.startMonitor(statKey, bussiness, perfConfigs, custom);
    }

    /**
     * Lets a later finish callback for this business be reported with the statKey and custom map
     * given at start.
     */
    public void endMonitor(String bussiness) {
        this.normalCollecter.endMonitor(bussiness);
    }

    /**
     * Stops sampling for the business without moving it to the ended map, so its finish data is
     * not reported.
     */
    public void cancelMonitor(String bussiness) {
        this.normalCollecter.cancelMonitor(bussiness);
    }

    /**
     * Unlike startMonitor, an earlier watch of the same business is not cancelled; only its stored
     * item is replaced.
     */
    public void startWatch(int statKey, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs, HashMap<String, String> custom) {
        this.normalCollecter.startWatch(statKey, bussiness, perfConfigs, custom);
    }

    public void setOverFlowListener(final IOverFlowListener listener, HashMap<String, HashMap<String, String>> perfConfigs) {
        this.normalCollecter.setOverFlowListener(listener, perfConfigs);
    }

    /**
     * Calls only stopOverFlow on each controller; active monitors and watches are left as they
     * are.
     */
    public void stopAll() {
        this.normalCollecter.stopAll();
    }

    /**
     * Keeps controllers and per-business items and receives every controller callback. Each
     * collection is locked on its own object.
     */
    private static class NormalCollecter implements AbstractPerfController.ICollectListener {
        public static final String TAG = "NormalCollecter";

        /**
         * A snapshot of the start arguments, looked up by business name when a controller reports.
         */
        private static class Item {
            public Item(int statKey, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs, HashMap<String, String> custom) {
                this.statKey = statKey;
                this.bussiness = bussiness;
                this.perfConfigs = perfConfigs;
                this.custom = custom;
            }
            public int statKey;
            public String bussiness;
            public HashMap<String, HashMap<String, String>> perfConfigs;
            public HashMap<String, String> custom;
        }

        /**
         * Holds at most one controller per perf type, because obtainController does its lookup and
         * its add under this list's lock.
         */
        public final ArrayList<AbstractPerfController> controllers = new ArrayList<AbstractPerfController>();
        public HashMap<String, Item> watchItems = new HashMap<String, Item>();
        public HashMap<String, Item> monitorItems = new HashMap<String, Item>();
        public HashMap<String, Item> endedItems = new HashMap<String, Item>();

        // Reuses the controller registered for the perf type, or creates and registers a new one.
        private AbstractPerfController obtainController(String perfType) {
            // A null type gives null, and callers skip it like a type the factory does not know.
            if (perfType == null) {
                return null;
            }
            AbstractPerfController reuslt = null;
            synchronized (this.controllers) {
                if (this.controllers.size() > 0) {
                    for (AbstractPerfController controller : this.controllers) {
                        if (Utils.isEqual(controller.getName(), perfType)) {
                            reuslt = controller;
                            break;
                        }  
                    }
                }
                // A null from the factory is not stored, so the factory is tried again on the next
                // request for that type.
                if (reuslt == null) {
                    reuslt = Factory.createController(perfType, this);
                    if (reuslt != null) {
                        this.controllers.add(reuslt);
                    }
                }
            }
            return reuslt;
        }

        @Override
        public void onMonitorStart(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig) {
            // The start, update and cancel callbacks only log, and only in a debuggable app.
            if (Utils.isDebuggable()) {
                Log.debug(TAG, "onMonitorStarted perfType:" + perfType + " bussiness:" + bussiness+" perfMonitorConfig:" + (perfMonitorConfig != null ? perfMonitorConfig.toString() : "null"));
            }
        }

        @Override
        public void onMonitorUpdate(String perfType, String bussiness, HashMap<String, String> data) {
            if (Utils.isDebuggable()) {
                Log.debug(TAG, "onMonitorUpdate perfType:" + perfType + " bussiness:" + bussiness + " data:" + (data != null ? data.toString() : "null"));
            }
        }

        @Override
        public void onMonitorFinish(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data) {
            if (Utils.isDebuggable()) {
                Log.debug(TAG, "onMonitorEnded perfType:" + perfType + " bussiness:" + bussiness+" results:" + (data != null ? data.toString() : "null") + " perfMonitorConfig:" + (perfMonitorConfig != null ? perfMonitorConfig.toString() : "null"));
            }
            // Reported only when the business is in endedItems. Items are put there only by
            // endMonitor, so data for a business that was cancelled or never ended is dropped.
            Item item;
            synchronized (this.endedItems) {
                item = this.endedItems.get(bussiness);
            }
            if (item != null) {
                MetricsStatHelper.reportMonitorStat(item.statKey, perfType, bussiness, perfMonitorConfig, data, item.custom);
            }
        }

        public void onMonitorCancled(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig) {
            if (Utils.isDebuggable()) {
                Log.debug(TAG, "onMonitorCancled perfType:" + perfType + " bussiness:" + bussiness+" perfMonitorConfig:" + (perfMonitorConfig != null ? perfMonitorConfig.toString() : "null"));
            }
        }

        @Override
        public void onWatchData(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data) {
            if (Utils.isDebuggable()) {
                Log.debug(TAG, "onWatchEnded perfType:" + perfType + " bussiness:" + bussiness + " results:" + (data != null ? data.toString() : "null") + " perfMonitorConfig:" + (perfMonitorConfig != null ? perfMonitorConfig.toString() : "null"));
            }
            // A watch reports each time the controller delivers data, as long as the business has
            // an item in watchItems.
            Item item;
            synchronized (this.watchItems) {
                item = this.watchItems.get(bussiness);
            }
            if (item != null) {
                MetricsStatHelper.reportWatchStat(item.statKey, perfType, bussiness, perfMonitorConfig, data, item.custom);
            }
        }

        public void startMonitor(int statKey, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs, HashMap<String, String> custom) {
            // Calls with an empty business or no perf types are ignored and leave no item behind.
            if (bussiness == null || bussiness.length() == 0 || perfConfigs == null || perfConfigs.size() == 0) {
                return;
            }
            Item item = new Item(statKey, bussiness, perfConfigs, custom);
            // Must run before the put: cancelMonitor removes the business from monitorItems, so
            // running it afterwards would remove the new item.
            cancelMonitor(bussiness);
            synchronized (this.monitorItems) {
                this.monitorItems.put(bussiness, item);
            }
            // Each perf type key picks its own controller and passes that controller only its own
            // settings map.
            for (String perfType : perfConfigs.keySet()) {
                AbstractPerfController controller = obtainController(perfType);
                if (controller != null) {
                    final HashMap<String, String> perfConfig = perfConfigs.get(perfType);
                    controller.sampleMonitor(bussiness, perfConfig);
                }
            }
        }

        public void startWatch(int statKey, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs, HashMap<String, String> custom) {
            if (bussiness == null || bussiness.length() == 0 || perfConfigs == null || perfConfigs.size() == 0) {
                return;
            }
            Item item = new Item(statKey, bussiness, perfConfigs, custom);
            synchronized (this.watchItems) {
                this.watchItems.put(bussiness, item);
            }
            for (String perfType : perfConfigs.keySet()) {
                AbstractPerfController controller = obtainController(perfType);
                if (controller != null) {
                    final HashMap<String, String> perfConfig = perfConfigs.get(perfType);
                    controller.startWatch(bussiness, perfConfig);
                }
            }
        }

        /**
         * Every controller is told to stop this business, not only those in its config. A null
         * business is removed from the map but sent to no controller.
         */
        public void cancelMonitor(String bussiness) {
            synchronized (this.monitorItems) {
                this.monitorItems.remove(bussiness);
            }
            synchronized (this.controllers) {
                if (bussiness != null && this.controllers.size() > 0) {
                    for (AbstractPerfController controller : this.controllers) {
                        controller.stopMonitor(bussiness);
                    }
                }
            }
        }

        public void endMonitor(String bussiness) {
            Item item = this.monitorItems.get(bussiness);
            synchronized (this.monitorItems) {
                this.monitorItems.remove(bussiness);
            }
            // If the business was not being monitored, nothing moves to endedItems, but every
            // controller is still told to stop sampling it.
            if (item != null) {
                synchronized (this.endedItems) {
                    this.endedItems.put(bussiness, item);
                }
            }
            synchronized (this.controllers) {
                if (bussiness != null && this.controllers.size() > 0) {
                    for (AbstractPerfController controller : this.controllers) {
                        controller.sampleMonitorStop(bussiness);
                    }
                }
            }
        }

        public void stopAll() {
            synchronized (this.controllers) {
                if (this.controllers.size() > 0) {
                    for (AbstractPerfController controller : this.controllers) {
                        controller.stopOverFlow();
                    }
                }
            }
        }

        /**
         * Volatile so controller callbacks on other threads see the latest listener. All perf
         * types share this one listener, so each call to setOverFlowListener replaces it.
         */
        public volatile IOverFlowListener overFlowListener;

        @Override
        public void onOverFlowData(String perfType, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data) {
            // Without a listener, overflow data is dropped.
            if (this.overFlowListener != null) {
                this.overFlowListener.onOverFlow(perfType, perfMonitorConfig, data);
            }
        }

        public void setOverFlowListener(final IOverFlowListener listener, HashMap<String, HashMap<String, String>> perfConfigs) {
            // Both the listener and the config must be present, or neither the listener nor any
            // controller changes.
            if (perfConfigs == null || perfConfigs.size() == 0 || listener == null) {
                return;
            }
            this.overFlowListener = listener;
            for (String perfType : perfConfigs.keySet()) {
                AbstractPerfController controller = obtainController(perfType);
                if (controller != null) {
                    controller.startOverFlow(perfConfigs.get(perfType));
                }
            }
        }

        /**
         * Turns a controller's data map into a single number and sends it to HiidoSDK.
         */
        private static class MetricsStatHelper {
            public MetricsStatHelper() {
            }

            public static void reportMonitorStat(int statKey, String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data, HashMap<String, String> custom) {
                addStat(statKey, perfType, bussiness, perfMonitorConfig, data, custom);
            }

            /**
             * Picks one field by perf type: "usp" for cpu, "tlbytes" for flow, and "num" for
             * memory and threads. Other types find no value and report nothing. For example, type
             * "memory" with data {"num":"2048"} parses to 2048 and calls reportSrcData(statKey,
             * bussiness, "memory", 2048, null).
             */
            public static void addStat(int statKey, String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data, HashMap<String, String> custom) {
                if (data == null || data.size() <= 0) {
                    return;
                }
                String value = null;
                if (Utils.isEqual(perfType, ConfigDef.PerfDef.CPU)) {
                    value = data.get("usp");
                } else if (Utils.isEqual(perfType, ConfigDef.PerfDef.FLOW)) {
                    value = data.get("tlbytes");
                } else if (Utils.isEqual(perfType, ConfigDef.PerfDef.MEMORY)) {
                    value = data.get("num");
                } else if (Utils.isEqual(perfType, ConfigDef.PerfDef.THREADS)) {
                    value = data.get("num");
                }
                // -1 means nothing to report. It stays -1 when the field is missing or does not
                // parse, and a real value of -1 is skipped as well.
                long valueLong = -1;
                if (value != null && value.length() > 0) {
                    try {
                        valueLong = Long.valueOf(value);
                    } catch (Exception e) {
                        Log.errorWithThrowable("MetricsStatHelper", e, "data error!");
                    }
                }
                if (valueLong == -1) {
                    return;
                }

                Log.debug("MetricsStatHelper", "scode:"+statKey+" addStat business:"+bussiness+" perfType:"+perfType+" value:"+valueLong);
                HiidoSDK.instance().reportSrcData(statKey, bussiness, perfType, valueLong, null);
            }

            public static void reportWatchStat(int statKey, String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data, HashMap<String, String> custom) {
                addStat(statKey, perfType, bussiness, perfMonitorConfig, data, custom);
            }
        }
    }



    public interface IOverFlowListener {
        public void onOverFlow(String perfType, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data);
    }



}
