/*
 * Registers the built-in host's install action, then asks PluginInstallActionUtils twice to
 * install the yylib plug-in before the main looper runs. After idling, both waiters must have
 * received success in order, and the plug-in reports as installed.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.union.builtin.fakeimpl.YY2UnionPluginInstallActionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginInstallActionUtilsTest {

    @Test
    public void installGoesThroughTheHostActionAndAnswersEveryWaiter() {
        // The built-in host registers its install action; the plug-in installs through it.
        YY2UnionPluginInstallActionImpl.Companion.register();
        String yylib = "com.baidu.searchbox.valrelin.yylib";
        List<Boolean> results = new ArrayList<>();
        // Each waiter reads the first element of the pair it is given, here the success flag.
        PluginInstallActionUtils.INSTANCE.installPlugin(yylib, r -> results.add(r.getFirst()));
        PluginInstallActionUtils.INSTANCE.installPlugin(yylib, r -> results.add(r.getFirst()));
        // The install results are delivered through the main looper, so both requests are pending
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(true, true), results);
        assertTrue(PluginInstallActionUtils.INSTANCE.isInstalled(yylib));
    }
}
