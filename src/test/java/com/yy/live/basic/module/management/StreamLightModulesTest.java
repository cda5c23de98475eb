/*
 * Robolectric tests that load a single stream-light or gift-component module through a room's
 * ELModulesManager and check the controller, container, flag and child fragment it sets up. setUp
 * writes implementations straight into DartsLauncher.mMarket through register; the mobile-live
 * core and the gift core are proxies from standIn, and the gift core's proxy hands back the shared
 * giftContainer. tearDown unbinds every loaded module and then removes each of the six registered
 * keys. loadRoom adds a Room whose view is its own FrameLayout to the activity's content view,
 * cuts the room's priority table to the one key and runs the load until the main looper is idle.
 */
package com.yy.live.basic.module.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.yy.mobile.plugin.livebasebiz.pluginsconfig.PluginPropertyCoreImpl;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.ELModulesPriorityFactory;
import com.yy.live.module.areaar.anchor.AreaArGiftApiImpl;
import com.yy.live.module.gesturesgift.api.GesturesGiftApiImpl;
import com.yy.live.module.streamlight.GiftStreamLightModule;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.areaar.IAreaArGiftApi;
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.streamlight.GiftComponentModule;
import com.yy.mobile.ui.streamlight.StreamLightComponent;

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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StreamLightModulesTest {

    /** A room whose view is the modules' container, as a template's room holds it. */
    public static class Room extends Component {
        /**
         * Set by loadRoom before the commit; onCreateView returns it, so the fragment's view is
         * the same layout the module context uses as its container.
         */
        FrameLayout root;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return root;
        }
    }

    /**
     * The only GiftContainer the IGiftCore proxy hands out, so a flag a module sets on the
     * container it gets can be checked here.
     */
    private final GiftContainer giftContainer = new GiftContainer();
    private final List<ELModulesManager> managers = new ArrayList<>();
    private FragmentActivity activity;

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

    private static <T> void register(Class<T> type, final T impl) {
        // The entry replaces any earlier one for the type, and every getImplInstance call returns
        // the same impl object rather than a new one.
        DartsLauncher.mMarket.put(type, new Darts<T>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The ycloud start's entertainment core; the ent-live table's gesture and area-AR gift apis
        // that the gift-stream room's modules ask for when made.
        register(IEntCore.class, new EntCoreImpl());
        register(IGesturesGiftApi.class, new GesturesGiftApiImpl());
        register(IAreaArGiftApi.class, new AreaArGiftApiImpl());
        // The livebasebiz table's plug-in properties, which the stream lights' controller reads.
        register(IPluginPropertyCore.class, new PluginPropertyCoreImpl());
        // Not connected as a mobile-live anchor.
        register(IMobileLiveCore.class, standIn(IMobileLiveCore.class, null));
        // The gift core of the start, holding the container the stream lights read.
        register(IGiftCore.class, standIn(IGiftCore.class, giftContainer));
        // With a null answer, every channel api method returns 0, false or null, so the room reads
        // as outside any channel.
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class, null));
        PluginBus.INSTANCE.get();
        // setup() resumes the activity, so loadRoom can add to its content view with commitNow.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Modules are unbound from the buses first; after that, the darts entries they were made
        // with are removed.
        for (ELModulesManager manager : managers) {
            for (Object module : manager.modules.values()) {
                ((ELBasicModule) module).onEventUnBind();
            }
        }
        // Each type registered in setUp is removed, so a later test's lookups do not reach these
        // implementations or this test's giftContainer.
        DartsLauncher.mMarket.remove(IEntCore.class);
        DartsLauncher.mMarket.remove(IGesturesGiftApi.class);
        DartsLauncher.mMarket.remove(IAreaArGiftApi.class);
        DartsLauncher.mMarket.remove(IPluginPropertyCore.class);
        DartsLauncher.mMarket.remove(IMobileLiveCore.class);
        DartsLauncher.mMarket.remove(IGiftCore.class);
        ApiManager.INSTANCE.setChannelApi(null);
    }

    private ELModulesManager loadRoom(String room, String key) {
        Room component = new Room();
        component.root = new FrameLayout(activity);
        // Adding the fragment into android.R.id.content puts root into the activity's view tree.
        // The room can then hold child fragments such as the stream-light component.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component, room).commitNow();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        // The container is root itself, so views the modules add appear inside the room fragment's
        // own view.
        context.setContainer(component.root);
        ELModulesManager manager = (ELModulesManager) ELModulesManager.create(room);
        managers.add(manager);
        manager.initContext(context);
        manager.createModules = ELModulesFactory.getModulesForComponent(room);
        Map<String, Integer> priorities = ELModulesPriorityFactory.getModulePriorities(room);
        priorities.keySet().retainAll(Arrays.asList(key));
        // A size of 1 proves the key is in the room's priority table; a key the room does not list
        // would give 0.
        assertEquals(room, 1, priorities.size());
        manager.priorityModules = priorities;
        ELModulesManager.continueLoadModules(manager);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);

        // An empty priority map and a failedCount of 0 show the single module was taken and made
        // without failure.
        assertTrue(room, manager.priorityModules.isEmpty());
        assertEquals(room, 0, manager.failedCount);
        assertNotNull(key, manager.modules.get(key));
        return manager;
    }

    /**
     * The live room's manager makes the stream-light module: it lets the gift container keep the
     * small gifts and puts the stream-light component into the room under the tag "stream".
     */
    @Test
    public void liveRoomMakesStreamLightModule() {
        ELModulesManager live = loadRoom("com.yy.live.livetemplate.LiveComponent",
                "com.yy.live.module.streamlight.GiftStreamLightModule");
        GiftStreamLightModule module = (GiftStreamLightModule) live.modules.get(
                "com.yy.live.module.streamlight.GiftStreamLightModule");
        assertNotNull(module.container);
        // The proxy only hands out giftContainer, so this flag being true shows the module enabled
        // small gifts on the container from IGiftCore.
        assertTrue(giftContainer.smallGiftEnabled);
        // loadRoom committed the room fragment under its room key, so it is found by that tag.
        Fragment room = activity.getSupportFragmentManager().findFragmentByTag("com.yy.live.livetemplate.LiveComponent");
        assertTrue(room.getChildFragmentManager().findFragmentByTag("stream") instanceof StreamLightComponent);
    }

    /** The gift-stream room's manager makes the gift component module with its controller. */
    @Test
    public void giftStreamRoomMakesGiftComponentModule() {
        ELModulesManager room = loadRoom(
                "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream",
                "com.yy.mobile.ui.streamlight.GiftComponentModule");
        GiftComponentModule module = (GiftComponentModule) room.modules.get(
                "com.yy.mobile.ui.streamlight.GiftComponentModule");
        // The controller must be set by the time the load has run and the main looper is idle.
        assertNotNull(module.controller);
    }
}
