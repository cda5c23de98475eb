package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.ActivityOptionsCompat;

import com.garvato.core.UriProvider;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IActAnimOptionCore;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.ui.utils.NavigationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=GalleryAnchorDetailActivityTest
@RunWith(RobolectricTestRunner.class)
public class GalleryAnchorDetailActivityTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final RequestManager requestsBefore = RequestManager.instance;

    @After
    public void tearDown() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        RequestManager.instance = requestsBefore;
    }

    @Test
    public void anchorDetailShowsThePhotoTheGalleryCoreAnswers() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final Object animOptions = Proxy.newProxyInstance(IActAnimOptionCore.class.getClassLoader(),
                new Class[]{IActAnimOptionCore.class}, (proxy, method, args) -> ActivityOptionsCompat.makeBasic());
        DartsLauncher.mMarket.put(IActAnimOptionCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return animOptions;
            }
        }));
        // The gallery, statistics and profile cores as the plug-in starts register them; the photo
        // server answers here.
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy(), new channelapi$$$DartsFactory$$$proxy(),
                new ycloud$$$DartsFactory$$$proxy());
        RequestManager.instance = new RequestManager() {
            @Override
            public void executeQuery(String url, RequestParam param, boolean cacheable, Map<String, String> headers,
                                     ResponseListener<String> listener, ResponseErrorListener errorListener,
                                     boolean cacheability) {
                if (url.equals(UriProvider.findPhotoInfoWithComment)) {
                    listener.onResponse("{\"result\":0,\"data\":{\"photoId\":30,\"uid\":10,\"albumId\":20,"
                            + "\"maxUrl\":\"http://127.0.0.1/p30.jpg\",\"minUrl\":\"http://127.0.0.1/p30s.jpg\"}}");
                }
            }
        };
        // The main plug-in's bus, which its start creates before any page binds to it.
        PluginBus.INSTANCE.get();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toGalleryAnchorDetail(caller, 10L, 20L, 30L, GalleryAnchorDetailActivity.MODE_PHOTO_ID, 103);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GalleryAnchorDetailActivity.class.getName(), started.getComponent().getClassName());
        GalleryAnchorDetailActivity page = Robolectric.buildActivity(GalleryAnchorDetailActivity.class, started).setup().get();
        // The core parses the answer off the main thread and posts the photo back to it.
        for (int i = 0; i < 100 && page.photoInfos.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, page.photoInfos.size());
        assertEquals("http://127.0.0.1/p30.jpg", page.photoInfos.get(0).photoUrl);
        assertEquals(1, page.photoAdapter.getCount());
    }
}
