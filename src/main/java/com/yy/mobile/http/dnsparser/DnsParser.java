/*
 * Decides whether a host name qualifies, using a global switch and white and black lists that init
 * installs together. With the switch on, shouldBlock accepts any name that isDomainName accepts;
 * with it off, it accepts only names containing a white-list entry. Black-listed names and null or
 * empty names never qualify. Each list is replaced as a whole and read under its own lock.
 */
package com.yy.mobile.http.dnsparser;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashSet;

public class DnsParser {

    public static String logTag = "DnsParser";
    /**
     * Volatile so a value set by init on one thread is seen by shouldBlock on other threads.
     */
    public static volatile boolean dnsSwitch = true;

    public static final HashSet<String> whiteList = new HashSet<String>();
    public static final HashSet<String> blackList = new HashSet<String>();

    public static final HashSet<String> cache = new HashSet<String>();// 简单的内存cache，未设容量上限

    public static void setBlackList(ArrayList<String> blackList_) {
        synchronized (blackList) {
            blackList.clear();
            if (blackList_ != null && blackList_.size() > 0) {
                blackList.addAll(blackList_);
            }
        }
    }

    public static void setWhiteList(ArrayList<String> whiteList_) {
        synchronized (whiteList) {
            whiteList.clear();
            if (whiteList_ != null && whiteList_.size() > 0) {
                whiteList.addAll(whiteList_);
            }
        }
    }

    public static boolean shouldBlock(String hostName) {
        String host = hostName;
        if (host == null || host.isEmpty()) {
            return false;
        }

        synchronized (blackList) {
            // Exact match only, and a black-listed host returns false whatever the switch says.
            if (blackList.contains(host)) {
                return false;
            }
        }

        if (!dnsSwitch) {
            synchronized (whiteList) {
                for (String white : whiteList) {
                    // Substring match: a white entry example.com accepts api.example.com.
                    if (host.indexOf(white) != -1) {
                        //找到匹配
                        return true;
                    }
                }
            }
        } else {
            //dnsSwitch=true,对所有域名解析
            return isDomainName(host);
        }

        return false;
    }

    public static void init(boolean switcher, ArrayList<String> whiteList, ArrayList<String> blackList) {
        MLog.info(logTag, "init dnsSwitch:" + switcher + " whiteList:" + ((whiteList != null) ? whiteList.toString() : "") +
                " blackList:" + ((blackList != null) ? blackList.toString() : ""));
        dnsSwitch = switcher;
        setWhiteList(whiteList);
        setBlackList(blackList);

        if (!switcher) {
            synchronized (cache) {
                cache.clear();
            }
        }
    }

    public static boolean isDomainName(String hostName) {
        if (hostName.length() < 7 || hostName.length() > 15 || "".equals(hostName)) {
            // table: www.c.cn
            // 点分十进制: 100.100.100.100
            return true;
        }
        boolean ipAddress = true;
        for (int i = 0; i < hostName.length(); i++) {
            //检查每个字符，如果不是数字或者'.'我们判断不是ip
            if ((hostName.charAt(i) != '.') && !Character.isDigit(hostName.charAt(i))) {
                ipAddress = false;
                break;
            }
        }
        return !ipAddress;
    }

    public static String normalizeHost(String host) {
        return host;
    }

}
