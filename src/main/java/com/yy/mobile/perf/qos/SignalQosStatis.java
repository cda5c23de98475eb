/*
 * Logs a signal metric at debug level, then passes the same four values unchanged to HiidoSDK's
 * return-code report; the log labels subScode as uri.
 */
package com.yy.mobile.perf.qos;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.perf.log.Log;

/**
 * 负责signal qos统计
 */
public class SignalQosStatis {

    public static final String TAG = "SignalQosStatis";

    //上报signal指标
    public void reportSignalMetrics(int subModule,String subScode, long timeCost,String respCode) {
        Log.debug(TAG, "reportSignalMetrics: scode=%d, uri=%s, timecost=%d, respCode=%s", subModule, subScode, timeCost, respCode);
        HiidoSDK.instance().reportReturnCode(subModule,subScode, timeCost,respCode);
    }
}
