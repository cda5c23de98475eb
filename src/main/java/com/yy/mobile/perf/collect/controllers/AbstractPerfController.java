/*
 * Routes named measurement tasks from one controller to a single collect listener, tagging each
 * callback with the controller's name. sampleMonitor creates a task, registers it in tasks under
 * its name, stopping any earlier task with that name, and starts it; stopMonitor or
 * sampleMonitorStop later looks it up and removes it. startWatch creates a one-off task that is
 * not stored. At most one overflow task is kept in overflowTask; startOverFlow replaces it, and
 * stopOverFlow or an overflow report clears it. createTask is the one hook subclasses must supply.
 */
package com.yy.mobile.perf.collect.controllers;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPerfController {

    public interface ICollectListener {
        void onMonitorStart(String controllerName, String name, HashMap<String, String> config);

        void onMonitorUpdate(String controllerName, String name, HashMap<String, String> data);

        void onMonitorFinish(String controllerName, String name, HashMap<String, String> config, HashMap<String, String> data);

        void onWatchData(String controllerName, String name, HashMap<String, String> config, HashMap<String, String> data);

        void onOverFlowData(String controllerName, HashMap<String, String> config, HashMap<String, String> data);
    }

    public String name;
    public ICollectListener collectListener;
    /**
     * Keyed by task name; holds only tasks started by sampleMonitor, and a name maps to at most
     * one task because sampleMonitor stops and removes the old one first.
     */
    public ConcurrentHashMap<String, AbstractMonitorTask> tasks = new ConcurrentHashMap<String, AbstractMonitorTask>();
    public AbstractMonitorTask overflowTask;

    public AbstractPerfController(String name, ICollectListener collectListener) {
        this.name = name;

        this.collectListener = collectListener;
    }

    public void setCollectListener(ICollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void onMonitorFinish(String name, HashMap<String, String> config, HashMap<String, String> data) {
        if (collectListener != null) {
            collectListener.onMonitorFinish(getName(), name, config, data);
        }
    }

    public void onMonitorUpdate(String name, HashMap<String, String> config, HashMap<String, String> data) {
        if (collectListener != null) {
            collectListener.onMonitorUpdate(getName(), name, config);
        }
    }

    public String getName() {
        return name;
    }

    public abstract AbstractMonitorTask createTask(String name, HashMap<String, String> config);

    public void log(int level, String tag, Object message) {
    }

    //start and stop only one sample monitor can be locate
    public void sampleMonitor(String name, HashMap<String, String> config) {
        // When a task of the same name is running, the old one is stopped, which fires its finish
        // callback, before the new one is stored.
        AbstractMonitorTask task = tasks.get(name);
        if (task != null) {
            task.stop();
            tasks.remove(name);
        }
        task = createTask(name, config);
        // A subclass's createTask may already attach its own listener; only a task without one
        // gets the forwarding listener.
        if (task.monitorListener == null) {
            task.setMonitorListener(new AbstractMonitorTask.IMonitorListener() {
                @Override
                public void onMonitorUpdate(String name, HashMap<String, String> config, HashMap<String, String> data) {
                    AbstractPerfController.this.onMonitorFinish(name, config, data);
                }

                @Override
                public void onMonitorFinish(String name, HashMap<String, String> config, HashMap<String, String> data) {
                    AbstractPerfController.this.onMonitorUpdate(name, config, data);
                }
            });
        }

        // Stored before start so that a stopMonitor call right after can find and stop it.
        tasks.put(name, task);
        task.start();
        if (collectListener != null) {
            collectListener.onMonitorStart(getName(), name, config);
        }
    }

    public void startWatch(String name, HashMap<String, String> config) {
        // The watch task is not kept in tasks, so stopMonitor cannot reach it; it reports through
        // the watch listener only.
        AbstractMonitorTask task = createTask(name, config);
        if (task.watchListener == null) {
            task.setWatchListener(new AbstractMonitorTask.IWatchListener() {
                @Override
                public void onWatchData(String name, HashMap<String, String> config, HashMap<String, String> data) {
                    AbstractPerfController.this.onWatchData(name, config, data);
                }
            });
        }
        task.watch();
    }

    public void onWatchData(String name, HashMap<String, String> config, HashMap<String, String> data) {
        if (collectListener != null) {
            collectListener.onWatchData(getName(), name, config, data);
        }
    }

    public void stopMonitor(String name) {
        AbstractMonitorTask task = tasks.get(name);
        if (task != null) {
            task.stop();
            tasks.remove(name);
        }
    }

    public void sampleMonitorStop(String name) {
        AbstractMonitorTask task = tasks.get(name);
        if (task != null) {
            // Takes the final reading through sample rather than stop, so results arrive through
            // the task's monitor listener. The task is removed from the map while its stopped flag
            // stays false.
            task.sample();
            tasks.remove(name);
        }
    }

    //每个controller只保留一个overflow任务，重复调用会先停止旧的
    public void startOverFlow(HashMap<String, String> config) {
        // Stopping first keeps the one-overflow-task rule; a new task is created even if the
        // config is unchanged.
        stopOverFlow();
        AbstractMonitorTask task = createTask("overflow", config);
        if (task.watchOverFlowListener == null) {
            task.setWatchOverFlowListener(new AbstractMonitorTask.IWatchOverFlowListener() {
                @Override
                public void onOverFlowData(String name, HashMap<String, String> config, HashMap<String, String> data) {
                    AbstractPerfController.this.onOverFlowData(name, config, data);
                }
            });
        }
        this.overflowTask = task;
        this.overflowTask.printConfig();
    }

    public void onOverFlowData(String name, HashMap<String, String> config, HashMap<String, String> data) {
        // After data arrives, overflowTask no longer refers to the task, so a later stopOverFlow
        // will not call stop on it.
        this.overflowTask = null;
        if (collectListener != null) {
            collectListener.onOverFlowData(getName(), config, data);
        }
    }

    public void stopOverFlow() {
        if (overflowTask != null) {
            overflowTask.stop();
        }
        overflowTask = null;
    }
}
