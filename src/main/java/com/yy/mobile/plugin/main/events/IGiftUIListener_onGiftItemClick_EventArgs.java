/*
 * Carries a clicked gift's int position and its GiftConfigItemBase. There are no getters, so
 * readers use the public final fields directly. The position is not range-checked.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gift.GiftConfigItemBase;

public final class IGiftUIListener_onGiftItemClick_EventArgs {
    public final int position;
    public final GiftConfigItemBase item;

    public IGiftUIListener_onGiftItemClick_EventArgs(int position, GiftConfigItemBase item) {
        this.position = position;
        this.item = item;
    }
}
