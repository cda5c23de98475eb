package com.yy.mobile.ui.utils.js.bridge;

/**
 * A native handler the page calls by name through the JS bridge; data is a JSONObject, a
 * JSONArray, a string or null.
 */
public interface INativeHandler {

    void handle(Object data, IJavascriptCallback callback);
}
