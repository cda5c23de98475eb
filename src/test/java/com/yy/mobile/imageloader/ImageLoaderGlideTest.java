/*
 * Serves a blank 3x2 PNG from a local MockWebServer and drives ImageLoader through Glide under
 * Robolectric. Each test sets the application context, registers a Darts factory table and queues
 * its responses. It then polls until its listener has recorded a result, sleeping 20 ms and idling
 * the main looper up to 250 times, which is about 5 seconds. The assertions check the type of the
 * listener result, how many HTTP requests the server saw and, for the view load, that a drawable
 * was set. tearDown stops the server, drops Glide's singleton and restores DartsLauncher's
 * registry from the snapshot.
 */
package com.yy.mobile.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo page's load as GalleryBigDetailFragment makes it: Glide fetches the image into the recycle view. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderGlideTest {
    /**
     * Copied when JUnit builds the instance for each test method, which is before any
     * DartsApi.init in that test, so it holds only the tables registered earlier.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Each test queues its responses before calling start(), and asks for a URL only after that.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Glide.tearDown discards the Glide singleton, so the next test starts with a new one
        // instead of this test's request state.
        server.shutdown();
        Glide.tearDown();
        // Clearing before putAll removes the tables this test added, not just the overwritten
        // ones.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void imageFromTheServerReachesTheViewAndItsListener() throws Exception {
        // The loader and the Darts tables need the application context, so it is set before either
        // is used.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The image core that hears of each finished request (the framework table yylib's start registers).
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // javax.imageio is part of the JVM that Robolectric runs on, so the PNG bytes are encoded
        // for real rather than read from a resource.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        // Only one response is queued, and the request count checked at the end must also be one.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        // The Activity gives the view a context.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecycleImageView view = new RecycleImageView(page);
        // A fixed-size view: the loader asks Glide for the size its layout gives.
        view.setLayoutParams(new ViewGroup.LayoutParams(3, 2));
        // The list records either the Bitmap or the exception, so the poll also stops on failure,
        // and String.valueOf shows the exception in the assertion message.
        List<Object> ready = new ArrayList<>();

        ImageLoader.loadImageWithListener(view, server.url("/p30.png").toString(), android.R.drawable.ic_menu_gallery,
                android.R.drawable.ic_delete, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageReady(Object res) {
                        ready.add(res);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        ready.add(e);
                    }
                });
        // Glide delivers its callbacks on the main thread, so the loop has to idle the main looper
        // for the listener to run.
        for (int i = 0; i < 250 && ready.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, ready.size());
        assertTrue(String.valueOf(ready.get(0)), ready.get(0) instanceof Bitmap);
        // One request shows that the loader fetched the URL once and did not retry it.
        assertEquals(1, server.getRequestCount());
        // The drawable shows that the result was set on the view as well as passed to the
        // listener.
        assertTrue(view.getDrawable() != null);
    }

    @Test
    public void bitmapLoadedAgainWithSkipMemoryComesFromTheDiskCache() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        // Two responses are queued so a second request would also succeed; only the request count
        // at the end shows that the second load stayed off the network.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        String url = server.url("/skip.png").toString();
        List<Object> ready = new ArrayList<>();
        ImageLoader.BitmapLoadListener listener = new ImageLoader.BitmapLoadListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                ready.add(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e) {
                ready.add(e);
            }
        };

        // skipMemory only skips the memory cache; the second load is served from disk.
        for (int n = 1; n <= 2; n++) {
            // Width 3 and height 2 match the PNG, and the final true is skipMemory.
            ImageLoader.loadBitmap(RuntimeEnvironment.getApplication(), url, listener, 3, 2, true);
            // Waits until n results exist, so the second load starts only after the first one has
            // been delivered.
            for (int i = 0; i < 250 && ready.size() < n; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        assertEquals(2, ready.size());
        assertTrue(String.valueOf(ready.get(1)), ready.get(1) instanceof Bitmap);
        // Two delivered bitmaps but one request means the second bitmap came from a cache, not the
        // server.
        assertEquals(1, server.getRequestCount());
    }
}
