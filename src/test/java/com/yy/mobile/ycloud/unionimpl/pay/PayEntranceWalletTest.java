/*
 * Checks the pay entrance that `CoreFactory` returns after the plugin start. Calling
 * `dismissPayDialog` on a resumed activity must post exactly one failed `RechargeEvent` on RxBus,
 * carrying the app id of `getPayConfig(1)`, and must leave one pay UI kit in the entrance.
 * `tearDown` disposes the bus subscription, destroys the kits, unbinds the entrance's events and
 * restores the Darts registry.
 */
package com.yy.mobile.ycloud.unionimpl.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garvato.core.CoreFactory;
import com.garvato.core.pay.RechargeEvent;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class PayEntranceWalletTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Held so `tearDown` can dispose it; otherwise the subscriber would keep collecting events in
     * later tests.
     */
    private Disposable recharges;
    /**
     * Kept in a field so `tearDown` can release the kits and unbind even when an assertion fails.
     */
    private PayEntrance entrance;

    @After
    public void tearDown() {
        // Both fields stay null if the test fails before assigning them, hence the checks.
        if (recharges != null) recharges.dispose();
        if (entrance != null) {
            entrance.destroyPayKits();
            entrance.onEventUnBind();
        }
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void walletOpenedFromTheStartsPayEntranceReportsAFailedRecharge() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // A copy-on-write list lets the bus add events from whatever thread delivers them while
        // the test reads the list.
        final List<RechargeEvent> events = new CopyOnWriteArrayList<>();
        // Subscribed before the call so the event posted while the dialog is handled is captured.
        recharges = RxBus.getDefault().register(RechargeEvent.class).subscribe(events::add);
        // `setup()` takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IPayEntrance payEntrance = CoreFactory.getCore(IPayEntrance.class);
        assertTrue(payEntrance instanceof PayEntrance);
        // Assigned only after the type check, so the cast cannot fail.
        entrance = (PayEntrance) payEntrance;
        // The wallet page, as the web "goto wallet" method opens it; the pay kit has no server.
        payEntrance.dismissPayDialog(activity);

        // Checked right after the call with no looper idling, so the event must be posted
        // synchronously.
        assertEquals(1, events.size());
        assertFalse(events.get(0).success);
        // The configs are compared by app id only: the event's config must match the entrance's
        // config for key 1.
        assertEquals(entrance.getPayConfig(1).getAppId(), events.get(0).getPayConfig().getAppId());
        assertEquals(1, entrance.getPayUiKitSet().size());
    }
}
