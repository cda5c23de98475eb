/*
 * Sets up the entrance plug-in framework the way its start does and checks SmallProxy: registering
 * and unregistering a service, refusing a plug-in id the mapping lacks, and the entry points
 * started in order. The static impl and mapping fields are saved at the test's start and put back
 * afterwards by reflection, so other tests see the framework as before.
 */
package com.yy.mobile.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.NpsSmallMappingImpl;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.nps.pluginmanager.NpsSmallMappingProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Run: mvn test -Dtest=SmallProxyTest
@RunWith(RobolectricTestRunner.class)
public class SmallProxyTest {
    private Object smallBefore;
    private Object mappingBefore;

    /**
     * Returns the field made accessible, for static get and set with a null owner.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void restoreSmall() throws Exception {
        field(SmallProxy.class, "impl").set(null, smallBefore);
        field(NpsSmallMappingProxy.class, "mapping").set(null, mappingBefore);
    }

    @Test
    public void entranceSmallCarriesServicesAndRefusesUnknownPlugins() throws Exception {
        // Saved before being replaced below; restoreSmall writes them back after the test even if
        // an assertion fails.
        smallBefore = field(SmallProxy.class, "impl").get(null);
        mappingBefore = field(NpsSmallMappingProxy.class, "mapping").get(null);
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // As the entrance start sets the plug-in framework up.
        NpsSmallMappingProxy.INSTANCE.setSmallMapping(new NpsSmallMappingImpl());
        SmallProxy.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));

        // Any object keyed by its interface works; query2 returns that same instance, and null
        // once it is unregistered.
        Runnable service = () -> { };
        SmallProxy.register2(Runnable.class, service);
        assertSame(service, SmallProxy.query2(Runnable.class));
        SmallProxy.unregister2(Runnable.class);
        assertNull(SmallProxy.query2(Runnable.class));

        // A plug-in id the mapping does not know is neither ready nor loaded.
        assertFalse(SmallProxy.isPluginReady("no.such.plugin"));
        List<Boolean> loaded = new ArrayList<>();
        // The callback is expected to run before loadPlugin returns, since the list is checked
        // right after for one false entry.
        SmallProxy.loadPlugin("no.such.plugin", ok -> {
            loaded.add(ok);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(Arrays.asList(false), loaded);

        // The bundles the built-in entry point starts: yylib first, then liveroom.
        assertEquals(Arrays.asList(com.baidu.searchbox.valrelin.yylib.NpsPluginEntryPoint.INSTANCE,
                        com.baidu.searchbox.valrelin.liveroom.NpsPluginEntryPoint.INSTANCE),
                EntryPointsManager.INSTANCE.getEntryPoints());
    }
}
