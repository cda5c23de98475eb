/*
 * Holds one tip's level, text, link and display mode, read from a string map; absent keys leave
 * the defaults of level 0, empty text and url, and webview false. The map itself must be non-null.
 */
package com.yy.mobile.ui.commontip.core;

import com.yy.mobile.util.StringUtils;

import java.util.Map;

public class CommonTipInfo {
    public int level;
    public String text = "";
    public String url = "";
    public boolean webview;

    public CommonTipInfo() {
    }

    public CommonTipInfo(Map<String, String> map) {
        if (map.get("level") != null) {
            level = StringUtils.parseInt(map.get("level"));
        }

        if (map.get("txt") != null) {
            text = map.get("txt");
        }
        if (map.get("url") != null) {
            url = map.get("url");
        }
        if (map.get("webview") != null) {
            // Only the exact value "1" enables webview; for example, "true" gives false.
            webview = map.get("webview").equals("1");
        }
    }
}
