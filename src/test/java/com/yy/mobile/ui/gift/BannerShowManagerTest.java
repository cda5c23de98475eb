/*
 * Exercises the priority rule of the shared BannerShowManager singleton with a Banner subclass
 * that only counts makeVisible and makeGone calls. The manager chooses which wanted banner is
 * current and calls into the banners to show or hide them. Because INSTANCE lives across tests,
 * each test calls clearAll before registering and again at its end.
 */
package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerShowManagerTest {

    /**
     * registerController does nothing, so a banner is known to the manager only through the
     * explicit register calls below.
     */
    static class Banner extends BaseBannerController {
        int visibleCalls;
        int goneCalls;

        @Override
        public void registerController() {
        }

        @Override
        public void makeVisible() {
            visibleCalls++;
        }

        @Override
        public void makeGone() {
            goneCalls++;
        }
    }

    /** Only the wanted banner of the highest priority shows; hiding it brings the next one back. */
    @Test
    public void stepGiftBannerTakesThePlaceOfTheGuardBanner() {
        BannerShowManager manager = BannerShowManager.INSTANCE;
        manager.clearAll();
        Banner guard = new Banner();
        Banner step = new Banner();
        manager.register(BannerShowManager.BannerType.GUARD, guard);
        manager.register(BannerShowManager.BannerType.STEP_GIFT, step);

        // With only the guard banner wanted, it becomes current and is made visible once.
        guard.show();
        assertEquals(BannerShowManager.BannerType.GUARD, manager.getCurrentType());
        assertEquals(1, guard.visibleCalls);

        // STEP_GIFT outranks GUARD: showing it makes it current and hides the guard banner, which
        // then has one gone call.
        step.show();
        assertEquals(BannerShowManager.BannerType.STEP_GIFT, manager.getCurrentType());
        assertEquals(1, step.visibleCalls);
        assertEquals(1, guard.goneCalls);

        // The guard banner is still wanted, so hiding the step banner makes it current again and
        // raises its visible count to 2.
        step.hide();
        assertEquals(BannerShowManager.BannerType.GUARD, manager.getCurrentType());
        assertEquals(2, guard.visibleCalls);
        manager.clearAll();
    }

    /** The gift panel is torn down while the guard banner shows; the next panel's guard banner shows too. */
    @Test
    public void nextPanelsGuardBannerShowsAfterClearAll() {
        BannerShowManager manager = BannerShowManager.INSTANCE;
        manager.clearAll();
        Banner guard = new Banner();
        manager.register(BannerShowManager.BannerType.GUARD, guard);
        guard.show();
        assertEquals(1, guard.visibleCalls);

        // clearAll must drop the old guard banner's wanted state; otherwise showing the new
        // panel's guard banner would not call makeVisible on it.
        manager.clearAll();
        Banner next = new Banner();
        manager.register(BannerShowManager.BannerType.GUARD, next);
        next.show();

        assertEquals(BannerShowManager.BannerType.GUARD, manager.getCurrentType());
        assertEquals(1, next.visibleCalls);
        manager.clearAll();
    }
}
