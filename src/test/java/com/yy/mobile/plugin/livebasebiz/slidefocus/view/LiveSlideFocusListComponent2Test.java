/*
 * Sets up the runtime info, the livebasebiz and union DartsApi tables and the experiment kinds. It
 * then adds a LiveSlideFocusListComponent2, built by its wrapper, to a Robolectric
 * FragmentActivity. The first test feeds updateSubscribeList a type-10 and a type-20 section and
 * checks which list receives each. The second binds one focus row twice, to check that a rebind
 * with an empty name clears the previous name. Both tests initialise the two recycler views before
 * updateSubscribeList, and the fragment is removed after each test so its presenter unbinds.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.basebizunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.duowan.mobile.main.kinds.KindsManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.basemedia.BuildConfig;
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter2;
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo;
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushBaseAdapter;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class LiveSlideFocusListComponent2Test {

    /**
     * Set by each test and read by tearDown, so the same fragment is removed from the same
     * activity.
     */
    private FragmentActivity activity;
    private LiveSlideFocusListComponent2 component;

    /** Removing the panel destroys its presenter, which unbinds its bus events. */
    @After
    public void tearDown() {
        // commitNow removes the fragment synchronously, so the presenter is gone before the next
        // test starts its own.
        activity.getSupportFragmentManager().beginTransaction().remove(component).commitNow();
    }

    /**
     * Builds one section of the given type holding anchors with uids 100, 101 and so on;
     * section(20, 3) gives uids 100 to 102.
     */
    private static SubscribeAnchorListInfo section(int type, int anchors) {
        SubscribeAnchorListInfo info = new SubscribeAnchorListInfo();
        info.setType(type);
        ArrayList<SubscribeAnchorListInfo.SubscribeAnchorInfo> datas = new ArrayList<>();
        for (int i = 0; i < anchors; i++) {
            SubscribeAnchorListInfo.SubscribeAnchorInfo anchor = new SubscribeAnchorListInfo.SubscribeAnchorInfo();
            anchor.setUid(100 + i);
            datas.add(anchor);
        }
        info.setDatas(datas);
        return info;
    }

    /**
     * The component the factory's wrapper builds gets LiveSlideFocusListPresenter2; a subscribe
     * list answer puts the recommend section (type 20) in the recommend list and the rest in the
     * focus list.
     */
    @Test
    public void subscribeListFillsTheRecommendAndFocusLists() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The livebasebiz start's tables: the panel's header asks the union table's channel-entry core.
        DartsApi.init(new livebasebiz$$$DartsFactory$$$proxy(), new basebizunionimpl$$$DartsFactory$$$proxy());
        // The livebasemedia start registers the experiment kinds the list layout asks for.
        KindsManager.registerModuleArray(BuildConfig.MODULE_KEYS);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built through the wrapper, as the program does, so the presenter check below covers the
        // wrapper's wiring.
        component = new LiveSlideFocusListComponent2Wrapper().createComponent(null);
        // commitNow attaches the fragment at once, so its view and presenter exist before the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        assertTrue(component.getPresenter() instanceof LiveSlideFocusListPresenter2);

        component.initFocusAnchorRecyclerView();
        component.initRecommendAnchorRecyclerView();
        ArrayList<SubscribeAnchorListInfo> answer = new ArrayList<>();
        // Type 10 with two anchors should land in the focus list and type 20 with three in the
        // recommend list, giving counts 2 and 3.
        answer.add(section(10, 2));
        answer.add(section(20, 3));
        component.updateSubscribeList(answer);

        assertEquals(2, component.getFocusAnchorCount());
        assertEquals(3, component.getRecommendAnchorCount());
    }

    /**
     * A refreshed focus list whose anchor has an empty name and description leaves the row that
     * showed the previous anchor without a name, not with that anchor's name.
     */
    @Test
    public void recycledFocusRowShowsNoOldNameForAnEmptyOne() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        com.yy.mobile.testing.ProgramStart.start();
        DartsApi.init(new livebasebiz$$$DartsFactory$$$proxy(), new basebizunionimpl$$$DartsFactory$$$proxy());
        KindsManager.registerModuleArray(BuildConfig.MODULE_KEYS);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        component = new LiveSlideFocusListComponent2Wrapper().createComponent(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        component.initFocusAnchorRecyclerView();
        component.initRecommendAnchorRecyclerView();
        // The adapter is taken from the focus RecyclerView itself, so rows are bound through the
        // same adapter that updateSubscribeList refills.
        RecyclerView list = component.requireView().findViewById(R.id.rv_focus_anchor);
        LiveSlideFocusPushBaseAdapter adapter = (LiveSlideFocusPushBaseAdapter) list.getAdapter();

        SubscribeAnchorListInfo named = section(10, 1);
        named.getDatas().get(0).setName("Alice");
        named.getDatas().get(0).setDesc("Alice");
        ArrayList<SubscribeAnchorListInfo> answer = new ArrayList<>();
        answer.add(named);
        component.updateSubscribeList(answer);
        // The holder is created by hand once and reused for both binds, standing in for a recycled
        // row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        TextView name = row.itemView.findViewById(R.id.tv_name);
        assertEquals("Alice", name.getText().toString());

        SubscribeAnchorListInfo unnamed = section(10, 1);
        unnamed.getDatas().get(0).setName("");
        unnamed.getDatas().get(0).setDesc("");
        answer = new ArrayList<>();
        answer.add(unnamed);
        component.updateSubscribeList(answer);
        // Rebinding the same holder after the refresh must replace Alice with the empty name
        // rather than keep the old text.
        adapter.onBindViewHolder(row, 0);
        assertEquals("", name.getText().toString());
    }
}
