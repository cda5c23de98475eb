/*
 * Error type whose three constructors pass nothing, the failed response or a message straight
 * through to RequestError.
 */
package com.yy.mobile.http;

/**
 * The server answered 401 or 403.
 */
public class AuthFailureError extends RequestError {
    public AuthFailureError() {
        super();
    }

    public AuthFailureError(ResponseData response) {
        super(response);
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
