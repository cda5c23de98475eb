/*
 * Carries one push message for a business: its raw json, plus custom parameters and wrapped json
 * that are filled in after construction.
 */
package com.garvato.core.h5push;

import java.util.Map;

/**
 * <p> h5推送消息结果 </p>
 *
 */
public class H5PushResult {
    /**
     * 业务标识
     */
    public String bizId;
    /**
     * 自定义参数
     */
    public Map<String, String> extendInfo;
    /**
     * 原始json
     */
    public String json;
    /**
     * 包装后的json
     */
    public String wrappedJson;

    /**
     * Sets only bizId and json; extendInfo and wrappedJson stay null until assigned.
     */
    public H5PushResult(String bizId, String json) {
        this.bizId = bizId;
        this.json = json;
    }

    @Override
    public String toString() {
        return "H5PushResult{" +
                "biz='" + bizId + '\'' +
                ", json='" + json + '\'' +
                ", wrappedJson='" + wrappedJson + '\'' +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
