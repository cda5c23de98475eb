/*
 * Receives the result of type T after a successful, non-canceled request.
 */
package com.yy.mobile.file;

public interface FileResponseListener<T> {
    void onResponse(T response);
}
