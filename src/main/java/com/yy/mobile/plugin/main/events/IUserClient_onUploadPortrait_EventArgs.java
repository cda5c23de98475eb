/*
 * Result of a portrait upload: the url, a string-to-string data map and a RequestError. All three
 * are final references stored without copying, so the map's contents can still change if its
 * creator modifies it.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.http.RequestError;

import java.util.Map;

/**
 * 上传头像回调
 *
 */
public final class IUserClient_onUploadPortrait_EventArgs {
    public IUserClient_onUploadPortrait_EventArgs(String url, Map<String, String> data, RequestError error) {
        this.url = url;
        this.data = data;
        this.error = error;
    }
    public final Map<String, String> data;
    public final RequestError error;
    public final String url;

    public String getUrl() {
        return this.url;
    }

    public RequestError getError() {
        return this.error;
    }

    public Map<String, String> getData() {
        return this.data;
    }
}
