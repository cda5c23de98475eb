/*
 * DNS resolver for OkHttp that tries three sources in turn and logs which one answered and how
 * long it took. GSLB is used when the host is blocked or the network stack check asks for it, but
 * only if it returns addresses. Next comes a fixed host-to-IP table, when its switch is on. Last
 * comes the system resolver. Any failure is logged with size 0 and rethrown.
 */
package com.yy.mobile.http;

import android.text.TextUtils;

import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.http.dnsparser.DnsParser;
import com.yy.mobile.util.CommonUtilsKt;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    public static final String TAG = "OkHttpDns";
    public static OkHttpDns instance;

    /**
     * Maps a hostname to one literal IP; the concurrent map allows entries to change while lookups
     * run.
     */
    public static final Map<String, String> fixedAddresses = new ConcurrentHashMap<String, String>();//固定ip
    static {
        fixedAddresses.put("data.3g.example", "203.0.113.3");
        fixedAddresses.put("idx.3g.example", "203.0.113.3");

    }

    /**
     * Creates the shared instance lazily on the first call and logs every call.
     */
    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        MLog.info(TAG, "getInstance");
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addressList = null;
        List<String> ips = null;
        long bt = System.currentTimeMillis();
        InetAddress address = null;
        try {
            // When GSLB yields null or an empty list, execution falls through to the fixed table
            // and then the system resolver.
            if (DnsParser.shouldBlock(hostname) || NetStackCheck.INSTANCE.shouldUseGslb()) {
                ips = GslbDns.getInstance().getIps(hostname);
                if(ips != null && !ips.isEmpty()) {
                    addressList = new ArrayList<>();
                    for (int i = 0; i < ips.size(); i++) {
                        // Each entry is an IP string; a malformed one throws straight to the outer
                        // catch, which ends the lookup without trying the other sources.
                        InetAddress inetAddress = InetAddress.getByName(ips.get(i));
                        addressList.add(inetAddress);
                    }
                    address = addressList.get(0);
                    MLog.info(TAG
                            , "[gslb] "+hostname+"/"+(address != null ? address.getHostAddress() : "")+",size:" + ips.size()+",cost:"+(System.currentTimeMillis()-bt)
                        );
                    return addressList;
                }
            }
            try {
                String ip = "";
                // All three conditions must hold; any exception in this block is only logged, and
                // resolution continues with the system resolver.
                if (!TextUtils.isEmpty(hostname) && fixedAddresses.containsKey(hostname) && CommonUtilsKt.fixedDnsSwitch.isEnabled(true)) {
                    addressList = new ArrayList<>();
                    ip = fixedAddresses.get(hostname);
                    InetAddress inetAddress = InetAddress.getByName(ip);
                    if (inetAddress != null) {
                        addressList.add(inetAddress);
                    }
                    if (addressList.size() > 0) {
                        address = addressList.get(0);
                        MLog.info(TAG, "[cache] " + hostname + "/" + (address != null ? address.getHostAddress() : "") + ",size:" + addressList.size() + ",cost:" + (System.currentTimeMillis() - bt));
                        return addressList;
                    }
                }

            } catch (Exception e) {
                MLog.warn(TAG, "cache InetAddress failed: " + e);
                addressList = null;
            }
            try {
                // The system result is returned even when empty; its size is logged as 0 in that
                // case.
                addressList = Dns.SYSTEM.lookup(hostname);
                int size = 0;
                if (addressList.size() > 0) {
                    address = addressList.get(0);
                    size = addressList.size();
                }
                MLog.info(TAG, "[local] " + hostname + "/" + (address != null ? address.getHostAddress() : "") + ",size:" + size + ",cost:" + (System.currentTimeMillis() - bt));
                return addressList;
            } catch (IllegalArgumentException e) {
                // Converted so that callers see only UnknownHostException from a bad hostname
                // argument.
                throw new UnknownHostException(e.getMessage());
            }
        } catch (Throwable e) {
            // Every failure, including one from the GSLB step, is logged once with size 0 and
            // rethrown unchanged.
            MLog.info(TAG, "[] " + hostname + "/" + (address != null ? address.getHostAddress() : "") + ",size:0,cost:" + (System.currentTimeMillis() - bt));
            throw e;
        }

    }

}
