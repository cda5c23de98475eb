/*
 * Event payload with a final field wrapping a LinkedList of MicSpeaker entries; the list is
 * shared, not copied, so any holder can still change its order and contents.
 */
package com.yy.mobile.plugin.main.events;

import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker;

import java.util.LinkedList;

public final class IMediaClient_onQueneMicSpeakerList_EventArgs {
    public final LinkedList<MicSpeaker> micSpeakers;

    public IMediaClient_onQueneMicSpeakerList_EventArgs(LinkedList<MicSpeaker> micSpeakers) {
        this.micSpeakers = micSpeakers;
    }

    public LinkedList<MicSpeaker> getMicSpeakers() {
        return micSpeakers;
    }
}
