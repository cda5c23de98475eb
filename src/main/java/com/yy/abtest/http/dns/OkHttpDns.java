/*
 * Plugs GslbDns into OkHttp's resolver hook: OkHttp calls lookup for each host, and lookup
 * converts the GSLB IP strings to InetAddress objects or falls back to the system resolver when
 * GSLB returns nothing.
 */
package com.yy.abtest.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    public static final String TAG = "OkHttpDns";
    public static OkHttpDns instance;

    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }

        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        System.currentTimeMillis();
        try {
            List<String> ips = GslbDns.getInstance().lookupIps(hostname);
            if (ips != null && ips.size() > 0) {
                List<InetAddress> resultIP = new ArrayList<>();

                for (int i = 0; i < ips.size(); i++) {
                    // For an IP literal, getByName only parses the text and makes no DNS query.
                    resultIP.add(InetAddress.getByName(ips.get(i)));
                }

                return resultIP;
            }
            return Dns.SYSTEM.lookup(hostname);
        } catch (IllegalArgumentException e) {
            // OkHttp's Dns contract expects UnknownHostException, so argument errors are converted
            // to it.
            throw new UnknownHostException(e.getMessage());
        }
    }

}
