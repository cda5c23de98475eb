/*
 * Opens the not-living follow page from its route and checks that a success event posted on RxBus
 * fills its adapter. The router rule is started before each test so that route completion can
 * resolve the path to FollowLiveNotLivingDetailActivity. The test launches that class with an
 * intent, posts one anchor built from a protocol row, and idles the main looper before it reads
 * the adapter.
 */
package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.garvato.core.subscribe.SubscribeProtocol;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.main$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import com.yy.mobile.testing.RouterStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=FollowLiveNotLivingDetailActivityTest
@RunWith(RobolectricTestRunner.class)
public class FollowLiveNotLivingDetailActivityTest {
    // The program's router and tables (the main start's follow core and route table among them).
    @Rule
    public final RouterStart router = new RouterStart();

    @Before
    public void setUp() {
        // The postcard below can only be completed once the router has started.
        router.start();
    }

    @Test
    public void notLivingPageOpensFromItsRouteAndListsTheAnchorsTheCoreAnnounces() {
        Postcard card = new Postcard("/Follow/NotLivingDetail", "Follow");
        // Completion fills in the card's destination, which must be the page class itself.
        LogisticsCenter.completion(card);
        assertSame(FollowLiveNotLivingDetailActivity.class, card.getDestination());

        // The intent targets the class the route resolved, so the page opens as the router would
        // open it.
        FollowLiveNotLivingDetailActivity page = Robolectric.buildActivity(FollowLiveNotLivingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), card.getDestination())).setup().get();

        // The follow core's answer: one followed anchor who is not live.
        Map<Uint32, String> row = new HashMap<>();
        // Protocol keys map to string values: key3 gives the uid 1001, key16 the nickname and
        // key11 the fans count 52, as the asserts below read them back.
        row.put(SubscribeProtocol.BookAnchorListItemKey.listItemKey3, "1001");
        row.put(SubscribeProtocol.BookAnchorListItemKey.listItemKey16, "anchor");
        row.put(SubscribeProtocol.BookAnchorListItemKey.listItemKey11, "52");
        FollowLiveNotLivingDetailEntity anchor = new FollowLiveNotLivingDetailEntity(row);
        // The page is already set up when this is posted, so its subscription is in place; idling
        // the main looper then runs any delivery queued there.
        RxBus.getDefault().post(new RequestFollowLiveNotLivingDetailSuccessEvent(Arrays.asList(anchor), true, false));
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter holds the one posted anchor; the nickname and fans count are read from the
        // entity itself.
        assertEquals(1, page.getAdapter().getItemCount());
        assertEquals(1001L, ((FollowLiveNotLivingDetailEntity) page.getAdapter().getItems().get(0)).getUid());
        assertEquals("anchor", anchor.getNickname());
        assertEquals(52L, anchor.getFansCount());
    }
}
