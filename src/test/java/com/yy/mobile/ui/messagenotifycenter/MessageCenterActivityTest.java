package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garvato.core.UriProvider;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.ui.OnNotifyMsgUpdate;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.testing.PluginScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

// Run: mvn test -Dtest=MessageCenterActivityTest
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @Rule
    public final PluginScreen screen = new PluginScreen();
    private final String messageTypesBefore = UriProvider.messageTypeJson;
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The entrance start sets the plug-in framework before any plug-in screen opens; then
        // the framework table FrameworkDartFactoryInject registers (http client, page animations).
        Application app = screen.open(new unionframework$$$DartsFactory$$$proxy());
        // As yylib's start sets up the http client; the core asks a local server for the message types.
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(app);
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        UriProvider.messageTypeJson = server.url("/messageTypeV5.json").toString();
        // The notify-center core as the main plug-in's start registers it: garvato_core's table.
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
        // The sign-in core the page asks on resume, with what it reads: the ycloud and yylib starts' tables.
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new ycloudunionimpl$$$DartsFactory$$$proxy(),
                new unionminlibrary$$$DartsFactory$$$proxy());
    }

    @After
    public void tearDown() throws Exception {
        UriProvider.messageTypeJson = messageTypesBefore;
        RequestManager.getInstance().release();
        server.shutdown();
    }

    @Test
    public void messageCentreOpensAndListsTheHostClassifyWhenMessagesUpdate() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toMessageCenter(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());

        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class, started).setup().get();
        MessageCenterAdapter adapter = ((MessageCenterPresenter) page.presenter).adapter;
        assertEquals(0, adapter.getCount());
        // The page's refresh has the control ask the core for the unread count (on the db thread
        // when someone is logged in) and publish the host classify row.
        for (int i = 0; i < 500 && MessageNotifyManager.INSTANCE.mDefaultControl.getClassifyInfos().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The core says messages changed: the page reloads the classify rows the control published.
        RxBus.getDefault().post(new OnNotifyMsgUpdate(null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getCount());
        assertEquals(HostMessagePresenter.HOST_CLASSIFY_ID.intValue(), adapter.getItem(0).getClassifyId());
        page.finish();
    }
}
