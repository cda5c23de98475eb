/*
 * Resolves host names to IP strings through the GSLB HttpDnsService, for OkHttpDns to turn into
 * addresses. init creates the service from a context and task executor; until that succeeds,
 * lookupIps returns null and callers fall back to system DNS. dnsType, which is ASYNC by default
 * and changed through setDnsType, chooses between the blocking and the asynchronous lookup call.
 */
package com.yy.abtest.http.dns;

import android.content.Context;
import android.util.Log;

import com.yy.abtest.utils.AesUtils;
import com.yy.abtest.utils.YYSDKLog;
import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GslbDns {
    public static final String GSLB_KEY = "YOUR_GSLB_APP_ID";
    public static final String TAG = "GslbDns";
    public static GslbDns instance;
    public HttpDnsService service = null;
    public DnsType dnsType;

    public GslbDns() {
        dnsType = DnsType.ASYNC;
    }

    /**
     * Double-checked creation under the class lock lets concurrent first calls share one instance.
     */
    public static GslbDns getInstance() {
        if (instance == null) {
            synchronized (GslbDns.class) {
                if (instance == null) {
                    instance = new GslbDns();
                }
            }
        }

        return instance;
    }

    public void setDnsType(DnsType type) {
        this.dnsType = type;
    }

    public List<String> lookupIps(String host) {

        try {

            if (service != null) {

                DnsResultInfo res = null;
                // SYNC uses the blocking getIpsByHost; every other value, including the default
                // ASYNC, uses getIpsByHostAsync.
                switch (dnsType) {
                    case SYNC:
                        res = service.getIpsByHost(host);
                        break;
                    default:
                        res = service.getIpsByHostAsync(host, true);
                        break;

                }
                if (null != res && (null != res.mIps && res.mIps.length > 0)) {

                    List<String> ips = new ArrayList<String>();
                    Collections.addAll(ips, res.mIps);
                    // The host passes through decryptString only for this log line; a name with
                    // non-hex characters such as dots makes decryption fail, so it is logged as
                    // given.
                    YYSDKLog.info("hostname:" + AesUtils.decryptString(host) + " mDataSource:" + res.mDataSource + " mErrorCode:" + res.mErrorCode + " res.IPList:" + Arrays.asList(res.mIps));
                    return ips;

                } else {
                    YYSDKLog.info("getIpsByHost error.hostname:" + AesUtils.decryptString(host) + " mErrorCode:" + ((null != res) ? res.mErrorCode : "null"));
                }
            }
        } catch (Exception e) {
            YYSDKLog.error(e.getMessage());
        }
        // null stands for no service, an empty or missing result, or any exception, and OkHttpDns
        // answers it by using system DNS.
        return null;
    }

    public void init(Context ctx, ThreadPoolMgr.ITaskExecutor ex) {

        try {
            // On failure the warning goes to Android's log and service stays null, which leaves
            // every lookup to fall back.
            service = HttpDnsService.getService(ctx, GSLB_KEY, ex,"");
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }
}
