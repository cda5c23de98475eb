/*
 * Immutable wrapper around a single ArEntity, passed in by reference.
 */
package com.garvato.event.gift;

public final class IMobileLiveStickerClient_onShowArGift_EventArgs {
    final public ArEntity entity;

    /**
     * @param entity ar礼物对象
     */
    public IMobileLiveStickerClient_onShowArGift_EventArgs(ArEntity entity) {
        this.entity = entity;
    }
}
