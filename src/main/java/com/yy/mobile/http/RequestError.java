/*
 * Exception for a failed request, optionally holding the ResponseData, a flag for errors raised by
 * leak detection, and a map of network details that toString prints.
 */
package com.yy.mobile.http;

import java.util.HashMap;
import java.util.Map;

public class RequestError extends Exception {
    /**
     * Keys into extendMsg; toString reads exactly these four.
     */
    public static final String localIP = "localIP";
    public static final String localDNS = "localDNS";
    public static final String serverIP = "serverIP";
    public static final String requestUrl = "requestUrl";

    final public ResponseData responseData;
    /**
     * True only through the (String, boolean) constructor, which RequestLeakListener.release uses.
     */
    final public boolean leaked;
    public Map<String, Object> extendMsg = new HashMap<String, Object>();

    public RequestError(final ResponseData response) {
        this.responseData = response;
        this.leaked = false;
    }

    public RequestError() {
        this.responseData = null;
        this.leaked = false;
    }

    public RequestError(String exceptionMessage) {
        super(exceptionMessage);
        this.responseData = null;
        this.leaked = false;
    }

    public RequestError(String message, Throwable reason) {
        super(message, reason);
        this.responseData = null;
        this.leaked = false;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.responseData = null;
        this.leaked = false;
    }

    public RequestError(String message, boolean leaked) {
        super(message);
        this.responseData = null;
        this.leaked = leaked;
    }


    @Override
    public String toString() {
        // Keys never put into extendMsg print as null, so an empty map ends the text with
        // localIP:null localDNS:null serverIP:null requestUrl:null.
        return "error:" + super.toString() + " localIP:" + extendMsg.get(RequestError.localIP)
                + " localDNS:" + extendMsg.get(RequestError.localDNS) + " serverIP:" + extendMsg.get(RequestError.serverIP)
                + " requestUrl:" + extendMsg.get(RequestError.requestUrl);
    }
}
