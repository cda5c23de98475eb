/*
 * Event wrapping a FlowerChinneMessage in one final field, set only in the constructor.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage;

public final class IFlowerClient_onBecomeChinneMessage_EventArgs {
    public final FlowerChinneMessage message;
    
    public IFlowerClient_onBecomeChinneMessage_EventArgs(FlowerChinneMessage message) {
        this.message = message;
    }
}
