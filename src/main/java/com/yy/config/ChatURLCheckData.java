/*
 * Holds a list of allowed domains, parsed from a JSON string array, and checks whether a URL's
 * host belongs to one of them. parseUrls replaces the list from config. checkUrls accepts a host
 * that equals an entry or is a subdomain of it. Any exception, such as a malformed URL, counts as
 * not allowed.
 */
package com.yy.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.util.log.MLog;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

public class ChatURLCheckData {
    public static String TAG = "ChatURLCheckData";
    public List<String> info;

    public boolean checkUrls(String url) {
        try {
            String host = new URL(url).getHost();
            // An empty domain list lets every URL through
            if (this.info == null || this.info.size() == 0) {
                return true;
            }
            boolean isInList = false;
            Iterator<String> it = this.info.iterator();
            while (true) {
                if (it.hasNext()) {
                    String str = it.next();
                    // Example: the entry "b.com" matches the hosts "b.com" and "a.b.com" but not
                    // "ab.com", because the suffix test adds a leading dot.
                    if (host.equals(str) || host.endsWith("." + str)) {
                        isInList = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            return isInList;
        } catch (Exception e) {
            MLog.error(TAG, e.toString());
            // A URL that new URL cannot parse is logged and rejected here.
            return false;
        }
    }

    public void parseUrls(String config) {
        // A null or empty config only logs an error and keeps the previous list.
        if (!TextUtils.isEmpty(config)) {
            // Gson yields null for the JSON literal null, and that case is logged below.
            this.info = (List) new Gson().fromJson(config, new TypeToken<List<String>>() {
            }.getType());
            if (this.info != null) {
                MLog.info(TAG, this.info.toString());
            } else {
                MLog.error(TAG, "info is null");
            }
        } else {
            MLog.error(TAG, "config is null");
        }
    }

    @Override
    public String toString() {
        return "ChatURLCheckData{info=" + this.info + '}';
    }
}
