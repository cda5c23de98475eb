/*
 * Builds a turntable lucky-list popup from three events fed to LuckyListController in order: the
 * lottery info naming a treasure and its sender, the user's own grab result, then the treasure's
 * lucky list of three rows. All three carry treasure id t1. The service tables the controller
 * reaches are set up through DartsApi first and restored afterwards. The popup is read back from
 * the activity's fragment manager by its tag.
 */
package com.yy.mobile.ui.turntable.popuptips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.garvato.core.user.IUserCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grab below the top three of a treasure's lucky list: the popup lists the user's own grab first,
 * then the top three, thanking the sender of that treasure's lottery.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyListControllerTest {

    /**
     * An empty Component subclass, so the controller has a room fragment that is added to the
     * activity before the controller is built.
     */
    public static class Room extends Component {
    }

    /**
     * Copied when the test instance is made, before any DartsApi.init here, so tearDown can put
     * the shared table map back as it was.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private LuckyListController controller;

    /**
     * One lucky-list record with uid, nick_name and grab_val, the keys the popup's rows are
     * checked by below.
     */
    private static Map<String, String> row(String uid, String nick, String grab) {
        Map<String, String> row = new HashMap<>();
        row.put("uid", uid);
        row.put("nick_name", nick);
        row.put("grab_val", grab);
        return row;
    }

    /**
     * Destroys the controller only if the test got far enough to build one. It then drops the
     * live-anchor registration and restores the table map, so the tables registered here do not
     * reach other tests.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.onDestroy();
        }
        LiveAnchorDarts.unregister();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void ownGrabBelowTopThreeIsListedFirst() {
        // An IUserCore from a dynamic proxy whose every method returns null, in a factory named
        // plugin_ent_live_client.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(IUserCore.class, new Darts(true, () ->
                        Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IUserCore.class},
                                (p, m, a) -> null)));
            }

            @Override
            public String getDartsFactoryName() {
                return "plugin_ent_live_client";
            }
        });
        // The popup asks the live-anchor core whether the user is broadcasting; the ycloud start
        // registers the entertainment core it binds to.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        LiveAnchorDarts.register();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Room room = new Room();
        // commitNow adds the room fragment at once, before the controller that is given it is
        // made.
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        controller = new LuckyListController(activity, room);

        TurnTableLottoryInfo lottery = new TurnTableLottoryInfo();
        lottery.treasureId = "t1";
        lottery.fromName = "Alice";
        controller.onLotteryInfo(lottery);
        Map<String, String> grab = new HashMap<>();
        grab.put("treasure_id", "t1");
        grab.put("RED_DIAMOND", "20");
        // The own grab for t1 is 20 red diamonds, lower than all three grabs in the list below
        // (100, 80, 50), so it falls outside the top three.
        controller.onGrabChestResult(new IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs(0, grab, null));

        Map<String, String> list = new HashMap<>();
        list.put("treasure_id", "t1");
        // mem_count 9 is expected back as the popup's person count.
        list.put("mem_count", "9");
        list.put("gift_id", "5");
        list.put("gift_type", "1");
        List<Map<String, String>> records = new ArrayList<>();
        records.add(row("11", "a", "100"));
        records.add(row("12", "b", "80"));
        records.add(row("13", "c", "50"));
        controller.onLuckyListResult(new IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs(0, list, records));
        // Runs the work queued on the main looper, which includes showing the popup, before the
        // popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        LuckyListPopupComponent popup = (LuckyListPopupComponent) activity.getSupportFragmentManager()
                .findFragmentByTag("LuckyListPopupComponent");
        assertNotNull(popup);
        LuckyListInfo shown = popup.luckyListInfo;
        assertEquals("Alice", shown.sender);
        assertEquals("9", shown.personNum);
        // Four rows: the own grab first, with grab_val 20 taken from the RED_DIAMOND value, then
        // the three listed rows, led by uid 11.
        assertEquals(4, shown.luckylistItemInfo.size());
        assertEquals("20", shown.luckylistItemInfo.get(0).get("grab_val"));
        assertEquals("11", shown.luckylistItemInfo.get(1).get("uid"));
    }
}
