package com.yy.mobile.webviewbiz.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.framework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.livebasesdk.BasePluginEntryPoint;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;
import com.yy.mobile.testing.PluginScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebNavigationCoreImplTest {

    /** The framework and livebasesdk tables go with the start. */
    @Rule
    public final PluginScreen screen = new PluginScreen();

    /** The entrance start sets the plug-in framework before any plug-in page opens. */
    @Before
    public void setUpSmallAsTheEntranceStartDoes() {
        screen.open();
    }

    /**
     * The livebasesdk start registers the web navigation core; asked to open a page with a title
     * and no refresh, it starts the JS-capable web page with the url, the title it must keep, the
     * default feature set and the no-refresh flag.
     */
    @Test
    public void opensTheJsWebPageWithTheTitleAndFlagsAsked() {
        // yylib's start registers the union framework table (page animations) before livebasesdk's.
        // (its tables directly: the run-once inject may have run for an earlier test whose tables are gone)
        DartsApi.init(new framework$$$DartsFactory$$$proxy(), new unionframework$$$DartsFactory$$$proxy());
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        IWebNavigationCore core = DartsApi.getDartsNullable(IWebNavigationCore.class);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        core.toJSSupportedWebView(page, "https://page.example/a", "Title", true, false);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.yy.mobile.ui.common.JsSupportWebAcitivity", started.getComponent().getClassName());
        assertEquals("https://page.example/a", started.getStringExtra("yyweburl"));
        assertEquals("Title", started.getStringExtra("yywebtitle"));
        assertTrue(started.getBooleanExtra("usepagetitle", false));
        assertEquals(17, started.getIntExtra("webviewFeature", -1));
        assertEquals("disableRefresh", started.getStringExtra("disableRefresh"));
        assertFalse(started.hasExtra("autoFinish"));
    }
}
