package com.yy.mobile.http.error;

import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.ResponseData;

/**
 * A response arrived but could not be read.
 */
public class NetworkError extends RequestError {
    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(ResponseData response) {
        super(response);
    }
}
