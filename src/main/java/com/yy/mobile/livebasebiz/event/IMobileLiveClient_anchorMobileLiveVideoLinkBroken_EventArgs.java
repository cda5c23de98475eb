/*
 * Empty event; receivers act on its class type, not on any content.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs {


    public IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs() {

    }

}
