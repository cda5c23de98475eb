/*
 * Mutable record of one video's playback: resource id, URL, height-to-width ratio and progress.
 * Equality and hashing use the resource id alone, so two records for the same video match even at
 * different progress.
 */
package com.yy.mobile.baseapi.smallplayer.v2;

public class PlayerPlayInfo {

    public long resId;
    public String playUrl;
    public float heightWidthRatio;
    public int playProgress;

    /**
     * A null source leaves every field as it was.
     */
    public void copyFrom(PlayerPlayInfo other) {
        if (other != null) {
            this.playUrl = other.playUrl;
            this.resId = other.resId;
            this.heightWidthRatio = other.heightWidthRatio;
            this.playProgress = other.playProgress;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a subclass instance never equals a PlayerPlayInfo.
        if (o == null || PlayerPlayInfo.class != o.getClass()) return false;
        PlayerPlayInfo that = (PlayerPlayInfo) o;
        return resId == that.resId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same result as
        // Long.hashCode.
        return (int) (resId ^ (resId >>> 32));
    }

    @Override
    public String toString() {
        return "PlayerPlayInfo{" +
                "mResId=" + resId +
                ", mPlayUrl='" + playUrl + '\'' +
                ", mCurrentHeightWidthRatio=" + heightWidthRatio +
                ", mPlayProgress=" + playProgress +
                '}';
    }
}
