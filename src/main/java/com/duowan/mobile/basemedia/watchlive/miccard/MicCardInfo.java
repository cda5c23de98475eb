/*
 * Pairs an image URL with the ImageView scale type used to show it. equals and hashCode both
 * compare both fields.
 */
package com.duowan.mobile.basemedia.watchlive.miccard;

import android.widget.ImageView;

public class MicCardInfo {

    public String mUrl;
    public ImageView.ScaleType mScaleType;

    /**
     * Defaults the scale type to FIT_CENTER.
     */
    public MicCardInfo(String url) {
        this.mUrl = url;
        this.mScaleType = ImageView.ScaleType.FIT_CENTER;
    }

    public MicCardInfo(String url, ImageView.ScaleType scaleType) {
        this.mUrl = url;
        this.mScaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * Setters change fields that hashCode uses, so an instance should not be mutated while it is a
     * key in a hash-based collection.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || MicCardInfo.class !=o.getClass()) return false;

        MicCardInfo micCardInfo = (MicCardInfo) o;
        // URLs must match (both null or equal), then scale type decides. For example,
        // (null, FIT_CENTER) does not equal ("a", FIT_CENTER).
        if (mUrl == null ? micCardInfo.mUrl == null : mUrl.equals(micCardInfo.mUrl)) {
            return mScaleType == micCardInfo.mScaleType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both fields with multiplier 31, and a null field contributes 0, so (null, null)
        // hashes to 0.
        int result = mUrl != null ? mUrl.hashCode() : 0;
        result = 31 * result + (mScaleType != null ? mScaleType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MicCardInfo{" +
                "mUrl='" + mUrl + '\'' +
                ", mScaleType=" + mScaleType +
                '}';
    }
}
