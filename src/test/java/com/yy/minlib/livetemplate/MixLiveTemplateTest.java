package com.yy.minlib.livetemplate;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.live.mix.MixLiveItemModel;
import com.duowan.mobile.basemedia.watchlive.WatchLiveComponent;
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomFromHostJoinTest;
import com.yy.minlib.mixlive.ISimpleMixLive;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYMixLiveAction;
import com.yy.mobile.livebizwrapper.programinfo.component.BaseLiveInfoComponent;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's mix-live list, from the program's start, selects a room: the plug-in's room is built
 * in the host's container, its watch-live component's view inside that container, and its info
 * header shows the channel's name and icon once the server answers the join, at once, and the
 * channel's info (a join answered late: MixLiveTemplateLateJoinTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MixLiveTemplateTest {

    private FragmentActivity activity;
    private ISimpleMixLive mixLive;
    private ViewGroup container;

    @After
    public void tearDown() {
        if (mixLive != null) {
            mixLive.onLiveDeselected(container);
            mixLive.onActivityDestroy(activity);
            mixLive.onDestroy();
        }
    }

    @Test
    public void selectingARoomBuildsThePluginsRoomInTheHostsContainer() throws Exception {
        selectTheRoom();
        // The server answers the room's join as soon as it comes.
        HostJoinChannelTest.answerJoined(HostJoinChannelTest.awaitJoin());

        View view = awaitComponent(WatchLiveComponent.class).getView();
        while (view != null && view != container) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertSame(container, view);
        assertHeaderShowsTheChannel();
    }

    void selectTheRoom() {
        ProgramStart.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mixLive = (ISimpleMixLive) InternalApiBridge.INSTANCE.getApi(Union2YYMixLiveAction.class).createMixLiveImpl();
        mixLive.attachActivity(activity);
        container = (ViewGroup) mixLive.createLiveView(activity);
        activity.setContentView(container);
        MixLiveItemModel model = new MixLiveItemModel();
        model.sid = "73001234";
        model.ssid = "73005678";
        model.templateId = "16777217";
        model.playUrl = "";
        mixLive.onLiveSelected(0, container, model, true);
    }

    /** With no one live, the header shows the channel's name and its default icon, decoded as a bitmap. */
    void assertHeaderShowsTheChannel() throws InterruptedException {
        LiveRoomFromHostJoinTest.answerChannelInfo("Night Show", 0);
        for (long end = System.currentTimeMillis() + 30_000; !headerShowsTheChannel() && System.currentTimeMillis() < end; ) {
            idle();
        }
        BaseLiveInfoComponent info = awaitComponent(BaseLiveInfoComponent.class);
        assertTrue("header: " + info.nickNameView.getText() + ", " + info.anchorHeadView.getDrawable(), headerShowsTheChannel());
    }

    private boolean headerShowsTheChannel() {
        BaseLiveInfoComponent info = component(BaseLiveInfoComponent.class);
        return info != null && info.nickNameView != null && "Night Show".contentEquals(info.nickNameView.getText())
                && info.anchorHeadView.getDrawable() instanceof BitmapDrawable;
    }

    /** The room's component of this type, once the room has built its view (none after 30 s: fails). */
    <T extends Fragment> T awaitComponent(Class<T> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; idle()) {
            T found = component(type);
            if (found != null && found.getView() != null) {
                return found;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the room");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private <T extends Fragment> T component(Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }
}
