/*
 * Holds the settings for one video playback as public mutable fields, with identity based only on
 * resId. Two instances with different URLs, owners or ratios still compare equal and hash alike,
 * and that matters wherever they are kept in sets or used as map keys.
 */
package com.yy.mobile.sdkwrapper.player.vod;

public class PlayerPlayInfo {
    public float heightWidthRatio;
    public String algorithmType;
    public long resId;
    public String playUrl;
    public int playFrom;
    public long ownerId;
    public int squareVideoViewType;
    public boolean flag;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayerPlayInfo that = (PlayerPlayInfo) o;
        return resId == that.resId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit resId into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does. For example, resId 0x1_00000002 gives 1 ^ 2 = 3.
        return (int) (resId ^ (resId >>> 32));
    }

    @Override
    public String toString() {
        // Labels carry an "m" prefix that the field names lack, and the flag field is not printed.
        return "PlayerPlayInfo{" +
                "mResId=" + resId +
                ", mPlayUrl='" + playUrl + '\'' +
                ", mPlayFrom=" + playFrom +
                ", mOwnerId=" + ownerId +
                ", mCurrentHeightWidthRatio=" + heightWidthRatio +
                ", mAlgorithmType='" + algorithmType + '\'' +
                ", squareVideoViewType=" + squareVideoViewType +
                '}';
    }
}
