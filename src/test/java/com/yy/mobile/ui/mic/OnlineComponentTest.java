/*
 * Tests OnlineComponent with the channel API and the audience core replaced by
 * java.lang.reflect.Proxy objects. The channel proxy reports channel 100/200, and the
 * audience-core proxy, handed out through DartsApi, records each requestAudienceListPage call in
 * pageRequests. The test adds the component to a Robolectric FragmentActivity and checks that
 * exactly one request was made, for 100, 200 and page 1. It then posts two online-list events on
 * RxBus, one for 300/200 and one for 100/200, and checks that the adapter holds a header row plus
 * the two 100/200 audiences. tearDown destroys the activity and clears the channel API.
 */
package com.yy.mobile.ui.mic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore;
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetOnlineUserList_EventArgs;
import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's online list: once shown, the component asks the audience core for the first page of
 * the current channel, and the page the core answers with is listed under the audience header.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineComponentTest {

    /**
     * Each entry is {topSid, subSid, page} from one requestAudienceListPage call, with the int
     * page widened to long.
     */
    private final List<long[]> pageRequests = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        // The proxy implements only the given interface and sends every call to the handler.
        return (T) Proxy.newProxyInstance(OnlineComponentTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    /**
     * A Proxy throws NullPointerException when a handler returns null for a primitive return type,
     * so primitives get zero or false here; List and Map get empty mutable collections, and every
     * other type gets null.
     */
    private static Object plain(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == List.class) return new ArrayList<>();
        if (type == Map.class) return new HashMap<>();
        return null;
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The viewer sits in channel 100/200.
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 100L;
        channel.subSid = 200L;
        // Any method returning ChannelInfo yields the 100/200 channel, and every other method gets
        // a plain default.
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, (proxy, method, args) ->
                method.getReturnType() == ChannelInfo.class ? channel : plain(method.getReturnType())));
        // The audience core records the page asked for.
        IAudienceCore audienceCore = answering(IAudienceCore.class, (proxy, method, args) -> {
            if (method.getName().equals("requestAudienceListPage")) {
                // Proxy boxes the arguments, so they arrive as Long, Long and Integer and are
                // unboxed here.
                pageRequests.add(new long[]{(Long) args[0], (Long) args[1], (Integer) args[2]});
            }
            return plain(method.getReturnType());
        });
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                // Only IAudienceCore is registered, and its Darts supplies the recording proxy.
                return Collections.<Class, Darts>singletonMap(IAudienceCore.class, new Darts<>(true, () -> audienceCore));
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasemedia";
            }
        });
    }

    /**
     * Left null until the test builds it, so tearDown's null check skips teardown if the test
     * failed first.
     */
    private ActivityController<FragmentActivity> screen;

    @After
    public void tearDown() {
        // Closing the screen unbinds the component from the buses.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Clears the proxy that holds this test's channel, so it does not reach later tests.
        ApiManager.INSTANCE.setChannelApi(null);
    }

    private static AudienceInfo audience(long uid, String nick) {
        AudienceInfo info = new AudienceInfo();
        info.uid = uid;
        info.nickName = nick;
        return info;
    }

    @Test
    public void shownListAsksFirstPageAndListsTheChannelsAudience() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        OnlineComponent component = OnlineComponent.newInstance();
        // The component is added by tag without a container; commitNow followed by idle runs its
        // lifecycle, and the page request is expected during that lifecycle.
        activity.getSupportFragmentManager().beginTransaction().add(component, "online").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pageRequests.size());
        // Arrays.toString compares the array contents as "[100, 200, 1]".
        assertEquals(Arrays.toString(new long[]{100L, 200L, 1L}), Arrays.toString(pageRequests.get(0)));

        AudienceInfo first = audience(11L, "first");
        AudienceInfo second = audience(22L, "second");
        // A page for another channel is not shown; the page of 100/200 is.
        RxBus.getDefault().post(new IAudienceClient_onGetOnlineUserList_EventArgs(300L, 200L,
                Collections.singletonList(audience(33L, "elsewhere")), true));
        RxBus.getDefault().post(new IAudienceClient_onGetOnlineUserList_EventArgs(100L, 200L,
                Arrays.asList(first, second), true));
        shadowOf(Looper.getMainLooper()).idle();

        OnlineAdapter adapter = component.adapter;
        // A count of 3 means one head row plus first and second; the 300/200 audience was filtered
        // out.
        assertEquals(3, adapter.getCount());
        assertEquals(OnlineAdapter.TYPE_HEAD, adapter.getItemViewType(0));
        assertSame(first, adapter.getItem(1));
        assertSame(second, adapter.getItem(2));
        // Both posted events carried true as their last-page argument.
        assertEquals(true, component.isLastPage);
    }
}
