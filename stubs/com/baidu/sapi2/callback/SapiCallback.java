// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.callback;

public interface SapiCallback<T> {
    void onStart();

    void onFinish();

    void onSuccess(T result);

    void onFailure(T result);
}
