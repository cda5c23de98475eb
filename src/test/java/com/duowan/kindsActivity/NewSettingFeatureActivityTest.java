package com.duowan.kindsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.kindsActivity.bean.GroupEntity;
import com.duowan.kindsActivity.bean.LayerEntity;
import com.duowan.kindsActivity.bean.ParamEntity;
import com.duowan.kindsActivity.sqlite.DBManager;
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomShareGuideTest;
import com.duowan.mobile.main.kinds.KindsManager;
import com.duowan.pluginsdemo.MainActivity;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.unionyylib$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.PluginScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewSettingFeatureActivityTest {
    @Rule
    public final PluginScreen screen = new PluginScreen();
    private final ProxySelector proxyBefore = ProxySelector.getDefault();
    private final boolean debuggableBefore = BasicConfig.getInstance().isDebuggable();
    private ActivityController<NewSettingFeatureActivity> abScreen;
    private MockWebServer abServer;

    @After
    public void tearDown() throws Exception {
        if (abScreen != null) {
            abScreen.destroy();
        }
        DBManager.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        ProxySelector.setDefault(proxyBefore);
        if (abServer != null) {
            LiveRoomShareGuideTest.stopServers(abServer);
        }
        BasicConfig.getInstance().setDebuggable(debuggableBefore);
    }

    /** The A/B server's requests go to a closed local port, so the screen keeps its stored layers. */
    private static void noAbServer() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        final int closedPort = socket.getLocalPort();
        socket.close();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** A debug build whose kinds' debug storage holds one layer, gift_panel. */
    private Application debugBuildWithAStoredLayer() {
        Application app = screen.open();
        BasicConfig.getInstance().setDebuggable(true);
        // The yylib start's union table holds the demo core; the kinds' debug storage keeps the layers.
        DartsApi.init(new unionyylib$$$DartsFactory$$$proxy());
        KindsManager.init(app, "key", "id").withProxy(true).build();
        LayerEntity layer = new LayerEntity();
        layer.setLayerId("l1");
        layer.setLayerName("gift_panel");
        layer.getGroups().add(new GroupEntity("A", 11, new ArrayList<ParamEntity>()));
        DBManager.getInstance(app).clearAll();
        DBManager.getInstance(app).addLayers(Collections.singletonList(layer));
        return app;
    }

    /**
     * The debug page's A/B button (debug builds) asks yylib's demo core to open the A/B screen; the
     * screen lists the stored layers and sends a search to the search result screen.
     */
    @Test
    public void debugPageOpensTheAbScreenWhichListsLayersAndSearches() throws Exception {
        Application app = debugBuildWithAStoredLayer();
        noAbServer();

        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        debug.findViewById(R.id.btn_abtest).performClick();
        Intent started = shadowOf(debug).getNextStartedActivity();
        assertEquals(NewSettingFeatureActivity.class.getName(), started.getComponent().getClassName());

        abScreen = Robolectric.buildActivity(NewSettingFeatureActivity.class, started).setup();
        NewSettingFeatureActivity ab = abScreen.get();
        RecyclerView list = ab.findViewById(R.id.activity_setting_container);
        // The layers are read on the screen's database thread and handed to the main thread.
        for (int i = 0; i < 250 && ab.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, ab.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        EditText search = ab.findViewById(R.id.edit_search);
        search.setText(" gift ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searching = shadowOf(ab).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), searching.getComponent().getClassName());
        assertEquals("gift", searching.getStringExtra("SEARCH"));
    }

    /** An error page the A/B server answers with is no config: the screen keeps the stored layers. */
    @Test
    public void anErrorAnswerOfTheAbServerKeepsTheStoredLayers() throws Exception {
        Application app = debugBuildWithAStoredLayer();
        // The A/B server answers 404, its error page, to every path.
        abServer = LiveRoomShareGuideTest.playServers(Collections.<String, String>emptyMap());
        MockWebServer server = abServer;

        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        debug.findViewById(R.id.btn_abtest).performClick();
        abScreen = Robolectric.buildActivity(NewSettingFeatureActivity.class, shadowOf(debug).getNextStartedActivity()).setup();
        RecyclerView list = abScreen.get().findViewById(R.id.activity_setting_container);
        RecordedRequest asked = server.takeRequest(10, TimeUnit.SECONDS);
        if (asked != null && "CONNECT".equals(asked.getMethod())) {
            asked = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertEquals("/api/abconfig?appid=id", asked.getPath());
        // The answer is handled on the screen's threads; rows the screen takes from it show a second later.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, DBManager.getInstance(app).getAllLayers().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
