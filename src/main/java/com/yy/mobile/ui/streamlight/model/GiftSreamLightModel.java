/*
 * Adapts the stream-light model to the shared gift container, which it fetches from IGiftCore
 * through CoreFactory on every call, so it keeps no gift state of its own. Each getter returns one
 * of the container's collections: the gift queue as gifts, the priority queue as pending gifts,
 * the level-four map as limited gifts and the level-two map as gifts by key. Show, hide and enable
 * calls are passed on unchanged. Listener registration goes both to the superclass and to the
 * container.
 */
package com.yy.mobile.ui.streamlight.model;

import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.IGiftCore;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 直播的小礼物流光
 */
public class GiftSreamLightModel extends StreamLightModel {

    @Override
    public void showGiftWithOptions(String key, boolean needToHidden, boolean isFlash) {
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().setGiftHidden(key, needToHidden, isFlash);
    }

    @Override
    public LinkedList<GiftContainer.GiftItem> getGifts() {
        return CoreFactory.getCore(IGiftCore.class).getGiftContainer().getGiftQueue();
    }

    @Override
    public LinkedList<GiftContainer.GiftItem> getPendingGifts() {
        return CoreFactory.getCore(IGiftCore.class).getGiftContainer().getPriorityGiftQueue();
    }

    @Override
    public LinkedHashMap<String, GiftContainer.GiftItem> getLimitedGiftsByKey() {
        return CoreFactory.getCore(IGiftCore.class).getGiftContainer().getLevelFourGiftMap();
    }

    @Override
    public LinkedHashMap<String, GiftContainer.GiftItem> getGiftsByKey() {
        return CoreFactory.getCore(IGiftCore.class).getGiftContainer().getLevelTwoGiftMap();
    }

    @Override
    public void showGift(String key, boolean needToHidden) {
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().removeGiftFromMap(key, needToHidden);
    }

    /**
     * Uses the container's silent enable call, while setGiftTopBarEnabled uses the plain one; the
     * only difference here is which container method runs.
     */
    public void setGiftBroadcastEnabled(boolean enabled) {
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().setGiftQueueEnabledSilently(enabled);
    }

    public void setGiftTopBarEnabled(boolean enabled) {
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().setGiftQueueEnabled(enabled);
    }

    @Override
    public void setSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener listener) {
        super.setSmallGiftChangeListener(listener);
        // The superclass always gets the listener, but the container only gets a non-null one.
        if (listener != null) {
            CoreFactory.getCore(IGiftCore.class).getGiftContainer().addSmallGiftChangeListener(listener);
        }
    }

    @Override
    public void clearSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener listener) {
        super.clearSmallGiftChangeListener(listener);
        // Removal is passed to the container even when the listener is null.
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().removeSmallGiftChangeListener(listener);
    }

    @Override
    public void reset() {
    }


}
