package com.yy.mobile.testing;

import android.app.Application;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in framework a plug-in screen opens on, as the entrance start sets it. {@link #open} sets
 * the app context, SmallProxy's framework over the app (unless the program's start has set them), then
 * registers the given Darts tables. As a {@code @Rule} it keeps SmallProxy's framework and the Darts
 * tables from before the test (from {@link #open} when the start has run, so that the start's stay)
 * and puts them back after it (after the test's own {@code @After}).
 */
public final class PluginScreen extends ExternalResource {
    private Map<Class, Darts> tablesBefore;
    private Object smallBefore;

    private static Field smallField() throws Exception {
        Field field = SmallProxy.class.getDeclaredField("impl");
        field.setAccessible(true);
        return field;
    }

    @Override
    protected void before() throws Exception {
        tablesBefore = new HashMap<>(DartsLauncher.mMarket);
        smallBefore = smallField().get(null);
    }

    /** The entrance start's framework, then the given tables; gives the app. */
    public Application open(DartsFactory... tables) {
        Application app = RuntimeEnvironment.getApplication();
        if (ProgramStart.started()) {
            try {
                before();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            BasicConfig.getInstance().setAppContext(app);
            SmallProxy.setImpl(new NpsSmallImpl(app, PluginScreen.class.getClassLoader(), app.getResources()));
        }
        if (tables.length > 0) {
            DartsApi.init(tables);
        }
        return app;
    }

    @Override
    protected void after() {
        try {
            smallField().set(null, smallBefore);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }
}
