/*
 * Registers four api interfaces with their implementation classes in CoreApiManager, as the start
 * does. It then drives each api through the manager: plugin-center link flags together with
 * revenue act features, quick-play match events posted on RxBus, the parkour track chosen for a
 * gift sender, and a config entry parsed through Publess. RxBus subscriptions made by the tests
 * are collected in one CompositeDisposable and cleared after each test.
 */
package com.duowan.mobile.entlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.configcenter.Publess;
import com.garvato.liveapi.parkour.IParkourPlayApi;
import com.garvato.liveapi.parkour.ParkourModel;
import com.garvato.liveapi.parkour.ParkourUnitData;
import com.garvato.liveapi.plugincenter.PluginCenterApi;
import com.garvato.liveapi.plugincenter.event.EntQuickPlayApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onQuickPlayMatch_EventArgs;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.RevenueActApiImpl;
import com.yy.parkour.ParkourPlayApilmpl;
import com.yy.yyapi.EntQuickPlayApiImpl;
import com.yy.yyapi.PluginCenterApiImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/** The apis the ent-live start registers, served by CoreApiManager as the start puts them. */
@RunWith(RobolectricTestRunner.class)
public class EntLiveStartApisTest {

    /**
     * Holds every RxBus subscription a test makes, so tearDown can dispose them all in one call.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Before
    public void setUp() {
        CoreApiManager apis = CoreApiManager.getInstance();
        // putApi maps an interface to an implementation class. getApi later returns an instance of
        // that class, which is why the test below can cast the plugin center to
        // PluginCenterApiImpl.
        apis.putApi(PluginCenterApi.class, PluginCenterApiImpl.class);
        apis.putApi(EntQuickPlayApi.class, EntQuickPlayApiImpl.class);
        apis.putApi(IRevenueActApi.class, RevenueActApiImpl.class);
        apis.putApi(IParkourPlayApi.class, ParkourPlayApilmpl.class);
    }

    @After
    public void tearDown() {
        // clear disposes every subscription the test added, so no subscriber outlives its test and
        // collects later posts.
        subscriptions.clear();
    }

    @Test
    public void removingAnOpenActEntryDropsItsPluginLinkFlag() {
        PluginCenterApiImpl pluginCenter = (PluginCenterApiImpl) CoreApiManager.getInstance().getApi(PluginCenterApi.class);
        IRevenueActApi acts = CoreApiManager.getInstance().getApi(IRevenueActApi.class);
        // Setting plugin 101's link flag to false creates the entry whose removal is checked
        // below.
        pluginCenter.setPluginAllowLink(101L, false);
        acts.setFeature("act_lottery", true);

        assertTrue(acts.hasFeature("act_lottery"));

        // After the act feature is set, pluginStates no longer holds plugin 101 and the act
        // reports it is not showing.
        assertFalse(pluginCenter.pluginStates.containsKey(101L));
        assertFalse(acts.isShowing());
    }

    @Test
    public void quickPlayMatchIsPostedToTheRoom() {
        List<IChannelLinkClient_onQuickPlayMatch_EventArgs> posted = new ArrayList<>();
        // register gives a stream of that event type, and each posted event is appended to the
        // list.
        subscriptions.add(RxBus.getDefault().register(IChannelLinkClient_onQuickPlayMatch_EventArgs.class)
                .subscribe(posted::add));

        CoreApiManager.getInstance().getApi(EntQuickPlayApi.class).onQuickPlayMatch("pk-42", true);

        // Exactly one event is posted, and it carries the key and the found flag passed to
        // onQuickPlayMatch.
        assertEquals(1, posted.size());
        assertEquals("pk-42", posted.get(0).matchKey);
        assertTrue(posted.get(0).matchFound);
    }

    @Test
    public void giftSenderMissingFromTheTracksRunsOnTheLastTrack() {
        List<ParkourModel> posted = new ArrayList<>();
        subscriptions.add(RxBus.getDefault().register(ParkourModel.class).subscribe(posted::add));
        IParkourPlayApi parkour = CoreApiManager.getInstance().getApi(IParkourPlayApi.class);
        // Three runners with uids 501, 502 and 503, in that order, so the last track is number 3.
        ArrayList<java.util.Map<String, String>> runners = new ArrayList<>();
        for (String uid : new String[]{"501", "502", "503"}) {
            HashMap<String, String> runner = new HashMap<>();
            runner.put("uid", uid);
            runners.add(runner);
        }
        // The game id set here matches the one the gift flag is set for. Both are set, along with
        // the runners, before updateTrackInfo runs.
        parkour.setGameId("race-1");
        parkour.setIsHasSendGift("race-1", true);
        parkour.setCurUserInfo(runners);

        // The track choice is not returned; it is posted on RxBus as a ParkourModel.
        parkour.updateTrackInfo(null);

        assertEquals(1, posted.size());
        // 3 is the runner count, so the gift sender is placed on the last track.
        assertEquals(3, posted.get(0).getCurrentAudienceTrackNumber());
    }

    @Test
    public void parkourDelayIsReadFromItsConfigEntry() {
        // The parser takes a map from config key to JSON text. Here the key is parkourinfo and its
        // JSON sets attentionRequestDelay to 8.
        ParkourUnitData data = Publess.of(ParkourUnitData.class).dataParser()
                .parse(Collections.singletonMap("parkourinfo", "{\"attentionRequestDelay\":8}"));

        assertEquals(8, data.getAttentionRequestDelay());
    }
}
