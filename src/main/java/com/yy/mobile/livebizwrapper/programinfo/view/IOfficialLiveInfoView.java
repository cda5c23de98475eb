/*
 * Extends the base live info view with official-only calls: an enable switch, a badge, an
 * advertisement and a link URL.
 */
package com.yy.mobile.livebizwrapper.programinfo.view;

import com.yy.mobile.livebizwrapper.advertisement.Advertisement;

public interface IOfficialLiveInfoView extends IBaseLiveInfoCompView {
    void setOfficialEnabled(boolean enable);
    void showOfficialBadge();
    void setAdvertisement(Advertisement advertisement);
    void setOfficialLink(String url);
}
