package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=EnvSettingActivityTest
@RunWith(RobolectricTestRunner.class)
public class EnvSettingActivityTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>()); // as the yylib start does
        // The page reads these cores from the plug-ins' tables; quiet ones answer here.
        quietCore(com.yy.mobile.framework.unionapi.IAppIdCore.class);
    }

    @After
    public void tearDown() {
        CommonPref.getInstance().remove("isYBugWrapper");
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void envSettingsPageOpensAndStoresTheYBugSwitch() {
        EnvSettingActivity page = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();

        CheckBox ybugPro = page.findViewById(R.id.ybug_pro);
        assertFalse(CommonPref.getInstance().getBoolean("isYBugWrapper", false));
        ybugPro.setChecked(true);
        assertTrue(CommonPref.getInstance().getBoolean("isYBugWrapper", false));
    }

    private void quietCore(Class<?> api) {
        final Object core = Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            return null;
        });
        DartsLauncher.mMarket.put(api, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return core;
            }
        }));
    }
}
