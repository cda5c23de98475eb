package com.yy.mobile.ui.youngmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;
import com.yy.mobile.model.Middleware;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=YoungModeActivityTest
@RunWith(RobolectricTestRunner.class)
public class YoungModeActivityTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        // The union home table (with the teen-mode core) as the start registers it.
        HomeapiunionDartFactoryInject.INSTANCE.init();
    }

    @After
    public void tearDown() throws Exception {
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(false));
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    @Test
    public void teenModePageOpensFromItsRouteAndFollowsTheStoredYoungState() {
        PluginRouteCenter.register(new ARouter$$PluginInitalizer$$main(), RuntimeEnvironment.getApplication());
        Postcard card = new Postcard("/YoungMode/Main", "YoungMode");
        LogisticsCenter.completion(card);
        assertSame(YoungModeActivity.class, card.getDestination());

        Activity page = Robolectric.buildActivity(YoungModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), card.getDestination())).setup().get();

        // No password set: the page offers to open teen mode.
        TextView toggle = page.findViewById(R.id.tv_toggle_young_mode);
        assertEquals(page.getString(R.string.open_young_mode), toggle.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_young_setting_pwd_tips).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_modify_pwd).getVisibility());

        // The store turns teen mode on: the page redraws as open.
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(true));
        assertEquals(page.getString(R.string.close_young_mode), toggle.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_young_setting_pwd_tips).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_modify_pwd).getVisibility());
    }
}
