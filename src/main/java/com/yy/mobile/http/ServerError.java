package com.yy.mobile.http;

/**
 * The server answered with an error status.
 */
public class ServerError extends RequestError {
    public ServerError(ResponseData response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
