package com.yy.mobile.ui.utils.js.exception;

import android.net.Uri;

/**
 * Thrown when no registered REST api matches a uri.
 */
public class RestAPINotSupportException extends Exception {

    private final String uriString;

    public RestAPINotSupportException(Uri uri) {
        super("no api for uri: " + uri);
        uriString = uri == null ? null : uri.toString();
    }

    public String getUriString() {
        return uriString;
    }
}
