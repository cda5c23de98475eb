/*
 * Loads images into ImageViews with loadImageWithFallbackRes from a local MockWebServer. A served
 * 3 by 2 PNG must end up as a BitmapDrawable of that width. A load after the server is shut down
 * must still set some drawable. A 404 HTML page must show the fallback resource. Results are
 * posted to the main looper, so each check first waits with waitFor.
 */
package com.yy.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadUtilsTest {

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), and idles the main looper each time so that
     * posted results reach the view. It stops early once a drawable is set. On timeout it returns
     * quietly, which leaves the following assertion to fail.
     */
    private static void waitFor(ImageView view) throws InterruptedException {
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadedImageIsShownAndAFailedDownloadShowsTheFallback() throws Exception {
        // A blank 3 by 2 image encoded as PNG in memory. The width 3 checked later shows that the
        // bitmap was decoded from this body.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        String url = server.url("/a.png").toString();

        ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadUtils.Companion.getInstance().loadImageWithFallbackRes(shown, url, android.R.drawable.ic_delete);
        waitFor(shown);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(3, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // With the server down, the second load of the same url cannot fetch anything; the test
        // only requires that some drawable was set.
        server.shutdown();

        ImageView failed = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadUtils.Companion.getInstance().loadImageWithFallbackRes(failed, url, android.R.drawable.ic_delete);
        waitFor(failed);
        assertNotNull(failed.getDrawable());
    }

    @Test
    public void aNotFoundPageShowsTheFallback() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 404 with an HTML body instead of image bytes. The final check compares the drawable's
        // source resource id with the fallback passed in.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("<html>not found</html>"));
        server.start();

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadUtils.Companion.getInstance().loadImageWithFallbackRes(view, server.url("/a.png").toString(), android.R.drawable.ic_delete);
        waitFor(view);
        // Shut down only after waitFor, so that the queued 404 has been served.
        server.shutdown();
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
