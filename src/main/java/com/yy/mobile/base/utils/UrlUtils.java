/*
 * Helpers that split a URL into its base part and query values, and that append query parameters.
 * Parsing uses Android's Uri for decoded query values and cuts the base at the first '?'. Each
 * parse logs its input and its result.
 */
package com.yy.mobile.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tv.athena.util.FP;

public class UrlUtils {

    public static final String TAG = "UrlUtils";

    /**
     * {url}?w=%d&h=%d
     */
    public static UrlEntity parseUrlConfig(String url) {
        // An empty url returns an entity with a null url and a width and height of zero.
        UrlEntity entity = new UrlEntity();
        if (!FP.empty(url)) {
            Uri uri = Uri.parse(url);
            int index = url.indexOf("?");
            if (index >= 0) {
                entity.url = url.substring(0, index);
            } else {
                entity.url = url;
            }
            entity.width = StringUtils.safeParseInt(uri.getQueryParameter("w"));
            entity.height = StringUtils.safeParseInt(uri.getQueryParameter("h"));
        }
        MLog.infoTagged(TAG, "parserUrlConfig url: %s, entity: %s ", url, entity);
        return entity;
    }

    /**
     * {url}?name=value&name2=value2
     */
    public static HashMap<String, String> parseUrlParams(String url) {
        if (FP.empty(url)) {
            return new HashMap<>();
        }

        HashMap<String, String> entity = new HashMap<>();
        Uri uri = Uri.parse(url);
        int index = url.indexOf("?");
        if (index >= 0) {
            // The base is stored under "url". A query parameter also named url is put later and
            // replaces it.
            entity.put("url", url.substring(0, index));
        } else {
            entity.put("url", url);
        }

        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String name : parameterNames) {
            // For a repeated name only the first value is kept; for example, "p?x=1&x=2" maps x to
            // "1".
            String values = uri.getQueryParameter(name);
            if (null != values) {
                entity.put(name, values);
            }
        }
        MLog.infoTagged(TAG, "parserUrlConfig url: %s, hashMap: %s ", url, entity);
        return entity;
    }

    public static String appendParams(String url,Map<String,Object> params){
        if(TextUtils.isEmpty(url)){
            url = "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are written with toString and are not URL-encoded, and their order follows
            // the map's iteration.
            sb.append(entry.getKey()).append("=").append(entry.getValue().toString()).append("&");
        }
        String paramStr = sb.toString();
        // Drops the trailing '&'. Example: url "p?a=1" with {b=2} becomes "p?a=1&b=2", and url "p"
        // becomes "p?b=2".
        paramStr=paramStr.substring(0,paramStr.length() - 1);
        if(url.contains("?")){
            url+="&"+paramStr;
        }else{
            url+="?"+paramStr;
        }
        return url;
    }

    public static class UrlEntity {
        public String url;
        public int width;
        public int height;

        @Override
        public String toString() {
            return "UrlEntity{" +
                    "url='" + url + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
