/*
 * Event carrying two MediaVideoViewSite values, both null until assigned after construction.
 */
package com.yy.mobile.event.video;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public class MediaVideoViewSiteChangeEvent {

    public MediaVideoViewSite firstSite;

    public MediaVideoViewSite secondSite;

    public MediaVideoViewSiteChangeEvent() {
    }

    /**
     * The printed labels firstMicVideoViewSite and secondMicVideoViewSite differ from the field
     * names firstSite and secondSite.
     */
    @Override
    public String toString() {
        return "MediaVideoViewSiteChangeEvent{" +
                "firstMicVideoViewSite=" + firstSite +
                ", secondMicVideoViewSite=" + secondSite +
                '}';
    }
}
