/*
 * Base for statistic models. Each carries the owner tag and reported flag that the containers use
 * to track a batch, and calls onEventBind in its constructor. sendToContainer queues a clone in
 * the StatisticDataContainer from getInstance.
 */
package com.yy.mobile.statistic;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.util.log.MLog;

public abstract class StatisticDataModelBase extends EmptyEventCompat implements Cloneable {
    public static final String MODEL_LOG_TAG = "StatisticDataModelBase";

    public Object owner = null;
    public boolean reported = false;

    public StatisticDataModelBase() {
        onEventBind();
    }

    public abstract String getActionName();

    public void reset() {
        reported = false;
        owner = null;
    }

    public void sendToContainer() {
        try {
            // Queues a shallow copy, so this model can be reset and reused while the copy keeps
            // its own primitive values; reference fields stay shared.
            StatisticDataContainer.getInstance().add(clone());
        } catch (CloneNotSupportedException e) {
            MLog.errorWithThrowable(MODEL_LOG_TAG, e);
        }
    }

    @Override
    public StatisticDataModelBase clone() throws CloneNotSupportedException {
        return (StatisticDataModelBase) super.clone();
    }
}
