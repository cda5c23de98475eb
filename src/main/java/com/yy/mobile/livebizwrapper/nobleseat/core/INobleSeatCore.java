/*
 * Declares the noble-seat core contract: shown and loaded flags, requesting, clearing and sending
 * seat requests, and access to the current noble list.
 */
package com.yy.mobile.livebizwrapper.nobleseat.core;

import com.garvato.core.IBaseCore;

import java.util.Vector;

public interface INobleSeatCore extends IBaseCore {
    boolean isNobleSeatShown();

    boolean isNobleListLoaded();

    void requestNobleSeat();

    void clearNobleSeat();

    void setNobleSeatShown(boolean shown);

    void sendNobleSeatRequest(long sid, long ssid, long uid);

    Vector<NobleSeatProtocol.MobileNobleInfo> getNobleList();

    void setNobleUid(long uid);

    void setNobleListLoaded(boolean loaded);
}
