package com.yy.mobile.http;

/**
 * The connection or the socket timed out.
 */
public class TimeoutError extends RequestError {
    public TimeoutError() {
        super();
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
