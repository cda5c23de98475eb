package com.yy.mobile.http.error;

/**
 * No connection could be made.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
