/*
 * Wraps PerfSDK task timing for HTTP calls; the id returned by queryHttpCode must be passed to
 * reportHttp with the same scode so PerfSDK can close that task.
 */
package com.yy.mobile.perf.qos;

import com.yy.mobile.perf.PerfSDK;

/**
 * 负责http qos统计
 */
public class HttpQosStatis {

    //开始一个http任务，返回任务id
    public int queryHttpCode(int scode,String uri) {
        return PerfSDK.getInstance().startTask(scode, uri);
    }

    //获取返回码后，设置
    public void reportHttp(int scode,int taskId,String respCode) {
        PerfSDK.getInstance().endTaskById(scode, taskId, respCode);
    }

    // 工具方法：去掉 uri 里 ? 及其后的字符
    public static String stripQueryString(String uri) {
        int idx = uri.indexOf("?");
        // Index 0 is excluded, so "?x" stays whole while "/a?b=1" becomes "/a"; a null uri throws
        // NullPointerException.
        return (idx > 0) ? uri.substring(0, idx) : uri;
    }


}
