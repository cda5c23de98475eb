package com.yy.minlib.livetemplate;

import static org.junit.Assert.assertNotNull;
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
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessRequest;
import com.duowan.mobile.basemedia.watchlive.WatchLiveComponent;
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
 * in the host's container, its watch-live component's view inside that container, and it holds
 * when the server answers its join at once.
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
    public void selectingARoomBuildsThePluginsRoomInTheHostsContainer() throws InterruptedException {
        ProgramStart.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        mixLive = (ISimpleMixLive) InternalApiBridge.INSTANCE.getApi(Union2YYMixLiveAction.class).createMixLiveImpl();
        mixLive.attachActivity(activity);
        container = (ViewGroup) mixLive.createLiveView(activity);
        activity.setContentView(container);
        MixLiveItemModel model = new MixLiveItemModel();
        model.sid = "1001";
        model.ssid = "1002";
        model.templateId = "16777217";
        model.playUrl = "";
        mixLive.onLiveSelected(0, container, model, true);
        YYSdkNative.Request join = null;
        // The server answers the room's join as soon as it comes.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (join == null && request.modType == SessRequest.SessBaseReq.mtype
                        && request.reqType == SessRequest.SessJoinReq.rtype) {
                    join = request;
                    HostJoinChannelTest.answerJoined(join);
                }
            }
        }
        assertNotNull("the room's join reaches the signal server", join);

        WatchLiveComponent watching = component(WatchLiveComponent.class);
        assertNotNull(watching);
        View view = watching.getView();
        while (view != null && view != container) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertSame(container, view);
        // With no one live, the info header shows the channel's default icon, decoded as a bitmap.
        for (int i = 0; i < 300 && !headShowsBitmap(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        BaseLiveInfoComponent info = component(BaseLiveInfoComponent.class);
        assertTrue("header: " + (info == null ? "none" : String.valueOf(info.anchorHeadView.getDrawable())), headShowsBitmap());
    }

    private boolean headShowsBitmap() {
        BaseLiveInfoComponent info = component(BaseLiveInfoComponent.class);
        return info != null && info.anchorHeadView.getDrawable() instanceof BitmapDrawable;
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
