/*
 * Supplies OkHttp with host addresses, taken first from a pluggable DnsResolver and otherwise from
 * the system resolver. One shared instance is handed out, and every getInstance call replaces the
 * static resolver that lookup uses, so the last resolver passed in serves every client built on
 * this instance. lookup also stores the last successful custom result and the duration of each
 * lookup in static fields.
 */
package com.yy.yycloud.bs2.dns;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.utility.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    public static final String TAG = "OkHttpDns";
    public static OkHttpDns instance = null;
    public static DnsResolver resolver = null;
    public static List<String> resolvedIps = null;
    public static Logger logger = Logger.forClass(OkHttpDns.class);
    public static long lookupDuration =0;

    /**
     * The instance is created lazily without synchronization, and the resolver is overwritten on
     * every call, not only the first.
     */
    public static OkHttpDns getInstance(DnsResolver dnsResolver){
        if (instance == null)
            instance = new OkHttpDns();
        resolver = dnsResolver;
        return instance;
    }

    public static List<String> getResolvedIps(){
        return resolvedIps;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        long lookupstart = System.currentTimeMillis();
        try {
            List<String> ipAddrList = resolveIps(host, resolver);
            // A null or empty list from resolveIps means the custom resolver failed, so the system
            // lookup below is used instead.
            if (ipAddrList!=null && ipAddrList.size()>0){
                resolvedIps = ipAddrList;
                List<InetAddress> inetAddresses = new ArrayList<InetAddress>();
                for (int i = 0 ; i< ipAddrList.size();i++){
                    // Each resolved string becomes an InetAddress, and the addresses keep the
                    // shuffled order.
                    inetAddresses.add(InetAddress.getByName(ipAddrList.get(i)));
                }
                lookupDuration = System.currentTimeMillis()-lookupstart;
                return inetAddresses;
            }
            List<InetAddress> systemAddresses = Dns.SYSTEM.lookup(host);
            lookupDuration = System.currentTimeMillis()-lookupstart;
            return systemAddresses;
        }
        catch(IllegalArgumentException ex){
            throw new UnknownHostException(ex.getMessage());
        }
    }
    /**
     * Shuffles the resolver's list so successive lookups spread connections over the addresses.
     * Any failure, including a null resolver, returns null so that lookup falls back.
     */
    private List<String> resolveIps(String host, DnsResolver resolver) {
        try {
            List<String> dnsIps = resolver.resolve(host);
            if (dnsIps == null || dnsIps.size() == 0) {
                throw new BS2ClientException("iplist from dns resolver is empty, check implemention");
            }
            Collections.shuffle(dnsIps);
            return dnsIps;
        } catch (BS2ClientException ex) {
            logger.info("smart dns resolve failed: %s", ex.getMessage());
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static long getLookupDuration() {
        return lookupDuration;
    }

}
