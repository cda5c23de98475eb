/*
 * Binds a BusEventBridge to a controller that appends a string to calls for each method it
 * receives. Tests post events on RxBus's default bus and idle the main looper so deliveries run
 * before the assertions. @Before binds and @After unbinds; the first test also unbinds partway
 * through, and @After then unbinds a second time.
 */
package com.yy.mobile.ui.gift.gifttab.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift tab module's bus bridge, bound as GiftTabModule binds it: room events on the default bus
 * reach the module's controller, and nothing reaches it after the module unbinds the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class BusEventBridgeTest {

    /**
     * An ordered log; the assertions compare whole sequences, so both order and count matter.
     */
    private final List<String> calls = new ArrayList<>();
    private BusEventBridge bridge;

    /**
     * Only the overridden methods leave entries; every other call falls to the empty
     * implementation and records nothing. setCountDown is logged as "amount" and setTimeLimit as
     * "anchor", which is what the assertions read back.
     */
    private final IGiftTabModuleController controller =
            new IGiftTabModuleController.GiftTabModuleControllerEmptyImpl(null) {
                @Override
                public void showTab() {
                    calls.add("showTab");
                }

                @Override
                public void hideTab() {
                    calls.add("hideTab");
                }

                @Override
                public void reset() {
                    calls.add("reset");
                }

                @Override
                public void selectGiftAndFling(int giftId, boolean immediateFling) {
                    calls.add("gift " + giftId + " " + immediateFling);
                }

                @Override
                public void setCountDown(long countDown) {
                    calls.add("amount " + countDown);
                }

                @Override
                public void setTimeLimit(Long endTime) {
                    calls.add("anchor " + endTime);
                }
            };

    @Before
    public void bind() {
        // The bridge gets a supplier of the controller; this lambda returns the same instance
        // every time.
        bridge = new BusEventBridge(() -> controller);
        bridge.onEventBind();
    }

    @After
    public void unbind() {
        bridge.onEventUnBind();
    }

    private void post(Object event) {
        RxBus.getDefault().post(event);
        // Idling the main looper runs any delivery posted to the main thread before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void giftButtonShowsTheTabAndKickOffHidesAndResetsIt() {
        post(new IGiftUIListener_onGiftButtonClick_EventArgs(null));
        post(new IAuthClient_onKickOff_EventArgs(new byte[0], 0));
        // A gift button click yields showTab, and a kick-off yields hideTab then reset, in that
        // order.
        assertEquals(java.util.Arrays.asList("showTab", "hideTab", "reset"), calls);

        bridge.onEventUnBind();
        // After unbinding, the same click reaches nothing, so the log stays at three entries.
        post(new IGiftUIListener_onGiftButtonClick_EventArgs(null));
        assertEquals(3, calls.size());
    }

    @Test
    public void showGiftComponentSelectsTheGiftAmountAndAnchorItWasGiven() {
        // The values 20001, 10 and 42 come back as "gift 20001 false", "amount 10" and "anchor
        // 42". The bridge passes componentType as the gift id, giftId to setCountDown and senderId
        // to setTimeLimit, with immediateFling false.
        ShowGiftCompoentEventArgs event = new ShowGiftCompoentEventArgs(false);
        event.componentType = 20001;
        event.giftId = 10L;
        event.senderId = 42L;
        post(event);

        ShowGiftCompoentEventArgs bare = new ShowGiftCompoentEventArgs(false);
        // An event with no fields set yields only showTab.
        post(bare);

        assertEquals(java.util.Arrays.asList("showTab", "gift 20001 false", "amount 10", "anchor 42", "showTab"), calls);
    }
}
