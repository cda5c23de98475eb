/*
 * Value object pairing a description type with optional text; showDescription passes it to the
 * description view.
 */
package com.duowan.mobile.basemedia.watchlive.state;

public class VideoUiDescription {

    public enum Type {
        /**
         * 允许使用流量
         */
        USE_MOBILE_NET,
        /**
         * 没有网络
         */
        NO_NET,
        /**
         * 有网络
         */
        HAS_NET,
        /**
         * 没有视频
         */
        NO_VIDEO, AUDIO_MODE;
    }

    public Type mType;
    public String mContent;

    public VideoUiDescription(Type type) {
        mType = type;
    }

    public VideoUiDescription(Type type, String content) {
        mType = type;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check, so an instance of a subclass never equals a VideoUiDescription.
        if (o == null || VideoUiDescription.class != o.getClass()) return false;

        VideoUiDescription that = (VideoUiDescription) o;

        if (mType != that.mType) return false;
        // Null content equals only null content.
        return mContent == null ? that.mContent == null : mContent.equals(that.mContent);
    }

    @Override
    public int hashCode() {
        // Hash follows equals; for example two NO_NET descriptions with null content both hash to
        // 31 times NO_NET's hash.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mContent != null ? mContent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoUiDescription{" +
                "mType=" + mType +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}
