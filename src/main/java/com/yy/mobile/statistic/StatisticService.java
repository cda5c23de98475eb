/*
 * Keeps a registry of data containers grouped by reporting interval and namespace, and runs one
 * periodic task on the computation scheduler per interval. register files a container under its
 * interval and namespace and starts that interval's timer only when no timer is recorded for it
 * yet. Each tick calls dispatchToContainers, which asks every container at that interval to build
 * JSON and then either posts it under its namespace key or resets the container's sent flag.
 * reportProperty is handed to every buildJson call, and getModel lazily creates and caches one
 * model instance per class.
 */
package com.yy.mobile.statistic;

import android.os.SystemClock;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StatisticService {

    public static final String TAG = "StatisticService";

    public static final long DEFAULT_INTERVAL = 5;

    public static final long MIN_INTERVAL = 1;

    public AbstractReportProperty reportProperty;

    /**
     * Outer key is the interval, which startTimer uses as a period in milliseconds; inner key is
     * the namespace. Created lazily by register.
     */
    public Map<Long, Map<String, StatisticDataContainerInterface>> containers;

    public Map<Class<? extends StatisticDataModelBase>, StatisticDataModelBase> modelCache = new HashMap<>();

    /**
     * One timer per interval, keyed like containers. register creates this map before calling
     * startTimer, because startTimer does nothing while it is null.
     */
    public Map<Long, Disposable> disposables;

    public static StatisticService instance;

    public StatisticService() {
        initModelCache();
    }

    /**
     * Lazily created singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized StatisticService getInstance() {
        if (instance == null) {
            instance = new StatisticService();
        }
        return instance;
    }

    public void initModelCache() {
        modelCache = new HashMap<>();
    }

    /**
     * The interval is both the initial delay and the period in milliseconds: with 5000, the first
     * tick comes 5 s after the call and then every 5 s.
     */
    public void startTimer(long interval) {
        if (disposables != null) {
            final Disposable disposable = YYSchedulers.computationScheduler.schedulePeriodicallyDirect(new Runnable() {
                @Override
                public void run() {
                    // The current elapsed real time is passed as the non-null per-tick object that
                    // containers receive as their array argument.
                    dispatchToContainers(SystemClock.elapsedRealtime(), interval);
                }
            }, interval, interval, TimeUnit.MILLISECONDS);
            disposables.put(interval, disposable);
        }
    }

    /**
     * Synchronized with dispatchToContainers so the maps are not changed while a tick iterates
     * them. Registering the same namespace again at the same interval replaces the earlier
     * container.
     */
    public synchronized void register(long interval, String ns, StatisticDataContainerInterface container) {
        if (containers == null) {
            containers = new HashMap<>();
        }

        if (!containers.containsKey(interval)) {
            Map<String, StatisticDataContainerInterface> temp = new HashMap<>();
            containers.put(interval, temp);
        }

        containers.get(interval).put(ns, container);

        if (disposables == null) {
            disposables = new HashMap<>();
        }

        // Only the first registration of an interval starts a timer; later containers join the
        // existing one.
        if (!disposables.containsKey(interval)) {
            startTimer(interval);
        }
    }

    /**
     * Disposes the interval's recorded timer; containers registered for that interval are left in
     * place.
     */
    public void cancelTimer(long interval) {
        if (disposables != null) {
            if (disposables.containsKey(interval)) {
                RxUtils.dispose(disposables.get(interval));
            }
        }
    }

    /**
     * Not synchronized. The class needs an accessible no-arg constructor; if reflection fails, the
     * error is logged, nothing is cached and null is returned.
     */
    public <T extends StatisticDataModelBase> T getModel(Class<T> modelClass) {
        StatisticDataModelBase model = modelCache.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.newInstance();
                modelCache.put(modelClass, model);
            } catch (InstantiationException e) {
                MLog.error(TAG, "register  " + e.toString());
            } catch (IllegalAccessException e) {
                MLog.error(TAG, "register  " + e.toString());
            }
        }
        return (T) model;
    }

    /**
     * Runs on the scheduler thread for each tick.
     */
    private synchronized void dispatchToContainers(Object array, long interval) {
        if (array != null) {
            if (containers != null && !containers.isEmpty()) {
                if (containers.containsKey(interval)) {
                    // 遍历每个周期器，进行打点
                    for (Map.Entry<String, StatisticDataContainerInterface> entry : containers.get(interval).entrySet()) {
                        String key = entry.getKey();
                        StatisticDataContainerInterface container = entry.getValue();
                        String json = container.buildJson(array, reportProperty);
                        // An empty namespace key or no JSON means nothing is posted this tick, and
                        // the container's sent flag is reset for this tick's object instead.
                        if (FP.isNullOrEmpty(key) || FP.isNullOrEmpty(json)) {
                            container.resetSentFlag(array);
                        } else {
                            container.postData(array, key, json);
                        }
                    }
                }
            }
        }
    }

    private void addObject(Object taskInfo) {
        if (taskInfo != null) {
            StatisticDataContainer.getInstance().remove(taskInfo);
        }
    }

    private void removeObject(Object taskInfo) {
        if (taskInfo != null) {
            StatisticDataContainer.getInstance().resetSentFlag(taskInfo);
        }
    }

    public void setReportProperty(AbstractReportProperty reportProperty) {
        this.reportProperty = reportProperty;
    }
}
