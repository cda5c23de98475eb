/*
 * Robolectric tests that load chosen modules of two rooms through ELModulesManager and check what
 * each module builds or posts. setUp registers the cores and gift apis the modules read as they
 * are made, starts the plug-in bus and builds a resumed activity. loadRoom attaches a Room
 * fragment, gives a new manager the room's factory table and a priority map cut down to the asked
 * keys, runs the load and drains the main looper, then asserts that each asked module exists with
 * that room's context. Every manager goes into managers so tearDown can unbind its modules from
 * the buses after clearing the channel api and the live-anchor darts.
 */
package com.yy.live.basic.module.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.guard.GuardMarqueeInfoEvent;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.ELModulesPriorityFactory;
import com.yy.live.module.areaar.anchor.AreaArGiftApiImpl;
import com.yy.live.module.gesturesgift.api.GesturesGiftApiImpl;
import com.yy.live.module.magichat.MagicHatModule;
import com.yy.live.module.richtop.RichTopModule;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.areaar.IAreaArGiftApi;
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class GiftRoomModulesTest {

    /**
     * Both room keys serve three purposes: the fragment tag, the key into ELModulesFactory, and
     * the key into ELModulesPriorityFactory.
     */
    private static final String LIVE_ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String GIFT_STREAM_ROOM =
            "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream";

    /**
     * An empty Component subclass, so a test has a fragment it can commit to the activity and hand
     * to the module context as its component.
     */
    public static class Room extends Component {
    }

    /**
     * Every manager that loadRoom creates is kept here, so tearDown can reach the modules of each
     * room a test loaded.
     */
    private final List<ELModulesManager> managers = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Each Darts entry makes a new implementation in getImplInstance, so each lookup that
        // reaches the factory gets an object of its own.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                // The ycloud start registers the entertainment core; the ent-live client table the
                // gestures-gift and area-AR apis that the gift-stream room's gesture and area-AR
                // modules ask for when made.
                Map<Class, Darts> map = new HashMap<>();
                map.put(IEntCore.class, new Darts(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return new EntCoreImpl();
                    }
                }));
                map.put(IGesturesGiftApi.class, new Darts(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return new GesturesGiftApiImpl();
                    }
                }));
                map.put(IAreaArGiftApi.class, new Darts(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return new AreaArGiftApiImpl();
                    }
                }));
                return map;
            }

            @Override
            public String getDartsFactoryName() {
                return "ycloud";
            }
        });
        // The room's SpecialDanmuModule reads IMobileLiveCore when it is made.
        LiveAnchorDarts.register();
        // The ent-live start creates the plug-in bus "Live", where the modules' binders listen.
        PluginBus.INSTANCE.get();
        // setup() drives the activity through creation to resume, so fragments can be committed to
        // it with commitNow.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the channel api proxy that managerCreatesRichTopModuleFromTheFactory installs, so
        // later tests do not get its zero and null answers.
        ApiManager.INSTANCE.setChannelApi(null);
        LiveAnchorDarts.unregister();
        // The modules unbind from the buses when the room goes.
        for (ELModulesManager manager : managers) {
            // Modules are unbound for every manager, including ones from a test whose asserts
            // failed part way through.
            for (Object module : manager.modules.values()) {
                ((ELBasicModule) module).onEventUnBind();
            }
        }
    }

    /** Loads the given modules of a room through its module manager, in the room's priority order. */
    private ELModulesManager loadRoom(String room, String... keys) {
        Component<?, ?> component = new Room();
        // commitNow attaches the fragment before any module is made, so modules that use the
        // component find it already added under the room tag.
        activity.getSupportFragmentManager().beginTransaction().add(component, room).commitNow();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setContainer(new FrameLayout(activity));
        ELModulesManager manager = (ELModulesManager) ELModulesManager.create(room);
        managers.add(manager);
        manager.initContext(context);
        // The factory table holds every module the room can make, but only modules still in
        // priorityModules get loaded.
        manager.createModules = ELModulesFactory.getModulesForComponent(room);
        Map<String, Integer> priorities = ELModulesPriorityFactory.getModulePriorities(room);
        // Removes every module but the asked keys from the room's priority map. For example, keys
        // Guard and MagicHat leave a map of size 2.
        priorities.keySet().retainAll(Arrays.asList(keys));
        // Fails if a key is missing from the room's priority table. A duplicate key also fails
        // here: two identical keys give keys.length 2, but retainAll keeps only one entry.
        assertEquals(room, keys.length, priorities.size());
        manager.priorityModules = priorities;
        // The load may post work to the main looper, so the looper is run for up to ten simulated
        // minutes. That lets posted and delayed steps finish before the checks.
        ELModulesManager.continueLoadModules(manager);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);

        // An empty priority map shows each queued module was taken, and a failedCount of 0 shows
        // none of them failed to be made.
        assertTrue(room, manager.priorityModules.isEmpty());
        assertEquals(room, 0, manager.failedCount);
        for (String key : keys) {
            ELBasicModule module = (ELBasicModule) manager.modules.get(key);
            assertNotNull(key, module);
            // Each module must hold this call's context, not a context from another room loaded in
            // the same test.
            assertSame(key, context, module.getModuleContext());
        }
        return manager;
    }

    /**
     * The live room's manager makes the guard and magic-hat modules from the factory table; the
     * gift-stream room makes the received-gift effect module.
     */
    @Test
    public void managerCreatesGiftModulesFromTheFactory() {
        ELModulesManager live = loadRoom(LIVE_ROOM,
                "com.yy.live.module.guard.GuardModule",
                "com.yy.live.module.magichat.MagicHatModule");
        MagicHatModule hat = (MagicHatModule) live.modules.get("com.yy.live.module.magichat.MagicHatModule");
        // A non-null parent shows the magic-hat module placed its hat container into the view tree
        // while loading.
        assertNotNull(hat.crystalBallController);
        assertNotNull(hat.hatContainer.getParent());

        // This second room gets its own fragment, context and manager in the same activity, and
        // both managers are unbound in tearDown.
        loadRoom(GIFT_STREAM_ROOM, "com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule");
    }

    /**
     * The live room's manager makes the rich-top module; outside a channel it waits for the join
     * event before building its view.
     */
    @Test
    public void managerCreatesRichTopModuleFromTheFactory() {
        // The start's channel api, answering as outside any channel.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(ChannelApi.class.getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    // For a primitive return type, the value is read back from a new one-element
                    // array, which gives that type's default. A boolean method gets false, a long
                    // method 0L, and object and void methods null, so every query reports no
                    // channel.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                }));
        ELModulesManager live = loadRoom(LIVE_ROOM, "com.yy.live.module.richtop.RichTopModule");
        RichTopModule richTop = (RichTopModule) live.modules.get("com.yy.live.module.richtop.RichTopModule");
        // While the channel api reports no channel, the module has not yet built richTopAccess.
        assertNull(richTop.richTopAccess);
    }

    /**
     * A guard marquee from the live bus reaches the public-screen marquee as a guard task message:
     * level and nick from the event, type and months in the extend info, absent (-1) ones left out.
     */
    @Test
    public void guardMarqueeEventBecomesMarqueeMessage() {
        loadRoom(LIVE_ROOM, "com.yy.live.module.guard.GuardModule");
        final List<IPublicChatBroadcastClient_appendRevenueMessage_EventArgs> posted = new ArrayList<>();
        // Collects every revenue message posted on the plug-in bus, in posting order.
        Disposable disposable = PluginBus.INSTANCE.get()
                .register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class)
                .subscribe(posted::add);
        try {
            // The event fields are uid 7, level 3, nick Alice, type 2 and months 6, as the asserts
            // below read them back.
            PluginBus.INSTANCE.get().post(new GuardMarqueeInfoEvent(7L, 3, "Alice", 2, 6, null, null, null));
            // A type and months of -1 mark those values as absent, so they are expected to be left
            // out of extendInfo.
            PluginBus.INSTANCE.get().post(new GuardMarqueeInfoEvent(8L, 1, "Bob", -1, -1, null, null, null));
            // Runs the main-looper work that turns each guard event into a revenue message before
            // the checks.
            ShadowLooper.idleMainLooper();
        } finally {
            // Disposing in finally ends the subscription even when a post throws, so later tests'
            // messages do not land in this list.
            disposable.dispose();
        }

        // Each guard event gives exactly one message, and they arrive in the order the events were
        // posted.
        assertEquals(2, posted.size());
        TaskChannelMessage first = (TaskChannelMessage) posted.get(0).message;
        assertEquals(7L, first.uid);
        assertEquals(3, first.level);
        assertEquals("Alice", first.nickname);
        // The numeric type and months are stored in extendInfo as strings, so 2 becomes "2" and 6
        // becomes "6".
        assertEquals("2", first.extendInfo.get("type"));
        assertEquals("6", first.extendInfo.get("months"));
        assertEquals("Alice", first.extendInfo.get("nick"));
        TaskChannelMessage second = (TaskChannelMessage) posted.get(1).message;
        assertTrue(second.extendInfo.containsKey("nick"));
        // Bob's -1 values add no type or months keys, while his nick is still stored.
        assertTrue(!second.extendInfo.containsKey("type") && !second.extendInfo.containsKey("months"));
    }
}
