/*
 * Holds a raw JSON config string and derives whether the quality red dot is shown.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean;

import com.duowan.mobile.livebasebiz.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityRedDotConfig {
    public boolean showRedDot() {
        if (StringUtil.isEmpty(this.config)) {
            return false;
        }
        try {
            // Only a show field equal to 1 gives true. For example, {"show":0}, a missing field or
            // an unparseable string all give false.
            return new JSONObject(this.config).optInt("show") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    public String config;

}
