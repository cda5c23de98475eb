/*
 * Callbacks to start a zoom, zoom from one distance to another, and end it.
 */
package com.yy.mobile.liveapi.touch.itouchview;

public interface CameraZoomView {
    void startZoom();

    void zoomTo(int oldDist, int newDist);

    void endZoom();
}
