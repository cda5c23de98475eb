/*
 * Runs the activity-entrance flow under Robolectric against a local HTTP server whose dispatcher
 * records each request path in arrival order and answers by path prefix: /144 gets the A/B list,
 * anything else gets the entrance list. setUp points both entrance URL settings at that server,
 * installs an A/B client that already holds the experiment's config, resets the home-page store,
 * initialises the DartsApi tables and the channel API, creates an entertainment viewing room and a
 * resumed FragmentActivity. tearDown reverses each of these, so the saved URLs and A/B client come
 * back for later tests. One test goes through the room's third action bar; the other calls
 * loadEntranceInfo directly with a reply that lacks data.
 */
package com.yy.mobile.ui.activityentrance.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.garvato.core.CoreFactory;
import com.garvato.core.HttpTestServer;
import com.garvato.core.UrlSettings;
import com.garvato.core.activity.ActivityEntrance;
import com.garvato.core.ent.EntTestChannel;
import com.yy.abtest.YYABTestSDK;
import com.yy.abtest.config.ExptConfig;
import com.yy.abtest.configmanager.ExptLayerConfigManager;
import com.yy.abtest.core.YYABTestClient;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasemedia$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.minlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.valreLinImpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.homeapi.store.HomePageState;
import com.yy.mobile.plugin.homeapi.store.HomePageStore;
import com.yy.mobile.plugin.main.BasePluginEntryPoint;
import com.yy.mobile.ui.activity.ActivityEntranceInfo;
import com.yy.mobile.ui.activity.IActivityEntranceCore;
import com.yy.mobile.ui.thirdactionbar.ThirdActionBarComponent;
import com.yy.mobile.ui.thirdactionbar.ThirdActionBarComponentWrapper;

import io.reactivex.disposables.Disposable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ActivityEntranceImpTest {

    /**
     * Field initialisers run when JUnit builds the instance, before setUp overwrites these
     * statics, so they keep the values tearDown puts back.
     */
    private final String abtestUrl = UrlSettings.activityEntrance144Url;
    private final String entranceUrl = UrlSettings.activityEntrance77Url;
    private final YYABTestClient abtestClient = YYABTestSDK.client;
    /**
     * Both tests assert on its size and order: the A/B request must come first and the entrance
     * request second.
     */
    private final List<String> paths = new ArrayList<>();
    private HttpTestServer http;
    private EntTestChannel channel;
    private FragmentActivity activity;
    private ThirdActionBarComponent component;

    @Before
    public void setUp() throws Exception {
        http = new HttpTestServer();
        channel = new EntTestChannel();
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The A/B reply gives entrance_ab the value 1. The entrance reply holds three entries: 11
        // with channelImage and imImage, 12 with imImage only, and 13 with channelImage plus a
        // channelImage popup.
        http.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                return new MockResponse().setBody(request.getPath().startsWith("/144")
                        ? "{\"code\":0,\"data\":[{\"abtestId\":\"entrance_ab\",\"abtestValue\":1}]}"
                        : "{\"code\":0,\"message\":null,\"data\":["
                        + "{\"activityId\":11,\"isEntryShow\":1,\"imageDisplay\":\"channelImage,imImage\"},"
                        + "{\"activityId\":12,\"isEntryShow\":1,\"imageDisplay\":\"imImage\"},"
                        + "{\"activityId\":13,\"isEntryShow\":1,\"imageDisplay\":\"channelImage\",\"isPopupShow\":1,\"popupDisplay\":\"channelImage\"}]}");
            }
        });
        // The paths /144 and /77 are what the dispatcher and the path assertions key on.
        UrlSettings.activityEntrance144Url = http.url("/144");
        UrlSettings.activityEntrance77Url = http.url("/77");
        // The host's A/B client, with the experiment's layer already known (action 2).
        YYABTestClient client = new YYABTestClient();
        // The client gets the test application as context and a layer manager bound to itself
        // before it replaces the shared client.
        client.mContext = RuntimeEnvironment.getApplication();
        client.mLayerConfigManager = new ExptLayerConfigManager(client);
        client.mExptConfigMap.put("entrance_ab", new ExptConfig("entrance_ab", "", new JSONObject("{\"action\":2}")));
        YYABTestSDK.client = client;
        // The host's home-page store, set up as HomeapiunionDartFactoryInject does.
        HomePageStore.INSTANCE.dispatchState(new HomePageState.Builder().build(), new ArrayList<>());
        // The main plug-in's start registers its table; the room's cores come from theirs.
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        // The test later expects CoreFactory.getCore for IActivityEntranceCore to return an
        // ActivityEntranceImp.
        DartsApi.init(new minlibrary$$$DartsFactory$$$proxy(), new ycloud$$$DartsFactory$$$proxy(),
                new livebasebiz$$$DartsFactory$$$proxy(), new livebasemedia$$$DartsFactory$$$proxy(),
                new valreLinImpl$$$DartsFactory$$$proxy(), new basemediaunionimpl$$$DartsFactory$$$proxy(),
                new channelapi$$$DartsFactory$$$proxy());
        // Set here and cleared to null in tearDown.
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE);
        // An entertainment room.
        ViewingRoomApi.Factory.getViewingRoomApi().createViewingRoom((IViewingRoom) Proxy.newProxyInstance(
                IViewingRoom.class.getClassLoader(), new Class[]{IViewingRoom.class}, (proxy, method, args) ->
                        method.getReturnType().isInstance(BaseViewScene.ENTERTAINMENT) ? BaseViewScene.ENTERTAINMENT
                                : method.getReturnType() == boolean.class ? (Object) false : null));
        // setup() runs create, start and resume, so the bar fragment can be committed into it at
        // once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // The first test removes its bar itself and the second never makes one. The isAdded check
        // avoids a second removal in the first case, and the null check covers the second.
        if (component != null && component.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(component).commitNow();
        }
        // Undone in roughly the reverse order of setUp: room, channel API, URLs, A/B client,
        // store, then the channel and server.
        ViewingRoomProcessor.getInstance().destroyViewingRoom();
        ApiManager.INSTANCE.setChannelApi(null);
        UrlSettings.activityEntrance144Url = abtestUrl;
        UrlSettings.activityEntrance77Url = entranceUrl;
        YYABTestSDK.client = abtestClient;
        HomePageStore.INSTANCE.dispatchState(new HomePageState.Builder().build(), new ArrayList<>());
        channel.close();
        http.close();
    }

    /**
     * The room's third action bar (as the ent-live client table's wrapper makes it) asks the main
     * table's entrance core: the A/B list first, its ids go with the entrance request; the room's
     * (channelImage) entries fill the carousel, the whole list goes to the home-page store, where the
     * popup decision finds the popup entry. Removing the bar clears the core's position provider.
     */
    @Test
    public void entranceListFillsTheRoomsCarouselAndTheStore() throws Exception {
        // The bar comes from the wrapper with a null argument, as the wrapper itself would make
        // it.
        component = new ThirdActionBarComponentWrapper().createComponent(null);
        // commitNow attaches the fragment synchronously, which starts the bar's entrance load
        // before polling begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        // Polls for up to 200 rounds of 50 ms (about 10 s) until the carousel layout exists. Each
        // round idles the main looper so results posted from the HTTP threads get run.
        for (int i = 0; i < 200 && component.entranceBiz.layout == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs any work posted together with the layout before the assertions read it.
        ShadowLooper.idleMainLooper();

        assertEquals(2, paths.size());
        assertTrue(paths.get(0).startsWith("/144"));
        // %3A is the URL encoding of ':', so the entrance request carries the experiment id and 2
        // joined by a colon.
        assertTrue(paths.get(1), paths.get(1).startsWith("/77") && paths.get(1).contains("abtest=entrance_ab%3A2"));
        View carousel = component.entranceBiz.layout.getContentView();
        assertSame(component.getView(), carousel.getParent());
        assertEquals(View.VISIBLE, carousel.getVisibility());
        RecyclerView list = component.entranceBiz.layout.getEntranceList();
        // Only entries 11 and 13 name channelImage, so the carousel holds two items in reply
        // order. Entry 12, with imImage alone, is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        List<ActivityEntrance> shown = component.entranceBiz.filteredInfo.getActList();
        assertEquals(11, shown.get(0).getActivityId());
        assertEquals(13, shown.get(1).getActivityId());

        IActivityEntranceCore core = CoreFactory.getCore(IActivityEntranceCore.class);
        assertTrue(core instanceof ActivityEntranceImp);
        List<ActivityEntrance> stored = HomePageStore.INSTANCE.getState().getActivityEntranceInfo().getActList();
        // The store keeps all three entries, 12 included, unlike the filtered carousel list.
        assertEquals(3, stored.size());
        // With 3 as its first argument, findEntrance picks entry 13, the only one with isPopupShow
        // and a popupDisplay.
        assertEquals(13, core.findEntrance(3, stored).getActivityId());

        // Removing the bar must reset the core's position provider to null.
        activity.getSupportFragmentManager().beginTransaction().remove(component).commitNow();
        assertNull(core.getEntrancePositionProvider());
    }

    /**
     * An entrance reply without its "data" list still ends the load: the room gets the empty info
     * (no entrances) instead of waiting for ever.
     */
    @Test
    public void entranceReplyWithoutDataStillEndsTheLoad() throws Exception {
        // Replaces the setUp dispatcher. The entrance reply now has code 0 and a message but no
        // data field.
        http.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                return new MockResponse().setBody(request.getPath().startsWith("/144")
                        ? "{\"code\":0,\"data\":[{\"abtestId\":\"entrance_ab\",\"abtestValue\":1}]}"
                        : "{\"code\":0,\"message\":\"ok\"}");
            }
        });
        // No bar is added here, so the two recorded requests come from this direct load alone.
        IActivityEntranceCore core = CoreFactory.getCore(IActivityEntranceCore.class);
        List<ActivityEntranceInfo> loaded = new ArrayList<>();
        // Errors are swallowed. The test depends on an onNext with an empty list arriving, not on
        // an error.
        Disposable load = core.loadEntranceInfo(3).subscribe(loaded::add, e -> { });
        for (int i = 0; i < 200 && loaded.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Disposed so the subscription does not outlive the test.
        load.dispose();

        assertEquals(2, paths.size());
        // Exactly one info arrives, with an empty act list.
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).getActList().isEmpty());
    }
}
