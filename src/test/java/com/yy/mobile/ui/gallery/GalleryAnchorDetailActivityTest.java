package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garvato.core.UriProvider;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=GalleryAnchorDetailActivityTest
@RunWith(RobolectricTestRunner.class)
public class GalleryAnchorDetailActivityTest {
    private final String photoInfoUrl = UriProvider.findPhotoInfoWithComment;
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        UriProvider.findPhotoInfoWithComment = photoInfoUrl;
        http.shutdown();
    }

    @Test
    public void anchorDetailShowsThePhotoTheGalleryCoreAnswers() throws Exception {
        ProgramStart.start();
        // The photo server answers here.
        http.start();
        UriProvider.findPhotoInfoWithComment = http.url("/star/api/findPhotoInfoWithComment.action").toString();
        http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"photoId\":30,\"uid\":10,\"albumId\":20,"
                + "\"maxUrl\":\"http://127.0.0.1/p30.jpg\",\"minUrl\":\"http://127.0.0.1/p30s.jpg\"}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toGalleryAnchorDetail(caller, 10L, 20L, 30L, GalleryAnchorDetailActivity.MODE_PHOTO_ID, 103);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GalleryAnchorDetailActivity.class.getName(), started.getComponent().getClassName());
        GalleryAnchorDetailActivity page = Robolectric.buildActivity(GalleryAnchorDetailActivity.class, started).setup().get();
        // The core parses the answer off the main thread and posts the photo back to it.
        for (int i = 0; i < 250 && page.photoInfos.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, page.photoInfos.size());
        assertEquals("http://127.0.0.1/p30.jpg", page.photoInfos.get(0).photoUrl);
        assertEquals(1, page.photoAdapter.getCount());
    }
}
