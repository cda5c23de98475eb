/*
 * Drives the album grid page against a local MockWebServer. openAlbum points the static
 * UriProvider.findAlbumPhotos at the server, queues one JSON answer and starts the page through
 * NavigationUtils the way a caller would. It also checks that the request carries the anchor and
 * album ids. idleUntil then runs main-looper tasks until the answer has been applied, and each
 * test inspects the grid layout, the status fragment under STATUS_TAG, or the next request.
 * Because the URL field is static, tearDown puts it back and stops the server.
 */
package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvato.core.UriProvider;
import com.garvato.core.gallery.module.PhotoInfo;
import com.handmark.pulltorefresh.library.extras_view.StaggeredGridView;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.DialogBaseActivity;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StaggeredGridActivityTest {
    /**
     * Captured when the test instance is built, before openAlbum overwrites the static field, so
     * tearDown can restore it for later tests in the same JVM.
     */
    private final String albumPhotosUrl = UriProvider.findAlbumPhotos;
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        UriProvider.findAlbumPhotos = albumPhotosUrl;
        http.shutdown();
    }

    /** Opens Mira's album from NavigationUtils; the album's request is answered with answer. */
    private StaggeredGridActivity openAlbum(long albumId, String answer) throws Exception {
        ProgramStart.start();
        http.start();
        // Must follow http.start(), because url() needs the port the server is bound to.
        UriProvider.findAlbumPhotos = http.url("/star/api/findAlbumPhotos.action").toString();
        http.enqueue(new MockResponse().setBody(answer));
        // A bare Activity plays the caller, so the intent NavigationUtils builds can be read back
        // with getNextStartedActivity instead of being written by hand.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The anchor id 5150 is the value every request path in this class is checked for.
        NavigationUtils.toStaggeredGrid(caller, 5150, "Mira", albumId);
        StaggeredGridActivity album = Robolectric.buildActivity(StaggeredGridActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // takeRequest blocks for up to 10 s until the page's load reaches the server; on timeout
        // it returns null and getPath throws.
        String path = http.takeRequest(10, TimeUnit.SECONDS).getPath();
        assertTrue(path, path.contains("anchorId=5150") && path.contains("albumId=" + albumId));
        return album;
    }

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 s in all, running queued main-looper
     * tasks between checks. The answer arrives on a network thread and its result must still run
     * on the main thread. On timeout it returns quietly, so the caller's next assertion reports
     * the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An anchor's album shows the photos of the album's answer, one grid cell each, in the page's own layout: each cell
     * goes under the shorter column, so the third goes under the short first and the fourth under the second, and no
     * cell covers another.
     */
    @Test
    public void albumShowsTheAnswersPhotos() throws Exception {
        // In units of column width, the cell heights are 0.75, 1.33, 1.0 and 0.625. After the
        // first two cells the first column is shorter (0.75 < 1.33), so the third goes there. That
        // makes the first column 1.75 against 1.33, so the fourth goes under the second.
        StaggeredGridActivity album = openAlbum(23, "{\"result\":0,\"data\":{\"albumId\":23,\"albumName\":\"Trip\",\"isEnd\":1,\"photos\":["
                + "{\"photoId\":9001,\"albumId\":23,\"width\":800,\"height\":600},{\"photoId\":9002,\"albumId\":23,\"width\":600,\"height\":800},"
                + "{\"photoId\":9003,\"albumId\":23,\"width\":800,\"height\":800},{\"photoId\":9004,\"albumId\":23,\"width\":800,\"height\":500}]}}");
        StaggeredGridView grid = album.pullToRefresh.getRefreshableView();
        idleUntil(() -> grid.getChildCount() == 4);

        // Positive heights show that the grid and its cells were measured and laid out in the
        // page, not merely created.
        assertTrue(grid.getHeight() > 0 && grid.getChildAt(2).getHeight() > 0);
        assertEquals(9001L, ((PhotoInfo) grid.getItemAtPosition(0)).photoId);
        assertEquals(9003L, ((PhotoInfo) grid.getItemAtPosition(2)).photoId);
        View first = grid.getChildAt(0), second = grid.getChildAt(1), third = grid.getChildAt(2), fourth = grid.getChildAt(3);
        // An equal left edge puts two cells in one column, and a bottom equal to the next top
        // means they are stacked with no gap.
        assertEquals(first.getLeft(), third.getLeft());
        assertEquals(first.getBottom(), third.getTop());
        assertEquals(second.getLeft(), fourth.getLeft());
        assertEquals(second.getBottom(), fourth.getTop());
        for (int i = 0; i < 4; i++) {
            // Checks all six pairs of the four cells once each, since j always starts after i.
            for (int j = i + 1; j < 4; j++) {
                View a = grid.getChildAt(i), b = grid.getChildAt(j);
                assertTrue(i + " covers " + j, !Rect.intersects(new Rect(a.getLeft(), a.getTop(), a.getRight(), a.getBottom()),
                        new Rect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom())));
            }
        }
    }

    /** A refused album answer leaves the grid empty and shows the reload state in the page; a tap asks again. */
    @Test
    public void refusedAlbumShowsReload() throws Exception {
        // A result of 1 with an errMsg is the refusal; no data object is sent.
        StaggeredGridActivity album = openAlbum(24, "{\"result\":1,\"errMsg\":\"refused\"}");
        idleUntil(() -> album.getSupportFragmentManager().findFragmentByTag(DialogBaseActivity.STATUS_TAG) instanceof ReloadFragment);
        Fragment reload = album.getSupportFragmentManager().findFragmentByTag(DialogBaseActivity.STATUS_TAG);

        assertTrue(reload instanceof ReloadFragment);
        // isShown with a positive height means the reload view is attached in the visible
        // hierarchy and laid out, not only added to the fragment manager.
        assertTrue(reload.getView().isShown() && reload.getView().getHeight() > 0);
        assertEquals(0, album.photoAdapter.getCount());
        TextView text = reload.getView().findViewById(R.id.no_data_text);
        assertEquals(album.getString(R.string.click_screen_reload), text.getText().toString());

        // The second answer is queued before the tap so the retry request gets a response; only
        // its path is checked.
        http.enqueue(new MockResponse().setBody("{\"result\":1,\"errMsg\":\"refused\"}"));
        reload.getView().performClick();
        String again = http.takeRequest(10, TimeUnit.SECONDS).getPath();
        assertTrue(again, again.contains("anchorId=5150") && again.contains("albumId=24"));
    }

    /** The answer says more pages follow (isEnd 0): a drag that stops at the grid's bottom asks for page 2. */
    @Test
    public void dragToTheBottomAsksForTheNextPage() throws Exception {
        // isEnd 0 tells the page more photos follow; two cells are enough to fill less than the
        // grid.
        StaggeredGridActivity album = openAlbum(25, "{\"result\":0,\"data\":{\"albumId\":25,\"albumName\":\"Trip\",\"isEnd\":0,\"photos\":["
                + "{\"photoId\":9101,\"albumId\":25,\"width\":800,\"height\":600},{\"photoId\":9102,\"albumId\":25,\"width\":600,\"height\":800}]}}");
        StaggeredGridView grid = album.pullToRefresh.getRefreshableView();
        idleUntil(() -> grid.getChildCount() == 2);
        // Queued before the drag so the page-2 request that the drag triggers is answered.
        http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"albumId\":25,\"albumName\":\"Trip\",\"isEnd\":1,\"photos\":[]}}"));

        long down = SystemClock.uptimeMillis();
        // A quarter of the width lies inside the first column, and mid height leaves room to move
        // 100 px up.
        float x = grid.getWidth() / 4f, y = grid.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves 100 px up over 400 ms and is lifted a second later at the same point,
        // so the gesture ends at rest at the bottom instead of as a fling.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 1400, MotionEvent.ACTION_UP, x, y - 100, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Returns null if no request arrives within 5 s, which the assertNotNull message then
        // reports.
        RecordedRequest next = http.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request for the next page", next);
        assertTrue(next.getPath(), next.getPath().contains("albumId=25") && next.getPath().contains("pageNo=2"));
    }

    /** An album that answers with no photos keeps its empty notice after the 10 s load timeout has passed. */
    @Test
    public void emptyAlbumKeepsItsNoticePastTheLoadTimeout() throws Exception {
        StaggeredGridActivity album = openAlbum(26, "{\"result\":0,\"data\":{\"albumId\":26,\"albumName\":\"Trip\",\"isEnd\":1,\"photos\":[]}}");
        idleUntil(() -> album.getSupportFragmentManager().findFragmentByTag(DialogBaseActivity.STATUS_TAG) instanceof NoDataFragment);

        // idleFor advances the main looper's clock by 11 s and runs every task that falls due,
        // including anything delayed by the 10 s load timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        Fragment status = album.getSupportFragmentManager().findFragmentByTag(DialogBaseActivity.STATUS_TAG);
        // The fragment's string form is the failure message, so a replacement fragment is named in
        // the report.
        assertTrue(String.valueOf(status), status instanceof NoDataFragment && status.getView().isShown());
    }
}
