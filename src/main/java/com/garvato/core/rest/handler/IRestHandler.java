/*
 * Contract for dispatching a URI, given as text or as a Uri, with or without a parameter, to a
 * registered API, and for returning the match code a URI string maps to.
 */
package com.garvato.core.rest.handler;

import android.net.Uri;

import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.IRestParam;

public interface IRestHandler {

    void handleUriString(String uriString) throws RestAPINotSupportException;

    void handleUri(Uri uri) throws RestAPINotSupportException;

    void handleUriWithParam(Uri uri, IRestParam param) throws RestAPINotSupportException;

    void handleUriWithParam(String uriString, IRestParam param) throws RestAPINotSupportException;

    int matchUri(String uriString);
}
