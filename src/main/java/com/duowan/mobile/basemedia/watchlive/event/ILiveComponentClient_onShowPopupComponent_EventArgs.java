/*
 * Payload for showing a popup: the popup's Class and its Bundle of arguments. The references are
 * final, but the Bundle itself can still be changed by whoever holds it.
 */
package com.duowan.mobile.basemedia.watchlive.event;

import android.os.Bundle;

public final class ILiveComponentClient_onShowPopupComponent_EventArgs {
    public final Class popupClass;
    public final Bundle popupArgs;
    public ILiveComponentClient_onShowPopupComponent_EventArgs(Class popupClass, Bundle popupArgs) {
        this.popupClass = popupClass;
        this.popupArgs = popupArgs;
    }

    public Bundle getPopupArgs() {
        return popupArgs;
    }
    public Class getPopupClass() {
        return popupClass;
    }
}
