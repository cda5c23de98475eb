/*
 * Checks under Robolectric that pages the ent-live plug-in reaches by route open as expected once
 * the program start has loaded its tables. An anchor-panel tab URL resolves through ARouter to the
 * replay fragment. The replay fragment lists a page of replays. The chat input's noble emotion tab
 * builds the noble panel. The template settings screen swaps its list for a module page. loadTable
 * runs before each test, so every Postcard completion and page build sees the start's state.
 */
package com.duowan.mobile.entlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.mobilelive.AnchorReplayInfo;
import com.yy.entertainment.tabviewpager.anchormoment.AnchorSubTabFactory;
import com.yy.entertainment.tabviewpager.anchortab.AnchorTabRePlayFragment;
import com.yy.live.basic.settings.ModulesConfigComponent;
import com.yy.live.basic.settings.TemplateConfigActivity;
import com.yy.live.basic.settings.TemplateConfigBean;
import com.yy.live.basic.settings.TemplateConfigComponent;
import com.yy.live.module.nobleemotion.NobleEmotionFragment;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryUserReplayList_EventArgs;
import com.yy.mobile.livebizwrapper.chatinput.BaseChatInputPresenter;
import com.yy.mobile.livebizwrapper.chatinput.EmotionPagerAdapter;
import com.yy.mobile.livebizwrapper.chatinput.view.IPublicScreenInputView;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;

/** Pages the ent-live plug-in's callers open by route, found in the table its start loads. */
@RunWith(RobolectricTestRunner.class)
public class EntLivePageRoutesTest {
    @Before
    public void loadTable() throws Exception {
        // Running the start before every test lets LogisticsCenter.completion resolve paths
        // against the route tables the start registered.
        ProgramStart.start();
    }

    @Test
    public void anchorPanelReplayTabLeadsToTheReplayPage() {
        // The path comes from the third tab (index 2) of the tabs the factory makes from a null
        // argument. The group is given as ANCHOR_TAB instead of being derived from the path.
        Postcard replay = new Postcard(AnchorSubTabFactory.Companion.createTabs(null).get(2).getTabUrl(), "ANCHOR_TAB");
        // completion looks the path up in the loaded tables and fills in the postcard's
        // destination class.
        LogisticsCenter.completion(replay);

        assertSame(AnchorTabRePlayFragment.class, replay.getDestination());
    }

    @Test
    public void replayPageWithMorePagesShowsNoEndMarker() {
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can commit at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorTabRePlayFragment replay = new AnchorTabRePlayFragment();
        // commitNow attaches the fragment synchronously, so its view exists before
        // handleReplayList looks up the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, replay).commitNow();
        AnchorReplayInfo page = new AnchorReplayInfo();
        // One replay entry is added, so a list that adds no extra row has exactly one item.
        page.replayList.add(new AnchorReplayInfo.AnchorReplayPageInfo());

        replay.handleReplayList(new IMobileLiveClient_onQueryUserReplayList_EventArgs(0, page, null, true, false));

        RecyclerView list = replay.requireView().findViewById(R.id.recycler_view_replay);
        // A count of 1 equals the single replay added, so this event produced no further row
        // beyond the replays.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nobleEmotionTabShowsTheNoblePanel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The proxy answers every call on the input view with null, which gives the adapter an
        // input view without a real chat screen.
        IPublicScreenInputView input = (IPublicScreenInputView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPublicScreenInputView.class}, (proxy, method, args) -> null);
        EmotionPagerAdapter adapter = new EmotionPagerAdapter(host, host.getSupportFragmentManager(),
                new PagerSlidingTabStrip(host), input);
        // A one-element tab list puts the noble tab at position 0, which getItem(0) reads.
        adapter.addTabs(Collections.singletonList(new BaseChatInputPresenter().nobleEmotionTab()));

        assertTrue(adapter.getItem(0) instanceof NobleEmotionFragment);
    }

    @Test
    public void templateSettingsShowTheTemplateListAndOpenAModule() {
        TemplateConfigActivity page = Robolectric.buildActivity(TemplateConfigActivity.class).setup().get();
        // Idling the main looper runs the activity's posted fragment transactions before the
        // container is queried.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.template_config_base);
        // The fragment's string form is the failure message, so a failure shows what was shown
        // instead.
        assertTrue(String.valueOf(shown), shown instanceof TemplateConfigComponent);

        ((TemplateConfigComponent) shown).openModule(new TemplateConfigBean("/Live/Template/1", "one"));
        // The module page replaces the list in the same container, so the looper is idled again
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment module = page.getSupportFragmentManager().findFragmentById(R.id.template_config_base);
        assertTrue(String.valueOf(module), module instanceof ModulesConfigComponent);
        // The name "one", passed as the bean's second argument, comes back under template_name in
        // the module fragment's arguments.
        assertEquals("one", module.getArguments().getString("template_name"));
    }
}
