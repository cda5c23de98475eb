/*
 * Defines one kind of performance measurement that a controller runs by name; it holds its own
 * copy of the config, a stopped flag and three optional callbacks. Subclasses implement sample,
 * start and watch and report through the listener fields. stop sets the flag and reports a finish
 * with null data.
 */
package com.yy.mobile.perf.collect.controllers;

import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.perf.log.Log;

import java.util.HashMap;

public abstract class AbstractMonitorTask {

    /**
     * Filled by copying the entries of the caller's map, so later changes to that map do not reach
     * the task; a null or empty map leaves it empty.
     */
    public final HashMap<String, String> config = new HashMap<String, String>();
    /**
     * Volatile so that a stop made on one thread is seen by code that checks the flag on another.
     */
    public volatile boolean stopped = false;
    public String name;

    public AbstractMonitorTask(String name, HashMap<String, String> config) {
        this.name = name;
        if (config != null && config.size() > 0) {
            this.config.putAll(config);
        }
    }

    public interface IMonitorListener {
        void onMonitorUpdate(String name, HashMap<String, String> config, HashMap<String, String> data);

        void onMonitorFinish(String name, HashMap<String, String> config, HashMap<String, String> data);
    }

    public interface IWatchListener {
        void onWatchData(String name, HashMap<String, String> config, HashMap<String, String> data);
    }

    public interface IWatchOverFlowListener {
        void onOverFlowData(String name, HashMap<String, String> config, HashMap<String, String> data);
    }

    public IMonitorListener monitorListener;
    public IWatchListener watchListener;
    public IWatchOverFlowListener watchOverFlowListener;

    //启动一次性采样
    public abstract void sample();

    //开始采样，记录起始数据
    public abstract void start();

    public abstract void watch();

    public void setMonitorListener(IMonitorListener listener) {
        this.monitorListener = listener;
    }

    public void printConfig() {
        if (Utils.isDebuggable() && config != null) {
            Log.debug("mPerfMonitorConfig", "mPerfMonitorConfig:" + config.toString());
        }
    }

    public void setWatchListener(IWatchListener listener) {
        this.watchListener = listener;
    }

    public void setWatchOverFlowListener(IWatchOverFlowListener listener) {
        this.watchOverFlowListener = listener;
    }

    public String getConfig(String key) {
        return config.get(key);
    }

    //结束一次性采样
    public void stop() {
        // Set before the callback so any pending work that checks the flag stops reporting.
        stopped = true;
        if (monitorListener != null) {
            monitorListener.onMonitorFinish(name, config, null);
        }
    }
}
