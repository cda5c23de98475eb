package com.yy.mobile.ui.utils.js.exception;

import android.net.Uri;

/**
 * Thrown when no registered REST api matches a uri.
 */
public class RestAPINotSupportException extends Exception {

    public RestAPINotSupportException(Uri uri) {
        super("no api for uri: " + uri);
    }
}
