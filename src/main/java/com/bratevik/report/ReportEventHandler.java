/*
 * Turns report events that arrive as byte arrays into actions. onEvent picks a handler by event
 * code, and each handler unmarshalls its ReportEvent type. It then does one of these: forwards the
 * event to watchers through ReportImpl.sendEvent, writes it to the log, sends counts and return
 * codes to the metrics helper, builds StatisContent records for the statistics API reached through
 * mProtoMgr, or starts an HTTP request. HTTP requests run as tasks on the shared ProtoThreadPool,
 * so the caller returns before the request finishes and the outcome is only logged. State is read
 * from the owning ReportImpl and its ProtoMgrImpl; the handler keeps none of its own.
 */
package com.bratevik.report;

import com.yy.hiidostatis.api.StatisContent;
import com.bratevik.base.ProtoThreadPool;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.utils.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ReportEventHandler {

    public static final String TAG = ReportEventHandler.class.getSimpleName();
    /**
     * Passed as the scode of the metrics this class builds itself in onPingReport, onFirstApReport
     * and onHiidoReport; onHiidoReportCount and onHiidoReportReturnCode take the scode from the
     * event instead.
     */
    public static final int SCODE = 50108;

    public ReportImpl mReport;

    public ReportEventHandler(ReportImpl r) {
        mReport = r;
    }

    /**
     * Codes without a case are ignored. Codes 1, 4 and 6 reach watchers as events, 2 is only
     * logged, and 5 issues an HTTP request. Codes 10 to 13 and 20 to 22 go to metrics or
     * statistics reporting.
     */
    public void onEvent(int evt, byte[] data) {
        switch (evt) {
            case 2: {
                onWriteLog(data);
            }
            break;
            case 5: {
                onSendHttpData(data);
            }
            break;
            case 4: {
                onTimeout(data);
            }
            break;
            case 6: {
                onLinkNotReady(data);
            }
            break;
            case 1: {
                onCrashReport(data);
            }
            break;
            case 12: {
                onPingReport(data);
            }
            break;
            case 10: {
                onHiidoReport(data);
            }
            break;
            case 11: {
                onFirstApReport(data);
            }
            break;
            case 13: {
                //请求异常上报
                onReqExceptionReport(data);
            }
            break;
            case 20: {
                onHiidoReportCount(data);
            }
            break;
            case 21: {
                onHiidoReportReturnCode(data);
            }
            break;
            case 22: {
                onHiidoReportStatisticContent(data);
            }
            break;

            default:
                break;
        }
    }

    private void onHiidoReportCount(byte[] data) {
        ReportEvent.ETReportCountEvent event = new ReportEvent.ETReportCountEvent();
        event.unmarshall(data);
        mReport.getHiidoMetricsHelper().reportCount((int) event.scode, event.uri, event.name, event.value);
        YLog.info(this, "onHiidoReportCount , value =  " + event.value);
    }

    private void onHiidoReportReturnCode(byte[] data) {
        ReportEvent.ETReportReturnCodeEvent event = new ReportEvent.ETReportReturnCodeEvent();
        event.unmarshall(data);
        mReport.getHiidoMetricsHelper().reportReturnCode((int) event.scode, event.uri, event.timeConsumption, event.ret);
        YLog.info(this, "onHiidoReportReturnCode , ret =  " + event.ret);
    }

    private void onHiidoReportStatisticContent(byte[] data) {
        ReportEvent.ETReportStatisticContentEvent event = new ReportEvent.ETReportStatisticContentEvent();
        event.unmarshall(data);
        StatisContent content = new StatisContent();
        Map<String, String> map = event.data;
        // A null map does not stop the report: the content stays empty and is still sent under
        // event.act below.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                content.put(entry.getKey(), entry.getValue());
                YLog.info(this, "onHiidoReportStatisticContent ==" + " key= " + entry.getKey() + " and value= "
                        + entry.getValue() + "act:" + event.act);
            }
        } else {
            YLog.info(this, "onHiidoReportStatisticContent , map = null ");
        }
        mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary(event.act, content, false, true);
    }

    /**
     * Crash, link-not-ready and timeout events are decoded and passed unchanged to every current
     * watcher; this handler does nothing else with them.
     */
    public void onCrashReport(byte[] data) {
        ReportEvent.ETCrashSig event = new ReportEvent.ETCrashSig();
        event.unmarshal(data);
        mReport.sendEvent(event);
    }

    public void onLinkNotReady(byte[] data) {
        ReportEvent.ETReportLinkNotReady event = new ReportEvent.ETReportLinkNotReady();
        event.unmarshall(data);
        mReport.sendEvent(event);
    }

    public void onTimeout(byte[] data) {
        ReportEvent.ETReportTimeout event = new ReportEvent.ETReportTimeout();
        event.unmarshall(data);
        mReport.sendEvent(event);
    }

    /**
     * Write-log events never reach watchers; the message only goes to the local log.
     */
    public void onWriteLog(byte[] data) {
        ReportEvent.ETWriteLog event = new ReportEvent.ETWriteLog();
        event.unmarshall(data);
        YLog.info(this, event.msg);
    }

    private void onPingReport(byte[] data) {

        ReportEvent.ETReportPingEvent event = new ReportEvent.ETReportPingEvent();
        event.unmarshall(data);

        StatisContent content = new StatisContent();
        // uuid comes from the protocol manager, not from the event, so every ping report from this
        // manager carries the same value.
        content.put("uuid", mReport.mProtoMgr.getHiidoId());
        content.put("myip", event.myIp);
        content.put("appname", event.appId);
        content.put("pf", 2);
        content.put("apip", event.apIp);
        content.put("si", event.channelType);
        content.put("uid", event.uid);
        long[] rtts = event.rtts;
        // With no rtts array nothing is sent at all, neither the statistics record nor the metrics
        // return code.
        if (rtts != null) {
            int i = 1;
            // Keys are numbered from 1 in array order: rtts {12, 30} become r1=12 and r2=30.
            for (long rtt : rtts) {
                content.put("r" + i++, rtt);
            }
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("ystapdelay", content, false, true);

            String uri_ping = event.appId + "|ping";
            int scode = SCODE;
            // The ping is always recorded with return code "0" and the average rtt as the time,
            // under the uri formed from appId plus "|ping".
            mReport.getHiidoMetricsHelper().reportReturnCode(scode, uri_ping, event.avgRtt, "0");
        }
    }

    private void onFirstApReport(byte[] data) {
        ReportEvent.ETReportFirstApEvent event = new ReportEvent.ETReportFirstApEvent();
        event.unmarshall(data);

        StatisContent content = new StatisContent();
        content.put("c1", event.code);
        content.put("appname", event.appId);
        content.put("pf", 2);
        content.put("si", event.channelType);
        content.put("sts", event.initTime);
        content.put("uuid", mReport.mProtoMgr.getHiidoId());
        // A code of 0 picks the success record and adds rtt; any other code picks the failure
        // record, which carries no rtt.
        if (event.code == 0) {
            content.put("rtt", event.rtt);
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("ystapfsucc", content, false, true);
        } else {
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("ystapffail", content, false, true);
        }
        // The metrics return code is sent for success and failure alike, with the numeric code as
        // a string; code 3 gives "3".
        String uri_apLogin = event.appId + "|apLogin";
        int scode = SCODE;
        String code = String.valueOf(event.code);
        mReport.getHiidoMetricsHelper().reportReturnCode(scode, uri_apLogin, event.rtt, code);
    }

    private void onReqExceptionReport(byte[] data) {
        ReportEvent.ETReportRequestExceptionEvent event = new ReportEvent.ETReportRequestExceptionEvent();
        event.unmarshall(data);
        StatisContent content = new StatisContent();
        // Each event field is copied under a fixed key, and these key strings are what the
        // statistics receiver sees, so renaming one changes the report it gets.
        content.put("uid", event.uid);
        content.put("uri", event.uri);
        content.put("urisummary", event.urisummary);
        content.put("reqtime", event.reqtime);
        content.put("restime", event.restime);
        content.put("code", event.code);
        content.put("message", event.message);

        content.put("excetiontype", event.exceptiontype);
        content.put("exceptionmsg", event.exceptionmsg);

        content.put("appname", event.appname);
        content.put("appkey", event.appkey);
        content.put("appver", event.appver);
        content.put("signalsdkver", event.signalsdkver);
        content.put("hydrasdkver", event.hydrasdkver);
        content.put("servicetype", event.servicetype);
        mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("signalreqexception", content, false, true);
    }

    /**
     * These strings are the uri and name arguments of the count metrics sent by onHiidoReport: the
     * first group is for broadcast counters, the second for up-and-down crc counters.
     */
    public static final String TAG_BROADBAND = "boradcast_uri";
    public static final String TAG_MISSCOUNT = "boradcastMissCount";
    public static final String TAG_DISORDERCOUNT = "boradcastDisorderCount";
    public static final String TAG_BOARDCASTERRORCOUNT = "boradcastCrcErrorCount";
    public static final String TAG_BOARDCASTSUCCCOUNT = "boradcastCrcSuccCount";

    public static final String TAG_UPANDDOWN = "upAndDown_uri";
    public static final String TAG_CRCERRORCOUNT = "crcErrorCount";
    public static final String TAG_CRCSUCCCOUNT = "crcSuccCount";


    private void onHiidoReport(byte[] data) {
        ReportEvent.ETReportServiceHiidoReport event = new ReportEvent.ETReportServiceHiidoReport();
        event.unmarshall(data);

        int missCount = event.boradcastMissCount;
        int disorderCount = event.boradcastDisorderCount;
        int boradcastErrorCount = event.boradcastCrcErrorCount;
        int boradcastSuccCount = event.boradcastCrcSuccCount;
        int crcErrorCount = event.crcErrorCount;
        int crcSuccCount = event.crcSuccCount;
        long uid = event.uid;
        String serviceAp = event.serviceAp;

        String appName = new String(mReport.mProtoMgr.getAppName());
        String version = new String(mReport.mProtoMgr.getAppVer());

        // Three records are built: one for broadcast counts, one for crc counts, and one that is
        // reused for each uri and rtt pair.
        StatisContent boardcastcontent = new StatisContent();
        StatisContent crccontent = new StatisContent();
        StatisContent contentUriRtt = new StatisContent();

        // A zero count is neither sent as a metric nor added to a record, so only non-zero
        // counters appear.
        if (missCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, TAG_BROADBAND, TAG_MISSCOUNT, missCount);
            boardcastcontent.put("missCount", missCount);
            YLog.info(this, "onHiidoReport missCount=" + missCount);
        }

        if (disorderCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, TAG_BROADBAND, TAG_DISORDERCOUNT, disorderCount);
            boardcastcontent.put("disorderCount", disorderCount);
            YLog.info(this, "onHiidoReport disorderCount=" + disorderCount);
        }

        if (boradcastErrorCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, TAG_BROADBAND, TAG_BOARDCASTERRORCOUNT, boradcastErrorCount);
            boardcastcontent.put("crcErrorCount", boradcastErrorCount);
            YLog.info(this, "onHiidoReport boradcastCrcErrorCount=" + boradcastErrorCount);
        }
        if (boradcastSuccCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, TAG_BROADBAND, TAG_BOARDCASTSUCCCOUNT, boradcastSuccCount);
            boardcastcontent.put("crcSuccCount", boradcastSuccCount);
            YLog.info(this, "onHiidoReport boradcastCrcSuccCount=" + boradcastSuccCount);
        }

        if (crcErrorCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, TAG_UPANDDOWN, TAG_CRCERRORCOUNT, crcErrorCount);
            crccontent.put("errorCount", crcErrorCount);
            YLog.info(this, "onHiidoReport crcErrorCount=" + crcErrorCount);
        }
        if (crcSuccCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE, TAG_UPANDDOWN, TAG_CRCSUCCCOUNT, crcSuccCount);
            crccontent.put("succCount", crcSuccCount);
            YLog.info(this, "onHiidoReport crcSuccCount=" + crcSuccCount);
        }

        // A record is sent only if at least one count was added. For example, missCount 3 with
        // every other count 0 sends one count metric and a broadcast record holding missCount plus
        // the common fields, while the crc record stays empty and is not sent.
        if (!boardcastcontent.isEmpty()) {
            boardcastcontent.put("appkey", appName);// 业务app标识
            boardcastcontent.put("version", version);// 业务app的版本号
            boardcastcontent.put("platform", 1);
            boardcastcontent.put("uid", uid);
            boardcastcontent.put("serviceAp", serviceAp);

            boardcastcontent.put("sdkv", mReport.mProtoMgr.getSDKVersion());

            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("yysignalserviceboradcast", boardcastcontent, false, true);

        }
        if (!crccontent.isEmpty()) {
            crccontent.put("appkey", appName); // 业务app标识
            crccontent.put("version", version);// 业务app的版本号
            crccontent.put("platform", 1);
            crccontent.put("uid", uid);
            crccontent.put("serviceAp", serviceAp);

            crccontent.put("sdkv", mReport.mProtoMgr.getSDKVersion());
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("yysignalservicecrc", crccontent, false, true);
        }

        // The same contentUriRtt is reused for every entry; each iteration puts the same keys
        // again before sending.
        for (int i = 0; i < event.uriAndRtts.length; ++i) {
            ReportEvent.HiidoReportUriAndRtt urt = event.uriAndRtts[i];
            contentUriRtt.put("uri", urt.uri);
            contentUriRtt.put("rtt", urt.rtt);
            contentUriRtt.put("appkey", appName);
            contentUriRtt.put("version", version);
            contentUriRtt.put("platform", 1);
            contentUriRtt.put("uid", uid);
            contentUriRtt.put("serviceAp", serviceAp);
            contentUriRtt.put("serviceType", urt.serviceType);
            contentUriRtt.put("sdkv", mReport.mProtoMgr.getSDKVersion());

            // An rtt of 5000 or more counts as a failure: rtt 4999 reports "Success" with code 0,
            // while rtt 5000 reports "Fail" with code 1.
            if (urt.rtt >= 5000) {
                mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, urt.uri, urt.rtt, "Fail");
                contentUriRtt.put("code", 1);
                YLog.info(this, "onHiidoReport Fail, rtt=" + urt.rtt + ", uri=" + urt.uri + ", serviceType=" + urt.serviceType);
            } else {
                mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, urt.uri, urt.rtt, "Success");
                contentUriRtt.put("code", 0);
                YLog.info(this, "onHiidoReport Success, rtt=" + urt.rtt + ", uri=" + urt.uri + ", serviceType=" + urt.serviceType);
            }
            // One record is sent per entry, so n uri and rtt pairs produce n records and n
            // return-code metrics.
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("yysignalserviceupdownlinkreport", contentUriRtt, false, true);
        }
    }

    /**
     * Queues a POST of reqData to strUrl on the shared thread pool and returns at once; the caller
     * never sees the response code or any error.
     */
    public static void postHttpURLConnection(final String strUrl, final String reqData) {
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                OutputStream output = null;
                try {
                    con = (HttpURLConnection) new URL(new String(strUrl)).openConnection();
                    con.setRequestMethod("POST");
                    // Only the connect timeout is set for the POST; getHttpURLConnection also sets
                    // a read timeout.
                    con.setConnectTimeout(5000);
                    con.setDoOutput(true);
                    output = con.getOutputStream();
                    // getBytes() without arguments encodes with the platform default charset.
                    output.write(reqData.getBytes());
                    output.flush();
                    // Reading the response code completes the exchange. Any status other than 200,
                    // including other 2xx codes, is logged as a failure.
                    final int resCode = con.getResponseCode();
                    if (resCode != 200) {
                        YLog.info(TAG, "fail to post http data, rescode=" + resCode);
                    } else {
                        YLog.info(TAG, "post http data success");
                    }
                } catch (Exception e) {
                    // Any exception, from a malformed URL to a network error, is caught and logged
                    // here, so it does not propagate out of run.
                    e.printStackTrace();
                    YLog.info(TAG, "post http data fail, ex=" + e.getLocalizedMessage());
                } finally {
                    // Cleanup runs on success and on failure: the stream is closed first, then the
                    // connection is disconnected.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            YLog.info(TAG, "post httpdata Close OutputStream error, %s", e.toString());
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Queues a GET of strUrl on the shared thread pool. Opening the input stream sends the
     * request, and the body is never read before the stream is closed.
     */
    public static void getHttpURLConnection(final String strUrl) {
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                InputStream output = null;
                try {
                    con = (HttpURLConnection) new URL(strUrl).openConnection();
                    // Both connect and read time out after 5000 ms; a timeout surfaces as an
                    // exception that is caught and logged below.
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(5000);
                    output = con.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                    YLog.info(TAG, "get http data fail, ex=" + e.getLocalizedMessage());
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            YLog.info(TAG, "get httpdata close outputStream error, %s", e.toString());
                        }
                    }
                }
            }
        });
    }

    public void onSendHttpData(byte[] data) {
        ReportEvent.ETReportHttpData event = new ReportEvent.ETReportHttpData();
        event.unmarshall(data);
        // The url and data bytes are joined with "?": url "U" and data "D" give "U?D".
        final String str = new String(event.url) + "?" + new String(event.data);
        // Each NUL character in the joined string becomes the digit 0.
        final String url = str.replaceAll("\0", "0");

        // isPost chooses the method; only the POST path sends event.content as the body, with the
        // same NUL replacement.
        if (!event.isPost) {
            getHttpURLConnection(url);
        } else {
            final String postData = new String(event.content).replaceAll("\0", "0");
            postHttpURLConnection(url, postData);
        }
    }
}
