/*
 * Tests how `LiveOnlineAdapter` binds its rows. The channel API and three cores are proxies that
 * answer every call with a plain default, and the cores are registered through a Darts factory
 * named "entlive". A real activity supplies the adapter's fragment manager, two users are added,
 * and `getView` is called at positions 1 and 2, which hold the first and second added users. The
 * second test passes the first row back in as the convert view, so the same view is bound again
 * for another user.
 */
package com.yy.live.module.miclist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.garvato.core.mic.IMicCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room's online list binds its own rows (its bindViewHolder replaces the plain list's):
 * a user with a contribution value shows it in the rank row, in tens of thousands above 100000.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveOnlineAdapterTest {

    /**
     * Kept as a field so `tearDown` can destroy the adapter even when an assertion fails.
     */
    private LiveOnlineAdapter adapter;

    /**
     * Wraps a single interface in a proxy driven by the given handler.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(LiveOnlineAdapterTest.class.getClassLoader(), new Class[]{type}, handler);
    }

    /**
     * Chooses a default by return type. `isAssignableFrom(ArrayList.class)` is true for List,
     * Collection and Object, so a method returning Object gets an empty ArrayList, and Map gets a
     * HashMap. Object's own methods fall through too: equals gives false, hashCode 0, toString
     * null.
     */
    private static Object plain(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type.isAssignableFrom(ArrayList.class)) return new ArrayList<>();
        if (type.isAssignableFrom(HashMap.class)) return new HashMap<>();
        return null;
    }

    @After
    public void tearDown() {
        // The adapter is null if the test stopped before building it.
        if (adapter != null) {
            adapter.onDestroy();
        }
        // Clears the channel API so its proxy does not stay in place for later tests.
        ApiManager.INSTANCE.setChannelApi(null);
    }

    @Test
    public void rankRowShowsTheContributionValue() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Every ChannelApi call is answered with `plain` for its return type.
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, (p, m, a) -> plain(m.getReturnType())));
        // Raw Class and Darts types match the signature of `getDartsMap`.
        Map<Class, Darts> cores = new HashMap<>();
        // Each call to `getImplInstance` runs the lambda and so returns a new proxy, not a shared
        // one.
        cores.put(IMobileLiveCore.class, new Darts<>(true, () -> answering(IMobileLiveCore.class, (p, m, a) -> plain(m.getReturnType()))));
        cores.put(IMicCore.class, new Darts<>(true, () -> answering(IMicCore.class, (p, m, a) -> plain(m.getReturnType()))));
        cores.put(IPersonalCardDiversity.class, new Darts<>(true, () -> answering(IPersonalCardDiversity.class, (p, m, a) -> plain(m.getReturnType()))));
        // Registers the factory so lookups of these three interfaces resolve to the proxies above.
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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        adapter = new LiveOnlineAdapter(activity.getSupportFragmentManager(), activity);
        AudienceInfo rich = new AudienceInfo();
        rich.uid = 5L;
        rich.nickName = "five";
        // 123456 is above 100000, so it is shown in tens of thousands: 123456 / 10000 = 12.3456,
        // displayed as "12.3w".
        rich.rankValue = 123456;
        AudienceInfo quiet = new AudienceInfo();
        quiet.uid = 6L;
        quiet.nickName = "six";
        // Copied into a new ArrayList so the adapter gets a resizable list; `Arrays.asList` alone
        // is fixed-size.
        adapter.addAudienceList(new ArrayList<>(java.util.Arrays.asList(rich, quiet)));

        FrameLayout parent = new FrameLayout(activity);
        View richRow = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, richRow.findViewById(R.id.rank_value_layout).getVisibility());
        assertEquals("12.3w", ((TextView) richRow.findViewById(R.id.rank_value_tv)).getText().toString());
        View quietRow = adapter.getView(2, null, parent);
        // `quiet` never had `rankValue` set, so its rank row is hidden.
        assertEquals(View.GONE, quietRow.findViewById(R.id.rank_value_layout).getVisibility());
    }

    /**
     * A row that showed a user's nickname medals, reused for a user whose medals are all head-picture
     * medals, no longer shows the medal list.
     */
    @Test
    public void reusedRowHidesTheEarlierUsersMedals() {
        // Same proxy and core setup as the first test.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, (p, m, a) -> plain(m.getReturnType())));
        Map<Class, Darts> cores = new HashMap<>();
        cores.put(IMobileLiveCore.class, new Darts<>(true, () -> answering(IMobileLiveCore.class, (p, m, a) -> plain(m.getReturnType()))));
        cores.put(IMicCore.class, new Darts<>(true, () -> answering(IMicCore.class, (p, m, a) -> plain(m.getReturnType()))));
        cores.put(IPersonalCardDiversity.class, new Darts<>(true, () -> answering(IPersonalCardDiversity.class, (p, m, a) -> plain(m.getReturnType()))));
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
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        adapter = new LiveOnlineAdapter(activity.getSupportFragmentManager(), activity);
        AudienceInfo medalled = new AudienceInfo();
        medalled.uid = 5L;
        medalled.nickName = "five";
        // The first user's one medal sits after the nickname.
        medalled.medalInfo = "{\"mobMedal\":[{\"type\":\"direct\",\"pos\":\"afterNick\",\"id\":\"1\"}]}";
        AudienceInfo headOnly = new AudienceInfo();
        headOnly.uid = 6L;
        headOnly.nickName = "six";
        // The second user's one medal sits on the head picture.
        headOnly.medalInfo = "{\"mobMedal\":[{\"type\":\"direct\",\"pos\":\"headPic\",\"id\":\"2\"}]}";
        adapter.addAudienceList(new ArrayList<>(java.util.Arrays.asList(medalled, headOnly)));

        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.medal_list).getVisibility());
        // Passing `row` as the convert view rebinds the same view, which shows whether the first
        // user's medal list is cleared.
        adapter.getView(2, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.medal_list).getVisibility());
    }
}
