/*
 * Contract for creating viewing rooms, reading the current scene and swapping the DLViewingRoom
 * subclass in use; Factory returns ViewingRoomProcessor's singleton as the implementation.
 */
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;

import io.reactivex.subjects.BehaviorSubject;

public interface ViewingRoomApi {

    public static class Factory {

        public static ViewingRoomApi getViewingRoomApi() {
            return ViewingRoomProcessor.getInstance();
        }

    }

    /**
     * A BehaviorSubject replays its latest room to each new subscriber.
     */
    BehaviorSubject<IViewingRoom> createViewingRoom(IViewingRoom viewingRoom);

    IViewScene getCurrentScene();

    void upgradeRoomClz(Class<? extends DLViewingRoom> clz);

    void downgradeRoomClz(Class<? extends DLViewingRoom> clz);
}
