/*
 * Registration record that ties a business id to the callback that receives its H5 push messages,
 * with a Disposable kept alongside.
 */
package com.garvato.core.h5push;

import com.google.gson.annotations.SerializedName;

import io.reactivex.disposables.Disposable;

public class H5PushRegisterInfo {
    /**
     * 业务标识
     */
    @SerializedName("biz")
    public String bizId;
    /**
     * 消息回调
     */
    public IH5PushCallback callback;
    /**
     * Marked transient, so Gson and Java serialization skip the subscription handle; toString
     * leaves it out too.
     */
    public transient Disposable disposable;

    @Override
    public String toString() {
        return "H5PushRegisterInfo{" +
                "biz='" + bizId + '\'' +
                ", h5PushCallback=" + callback +
                '}';
    }

    /**
     * The no-arg constructor leaves bizId and callback null.
     */
    public H5PushRegisterInfo() {
    }

    public H5PushRegisterInfo(String bizId) {
        this.bizId = bizId;
    }

    public H5PushRegisterInfo(String bizId, IH5PushCallback callback) {
        this.bizId = bizId;
        this.callback = callback;
    }
}
