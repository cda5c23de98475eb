package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.setting.revenue.EnvRevenueActivity;
import com.yy.mobile.ui.setting.revenue.RevenueCacheDebugFragment;
import com.yy.mobile.ui.setting.uishow.YYUIShowActivity;
import com.yy.mobile.ui.setting.uishow.YYUIShowTipsFragment;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Developer screens the environment page opens: the revenue cache page and the UI showcase's tips. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private Object smallBefore;

    private static Field smallField() throws Exception {
        Field field = SmallProxy.class.getDeclaredField("impl");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // The entrance start sets the plug-in framework before any plug-in screen opens.
        smallBefore = smallField().get(null);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy());
    }

    @After
    public void tearDown() throws Exception {
        smallField().set(null, smallBefore);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void revenueCachePageListsTheBubbleCachesWithTheirControls() {
        EnvRevenueActivity page = Robolectric.buildActivity(EnvRevenueActivity.class).setup().get();

        page.findViewById(R.id.btn_to_sp_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RevenueCacheDebugFragment cache = (RevenueCacheDebugFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(cache);
        RecyclerView rows = cache.getView().findViewById(R.id.rv_bubble_cache);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.getChildCount() > 0);
        assertTrue(rows.getChildAt(0).findViewById(R.id.btn_clear_sp_value) instanceof Button);
        page.finish();
    }

    @Test
    public void showcaseTipsOpenWithTheirDirectionButtons() {
        YYUIShowActivity page = Robolectric.buildActivity(YYUIShowActivity.class).setup().get();

        page.findViewById(R.id.yyui_tips_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        YYUIShowTipsFragment tips = page.showTipsFragment();
        assertEquals(page.findViewById(R.id.yyui_showtip_down), tips.downButton);
        assertTrue(tips.rightButton instanceof Button);
        page.finish();
    }
}
