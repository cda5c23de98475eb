/*
 * Immutable holder of a link string and two width-height pairs, one plain and one prefixed land,
 * each exposed as a field and a getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IMobileLiveClient.java interface onShowWebDialog() method's arguments: the link and its portrait and landscape sizes in px
 */
public final class IMobileLiveClient_onShowWebDialog_EventArgs {

    public final String link;
    public final int pictureWidth;
    public final int pictureHeight;
    public final int landPictureWidth;
    public final int landPictureHeight;

    /**
     * Parameters run width then height for the first pair, then width then height for the land
     * pair; all four are int, so a misordered call compiles.
     */
    public IMobileLiveClient_onShowWebDialog_EventArgs(String link, int pictureWidth, int pictureHeight, int landPictureWidth, int landPictureHeight) {
        this.link = link;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.landPictureWidth = landPictureWidth;
        this.landPictureHeight = landPictureHeight;
    }

    public String getLink() {
        return link;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getLandPictureWidth() {
        return landPictureWidth;
    }

    public int getLandPictureHeight() {
        return landPictureHeight;
    }
}
