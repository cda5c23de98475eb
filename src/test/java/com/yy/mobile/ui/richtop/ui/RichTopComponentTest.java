/*
 * Tests RichTopComponent with the room's ChannelApi and the cores it looks up through DartsApi
 * replaced by java.lang.reflect.Proxy objects. The IRichTopCore proxy records every queryWeekRank
 * call. The test attaches the component to a FragmentActivity and posts rich-top replies on
 * PluginBus. setUp must run before the component is added: it resets the component's static state,
 * registers PluginBus with EventCenter, fixes the current channel at top 100 / sub 200, and
 * installs the Darts map. tearDown destroys the screen and clears the channel api.
 */
package com.yy.mobile.ui.richtop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.event.EventCenter;
import com.duowan.mobile.entlive.PluginBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's weekly contribution list: opened, it asks the rich-top core for the first page, and
 * the ranking of the current channel that comes back is listed in the server's order.
 */
@RunWith(RobolectricTestRunner.class)
public class RichTopComponentTest {

    /**
     * One entry per queryWeekRank call, holding its first two int arguments. The IRichTopCore
     * proxy fills it.
     */
    private final List<int[]> weekRankQueries = new ArrayList<>();

    /**
     * Every call on the returned object goes to handler, which decides each method's return value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(RichTopComponentTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    /**
     * Default return values for proxied methods: false, 0, 0L, and a new mutable list or map.
     * Every other type, including void and object types, gets null.
     */
    private static Object plain(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == List.class) return new ArrayList<>();
        if (type == Map.class) return new HashMap<>();
        return null;
    }

    /**
     * The supplier always returns the same impl object. The boolean flag is passed through as
     * given.
     */
    private static <T> Darts darts(T impl) {
        return new Darts<>(true, () -> impl);
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Called in setUp, before any component is created, so each test starts from the
        // component's reset state.
        RichTopComponent.resetState();
        // The room plug-in's own bus, on which the rich-top core answers (as its start registers it).
        EventCenter.registerPluginBus(PluginBus.PLUGIN_BUS_NAME, PluginBus.INSTANCE.get());
        // Replies are matched against these ids: 100 / 200 is the current channel, and a reply for
        // 300 / 200 is not.
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 100L;
        channel.subSid = 200L;
        // Any ChannelApi method whose return type is ChannelInfo returns this channel. Every other
        // method gets the plain default.
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, (proxy, method, args) ->
                method.getReturnType() == ChannelInfo.class ? channel : plain(method.getReturnType())));
        IRichTopCore richTopCore = answering(IRichTopCore.class, (proxy, method, args) -> {
            if (method.getName().equals("queryWeekRank")) {
                // The arguments are unboxed from Integer. The test expects the first query to be
                // (0, 10).
                weekRankQueries.add(new int[]{(Integer) args[0], (Integer) args[1]});
            }
            return plain(method.getReturnType());
        });
        // Raw Map<Class, Darts>, as DartsFactory's getDartsMap declares. The other three cores
        // return only defaults, and are present so DartsApi lookups for them resolve.
        Map<Class, Darts> cores = new HashMap<>();
        cores.put(IRichTopCore.class, darts(richTopCore));
        cores.put(IMobileLiveCore.class, darts(answering(IMobileLiveCore.class, (p, m, a) -> plain(m.getReturnType()))));
        cores.put(ITrueLoveCore.class, darts(answering(ITrueLoveCore.class, (p, m, a) -> plain(m.getReturnType()))));
        cores.put(IEntIdentityCore.class, darts(answering(IEntIdentityCore.class, (p, m, a) -> plain(m.getReturnType()))));
        // Installs this factory, so DartsApi serves the cores map built above.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "entlive";
            }
        });
    }

    /**
     * Set by a test so tearDown can shut the screen down. It stays null if a test never builds
     * one.
     */
    private ActivityController<FragmentActivity> screen;

    @After
    public void tearDown() {
        // Closing the screen unbinds the component from the buses.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Clears the channel proxy so it does not leak into later tests.
        ApiManager.INSTANCE.setChannelApi(null);
    }

    /**
     * Builds a ranker with only uid and name set.
     */
    private static RichTopInfo rich(long uid, String name) {
        RichTopInfo info = new RichTopInfo();
        info.uid = uid;
        info.name = name;
        return info;
    }

    @Test
    public void openedListAsksFirstWeekPageAndListsTheChannelsRanking() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        RichTopComponent component = RichTopComponent.newInstance();
        // commitNow attaches the fragment synchronously. The idle after it lets the component's
        // start-up work, including its first queryWeekRank, run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, weekRankQueries.size());
        assertEquals("[0, 10]", Arrays.toString(weekRankQueries.get(0)));

        RichTopInfo first = rich(11L, "first");
        RichTopInfo second = rich(22L, "second");
        // A late reply for another channel is dropped; the current channel's ranking is listed.
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTop_EventArgs(300L, 200L,
                Collections.singletonList(rich(33L, "elsewhere")), null));
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTop_EventArgs(100L, 200L,
                Arrays.asList(first, second), null));
        // Delivers both posted replies before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the matching reply's two rankers are listed, as the same objects in the order
        // posted; the 'elsewhere' entry is absent.
        RichTopListAdapter adapter = component.listAdapter;
        assertEquals(2, adapter.getTopInfos().size());
        assertSame(first, adapter.getItem(0));
        assertSame(second, adapter.getItem(1));
    }
}
