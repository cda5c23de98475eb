/*
 * Single entry point that routes QoS reports to four per-module helpers, each created on first use
 * and then reused by later calls. The HTTP and YYP flows take two steps: queryHttpCode returns a
 * task id that reportHttp must receive, and recordYypStart stores a sid that reportYyp later looks
 * up, so both steps must reach the same helper instance.
 */
package com.yy.mobile.perf.qos;

/**
 * 统一聚合所有qos统计相关api
 * 1、signal模块
 * 2、im模块
 * 3、yyp模块
 * 4、http模块
 */
public class QosReporter {

    /**
     * Created once by getInstance; volatile so the double-checked creation publishes the finished
     * object to other threads.
     */
    public volatile static QosReporter instance;

    public SignalQosStatis signalStatis;

    public YypQosStatis yypStatis;

    public HttpQosStatis httpStatis;

    public ImQosStatis imStatis;

    public static QosReporter getInstance() {
        if (instance == null) {
            synchronized (QosReporter.class) {
                if (instance == null) {
                    instance = new QosReporter();
                }
            }
        }
        return instance;
    }

    public void reportSignal(int signalScode,String subScode, long timecost,String respCode) {
        if(signalStatis == null) {
            signalStatis = new SignalQosStatis();
        }
        signalStatis.reportSignalMetrics(signalScode,subScode,timecost,respCode);
    }

    public void recordYypStart(int yypScode,String subScode, String sid) {
        synchronized (this) {
            // One shared YypQosStatis is needed because its pending map links each start to its
            // result; a second instance would not find sids stored in the first.
            if(yypStatis == null) {
                yypStatis = new YypQosStatis();
            }
        }
        // The sid recorded here is the key reportYyp must later pass to end the started task.
        yypStatis.recordRequest(yypScode,subScode, sid);
    }

    public int queryHttpCode(int httpScode,String subScode) {
        synchronized (this) {
            if(httpStatis == null) {
                httpStatis = new HttpQosStatis();
            }
        }
        // The returned id is the only handle for ending this task, so callers must keep it for
        // reportHttp.
        return httpStatis.queryHttpCode(httpScode,subScode);
    }

    public void reportHttp(int httpScode,int taskId, String respCode) {
        synchronized (this) {
            if(httpStatis == null) {
                httpStatis = new HttpQosStatis();
            }
        }
        httpStatis.reportHttp(httpScode,taskId, respCode);
    }

    public void reportIm(int imScode,String subScode, long timecost,String respCode) {
        if(imStatis == null) {
            imStatis = new ImQosStatis();
        }
        imStatis.reportImMetrics(imScode,subScode, timecost, respCode);
    }

    public void reportYyp(int yypScode,String sid,String respCode) {
        synchronized (this) {
            if(yypStatis == null) {
                yypStatis = new YypQosStatis();
            }
        }
        yypStatis.reportResult(yypScode, sid, respCode);
    }
}
