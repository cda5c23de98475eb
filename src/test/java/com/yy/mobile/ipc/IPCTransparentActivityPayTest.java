/*
 * Runs the pay dialog route under Robolectric, with the PluginScreen rule around the test. The pay
 * plug-in's entry point is initialized with a NoHostPluginManager and its Darts tables are set up.
 * PayUiDialogRouteService.run must then start IPCTransparentActivity from the calling activity.
 * Building that activity from the captured intent must create a pay UI kit for the URI's app id
 * and channel, and the page must end up finishing. tearDown destroys the pay kits and unbinds the
 * entrance so neither carries into other tests.
 */
package com.yy.mobile.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garvato.core.CoreFactory;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ycloud.unionimpl.pay.PayEntrance;
import com.yy.mobile.ycloud.unionimpl.pay.PayUiDialogRouteService;
import com.yy.mobile.testing.PluginScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.athena.revenue.payui.YYPayUIKit;

@RunWith(RobolectricTestRunner.class)
public class IPCTransparentActivityPayTest {
    @Rule
    public final PluginScreen screen = new PluginScreen();
    /**
     * Kept as a field so tearDown can release it. It stays null if the test fails before the
     * entrance is fetched, which tearDown checks.
     */
    private PayEntrance entrance;

    @After
    public void tearDown() {
        if (entrance != null) {
            entrance.destroyPayKits();
            entrance.onEventUnBind();
        }
    }

    @Test
    public void payRouteOpensTheTransparentPageWhichShowsThePayDialogAndClosesWithIt() throws Exception {
        // The entrance's start hands the plug-in's resources to the pages through SmallProxy.
        screen.open();
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        // The Darts tables must exist before CoreFactory is asked for the pay entrance.
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // The cast to PayEntrance gives tearDown access to destroyPayKits.
        entrance = (PayEntrance) CoreFactory.getCore(IPayEntrance.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        new PayUiDialogRouteService().run(Uri.parse("garvato://Pay/dialog?appID=8801&userChannel=77&targetAmount=6"),
                caller, null);

        // Robolectric only records the intent the route started. The page is then built from that
        // same intent, so it receives the route's extras.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(IPCTransparentActivity.class.getName(), started.getComponent().getClassName());
        IPCTransparentActivity page = Robolectric.buildActivity(IPCTransparentActivity.class, started).setup().get();
        // The delegation asked the pay entrance for a kit of the url's app and channel; the kit has
        // no cashier, so the dialog closes at once and the page finishes with it.
        assertNotNull(YYPayUIKit.getUIKit(8801, 77));
        assertTrue(page.isFinishing());
    }
}
