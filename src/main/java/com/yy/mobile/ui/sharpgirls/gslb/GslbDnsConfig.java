package com.yy.mobile.ui.sharpgirls.gslb;

import java.util.List;

/** The GSLB DNS switch for web pages: on or off, the hosts it serves, and the urls it leaves alone. */
public class GslbDnsConfig {
    public boolean enable;
    public List<String> whiteList;
    public List<String> ignoreUrl;

    @Override
    public String toString() {
        return "GslbDnsConfig{enable=" + enable + ", whiteList=" + whiteList + ", ignoreUrl=" + ignoreUrl + '}';
    }
}
