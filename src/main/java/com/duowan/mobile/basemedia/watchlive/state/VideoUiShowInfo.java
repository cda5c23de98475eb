/*
 * Mutable set of three flags for loading, mic card and description display; all start false and
 * have plain getters and setters.
 */
package com.duowan.mobile.basemedia.watchlive.state;

public class VideoUiShowInfo {
    public boolean mShowLoading = false;
    public boolean mShowMicCard = false;
    public boolean mShowDescription = false;

    public boolean isShowDescription() {
        return mShowDescription;
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    public boolean isShowMicCard() {
        return mShowMicCard;
    }

    @Override
    public String toString() {
        return "VideoUiShowInfo{" +
                "mShowLoading=" + mShowLoading +
                ", mShowMicCard=" + mShowMicCard +
                ", mShowDescription=" + mShowDescription +
                '}';
    }

    public void setShowDescription(boolean showDescription) {
        mShowDescription = showDescription;
    }

    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }

    public void setShowMicCard(boolean showMicCard) {
        mShowMicCard = showMicCard;
    }
}
