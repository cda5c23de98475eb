/*
 * Keeps one shared registry of video-quality change listeners in a CopyOnWriteArrayList. Callers
 * add, remove and fetch listeners, and whoever notifies them iterates the list returned by
 * getListeners.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndienceVideoQualityEventHandler {

    public static final String TAG = "AndienceVideoQualityEventHandler";

    public static AndienceVideoQualityEventHandler getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final AndienceVideoQualityEventHandler INSTANCE = new AndienceVideoQualityEventHandler();

        public Holder() {
        }

        public static AndienceVideoQualityEventHandler getInstance() {
            return INSTANCE;
        }
    }

    public List<IAudienceVideoQualityChangeListener> listeners;

    private AndienceVideoQualityEventHandler() {
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public void addListener(IAudienceVideoQualityChangeListener listener) {
        // Duplicates are skipped by an equals-based contains check, so adding the same listener
        // twice leaves one entry.
        if ( listeners  != null && !listeners.contains(listener) ) {
            listeners.add(listener);
        }
    }

    public void removeListener(IAudienceVideoQualityChangeListener listener) {
        if ( listeners  != null ) {
            listeners.remove(listener);
        }
    }

    public List<IAudienceVideoQualityChangeListener> getListeners() {
        if ( listeners == null ) {
            // Reached only if the public field was set to null. The fresh empty list is not
            // stored, so listeners added to it are lost.
            return new CopyOnWriteArrayList<>();
        }
        return listeners;
    }
}
