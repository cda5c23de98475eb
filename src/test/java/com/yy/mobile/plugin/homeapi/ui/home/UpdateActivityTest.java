/*
 * Opens the about screen and checks that the delay task's version update helper is created for
 * that activity and cleared when the activity is destroyed. Setup puts a loader holding the main
 * plug-in's entry point into NpsPluginLoaderProxy through reflection. SmallWrapper holds the
 * screen's command in its queue until onPluginReady runs it. tearDown restores the previous loader
 * and resets SmallWrapper's static flag and queue, because these outlive the test.
 */
package com.yy.mobile.plugin.homeapi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.YYNpsPluginLoader;
import com.garvato.core.CoreFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy;
import com.yy.mobile.plugin.homeapi.SmallWrapper;
import com.yy.mobile.plugin.main.BasePluginEntryPoint;
import com.yy.mobile.plugin.main.init.DelayTaskImpl;
import com.garvato.core.IDelayTask;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.mobile.ui.setting.AboutActivity;
import com.yy.mobile.testing.PluginScreen;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The version update screen's commands go through the host's plug-in loader to the main plug-in's delay task. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * The PluginScreen rule; its open is called only after the previous loader has been saved.
     */
    @Rule
    public final PluginScreen screen = new PluginScreen();
    /**
     * The loader the proxy held before this test; tearDown writes it back.
     */
    private Object loaderBefore;

    @After
    public void tearDown() throws Exception {
        // If the test fails before loaderBefore is read, null is written back here.
        loaderField().set(NpsPluginLoaderProxy.INSTANCE, loaderBefore);
        SmallWrapper.flushed = false;
        SmallWrapper.pendingActions.clear();
    }

    /**
     * pluginLoader is private, so it is reached by reflection and made accessible each time.
     */
    private static Field loaderField() throws Exception {
        Field field = NpsPluginLoaderProxy.class.getDeclaredField("pluginLoader");
        field.setAccessible(true);
        return field;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aboutScreenMakesAndDropsTheVersionUpdateHelper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // Runs the main plug-in entry point's Darts set-up before the delay task core is looked up
        // below.
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        // As the entrance's start: the small proxy and the plug-in loader, which has loaded the main plug-in.
        loaderBefore = loaderField().get(NpsPluginLoaderProxy.INSTANCE);
        screen.open();
        YYNpsPluginLoader loader = new YYNpsPluginLoader(app, getClass().getClassLoader());
        // The loader's private entryPoints list receives the main plug-in's entry point directly,
        // as if that plug-in had been loaded.
        Field entryPoints = YYNpsPluginLoader.class.getDeclaredField("entryPoints");
        entryPoints.setAccessible(true);
        ((List<IPluginEntryPoint>) entryPoints.get(loader)).add(com.yy.mobile.plugin.main.PluginEntryPoint.INSTANCE);
        NpsPluginLoaderProxy.INSTANCE.setPluginLoader(loader);
        // The cast expects DelayTaskImpl to be the core registered for IDelayTask; its
        // versionUpdateHelper field is then read directly.
        DelayTaskImpl delayTask = (DelayTaskImpl) CoreFactory.getCore(IDelayTask.class);

        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        // Until the plug-ins are ready the command waits in the queue.
        assertEquals(1, SmallWrapper.pendingActions.size());
        // Flushes the queue, which runs the waiting command and creates the helper.
        SmallWrapper.onPluginReady();

        assertNotNull(delayTask.versionUpdateHelper);
        // activityRef must hold the very activity the controller built.
        assertSame(controller.get(), delayTask.versionUpdateHelper.activityRef.get());

        controller.destroy();
        // Destroying the activity must null the helper.
        assertNull(delayTask.versionUpdateHelper);
    }
}
