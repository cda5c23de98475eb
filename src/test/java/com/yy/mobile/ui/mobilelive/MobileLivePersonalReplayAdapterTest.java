/*
 * Exercises MobileLivePersonalReplayFragment for uid 0 inside a bare FragmentActivity under
 * Robolectric. It first feeds the fragment a page of replays as an RxBus record-list event, then
 * posts a show-tips event on PluginBus. It checks how each event changes the adapter's item count
 * and which view types sit at the ends. setUp registers the Darts tables and the channel api
 * before it builds the activity and adds the fragment. tearDown destroys the activity, clears the
 * channel api and puts the Darts registry back to the snapshot taken when the test instance was
 * built.
 */
package com.yy.mobile.ui.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.entlive.events.IReplayShowTipsClient_showReplayShowTips_EventArgs;
import com.garvato.core.mobilelive.AnchorReplayInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.*;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.duowan.mobile.entlive.PluginBus;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The personal replay list of the logged-out viewer's own page (uid 0), as its fragment loads a
 * page of replays and is then told to show the replay tips.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLivePersonalReplayAdapterTest {

    /**
     * Copied when JUnit constructs the test instance, which happens before setUp's DartsApi.init
     * adds its tables. JUnit 4 builds a new instance for each test, so each test gets its own
     * snapshot to restore.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private ActivityController<FragmentActivity> screen;
    private MobileLivePersonalReplayFragment list;

    @Before
    public void setUp() {
        // Set first in setUp, so the application context is in BasicConfig before the Darts init,
        // the activity and the fragment run.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The Darts tables the bundles' starts register, and the channel api the media start sets.
        DartsApi.init(new livebasesdk$$$DartsFactory$$$proxy(), new framework$$$DartsFactory$$$proxy(),
                new minlibrary$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy(),
                new livebasesdkapi$$$DartsFactory$$$proxy(), new unionyylib$$$DartsFactory$$$proxy(),
                new livebizwrapper$$$DartsFactory$$$proxy(), new livebasesdkunionimpl$$$DartsFactory$$$proxy(),
                new unionframework$$$DartsFactory$$$proxy(), new unionhomeapi$$$DartsFactory$$$proxy(),
                new webviewbiz$$$DartsFactory$$$proxy(), new basemediaunionimpl$$$DartsFactory$$$proxy(),
                new livebaseapi$$$DartsFactory$$$proxy(), new livebasemedia$$$DartsFactory$$$proxy(),
                new sdkwrapper$$$DartsFactory$$$proxy(), new ycloud$$$DartsFactory$$$proxy(),
                new ycloudunionimpl$$$DartsFactory$$$proxy(), new effectapi$$$DartsFactory$$$proxy(),
                new garvato_core$$$DartsFactory$$$proxy(), new channelapi$$$DartsFactory$$$proxy(),
                new entliveunionimpl$$$DartsFactory$$$proxy(), new mainunionimpl$$$DartsFactory$$$proxy(),
                new livebasebiz$$$DartsFactory$$$proxy(), new main$$$DartsFactory$$$proxy(),
                new mainapi$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy(),
                new valreLinImpl$$$DartsFactory$$$proxy(), new basebizunionimpl$$$DartsFactory$$$proxy());
        // The real channel processor, not a stub. tearDown resets it to null so later tests start
        // without it.
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE);
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a resumed host.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Uid 0 is the same value as the 0L the record-list event carries in the test.
        list = MobileLivePersonalReplayFragment.newInstance(0L);
        // commitNow runs the transaction at once, so the fragment's view exists before the looper
        // is idled and before any event is posted.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Runs the tasks the fragment posted to the main looper while starting, so the test begins
        // from a settled list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The activity is torn down before the channel api and the Darts tables are taken away, so
        // its destroy path still finds them.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ApiManager.INSTANCE.setChannelApi(null);
        // Clearing before putAll drops every table DartsApi.init added, leaving exactly the
        // entries present before setUp.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void replayTipsAddOneHeaderRowAboveTheLoadedReplays() {
        // The last page of the list: three replays, shown as two rows and the footer.
        AnchorReplayInfo page = new AnchorReplayInfo();
        page.page = 1;
        // A value of 1 marks this as the last page, which the existing comment ties to the footer
        // row.
        page.isLastPage = 1;
        // Three replays, each with its own liveId and title, e.g. "live-0" and "show 0".
        for (int i = 0; i < 3; i++) {
            AnchorReplayInfo.AnchorReplayPageInfo replay = new AnchorReplayInfo.AnchorReplayPageInfo();
            replay.liveId = "live-" + i;
            replay.title = "show " + i;
            page.replayList.add(replay);
        }
        // Posted on RxBus with the same 0L uid the fragment was made with.
        RxBus.getDefault().post(new IMobileLiveClient_onQueryRecordListInfo_EventArgs(0, 0L, page));
        shadowOf(Looper.getMainLooper()).idle();
        // The count is 3 adapter items for 3 replays; per the comment above, those are two rows
        // plus the footer.
        assertEquals(3, list.adapter.getCount());

        // Sent on PluginBus, not RxBus, with the flag set to false.
        PluginBus.INSTANCE.get().post(new IReplayShowTipsClient_showReplayShowTips_EventArgs(false));
        shadowOf(Looper.getMainLooper()).idle();

        // One more item than before: 3 + 1 = 4. The header takes index 0 and the footer moves to
        // the last index, 3.
        assertEquals(4, list.adapter.getCount());
        assertEquals(MobileLivePersonalReplayAdapter.VIEW_TYPE_HEADER, list.adapter.getItem(0).viewType);
        assertEquals(MobileLivePersonalReplayAdapter.VIEW_TYPE_FOOTER, list.adapter.getItem(3).viewType);
    }
}
