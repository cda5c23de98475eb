/*
 * Sends service data requests over HTTP instead of the signalling channel, and decides when to do
 * so from the channel state and ping/pong round-trip times. SvcImpl first asks triggerHttp whether
 * HTTP should be used. It then calls sendRequest, which checks the two numbers in the businessUri
 * against SvcHttpConfig and posts the work to a shared background thread. There sendHttpRequest
 * builds the URL, query parameters and credentials and enqueues a POST through HttpCore. A 200
 * reply reaches watchers as an ETSvcData event, three error codes resend the request through
 * ProtoMgrImpl, and outcomes are sent as report events.
 */
package com.bratevik.svc;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;
import com.bratevik.base.http.HttpCore;
import com.bratevik.base.http.callback.HttpDataCallBack;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.YLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SvcHttpHandler {
    public static final String TAG = "SvcHttpHandler";
    public static final String URL = "https://httprouter.example/rpc/yyp";
    public static final String TEST_URL = "https://test-httprouter.example/rpc/yyp";
    /**
     * Threshold in milliseconds, used both for a measured round trip and for how long a ping may
     * stay unanswered. It is static, so the value set by yypSupportHttpConfig applies to every
     * instance.
     */
    public static int kRttTimeOut = 3000;
    /**
     * These three static fields are written by AuthWatcher on the handler thread and read by
     * sendHttpRequest on that same thread, so they are shared by all instances.
     */
    public static byte[] mPassport;
    public static byte[] mPassword;
    public static long mUid;
    /**
     * Set by onStateEvent; triggerHttp only keeps the signalling path when this equals 2.
     */
    public int mState;
    /**
     * Last measured ping/pong round trip in ms, or kRttTimeOut after a ping went unanswered too
     * long; reset to 0 when the state becomes 2.
     */
    public long mLastRtt;
    /**
     * Send time of the pending ping in ms, or 0 when no ping is pending.
     */
    public long mPingTime;
    public boolean mTestSvcEnv;
    /**
     * One background thread, created when the class loads and shared by all instances; credential
     * updates and HTTP sends run on it in the order they were posted.
     */
    public static Handler mHandler = new SvcHttpHandler.WorkerHandler("HttpWorker").getHandler();
    public final ProtoMgrImpl mProtoMgr;
    public final SvcImpl mSvcImpl;
    public final SvcHttpConfig mConfig;
    /**
     * Start time of the latest send, used only for the duration reported by the outer catch; the
     * callbacks use their own captured start time.
     */
    public long requestTime = 0;
    /**
     * Written by triggerHttp. Reports read this field when the callback runs, so they carry the
     * value current at that moment.
     */
    public int reqType = -1; // 0 外力， 1 内源， 默认是reqType :-1,

    public static class WorkerHandler {
        public final String threadName;

        public WorkerHandler(String threadName) {
            this.threadName = threadName;
        }

        public Handler getHandler() {
            // Each call starts a new HandlerThread and returns a Handler bound to its looper.
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            return new Handler(thread.getLooper());
        }
    }

    /**
     * Shared by all instances; each constructor passes this same object to the login watch.
     */
    public static AuthWatcher mAuthWatcher = new SvcHttpHandler.AuthWatcher();

    public static class AuthWatcher implements IAuthWatcher {
        @Override
        public void onEvent(final AuthProtoEvent event) {
            // Posting to mHandler makes the static credential fields get written on the thread
            // that reads them in sendHttpRequest.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only module type 0 is handled: event 5003 updates only the uid, while 5004
                    // also replaces passport and password with string values 104 and 108 of the
                    // user info.
                    if (event.modType() == 0) {
                        if (event.eventType() == 5003) {
                            AuthLoginEvent.ETMyInfo resp = (AuthLoginEvent.ETMyInfo) event;
                            mUid = resp.uinfo.getUid();
                        } else if (event.eventType() == 5004) {
                            AuthLoginEvent.ETMyInfoAnonym resp = (AuthLoginEvent.ETMyInfoAnonym) event;
                            mUid = resp.uinfo.getUid();
                            mPassport = resp.uinfo.getStrVal(104);
                            mPassword = resp.uinfo.getStrVal(108);
                        }
                    }
                }
            });
        }
    }

    public SvcHttpHandler(SvcImpl svc, ProtoMgrImpl protoMgr) {
        mSvcImpl = svc;
        mProtoMgr = protoMgr;
        mState = 0;
        mLastRtt = 0L;
        mPingTime = 0L;
        mTestSvcEnv = false;
        mConfig = new SvcHttpConfig();
        // Credentials stay empty or zero until the auth SDK delivers one of the handled events.
        AuthSDK.getLogin().watch(mAuthWatcher);
    }

    public void setSvcEnv(boolean testSvcEnv) {
        mTestSvcEnv = testSvcEnv;

        YLog.info(TAG, "setTestSvcEnv: " + testSvcEnv);
    }

    public void onPingEvent() {
        // Start of a round trip; onPongEvent measures against this time.
        mPingTime = System.currentTimeMillis();
    }

    public void onPongEvent() {
        // A pong with no pending ping is ignored, and mPingTime is cleared after storing the rtt,
        // so a repeated pong is not measured twice.
        if (mPingTime == 0L) {
            return;
        }

        long rtt = System.currentTimeMillis() - mPingTime;
        YLog.info(TAG, "ping pong rtt: " + rtt);
        setLastRtt(rtt);
        mPingTime = 0L;
    }

    /**
     * Synchronized like triggerHttp, which reads mLastRtt.
     */
    private synchronized void setLastRtt(long lastRtt) {
        mLastRtt = lastRtt;
    }

    /**
     * Example with kRttTimeOut 3000: in state 2 with last rtt 500 and a ping sent 3500 ms ago, the
     * first test fails and the second passes (3500 >= 3000). So mLastRtt becomes 3000 and reqType
     * 1, and later calls take the first branch with reqType 0 until a pong or a new state 2 lowers
     * mLastRtt.
     */
    public synchronized boolean triggerHttp() {
        // Any state other than 2, or a last rtt at or above the threshold, selects HTTP.
        if ((mState != 2) || (mLastRtt >= kRttTimeOut)) {
            this.reqType = 0;
            return true;
        }

        long curTime = System.currentTimeMillis();
        // With no pending ping, or one still inside the threshold, the request stays on the
        // signalling path.
        if ((mPingTime <= 0L) || (curTime - mPingTime < kRttTimeOut)) {
            return false;
        }
        //curTime - mPingTime >= kRttTimeOut
        mLastRtt = kRttTimeOut;
        this.reqType = 1;
        return true;
    }

    /**
     * Returns 0 once the request is queued for HTTP and -1 when it is null, malformed or not
     * allowed; SvcImpl then falls back to the signalling channel. The businessUri is split on '|',
     * e.g. "12|3" gives reportMax 12 and reportMin 3, and any further parts are ignored.
     */
    public int sendRequest(final SvcRequest.SvcDataReq request) {
        if (request == null) {
            YLog.info("SvcHttpHandler", "sendRequest, request == null ");
            return -1;
        }
        String businessUri = new String(request.mBusinessUri);
        String[] content = businessUri.split("\\|");

        if (content.length < 2) {
            YLog.error(TAG, "sendHttpRequest error, invalid businessUri: %s, traceId: %s ", new String(request.mBusinessUri), new String(request.mTraceId));
            return -1;
        } else {
            int reportMax;
            int reportMin;

            try {
                reportMax = Integer.parseInt(content[0]);
                reportMin = Integer.parseInt(content[1]);
            } catch (NumberFormatException e) {
                YLog.error(TAG, "sendHttpRequest error:" + e.getMessage());
                return -1;
            }

            int realSvcType = request.mSvcType;
            // A reportMax of 0 is rejected before the config is consulted.
            if (reportMax != 0 && mConfig.isSupport(realSvcType, reportMax, reportMin)) {
                final int callSvcType = realSvcType;
                final int callReportMax = reportMax;
                final int callReportMin = reportMin;
                // The send runs later on the handler thread, so a 0 return only means the request
                // was queued.
                mHandler.post(new Runnable() {
                    public void run() {
                        sendHttpRequest(callSvcType, callReportMax, callReportMin, request);
                    }
                });
                return 0;
            } else {
                YLog.error(TAG, "sendHttpRequest error, not allowed businessUri: %s, traceId: %s ", String.format("%d|%d|%d", realSvcType, reportMax, reportMin), new String(request.mTraceId));
                return -1;
            }
        }
    }

    /**
     * The URL path is /svcType/max/min, e.g. 5, 12 and 3 give "/5/12/3" appended to the production
     * or test base URL.
     */
    private void sendHttpRequest(int svcType, int reportMax, int reportMin, SvcRequest.SvcDataReq request) {
        String traceId = new String(request.mTraceId);
        // An empty trace id is replaced by a time-based one, so logs and reports can still be
        // matched.
        if (traceId.isEmpty()) {
            traceId = "traceId-svc-" + System.currentTimeMillis();
        }

        String path = String.format("/%d/%d/%d", svcType, reportMax, reportMin);
        String url = URL + path;
        if (this.mTestSvcEnv) {
            url = TEST_URL + path;
        }

        requestTime = System.currentTimeMillis();
        final long startTime = requestTime;

        try {
            Map<String, String> params = new HashMap();
            long uid = mUid;
            // When a web token is present, passport, password and cookies stay empty strings;
            // otherwise they come from the static fields and the auth SDK.
            String webToken = AuthSDK.getWebToken();
            String passport = "";
            String password = "";
            String yyCookies = "";
            params.put("u", String.valueOf(uid));
            params.put("top_cid", String.valueOf(request.msid));
            params.put("sub_cid", String.valueOf(request.mSubSid));
            params.put("appver", new String(this.mProtoMgr.getAppVer()));
            params.put("platform", "android");
            if ((webToken == null) || webToken.isEmpty()) {
                byte[] byPassport = mPassport;
                byte[] byPassword = mPassword;
                byte[] byCookies = AuthSDK.getYYCookies();
                if (byPassport != null) {
                    passport = new String(byPassport);
                }

                if (byPassword != null) {
                    password = new String(byPassword);
                }

                if (byCookies != null) {
                    // Base64.DEFAULT inserts line breaks. They are stripped so the value stays on
                    // one line.
                    yyCookies = Base64.encodeToString(byCookies, Base64.DEFAULT).replaceAll("\r|\n", "");
                }

                // credentials are not written to the log, only their sizes
                YLog.debug(TAG, "sendHttpRequest requestData, passport: %s, password size: %s, yyCookies size: %s", passport, password.length(), yyCookies.length());
            }

            YLog.info(TAG, "sendHttpRequest requestData, traceId: %s, url: %s, params: %s, body size： %s", traceId, url, (new JSONObject(params)).toString(), request.mData.length);
            final String finalTraceId = traceId;
            final String finalUrl = url;
            final String finalWebToken = webToken;
            final String finalPassport = passport;
            final String finalPassword = password;
            final String finalYyCookies = yyCookies;
            HttpCore.getInstance().enqueuePost(finalUrl, finalTraceId, finalWebToken, finalYyCookies,
                    finalPassport, finalPassword, request.mData, params, new HttpDataCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            // A null response produces no event, report or log.
                            if (response != null) {
                                Response res = (Response) response;
                                int code = res.code();
                                // If reading the body fails, the content stays empty, so a 200
                                // still delivers an event with empty data.
                                byte[] content = "".getBytes();

                                try {
                                    content = res.body().bytes();
                                } catch (IOException ex) {
                                    YLog.error(TAG, "sendHttpRequest success, getString error: %s", ex.getMessage());
                                }

                                long duration = System.currentTimeMillis() - startTime;
                                if (code == 200) {
                                    SvcEvent.ETSvcData evt = new SvcEvent.ETSvcData();
                                    evt.mSvcType = svcType;
                                    evt.mData = content;
                                    mSvcImpl.sendEvent(evt);
                                    sendHttpRequestReport(finalUrl, reportMax, reportMin, svcType, finalTraceId, code, "success", duration, reqType);
                                    YLog.info(TAG, "sendHttpRequest success, traceId: %s, svcType: %s, contentSize: %s", finalTraceId, svcType, content.length);
                                } else {
                                    String message = res.message();
                                    sendHttpRequestReport(finalUrl, reportMax, reportMin, svcType, finalTraceId, code, message, duration, reqType);
                                    YLog.error(TAG, "sendHttpRequest failed, traceId: %s, svcType: %s, status code: %s, content: %s", finalTraceId, svcType, res.code(), new String(content));
                                    // For 400, 401 or 599 the same request is resent through
                                    // ProtoMgrImpl after the report; other codes are only reported
                                    // and logged.
                                    if ((code == 400) || (code == 401) || (code == 599)) {
                                        mProtoMgr.sendRequest(request);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(Request request, Exception e) {
                            long duration = System.currentTimeMillis() - startTime;
                            sendHttpRequestReport(finalUrl, reportMax, reportMin, svcType, finalTraceId, -1, e.getMessage(), duration, reqType);
                            YLog.error(TAG, "sendHttpRequest failed, traceId: %s, error: %s", finalTraceId, e.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Failures while building parameters or enqueuing are reported with code -1, timed
            // from requestTime.
            long duration = System.currentTimeMillis() - requestTime;
            sendHttpRequestReport(url, reportMax, reportMin, svcType, traceId, -1, e.getMessage(), duration, reqType);
            YLog.error(TAG, "sendHttpRequest error:" + e.getMessage());
        }

    }

    /**
     * Wraps one outcome in a report event with count 1 and hands it to SvcImpl.sendEvent, which
     * passes it to every registered watcher.
     */
    private void sendHttpRequestReport(String url, int reportMax, int reportMin, int svcType, String traceId, int code, String message, long duration, int reqType) {
        YLog.info(TAG, "sendHttpRequestReport ");
        ReportEvent.ETReportTriggerHttpEvent evt = new ReportEvent.ETReportTriggerHttpEvent();
        evt.appVer = new String(this.mProtoMgr.getAppVer());
        evt.uid = mUid;
        evt.count = 1;
        evt.appId = new String(this.mProtoMgr.getAppName());
        evt.sdkVer = "3.1.12";
        evt.url = url;
        evt.max = reportMax;
        evt.min = reportMin;
        evt.svcType = svcType;
        evt.traceid = traceId;
        evt.code = code;
        evt.msg = message;
        evt.rtt = duration;
        evt.reqType = reqType;
        mSvcImpl.sendEvent(evt);
    }

    public synchronized void onStateEvent(int state) {
        this.mState = state;
        // Entering state 2 clears the rtt and any pending ping, so triggerHttp starts again from
        // the signalling path.
        if (state == 2) {
            this.mLastRtt = 0L;
            this.mPingTime = 0L;
        }

    }

    public void yypSupportHttpConfig(ArrayList<String> items, double rttTimeOut) {
        this.mConfig.yypSupportHttpConfig(items);
        // rttTimeOut is in seconds: 0.8 becomes 800 ms, and the int cast drops any fraction of a
        // millisecond.
        this.kRttTimeOut = (int) (rttTimeOut * 1000.0D);
    }
}
