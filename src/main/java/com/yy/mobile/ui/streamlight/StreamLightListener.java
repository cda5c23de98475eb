/*
 * Callback contract between stream light effect code and its host: showing the light view and
 * reporting its dismissal, playing effects by gift name, looking up gift items, marking slots
 * active and reporting showing or enabled state.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.garvato.core.gift.GiftContainer;

/**
 * the listener of stream light.
 */
public interface StreamLightListener {
    void showStreamLightView(final StreamLightView streamLightView);

    void onStreamLightDismissed();

    void playStreamLight(String giftName, boolean wholeSite);

    void playStreamLightEffect(String giftName, boolean wholeSite, boolean preloaded);

    GiftContainer.GiftItem findGiftItem(String giftId, boolean isDynamic);

    void setSlotActive(int slotPosition, boolean active);

    boolean isStreamLightShowing();

    boolean isStreamLightEnabled();
}
