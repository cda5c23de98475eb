/*
 * Runs the livebasesdk entry point's initialize, then its base entry point's Darts step. It checks
 * that the web navigation core resolves to WebNavigationCoreImpl and that a web view timers core
 * is registered.
 */
package com.yy.mobile.plugin.livebasesdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.webview.interfaces.IWebViewTimersCore;
import com.yy.mobile.webviewbiz.impl.WebNavigationCoreImpl;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivebasesdkStartTest {

    /** The start's Darts step registers the webviewbiz table and the union table its listener appends. */
    @Test
    public void startRegistersWebviewbizAndUnionTables() {
        // initialize runs first so the listener it hands over can append the union table before
        // dartsInitialize reads the tables.
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();

        assertTrue(DartsApi.getDartsNullable(IWebNavigationCore.class) instanceof WebNavigationCoreImpl);
        assertNotNull(DartsApi.getDartsNullable(IWebViewTimersCore.class));
    }
}
