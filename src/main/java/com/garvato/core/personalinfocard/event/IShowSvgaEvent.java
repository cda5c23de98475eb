/*
 * Describes a request to show an SVGA animation, found either by a string key or by a URL. It can
 * carry optional string parameters, a dynamic entity, an offset and a hidden flag. The isInvalid
 * check rejects an event that has neither key nor URL set.
 */
package com.garvato.core.personalinfocard.event;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGADynamicEntity;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IShowSvgaEvent {
    public static final String SOURCE_KEY = "source";
    public static final String MIC_UP_KEY = "micup";

    public Map<String, String> params;

    public SVGADynamicEntity dynamicEntity;

    /**
     * An offset of -1 on either axis means no offset was set; setOffset replaces both offsets and
     * the centered flag together.
     */
    public int offsetX = -1;
    public int offsetY = -1;
    public boolean centered = false;
    public boolean hidden = false;

    public String key;

    public URL url;

    public IShowSvgaEvent(String key, SVGADynamicEntity dynamicEntity) {
        this.key = key;
        this.dynamicEntity = dynamicEntity;
    }

    public IShowSvgaEvent(URL url, SVGADynamicEntity dynamicEntity) {
        this.url = url;
        this.dynamicEntity = dynamicEntity;
    }

    /**
     * True when neither key nor url is set; each constructor fills one of them.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(key) && url == null;
    }

    /**
     * Replaces the whole map with the caller's map, so later putParam calls add entries to that
     * same map.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Ignores an empty or null key, and creates the map on first use. A call such as
     * putParam("source", "x") on a fresh event therefore yields a one-entry HashMap.
     */
    public void putParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    public void setOffset(int x, int y, boolean center) {
        offsetX = x;
        offsetY = y;
        centered = center;
    }
}
