/*
 * Debug switch that strips IPv4 or IPv6 addresses from DNS results to test a player's fallback.
 * The setters and reset change the failure flags only in debuggable builds. Each change tells the
 * callback whether local DNS should be on. resolveDnsHost queries the GSLB HTTP DNS service and
 * copies each address list into a DnsHostInfo unless its failure flag is set. Shared through a
 * lazily created singleton.
 */
package com.yy.mobile.baseapi.smallplayer.v3;

import com.yy.gslbsdk.DnsResultInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.util.log.MLog;
import com.yy.transvod.preference.DnsHostInfo;

public class RtShareDnsTestResolver {

    public static final String TAG = "RtShareDnsTestResolver";

    public boolean enableV4Fail = false;

    public boolean enableV6Fail = false;

    public Callback callback;
    private void enableLocalDnsIfNeeded() {
        if (!BasicConfig.getInstance().isDebuggable()) {
            MLog.info(TAG, "enableRtShareLocalDns ignore, not debug env");
            return;
        }

        MLog.info(TAG, "enableRtShareLocalDnsIfNeeded, enableV4Fail: %b, enableV6Fail: %b", enableV4Fail, enableV6Fail);
        if (callback != null) {
            // Local DNS is on only when neither family is forced to fail; with enableV4Fail true,
            // for example, the callback gets false.
            boolean enabled = !enableV4Fail && !enableV6Fail;
            callback.onLocalDnsToggled(enabled);
        }
    }

    public void setCallback(Callback callback) {
        MLog.info(TAG, "setCallback() called with: callback = [" + callback + "]");
        this.callback = callback;
    }

    /**
     * Outside debuggable builds this returns false whatever the fields hold.
     */
    public boolean isFailEnabled() {
        if (!BasicConfig.getInstance().isDebuggable()) {
            return false;
        }

        return enableV4Fail || enableV6Fail;
    }

    public void reset() {
        if (!BasicConfig.getInstance().isDebuggable()) {
            MLog.info(TAG, "reset ignore, not debug env");
            return;
        }
        MLog.info(TAG, "reset() called");
        // Going through the setters fires the callback once per family. With both flags on, the
        // first call reports false because V6 is still failing, and the second reports true.
        setEnableV4Fail(false);
        setEnableV6Fail(false);
    }

    public interface Callback {
        void onLocalDnsToggled(boolean enable);
    }

    public void setEnableV4Fail(boolean enableV4Fail) {
        if (!BasicConfig.getInstance().isDebuggable()) {
            MLog.info(TAG, "enableV4Fail ignore, not debug env");
            return;
        }

        MLog.info(TAG, "enableV4Fail() called with: enableV4Fail = [" + enableV4Fail + "]");
        this.enableV4Fail = enableV4Fail;
        enableLocalDnsIfNeeded();
    }

    public void setEnableV6Fail(boolean enableV6Fail) {
        if (!BasicConfig.getInstance().isDebuggable()) {
            MLog.info(TAG, "enableV6Fail ignore, not debug env");
            return;
        }
        MLog.info(TAG, "enableV6Fail() called with: enableV6Fail = [" + enableV6Fail + "]");
        this.enableV6Fail = enableV6Fail;
        enableLocalDnsIfNeeded();
    }

    public static RtShareDnsTestResolver getInstance() {
        return Holder.getInstance();
    }

    public DnsHostInfo resolveDnsHost(String host) {
        MLog.info(TAG, "resolveDnsHost host [" + host + "], begin");
        DnsHostInfo hostInfo = new DnsHostInfo();
        DnsResultInfo dnsResult = GslbDns.getInstance().getHttpDnsService().getIpsByHostAsync(host);

        // A forced failure leaves that list unset on the result rather than empty.
        if (!enableV6Fail) {
            hostInfo.ipsV6 = dnsResult.mIpsV6;
        }
        if (!enableV4Fail) {
            hostInfo.ipsV4= dnsResult.mIpsV4;
        }

        // Success follows only the lookup's error code, so a forced failure still reports success
        // with one list missing.
        hostInfo.success = dnsResult.mErrorCode == 0;
        hostInfo.errMsg = null;
        MLog.info(TAG, "resolveDnsHost errorCode: %d, hostName: %s, enableV4Fail: %b, enableV6Fail: %b, ipsV4: %s, ipsV6: %s",
                dnsResult.mErrorCode, host, enableV4Fail, enableV6Fail, formatIps(dnsResult.mIpsV4), formatIps(dnsResult.mIpsV6));
        return hostInfo;
    }

    /**
     * Null gives an empty string. Otherwise each entry is followed by a comma, so {"a","b"}
     * becomes "[a,b,]".
     */
    private String formatIps(String[] ips) {
        if (ips == null ) {
            return "";
        }
        StringBuilder ipStr = new StringBuilder();
        ipStr.append("[");
        for (String ip : ips) {
            ipStr.append(ip).append(",");
        }
        ipStr.append("]");
        return ipStr.toString();
    }

    private RtShareDnsTestResolver() {}

    private static class Holder {
        public static final RtShareDnsTestResolver INSTANCE = new RtShareDnsTestResolver();

        public static RtShareDnsTestResolver getInstance() {
            return INSTANCE;
        }
    }

}
