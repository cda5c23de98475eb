package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.garvato.core.UriProvider;
import com.garvato.core.gallery.module.PhotoInfo;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StaggeredGridActivityTest {
    private final String albumPhotosUrl = UriProvider.findAlbumPhotos;
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        UriProvider.findAlbumPhotos = albumPhotosUrl;
        http.shutdown();
    }

    /** An anchor's album shows the photos of the album's answer, one grid cell each. */
    @Test
    public void albumShowsTheAnswersPhotos() throws Exception {
        ProgramStart.start();
        http.start();
        UriProvider.findAlbumPhotos = http.url("/star/api/findAlbumPhotos.action").toString();
        http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"albumId\":7,\"albumName\":\"Trip\",\"isEnd\":1,\"photos\":["
                + "{\"photoId\":9001,\"albumId\":7,\"width\":800,\"height\":600},{\"photoId\":9002,\"albumId\":7,\"width\":600,\"height\":800}]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toStaggeredGrid(caller, 4242, "Anna", 7);

        Intent started = shadowOf(caller).getNextStartedActivity();
        StaggeredGridActivity album = Robolectric.buildActivity(StaggeredGridActivity.class, started).setup().get();
        String path = http.takeRequest(10, TimeUnit.SECONDS).getPath();
        assertTrue(path, path.contains("anchorId=4242") && path.contains("albumId=7"));
        for (int i = 0; i < 250 && album.photoAdapter.getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView grid = album.pullToRefresh.getRefreshableView();
        grid.measure(1080 | 1 << 30, 1920 | 1 << 30);
        grid.layout(0, 0, 1080, 1920);

        assertEquals(2, grid.getChildCount());
        assertEquals(9001L, ((PhotoInfo) grid.getItemAtPosition(0)).photoId);
        assertEquals(9002L, ((PhotoInfo) grid.getItemAtPosition(1)).photoId);
    }
}
