/*
 * Logs an IM metric at debug level, then forwards the code, sub-code, time cost and response code
 * unchanged to HiidoSDK's return-code report.
 */
package com.yy.mobile.perf.qos;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.perf.log.Log;

/**
 * 负责im qos统计
 */
public class ImQosStatis {

    public static final String TAG = "ImQosStatis";

    //上报im指标
    public void reportImMetrics(int imScode,String subScode, long timeCost,String respCode) {
        Log.debug(TAG, "reportImMetrics: scode=%d, uri=%s, timecost=%d, respCode=%s", imScode, subScode, timeCost, respCode);
        HiidoSDK.instance().reportReturnCode(imScode,subScode, timeCost,respCode);
    }


}
