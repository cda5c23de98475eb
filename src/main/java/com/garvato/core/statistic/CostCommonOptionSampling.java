/*
 * Base timed statistic whose subclasses name the measured item through getKey. begin starts a
 * timing with a 30 second limit. end fills in the key, the network type, the event time and the
 * measured cost, then sends. sendToContainer queues a copy only when the cost lies strictly
 * between 0 and 30000 ms. cancel and onTimeout end timing without sending.
 */
package com.garvato.core.statistic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.statistic.DurationStatisticDataModel;
import com.yy.mobile.statistic.StatisticNewDataContainer;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.login.YCloudLoginUtil;

public class CostCommonOptionSampling extends DurationStatisticDataModel {

    public static final String TAG = "CostCommonOptionSampling";

    /**
     * Duration 超时判定
     */
    public static final long TIMEOUT_MS = 30 * 1000L;

    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;

    /**
     * 默认的超时
     */
    public static final int CODE_TIMEOUT = CODE_1002;

    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 失败
     */
    public static final int STATUS_FAILURE = 0;
    /**
     * 默认
     */
    public static final int STATUS_DEFAULT = 0;

    /**
     * 统计项
     */
    @Expose
    @SerializedName("key")
    public String key;

    /**
     * 用户ID
     */
    @Expose
    @SerializedName("uid")
    public long uid;

    /**
     * 网络制式
     */
    @Expose
    @SerializedName("network")
    public String network;

    /**
     * 上报时间
     */
    @Expose
    @SerializedName("eventtime")
    public long eventTime;

    /**
     * 耗时
     */
    @Expose
    @SerializedName("cost")
    public long cost;

    /**
     * 开始统计，若正在统计则先结束
     */
    public void begin() {
        // A measurement still running is ended unsent before the new one starts.
        if (isRunning()) {
            onEventEnd();
        }
        cost = 0;
        super.onEventBegin(TIMEOUT_MS, true);
    }

    /**
     * 取消统计
     */
    public void cancel() {
        // Ends the timing with nothing sent and the earlier field values left in place.
        onEventEnd();
    }

    /**
     * 设置统计项key
     */
    public void setKey(String key) {
        // Lets a plain instance carry its key, because the default getKey returns this field and
        // end copies getKey back into it.
        this.key = key;
    }

    /**
     * 结束统计
     */
    public void end() {
        if (!isRunning()) {
            return;
        }
        // The key, network type name and wall-clock time are filled in at end, not at begin, so
        // they describe the moment of reporting.
        this.key = getKey();
        this.network = NetworkUtils.getNetworkTypeName(BasicConfig.getInstance().getAppContext());
        this.eventTime = System.currentTimeMillis();
        // cost becomes the value returned by onEventEnd; sendToContainer then applies its range
        // check.
        cost = onEventEnd();
        sendToContainer();
    }

    /**
     * 超时时记录耗时，不上报
     *
     * @return 0
     */
    @Override
    public long onTimeout() {
        if (!isRunning()) {
            return 0;
        }
        // Fills the same fields as end and records the cost but sends nothing; the values stay on
        // the instance until end overwrites them.
        this.key = getKey();
        this.network = NetworkUtils.getNetworkTypeName(BasicConfig.getInstance().getAppContext());
        this.eventTime = System.currentTimeMillis();
        cost = super.onTimeout();
        return 0;
    }

    @Override
    public void sendToContainer() {
        try {
            // uid is taken from YCloudLoginUtil.getUid() at send time.
            this.uid = YCloudLoginUtil.getUid();
            MLog.info("Stub", getKey() +" end timecost=" + cost);
            // Only costs in the open range 0 to 30000 ms are queued: a cost of 1200 is added,
            // while 0, or 30000 and above, is dropped.
            if (0 < cost && cost < TIMEOUT_MS) {
                // A clone is queued instead of this instance, since this object is reused and
                // overwritten by the next measurement.
                StatisticUtil.getInstance().getContainer(StatisticNewDataContainer.class).add(clone());
            }
        } catch (CloneNotSupportedException e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public String toString() {
        return " key =" + key
                + " uid =" + uid
                + " network =" + network
                + " cost =" + cost
                + " eventtime =" + eventTime;
    }


    /**
     * 子类返回统计项key
     */
    public String getKey() {
        // Subclasses override this with a fixed key string; the base version returns whatever
        // setKey stored, possibly null.
        return key;
    }

    @Override
    public String getActionName() {
        // Uses the same action name string as CommonOptionSampling.
        return "CommonOptionSampling";
    }

}
