package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.PluginScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=SystemMessageActivityTest
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    @Rule
    public final PluginScreen screen = new PluginScreen();

    @After
    public void tearDown() {
        RequestManager.getInstance().release();
    }

    /** The system messages page opens from NavigationUtils with its title-bar menu and clear button. */
    @Test
    public void systemMessagesOpenWithTheirTitleAndClearButton() throws Exception {
        // The entrance start sets the plug-in framework before any plug-in screen opens; then the framework
        // table (page animations, http client), garvato_core's (message cores) and channelapi's (statistics).
        Application app = screen.open(new unionframework$$$DartsFactory$$$proxy(),
                new garvato_core$$$DartsFactory$$$proxy(), new channelapi$$$DartsFactory$$$proxy());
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
