/*
 * Gets and replaces the MediaVideoViewSite of an auxiliary video frame.
 */
package com.yy.mobile.ui.meidabasicvideoview;

public interface IMediaAuxiliaryVideoViewFrameCore {

    MediaVideoViewSite getViewSite();

    void setViewSite(MediaVideoViewSite viewSite);
}
