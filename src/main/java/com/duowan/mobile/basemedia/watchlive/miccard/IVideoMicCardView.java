/*
 * Sets, positions or clears a mic card display.
 */
package com.duowan.mobile.basemedia.watchlive.miccard;

public interface IVideoMicCardView {

    void setMicCardInfo(MicCardInfo micCardInfo);
    void setMicPosition(int position);
    void clear();

}
