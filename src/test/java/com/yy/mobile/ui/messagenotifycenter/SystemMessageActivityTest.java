package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.utils.NavigationUtils;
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

// Run: mvn test -Dtest=SystemMessageActivityTest
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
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
        RequestManager.getInstance().release();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    /** The system messages page opens from NavigationUtils with its title-bar menu and clear button. */
    @Test
    public void systemMessagesOpenWithTheirTitleAndClearButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // The entrance start sets the plug-in framework before any plug-in screen opens.
        smallBefore = smallField().get(null);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
        // The framework table (page animations, http client), garvato_core's (message cores) and channelapi's (statistics).
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy(),
                new channelapi$$$DartsFactory$$$proxy());
        // As yylib's start sets up the http client.
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(app);
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        // The sign-in core the page asks on resume, with what it reads: the ycloud and yylib starts' tables.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new ycloudunionimpl$$$DartsFactory$$$proxy(),
                new unionminlibrary$$$DartsFactory$$$proxy());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toSystemMessage(caller);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), started.getComponent().getClassName());
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.str_msg_system), page.titleCenterText.getText().toString());
        TextView clear = page.titleBar.findViewById(R.id.simple_text_title_right);
        assertEquals(page.getString(R.string.str_msg_clear), clear.getText().toString());
        page.finish();
    }
}
