/*
 * Receives an H5PushResult for a registered business id.
 */
package com.garvato.core.h5push;

public interface IH5PushCallback {
    void onResult(H5PushResult h5PushResult);
}
