/*
 * Carries no data; the event's type alone signals the request.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IProfileBasicClient_showChannelSubList_EventArgs  {


    public IProfileBasicClient_showChannelSubList_EventArgs () {
    }

}
