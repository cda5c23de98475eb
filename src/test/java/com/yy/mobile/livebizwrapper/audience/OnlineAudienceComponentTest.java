/*
 * Builds the audience bar through the wrapper from the livebasebiz component factory, attaches it
 * to a FragmentActivity and taps its exit button. setUp runs the program start, clears the cached
 * CommonPref and installs a recording ChannelApi proxy. It also empties the registered audience
 * holder classes and registers four Darts tables. The test expects the exit counter in CommonPref
 * to be 1, the activity to be finishing and a leaveChannel call to have been made. tearDown
 * destroys the activity, clears the channel API, restores the holder classes and removes the
 * counter.
 */
package com.yy.mobile.livebizwrapper.audience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentWrapper;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livebasebiz;
import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.component.BaseLiveBizComponentHolder;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineAudienceComponentTest {

    /**
     * Every ChannelApi method name, in call order; the test only checks for leaveChannel.
     */
    private final List<String> channelCalls = new ArrayList<>();
    /**
     * A field so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<FragmentActivity> screen;
    private final List<Class<? extends BaseLiveBizComponentHolder>> holdersBefore = new ArrayList<>();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // Clears the CommonPref singleton that an earlier test may have left.
        CommonPref.instance = null;
        // A viewer in channel 100/200 that no room business holds back.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    channelCalls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    // Each channel-info query answers top sid 100 and sub sid 200.
                    if (type == ChannelInfo.class) {
                        ChannelInfo info = new ChannelInfo();
                        info.topSid = 100L;
                        info.subSid = 200L;
                        return info;
                    }
                    // The proxy cannot return null for a primitive. Each numeric type also needs
                    // its own boxed type, since an Integer 0 for a long method would fail the
                    // cast.
                    if (type == boolean.class || type == Boolean.class) {
                        return false;
                    } else if (type == long.class || type == Long.class) {
                        return 0L;
                    } else if (type == int.class || type == Integer.class) {
                        return 0;
                    }
                    return null;
                }));
        // No room business has registered an audience holder, so the bar takes its default one.
        holdersBefore.addAll(LiveBizComponentLinkProvider.INSTANCE.holderClasses);
        LiveBizComponentLinkProvider.INSTANCE.holderClasses.clear();
        // The tables the livebasebiz, livebasemedia and ent-live starts register, and the ycloud
        // start's channel table (the statistics core the exit reports to).
        DartsApi.init(new livebasebiz$$$DartsFactory$$$proxy(), new basemediaunionimpl$$$DartsFactory$$$proxy(),
                new entliveunionimpl$$$DartsFactory$$$proxy(), new channelapi$$$DartsFactory$$$proxy());
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // The activity goes through the lifecycle in order before it is dropped.
            screen.pause().stop().destroy();
        }
        ApiManager.INSTANCE.setChannelApi(null);
        LiveBizComponentLinkProvider.INSTANCE.holderClasses.addAll(holdersBefore);
        CommonPref.getInstance().remove("sp_key_click_exit_room");
    }

    /**
     * The general room's audience bar, made by the wrapper the livebasebiz component factory names:
     * its exit button counts the tap and, with no guide or popup due, closes the room and leaves
     * the channel.
     */
    @Test
    public void exitButtonCountsTheTapClosesTheRoomAndLeavesTheChannel() {
        // The wrapper comes from the generated component factory, so the component is built the
        // way a room builds it.
        ComponentWrapper<OnlineAudienceComponent> wrapper = new ComponentsFactoryIpml_livebasebiz().createWrapper(OnlineAudienceComponent.class);
        OnlineAudienceComponent component = wrapper.obtainComponent(null);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the component at once, so getView() is not null when the button is
        // looked up.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Idling after the click runs the work it posts on the main thread.
        component.getView().findViewById(R.id.btn_exit_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The counter starts absent (default 0) and is removed in tearDown, so 1 means exactly one
        // tap was counted.
        assertEquals(1, CommonPref.getInstance().getInt("sp_key_click_exit_room", 0));
        assertTrue(screen.get().isFinishing());
        assertTrue(channelCalls.contains("leaveChannel"));
    }
}
