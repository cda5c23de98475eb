package com.yy.live.module.diamondBroadcastModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.fullservicebroadcast.TreasureUpView;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FullSeviceBoradCastModuleTest {

    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String KEY = "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    private FullSeviceBoradCastModule module;

    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type, final Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            if (answer != null && returned.isInstance(answer)) {
                return answer;
            }
            return returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : null;
        });
    }

    private static void register(Class<?> type, final Object impl) {
        DartsLauncher.mMarket.put(type, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The room's SpecialDanmuModule reads IMobileLiveCore and the VIP emotion module the
        // entertainment core when the room's modules are made.
        LiveAnchorDarts.register();
        register(IEntCore.class, new EntCoreImpl());
        // In a channel that is not an official one (the banner's top margin asks).
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class, new ChannelInfo()));
        register(IChannelOfficialInfoCore.class, standIn(IChannelOfficialInfoCore.class, null));
        PluginBus.INSTANCE.get();
    }

    @After
    public void tearDown() {
        if (module != null && module.broadcastController != null) {
            module.broadcastController.onEventUnBind();
        }
        DartsLauncher.mMarket.remove(IEntCore.class);
        DartsLauncher.mMarket.remove(IChannelOfficialInfoCore.class);
        ApiManager.INSTANCE.setChannelApi(null);
        LiveAnchorDarts.unregister();
    }

    private void loadModule() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));
        module = (FullSeviceBoradCastModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");
        assertNotNull(module.broadcastController);
        assertSame(container, module.broadcastController.container.getParent());
    }

    /**
     * The live room's table makes the full-service broadcast module; a fan-club treasure
     * broadcast on the live bus shows the treasure banner with the group, star level and bonus.
     */
    @Test
    public void treasureBroadcastShowsTheTreasureBanner() {
        loadModule();

        Map<String, String> extend = new HashMap<>();
        extend.put("target_class", "2");
        extend.put("add_percent", "30%");
        BCItem treasure = new BCItem("fan", 0, 0, 0, 0, 100L, 3, "anchor", "", extend);
        treasure.time = 5000;
        PluginBus.INSTANCE.get().post(treasure);
        ShadowLooper.idleMainLooper();

        TreasureUpView banner = module.broadcastController.treasureUpView;
        assertNotNull(banner);
        assertSame(module.broadcastController.container, banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("二星级", banner.starTaskLevel.getText().toString());
        assertEquals("珍爱团", banner.starTaskName.getText().toString());
        assertEquals("30%", banner.starTaskScore.getText().toString());
    }

    /**
     * An hour-rank result on the live bus goes into the top-area broadcast queue, which hands the
     * controller the champion broadcast (type 7) for the winner, shown for 8 seconds. (The banner
     * itself plays on the native y2a player, which this machine does not have.)
     */
    @Test
    public void hourRankResultIsQueuedAsTheChampionBroadcast() {
        loadModule();
        List<BCItem> dispatched = new ArrayList<>();
        Disposable subscription = PluginBus.INSTANCE.get().register(BCItem.class).subscribe(dispatched::add);
        try {
            PluginBus.INSTANCE.get().post(new IRichTopClient_onHourRankBC_EventArgs("star", 100L, 200L, 300L));
            ShadowLooper.idleMainLooper();
        } finally {
            subscription.dispose();
            BroadCastQueueManager.INSTANCE.getQueue("top_area_queue").onDestroy();
        }

        assertEquals(1, dispatched.size());
        BCItem champion = dispatched.get(0);
        assertEquals(7, champion.bcType);
        assertEquals("star", champion.fromNick);
        assertEquals(100L, champion.sid);
        assertEquals(200L, champion.topAsid);
        assertEquals(300L, champion.ssid);
        assertEquals(8000L, champion.time);
    }
}
