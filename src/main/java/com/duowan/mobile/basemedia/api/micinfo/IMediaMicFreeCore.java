package com.duowan.mobile.basemedia.api.micinfo;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker;
import com.garvato.core.IBaseCore;

import java.util.LinkedList;

/**
 * Free-mic mode: who is speaking in the channel and the signed-in user's own speaker entry.
 */
public interface IMediaMicFreeCore extends IBaseCore {
    void setMicInSpeakerListMaxSize(int micInSpeakerListMaxSize);

    void destroy();

    LinkedList<MicSpeaker> getQueneMicSpeaker();

    boolean addUserSpeakerLinkedList();

    void clearChannelSpeakListList();

    void clearSpeakerLinkedList();

    boolean delUserSpeakerLinkedList();

    LongSparseArray getChannelSpeakListSpeaker();
}
