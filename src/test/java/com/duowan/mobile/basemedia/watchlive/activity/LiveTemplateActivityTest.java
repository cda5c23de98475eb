/*
 * Drives the live template room screen under Robolectric after the program's start. It checks that
 * the room joins its channel, mounts its layout, follows the slide switch, and shows or hides the
 * video loading view as playback events arrive. Each test opens a room through openRoom or the
 * host's multi-mic action and keeps it in the room field, so tearDown can walk its fragments and
 * release every video controller and UI state. Views and fragments are found by depth-first
 * searches over the decor view and the fragment managers. Events are posted on the buses, then the
 * main looper is idled so their handlers have run before each assertion.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratevik.base.ProtoPacket;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.WatchLiveComponent;
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView;
import com.duowan.mobile.basemedia.watchlive.newslide.event.EnableChannelSlideEvent;
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.LiveRoomBackground;
import com.yy.minlib.livetemplate.newslide.NestedRecyclerView;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.small.SmallProxy;
import com.yy.union.builtin.R;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class LiveTemplateActivityTest {
    /**
     * The room opened by the running test; null if none was opened, in which case tearDown
     * releases nothing.
     */
    private LiveTemplateActivity room;

    @After
    public void tearDown() throws Exception {
        // The open room's video controller holds the AUDIENCE_VIDEO place that later players take;
        // it gives it up as the room's video component does when its view goes.
        if (room != null) {
            // Only top-level fragments are listed here; releaseVideo descends into each one's
            // children.
            for (Fragment component : room.getSupportFragmentManager().getFragments()) {
                releaseVideo(component);
            }
        }
    }

    /**
     * Walks a fragment and, recursively, its child fragments. Each WatchLiveComponent releases its
     * controller and its UI state, each behind its own null check, so a component that never made
     * one is skipped.
     */
    private static void releaseVideo(Fragment fragment) {
        if (fragment instanceof WatchLiveComponent && ((WatchLiveComponent) fragment).videoViewController != null) {
            ((WatchLiveComponent) fragment).videoViewController.release();
        }
        if (fragment instanceof WatchLiveComponent && ((WatchLiveComponent) fragment).videoUiState != null) {
            ((WatchLiveComponent) fragment).videoUiState.release();
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            releaseVideo(child);
        }
    }

    /** The room screen the template route opens, after the program's start. */
    private LiveTemplateActivity openRoom() throws Exception {
        // The started application serves as the intent's context.
        Application app = ProgramStart.start();
        Intent intent = new Intent(app, LiveTemplateActivity.class)
                .putExtra("channel_sid", 54880976L)
                .putExtra("channel_ssid", 2710000L)
                .putExtra("channel_templateId", "33554533");
        // setup() takes the activity through create, start and resume. room is set here, before
        // any assertion, so tearDown still releases the video if a test fails.
        room = Robolectric.buildActivity(LiveTemplateActivity.class, intent).setup().get();
        return room;
    }

    /** The host's multi-mic action opens the room it names, which joins that channel at the signal server. */
    @Test
    public void hostMultiMicActionOpensTheRoomAndJoinsItsChannel() throws Exception {
        // The program is started before the host activity is built, as openRoom does.
        ProgramStart.start();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The host activity records the activity the action starts instead of launching it.
        SmallProxy.startAction3(new Intent("START_ACTION_MULTI_MIC").putExtra("KEY", "toMobileLiveMultiMicActivity")
                .putExtra("channel_sid", 73001234L).putExtra("channel_ssid", 73005678L), host);
        // The recorded intent carries the channel extras the action put on it; building the room
        // from it makes the room join that channel.
        room = Robolectric.buildActivity(LiveTemplateActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        try {
            ProtoPacket join = new ProtoPacket();
            // awaitJoin waits for the join that was sent; its body is read as a packet.
            join.unmarshall(HostJoinChannelTest.awaitJoin().body);
            // The body's fields are read in order, sid before ssid. Both ids fit in an int, so
            // 73001234L from the intent reads back as 73001234.
            assertEquals(73001234, join.popInt());
            assertEquals(73005678, join.popInt());
        } finally {
            // Leaving in finally keeps a failed assertion from leaving the channel joined for
            // later tests.
            ChannelApi.Factory.get().leaveChannel();
        }
    }

    /** The room screen sets its layout and mounts the template's live view in it. */
    @Test
    public void roomScreenOpensWithItsLayout() throws Exception {
        LiveTemplateActivity activity = openRoom();

        // Children in the container show that the template's live view was mounted.
        ViewGroup container = activity.findViewById(R.id.container_live_template);
        assertTrue(container.getChildCount() > 0);
        // The plug-in's room (LiveTemplateView) laid out the channel template with its background.
        assertTrue(activity.findViewById(R.id.live_room_bg) instanceof LiveRoomBackground);
    }

    /**
     * Depth-first search in child order; returns the first NestedRecyclerView found, or null if
     * the tree has none.
     */
    private static NestedRecyclerView findSlideList(View view) {
        if (view instanceof NestedRecyclerView) {
            return (NestedRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NestedRecyclerView found = findSlideList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The opened room's slide control turns the up/down swipe between rooms off and on as the room's businesses ask. */
    @Test
    public void roomSwipeFollowsTheSlideSwitch() throws Exception {
        LiveTemplateActivity activity = openRoom();
        // Searches from the decor view so any view in the window is reached.
        NestedRecyclerView slideList = findSlideList(activity.getWindow().getDecorView());

        RxBus.getDefault().post(new EnableChannelSlideEvent(false));
        // Idling the main looper runs queued tasks, so the event has been handled before the flag
        // is read; the same holds for the switch back to true.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(slideList.getSlideEnable());

        RxBus.getDefault().post(new EnableChannelSlideEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slideList.getSlideEnable());
    }

    /**
     * Same depth-first search as findSlideList, matching any view that implements
     * IVideoLoadingView.
     */
    private static View findLoadingView(View view) {
        if (view instanceof IVideoLoadingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findLoadingView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first WatchLiveComponent found. A fragment of any other type is searched through
     * its child fragments, so null comes back only when no level holds one.
     */
    private static WatchLiveComponent findVideoComponent(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            WatchLiveComponent found = fragment instanceof WatchLiveComponent ? (WatchLiveComponent) fragment
                    : findVideoComponent(fragment.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The opened room's video component shows its loading view 3 s on, until the stream's first frame. */
    @Test
    public void roomVideoShowsLoadingUntilTheFirstFrame() throws Exception {
        LiveTemplateActivity activity = openRoom();
        View video = findVideoComponent(activity.getSupportFragmentManager().getFragments()).getView();
        // Right after opening, the loading view is not in the video's view tree at all, not merely
        // hidden.
        assertNull(findLoadingView(video));

        // 3100 ms passes the 3 s delay by 100 ms, so the delayed show has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        View loading = findLoadingView(video);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The first-frame notice hides the loading view once the looper delivers it.
        FlowRxBus.getRxBus().post(new FirstFrameRenderNotifyEvent(System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** After the first frame, a stall shows the loading view again 3 s on, and the stream playing again hides it. */
    @Test
    public void roomVideoHidesTheStallLoadingOnceTheStreamPlaysAgain() throws Exception {
        LiveTemplateActivity activity = openRoom();
        View video = findVideoComponent(activity.getSupportFragmentManager().getFragments()).getView();
        // The first frame comes first, so the loading that follows is a stall, not the initial
        // load.
        FlowRxBus.getRxBus().post(new FirstFrameRenderNotifyEvent(System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();

        // The same stream info goes into both status changes.
        VideoPlayStatusEventHandlerImpl.getInstance().notifyPlayStatusChanged(new VideoPlayInfo(1001L), VideoPlayStatus.LOADING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        View loading = findLoadingView(video);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // PLAYING after the stall hides the view without any further delay being run.
        VideoPlayStatusEventHandlerImpl.getInstance().notifyPlayStatusChanged(new VideoPlayInfo(1001L), VideoPlayStatus.PLAYING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }
}
