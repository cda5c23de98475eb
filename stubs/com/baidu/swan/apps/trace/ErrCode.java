// Stand-in for the mini-program runtime's error code: feature, error number and a detail text, set by chaining.
package com.baidu.swan.apps.trace;

public class ErrCode {
    private long mFeature;
    private long mError;
    private String mDetail;

    public ErrCode feature(long feature) {
        mFeature = feature;
        return this;
    }

    public ErrCode error(long error) {
        mError = error;
        return this;
    }

    public ErrCode detail(String detail) {
        mDetail = detail;
        return this;
    }

    public long getFeature() {
        return mFeature;
    }

    public long getError() {
        return mError;
    }

    public String getDetail() {
        return mDetail;
    }
}
