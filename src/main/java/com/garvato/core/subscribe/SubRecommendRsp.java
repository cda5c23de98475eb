/*
 * Serializable response envelope for recommendations, carrying a status code, a message, a
 * SubRecommendData payload and an open map of extra values, with plain accessors and a toString
 * that prints every field.
 */
package com.garvato.core.subscribe;

import java.io.Serializable;
import java.util.Map;

public class SubRecommendRsp implements Serializable {
    public int code;
    public String message;
    public SubRecommendData data;
    /**
     * Values are typed as Object, so Java serialization of this response succeeds only if the
     * actual map and every value in it are serializable.
     */
    public Map<String, Object> extendInfo;

    public int getCode() {
        return code;
    }

    public SubRecommendData getData() {
        return data;
    }

    public Map<String, Object> getExtendInfo() {
        return extendInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SubRecommendData data) {
        this.data = data;
    }

    public void setExtendInfo(Map<String, Object> extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SubRecommendRsp{");
        sb.append("code=").append(code);
        // The message is quoted in the output, and a null message prints as null.
        sb.append(", message='").append(message).append('\'');
        sb.append(", data=").append(data);
        sb.append(", extendInfo=").append(extendInfo);
        sb.append('}');
        return sb.toString();
    }
}
