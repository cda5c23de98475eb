/*
 * Event payload carrying a list of quick-speech entries; the constructor stores the reference as
 * given, with no copy and no null check.
 */
package com.yy.mobile.livebizwrapper.chatinput.event;

import com.duowan.mobile.livebasebiz.privatechat.ChatFastSpeech;

import java.util.List;

public final class IChatEmotionClient_onGetSpeechList_EventArgs {
    public final List<ChatFastSpeech> speechList;

    public IChatEmotionClient_onGetSpeechList_EventArgs(List<ChatFastSpeech> speechList) {
        this.speechList = speechList;
    }

    public List<ChatFastSpeech> getSpeechList() {
        return speechList;
    }
}
