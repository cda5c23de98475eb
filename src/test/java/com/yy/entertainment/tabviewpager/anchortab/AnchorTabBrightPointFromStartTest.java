/*
 * Drives AnchorTabBrightPointFragment in a Robolectric activity over an EntTestChannel. The tab's
 * first highlights query is answered with two videos. A simulated pull-up must then send a next
 * query that starts at the number of items shown. await polls the channel for pending queries and
 * drains the main looper between checks, so work queued on it can run.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvato.core.ent.EntTestChannel;
import com.google.protobuf.nano.MessageNano;
import com.yy.sv.videoinfo.bean.proto.nano.AnchorBright;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AnchorTabBrightPointFromStartTest {
    /**
     * Closed after each test so that its state does not carry into the next one.
     */
    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    /** A pull-up after the first page asks for the page that starts after the items shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void loadMoreAsksFromTheShownItemCount() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorTabBrightPointFragment tab = new AnchorTabBrightPointFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setAnchorUid(77L);

        AnchorBright.GetAnchorBrightListResp answer = new AnchorBright.GetAnchorBrightListResp();
        answer.videoInfos = new AnchorBright.AnchorVideoInfo[] {new AnchorBright.AnchorVideoInfo(), new AnchorBright.AnchorVideoInfo()};
        channel.answer(await(), answer, MessageNano.toByteArray(answer));
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_bright_point);
        // Idling runs the posted UI updates, so the adapter count includes the answered items.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = list.getAdapter().getItemCount();

        // the user pulls the list up
        View refresh = tab.getView().findViewById(R.id.smart_refresh_layout);
        long now = SystemClock.uptimeMillis();
        // At xxhdpi, with three pixels per dp, the screen is 1080 by 1920 pixels. A drag from y
        // 1200 to 600 therefore stays on screen and moves 600 pixels up.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 180f, 1200f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 180f, 600f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 180f, 600f, 0));

        shadowOf(Looper.getMainLooper()).idle();
        // This second await returns the load-more query, whose packet body is decoded as a
        // request.
        AnchorBright.GetAnchorBrightListReq next = MessageNano.mergeFrom(new AnchorBright.GetAnchorBrightListReq(), await().getMobPacket().body);
        assertEquals(77L, next.userId);
        assertEquals(shown, next.pageIndex);
        assertEquals(0, next.pageSize);
    }

    /** The tab's last highlights query, once the server has one. */
    private EntTestChannel.Sent await() throws InterruptedException {
        EntTestChannel.Sent query = null;
        // At most 50 tries 100 ms apart, about five seconds, before the assertion below fails.
        for (int i = 0; i < 50 && query == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            query = channel.pending(AnchorBright.GetAnchorBrightListReq.class);
        }
        assertNotNull("the tab asks for the anchor's highlights", query);
        return query;
    }
}
