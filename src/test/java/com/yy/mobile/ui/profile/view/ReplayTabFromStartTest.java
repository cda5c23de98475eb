/*
 * Drives the replay tab from navigation to a playing barrage. Cover images come from a local
 * MockWebServer. The replay list and the barrage lines are answered through EntTestChannel. The
 * tab is opened by ARouter with an anchor uid of 77. The steps must run in order: the server holds
 * three PNG responses before it starts; the list request is answered before any row exists; and
 * the barrage request appears only after the first row has been shown whole for the play delay.
 * Each waiting loop sleeps 10 ms and idles loopers for at most 300 tries, because replies and
 * images arrive on other threads.
 */
package com.yy.mobile.ui.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.mobilelive.MobileLiveProtocol;
import com.garvato.core.profile.AnchorWorksProtocol;
import com.yy.mobile.ui.profile.WorksTabConfig;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The person page's 直播回放 tab, as the host's person page embeds it through the router. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTabFromStartTest {
    /**
     * The fake signalling channel, through which the tab's requests are read and answered. It is
     * closed in tearDown.
     */
    private final EntTestChannel channel = new EntTestChannel();
    private final MockWebServer covers = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        channel.close();
        covers.shutdown();
    }

    /**
     * The server's three replays show as rows (date, title, cover); the visible row plays the
     * barrage lines the server gives for its replay over its cover.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void serversReplaysShowAsRowsWithTheBarragePlayingOnTheVisibleOne() throws Exception {
        // A 32×18 PNG is encoded once and queued three times, one response per row's cover
        // request. MockWebServer serves queued responses in order, whatever path is asked for.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int i = 0; i < 3; i++) {
            covers.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        }
        // Started before covers.url builds the image URLs for the records below.
        covers.start();

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Navigation on a fragment route returns a new fragment instance rather than opening a
        // screen, so the test attaches it to the activity itself.
        ReplayFragment tab = (ReplayFragment) ARouter.getInstance().build(WorksTabConfig.REPLAY_PATH)
                .withLong("anchor_uid_key", 77L).navigation(page);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the host's person page shows the tab
        tab.setVisible(true);

        List<Map<String, String>> records = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Map<String, String> record = new HashMap<>();
            record.put("live_id", "live-" + i);
            record.put("uid", "77");
            record.put("title", "回放" + i);
            // Begin times are one day apart: record i gets 1_700_000_000 + i × 86_400, so record 1
            // gets 1_700_086_400 and record 3 gets 1_700_259_200.
            record.put("t_begin", String.valueOf(1_700_000_000L + i * 86_400L));
            record.put("image_url", covers.url("/cover" + i + ".png").toString());
            record.put("video_url", "http://video.example/" + i + ".mp4");
            records.add(record);
        }
        // The reply body is a Uint32 result of 0, then the records as a collection of string maps,
        // then a map with has_more set to "0". The reply type's reading side has to match this
        // push order.
        Pack list = new Pack().push(new Uint32(0));
        MarshalContainer.marshalColMapStringString(list, records);
        MarshalContainer.marshalMapStringString(list, Collections.singletonMap("has_more", "0"));
        // pending finds the list request the tab sent; answer delivers these bytes as a
        // QueryUserReplayRes.
        channel.answer(channel.pending(MobileLiveProtocol.QueryUserReplayReq.class),
                new MobileLiveProtocol.QueryUserReplayRes(), list.toBytes());
        HolderDetectorRecycleView rows = first(tab.getView(), HolderDetectorRecycleView.class);
        // Polls up to 300 times, 10 ms apart, for the adapter to fill, idling the main looper each
        // time so posted UI updates run.
        for (int i = 0; i < 300 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the list plays the row shown whole 1.5 s after the tab shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // it asks its replay's barrage lines; from here frames run only as the test's clock moves
        // (the barrage runs for as long as the row plays)
        ShadowChoreographer.setPaused(true);
        // The service handler thread's looper is idled as well as the main one, so a request
        // queued on either one can go out while polling.
        EntTestChannel.Sent ask = null;
        for (int i = 0; i < 300 && (ask = channel.pending(AnchorWorksProtocol.QueryBarrageReq.class)) == null; i++) {
            Thread.sleep(10);
            shadowOf(ServiceProtocol.Factory.getInstance().getSvcHandlerThread().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the barrage lines asked", ask);
        // The request's first string is the replay's live_id. The row that plays is the first one,
        // so it is live-1.
        assertEquals("live-1", ask.unpack().popString());
        // The barrage reply is an int result of 0, an empty string, then the two lines as a string
        // collection.
        Pack lines = new Pack().pushInt(0).push("");
        MarshalContainer.marshalColString(lines, Arrays.asList("主播好棒", "来啦来啦"));
        channel.answer(ask, new AnchorWorksProtocol.QueryBarrageRsp(), lines.toBytes());
        // Moves the main looper's clock 1.5 s so the reply can reach the row and the barrage can
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // Position 0 is the row whose replay the barrage request named.
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView;
        ImageView cover = row.findViewById(R.id.iv_cover);
        // The cover loads from the server asynchronously, so the clock is stepped 10 ms at a time,
        // up to 300 steps, until a drawable is set.
        for (int i = 0; i < 300 && cover.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull("the row's cover from the server", cover.getDrawable());
        assertEquals("回放1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Only the shape of the date is checked: digits with 月 and 日, then an hour and a two-digit
        // minute. It is not matched against a particular day.
        assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString().matches("\\d+月\\d+日 \\d+:\\d\\d"));
        // The cover's window rect must be non-empty, or the overlap check at the end would mean
        // nothing.
        Rect coverRect = ViewUtils.getViewRectInWindow(cover);
        assertTrue("cover " + coverRect, cover.isShown() && coverRect.width() > 0 && coverRect.height() > 0);

        BarragePlayView barrage = row.findViewById(R.id.barrage_container);
        assertTrue(barrage.isPlaying());
        // The first child is the first line given, 主播好棒.
        TextView line = (TextView) barrage.getChildAt(0);
        assertEquals("主播好棒", line.getText().toString());
        // the line comes in from the cover's right edge as frames run
        Rect lineRect = ViewUtils.getViewRectInWindow(line);
        // With the Choreographer paused, frames advance only as the clock moves. The clock is
        // stepped 50 ms up to 40 times (2 s) until the line's rect meets the cover's rect.
        for (int i = 0; i < 40 && !Rect.intersects(lineRect, coverRect); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            lineRect = ViewUtils.getViewRectInWindow(line);
        }
        assertTrue("line " + lineRect + " over the cover " + coverRect, line.isShown() && Rect.intersects(lineRect, coverRect));
    }

    /**
     * A depth-first search that returns the view itself or the first matching descendant in child
     * order, or null when none matches. The caller dereferences the result, so a missing list
     * fails with an exception.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
