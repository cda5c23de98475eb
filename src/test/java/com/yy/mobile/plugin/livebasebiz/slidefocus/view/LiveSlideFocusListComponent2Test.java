package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.basebizunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.duowan.mobile.main.kinds.KindsManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.basemedia.BuildConfig;
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.LiveSlideFocusListPresenter2;
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class LiveSlideFocusListComponent2Test {

    private FragmentActivity activity;
    private LiveSlideFocusListComponent2 component;

    /** Removing the panel destroys its presenter, which unbinds its bus events. */
    @After
    public void tearDown() {
        activity.getSupportFragmentManager().beginTransaction().remove(component).commitNow();
    }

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
        component = new LiveSlideFocusListComponent2Wrapper().createComponent(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        assertTrue(component.getPresenter() instanceof LiveSlideFocusListPresenter2);

        component.initFocusAnchorRecyclerView();
        component.initRecommendAnchorRecyclerView();
        ArrayList<SubscribeAnchorListInfo> answer = new ArrayList<>();
        answer.add(section(10, 2));
        answer.add(section(20, 3));
        component.updateSubscribeList(answer);

        assertEquals(2, component.getFocusAnchorCount());
        assertEquals(3, component.getRecommendAnchorCount());
    }
}
