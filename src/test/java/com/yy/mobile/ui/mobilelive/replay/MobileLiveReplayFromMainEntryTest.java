package com.yy.mobile.ui.mobilelive.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.valrelin.liveroom.NpsPluginEntryPoint;
import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.mobilelive.MobileLiveProtocol;
import com.garvato.core.mobilelive.MobileLiveReplayProtocol;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.DanmakuGLSurfaceView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.DanmakuSurfaceViewRenderer;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanmuItem;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The replay page as the host opens it, from the program's start: the host hands the plug-in's
 * mainEntry a replay intent; the page asks the signal server for the replay's record set and plays
 * its first segment.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveReplayFromMainEntryTest {
    private final EntTestChannel channel = new EntTestChannel();
    private ActivityController<MobileLiveReplayActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        channel.close();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The page opens with nothing thrown; once the server answers the record set, the player plays
     * its first segment: the page leaves its loading layer and its play time moves as time passes.
     * Turned to landscape (the page stays), the chat lines the server answers fly as danmu; the
     * leave button closes the page.
     */
    @Test
    public void replayIntentOpensThePageThatPlaysTheRecordSet() throws Exception {
        MobileLiveReplayActivity replay = openPlayingPage();
        assertEquals(View.GONE, replay.findViewById(R.id.rl_load_live_stream).getVisibility());
        TextView playTime = replay.findViewById(R.id.play_time);
        String before = playTime.getText().toString();
        idle(1000);
        assertNotEquals(before, playTime.getText().toString());

        answerChatFlow();

        // Turned to landscape, the lines fly over the video as danmu at their times.
        tap(replay.findViewById(R.id.btn_change));
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange();
        assertSame(replay, page.get());
        DanmakuGLSurfaceView danmu = (DanmakuGLSurfaceView) shownView(replay.getWindow().getDecorView(),
                v -> v instanceof DanmakuGLSurfaceView);
        // What the danmu view renders: the items handed to its renderer.
        DanmakuSurfaceViewRenderer renderer = ReflectionHelpers.getField(danmu, "renderer");
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            idle(100);
            Thread.sleep(20);
            for (DanmuItem item : renderer.getItems()) {
                shown.add(item.label);
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("line 0", "line 1", "line 2")), shown);

        tap(replay.findViewById(R.id.btn_leave));
        assertTrue(replay.isFinishing());
    }

    /**
     * In portrait the replay's chat flow shows in the page's public chat: each line comes as a row at
     * its time, in order, and the rows are still there after a turn to landscape and back.
     */
    @Test
    public void replayedChatLinesShowAsRowsOfThePortraitChat() throws Exception {
        MobileLiveReplayActivity replay = openPlayingPage();
        answerChatFlow();
        List<String> lines = Arrays.asList("viewer0 line 0", "viewer1 line 1", "viewer2 line 2");
        // Each distinct list of rows the chat shows as the replay plays.
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.size() < 4; i++) {
            idle(100);
            Thread.sleep(50);
            List<String> rows = chatRows(replay);
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(rows)) {
                shown.add(rows);
            }
        }
        assertEquals(Arrays.asList(Collections.emptyList(), lines.subList(0, 1), lines.subList(0, 2), lines), shown);

        tap(replay.findViewById(R.id.btn_change));
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange();
        idle(1000);
        tap(replay.findViewById(R.id.btn_change));
        RuntimeEnvironment.setQualifiers("+port");
        page.configurationChange();
        idle(1000);
        assertEquals(lines, chatRows(replay));
    }

    /**
     * The viewer leaves the page before the server answers its record set; the answer comes while
     * another live page of the program is in front. The closed page takes no part in it: no
     * tip is shown over the page in front.
     */
    @Test
    public void recordSetAnsweredAfterThePageClosedShowsNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = new Intent("START_ACTION_REPLAY").putExtra("KEY", "toMobileLiveReplayWithTitle")
                .putExtra("replayId", "p-78").putExtra("uid", 42L).putExtra("title", "evening show");
        NpsPluginEntryPoint.INSTANCE.mainEntry(intent, host, new FrameLayout(host));
        idle(100);
        page = Robolectric.buildActivity(MobileLiveReplayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        idle(100);
        EntTestChannel.Sent query = channel.pending(MobileLiveProtocol.QueryLiveSetRecordReq.class);
        assertNotNull(query);

        page.pause().stop().destroy();
        page = null;
        idle(100);
        // Another live page of the program is resumed in front.
        ActivityController<BasePluginEntLiveActivity> front = Robolectric.buildActivity(BasePluginEntLiveActivity.class).setup();
        Map<String, String> record = new HashMap<>();
        record.put("video_url", "https://video.example/p-78.mp4");
        record.put("cid", "7001");
        record.put("sid", "7002");
        record.put("t_begin", "1700000000");
        Pack answer = new Pack();
        answer.push(new Uint32(0));
        MarshalContainer.marshalColMapStringString(answer, Collections.singletonList(record));
        MarshalContainer.marshalMapStringString(answer, new HashMap<>());
        channel.answer(query, new MobileLiveProtocol.QueryLiveSetRecordRsp(), answer.toBytes());
        idle(1000);

        assertEquals(0, ShadowToast.shownToastCount());
        front.pause().stop().destroy();
    }

    /** The first texts of the rows the public chat list shows, top to bottom. */
    private static List<String> chatRows(MobileLiveReplayActivity replay) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = (ViewGroup) shownView(replay.findViewById(R.id.public_screen_container), v -> v instanceof RecyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(((TextView) shownView(list.getChildAt(i), v -> v instanceof TextView)).getText().toString());
        }
        return texts;
    }

    /**
     * The host hands mainEntry a replay intent; the page it starts asks for the replay's record set,
     * which the server answers with one segment.
     */
    private MobileLiveReplayActivity openPlayingPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = new Intent("START_ACTION_REPLAY").putExtra("KEY", "toMobileLiveReplayWithTitle")
                .putExtra("replayId", "p-77").putExtra("uid", 42L).putExtra("title", "evening show");
        NpsPluginEntryPoint.INSTANCE.mainEntry(intent, host, new FrameLayout(host));
        idle(100);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MobileLiveReplayActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(MobileLiveReplayActivity.class, started).setup();
        idle(100);

        EntTestChannel.Sent query = channel.pending(MobileLiveProtocol.QueryLiveSetRecordReq.class);
        assertNotNull(query);
        Map<String, String> record = new HashMap<>();
        record.put("video_url", "https://video.example/p-77.mp4");
        record.put("cid", "7001");
        record.put("sid", "7002");
        record.put("t_begin", "1700000000");
        record.put("flowflag", "1");
        record.put("ex_viewer", "200");
        record.put("ex_record_viewer", "56");
        Pack answer = new Pack();
        answer.push(new Uint32(0));
        MarshalContainer.marshalColMapStringString(answer, Collections.singletonList(record));
        MarshalContainer.marshalMapStringString(answer, new HashMap<>());
        channel.answer(query, new MobileLiveProtocol.QueryLiveSetRecordRsp(), answer.toBytes());
        idle(1000);

        return page.get();
    }

    /** The server answers the page's chat flow request. */
    private void answerChatFlow() {
        // The chat flow of the replay's first seconds: three lines, at seconds 3, 4 and 5.
        EntTestChannel.Sent flowQuery = channel.pending(MobileLiveReplayProtocol.PMobileLiveReplayFlowReq.class);
        assertNotNull(flowQuery);
        Pack flow = new Pack();
        flow.push(new Uint32(0)).push(new Uint32(3));
        for (int i = 0; i < 3; i++) {
            flow.push("31").push(new Uint32(3104600)).push(new Uint32(0));
            flow.pushBytes(chatLine(9000 + i, "viewer" + i, "line " + i)).push(new Uint32(1700000003L + i)).push(new Uint32(0));
        }
        flow.push(new Uint32(0));
        channel.answer(flowQuery, new MobileLiveReplayProtocol.PMobileLiveReplayFlowRes(), flow.toBytes());
    }

    /** A public chat line as the chat service sends it: header, sender and channel, the text block (UTF-16LE), the nick. */
    private static byte[] chatLine(long uid, String nick, String text) {
        byte[] msg = text.getBytes(StandardCharsets.UTF_16LE);
        ByteBuffer chat = ByteBuffer.allocate(24 + msg.length).order(ByteOrder.LITTLE_ENDIAN);
        chat.putInt(0).putInt(0).putInt(0).putInt(0).putInt(msg.length).put(msg).putInt(0);
        Pack line = new Pack();
        line.push(new Uint8(0)).push(new Uint8(0)).push(new Uint16(0));
        line.push(new Uint32(uid)).push(new Uint32(7001)).push(new Uint32(7002));
        line.pushBytes(chat.array()).pushBytes(new byte[0]).pushBytes(new byte[0]).push(nick).push(new Uint32(0));
        return line.toBytes();
    }

    /** The first shown view under root, root included, that matches. */
    private static View shownView(View root, Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's down and up at the view's centre. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
