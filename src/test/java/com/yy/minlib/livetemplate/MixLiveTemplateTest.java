package com.yy.minlib.livetemplate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.live.mix.MixLiveItemModel;
import com.baidu.searchbox.valrelin.entrance.init.launch.EnterLeaveManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.minlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.minlib.livetemplate.video.MinVideoView;
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory;
import com.yy.minlib.mixlive.ISimpleMixLive;
import com.yy.minlib.mixlive.factory.MixLiveFactory;
import com.yy.minlib.newfake.FakeDataManagerProxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYMixLiveAction;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;

/**
 * The host's mix-live list, through the call the entrance's postInitialize registers
 * (EnterLeaveManager.init), selects a room: the mini live template puts its video view and
 * template layout in the host's container and the watch-live component in the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MixLiveTemplateTest {

    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    private FragmentActivity activity;
    private ISimpleMixLive mixLive;
    private ViewGroup container;
    private Field mixFactoryField;
    private Object mixFactoryBefore;
    private Field templateFactoryField;
    private Object templateFactoryBefore;

    @After
    public void tearDown() throws Exception {
        if (mixLive != null) {
            mixLive.onLiveDeselected(container);
            mixLive.onActivityDestroy(activity);
            mixLive.onDestroy();
        }
        FakeDataManagerProxy.INSTANCE.reset();
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
        mixFactoryField.set(null, mixFactoryBefore);
        templateFactoryField.set(null, templateFactoryBefore);
    }

    @Test
    public void selectingARoomBuildsTheMiniLiveTemplateInTheHostsContainer() throws Exception {
        // The basemedia plug-in is not loaded: its start (run by earlier tests in this process) sets
        // the mix-live and live-template factories, and the contractor then builds the plug-in's room.
        mixFactoryField = MixLiveFactory.class.getDeclaredField("factory");
        mixFactoryField.setAccessible(true);
        mixFactoryBefore = mixFactoryField.get(null);
        mixFactoryField.set(null, null);
        templateFactoryField = LiveTemplateFactory.class.getDeclaredField("liveTemplateFactory");
        templateFactoryField.setAccessible(true);
        templateFactoryBefore = templateFactoryField.get(null);
        templateFactoryField.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // The entrance's min-library tables; the media SDK's start has set the stream environment up.
        DartsApi.init(new minlibrary$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy());
        Env.getInstance().init(app, new AppNames("app", "biz"), "1.0", new AppIDSet(1001, 0), false,
                new CompatParam(), false, false);
        EnterLeaveManager.INSTANCE.init(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        mixLive = (ISimpleMixLive) InternalApiBridge.INSTANCE.getApi(Union2YYMixLiveAction.class).createMixLiveImpl();
        mixLive.attachActivity(activity);
        container = (ViewGroup) mixLive.createLiveView(activity);
        activity.setContentView(container);
        MixLiveItemModel model = new MixLiveItemModel();
        model.sid = "1001";
        model.ssid = "1002";
        model.templateId = "16777217";
        model.playUrl = "";
        mixLive.onLiveSelected(0, container, model, true);
        shadowOf(Looper.getMainLooper()).idle();

        MinVideoView videoView = ViewerPlayerFactory.INSTANCE.getMinVideoView();
        assertNotNull(videoView);
        assertSame(container, videoView.getParent());
        assertNotNull(container.findViewById(com.yy.union.builtin.R.id.tpl_video_container));
        boolean watching = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            watching |= fragment instanceof MinWatchLiveComponent;
        }
        assertTrue(watching);
    }
}
