/*
 * Noble chat broadcast for video, holding a list of messages, each a map keyed by Uint32;
 * getMessages returns that list as passed.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

public final class IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs {
    public final List<Map<Uint32, String>> messages;

    public IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs(List<Map<Uint32, String>> messages){
        this.messages = messages;
    }

    public List<Map<Uint32, String>> getMessages() {
        return messages;
    }
}
