package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.yy.mobile.ui.widget.switchbutton.Switch;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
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
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

// Run: mvn test -Dtest=SettingActivityTest
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The page's cores come from the main plug-in's tables; quiet ones here (no teenager lock,
        // no float view, statistics dropped).
        quietCore(com.garvato.core.young.IYoungManagerCore.class);
        quietCore(com.garvato.core.statistic.IHiidoStatisticCore.class);
        quietCore(com.garvato.core.floatwatchlive.IFloatViewCore.class);
        quietCore(com.garvato.core.setting.ISettingCore.class);
    }

    @After
    public void tearDown() {
        CommonPref.getInstance().remove(SettingActivity.INVISIBLE_LOGIN_SETTING_KEY);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void settingsPageOpensAndRemembersTheInvisibleLoginSwitch() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Logged out, the invisible-login option is offered, off until switched on.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_setting_chat_invisible).getVisibility());
        Switch invisible = page.findViewById(R.id.switch_setting_chat_invisible);
        assertFalse(invisible.isChecked());

        invisible.setChecked(true);
        assertTrue(CommonPref.getInstance().getBoolean(SettingActivity.INVISIBLE_LOGIN_SETTING_KEY, false));

        // Opened again, the page shows the stored choice.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_setting_chat_invisible)).isChecked());
    }

    private void quietCore(Class<?> api) {
        final Object core = Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == Disposable.class) return Disposables.empty();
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
