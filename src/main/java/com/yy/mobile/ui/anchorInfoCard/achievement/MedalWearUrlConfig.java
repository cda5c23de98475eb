/*
 * Plain holder for medal-wear config values, filled one field at a time from strings through the
 * parse methods; toString reports url and actUrl but leaves out enable.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement;

public class MedalWearUrlConfig {
    public static final String TAG = "MedalWearUrlConfig";
    public String url;
    public String actUrl;
    public boolean enable = false;

    public MedalWearUrlConfig() {
    }

    public void parseUrl(String s) {
        url = s;
    }

    public void parseActUrl(String s) {
        actUrl = s;
    }

    public void parseEnable(String s) {
        // Only the exact string "1" turns this on; null, "0", "true" or any other text leave
        // enable false.
        enable = "1".equals(s);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MedalWearUrlConfig{");
        sb.append("url=").append(url).append(",");
        sb.append("actUrl=").append(actUrl);
        sb.append("}");
        return sb.toString();
    }
}
