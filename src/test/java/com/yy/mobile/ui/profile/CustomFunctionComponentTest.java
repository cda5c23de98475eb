/*
 * Checks the anchor network tip of the component built by CustomFunctionComponentWrapper after a
 * join-channel-success event arrives on RxBus. anchorTipAfterJoin registers a proxy
 * IMediaCoreForAudience whose isLowLatency answer is the test's video flag. It adds the component
 * to a real activity, forces the tip visible, posts the event and drains the main looper. Each
 * test then reads the tip's visibility. tearDown takes the activity down and removes the media
 * core from DartsLauncher's market.
 */
package com.yy.mobile.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.media.IMediaCoreForAudience;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The anchor network tip of the component the ent-live client table's wrapper makes: joining a
 * channel hides it when the channel has video, and keeps it while the video is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFunctionComponentTest {

    /**
     * Held so tearDown can run the activity through pause, stop and destroy; it stays null if a
     * test fails before creating it.
     */
    private ActivityController<FragmentActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Removing the entry from the shared static map keeps one test's proxy, and the flag it
        // captured, from outliving that test.
        DartsLauncher.mMarket.remove(IMediaCoreForAudience.class);
    }

    private View anchorTipAfterJoin(boolean channelHasVideo) {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The proxy answers isLowLatency with channelHasVideo, returns 0 or 0L for int and long
        // methods so unboxing never meets null, and returns null for everything else.
        IMediaCoreForAudience media = (IMediaCoreForAudience) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMediaCoreForAudience.class},
                (proxy, method, args) -> method.getName().equals("isLowLatency") ? channelHasVideo
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == long.class ? 0L : null);
        Map<Class, Darts> cores = new HashMap<>();
        // The lambda supplies the Darts instance factory, returning the same proxy on each call.
        cores.put(IMediaCoreForAudience.class, new Darts<>(true, () -> media));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasemedia";
            }
        });
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        CustomFunctionComponent component = new CustomFunctionComponentWrapper().createComponent(null);
        // commitNow attaches the fragment synchronously, so requireView succeeds on the next line.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        View tip = component.requireView().findViewById(R.id.tv_live_anchor_network_tips);
        // Forcing the tip visible first ties the result to the event: GONE can only come from the
        // join handling.
        tip.setVisibility(View.VISIBLE);

        // An empty ChannelInfo with the flag true; the video state the component sees comes from
        // the proxy's isLowLatency.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(new ChannelInfo(), true));
        // Runs any main-thread handling the event queued before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return tip;
    }

    @Test
    public void joiningAChannelWithVideoHidesTheAnchorTip() {
        assertEquals(View.GONE, anchorTipAfterJoin(true).getVisibility());
    }

    @Test
    public void joiningAChannelWhoseVideoIsStoppedKeepsTheAnchorTip() {
        assertEquals(View.VISIBLE, anchorTipAfterJoin(false).getVisibility());
    }
}
