package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The followed-anchors live notice the controller hands to the home page: logged out, it offers to log in. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeFragmentTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private Object smallBefore;

    private static Field smallField() throws Exception {
        Field field = SmallProxy.class.getDeclaredField("impl");
        field.setAccessible(true);
        return field;
    }

    @After
    public void tearDown() throws Exception {
        smallField().set(null, smallBefore);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void loggedOutNoticeShowsTheLoginSection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        smallBefore = smallField().get(null);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
        // The framework table and garvato_core's (the live push core), as the plug-in starts register them.
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        LiveNoticeFragment notice = LiveNoticeFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notice).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, notice.getView().findViewById(R.id.live_notice_login).getVisibility());
        assertEquals(View.GONE, notice.getView().findViewById(R.id.live_notice_list).getVisibility());
        home.finish();
    }
}
