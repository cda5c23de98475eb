package com.yy.live.module;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.activity.YYActivityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The ent-live room the room-module tests build. {@link #setUp} registers what the room's modules
 * read as the table makes them (the app context, the live-anchor cores, the entertainment core,
 * then the given core tables); {@link #open} puts a room into an activity with a module context
 * and {@link #attach} attaches a module of the room's table to it; {@link #tearDown} removes what
 * was registered. Tests that load a module through the room's manager instead use {@link #replace},
 * {@link #loadThroughManager} and {@link #restore}.
 */
public final class EntLiveRoom {

    public static final String LIVE_ROOM = "com.yy.live.livetemplate.LiveComponent";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    private final DartsFactory[] tables;
    private final Set<Class<?>> registered = new LinkedHashSet<>();
    private final Map<Class, Darts> saved = new HashMap<>();
    private boolean channelSet;
    private String room;
    public FragmentActivity activity;
    public FrameLayout container;
    public ELModuleContext context;

    public EntLiveRoom(DartsFactory... tables) {
        this.tables = tables;
    }

    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The room's SpecialDanmuModule reads IMobileLiveCore and the VIP emotion module the
        // entertainment core when the room's modules are made.
        LiveAnchorDarts.register();
        register(IEntCore.class, new EntCoreImpl());
        if (tables.length > 0) {
            DartsApi.init(tables);
        }
    }

    /** Registers impl for type until {@link #tearDown}. */
    public void register(Class<?> type, final Object impl) {
        registered.add(type);
        DartsLauncher.mMarket.put(type, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    /**
     * The video layout core of the room UI, which asks a server for its prompt mode when made:
     * no video site here.
     */
    public void noVideoSite() {
        register(IMediaVideoBasicCore.class, Proxy.newProxyInstance(IMediaVideoBasicCore.class.getClassLoader(),
                new Class[]{IMediaVideoBasicCore.class}, (proxy, method, args) -> null));
    }

    /** The channel api answers this channel (null: outside any channel) until {@link #tearDown}. */
    public void inChannel(ChannelInfo channel) {
        channelSet = true;
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class, channel));
    }

    public void tearDown() {
        DartsLauncher.mMarket.keySet().removeAll(registered);
        registered.clear();
        for (DartsFactory table : tables) {
            DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        }
        if (channelSet) {
            ApiManager.INSTANCE.setChannelApi(null);
        }
        LiveAnchorDarts.unregister();
    }

    /** Registers impl for type until {@link #restore}, which puts back what was there. */
    @SuppressWarnings("unchecked")
    public void replace(Class type, final Object impl) {
        saved.put(type, DartsLauncher.mMarket.get(type));
        DartsLauncher.mMarket.put(type, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    /** Puts back what {@link #replace} found, and leaves the activity {@link #loadThroughManager} made current. */
    public void restore() {
        YYActivityManager.INSTANCE.setCurrentActivity(null);
        for (Map.Entry<Class, Darts> e : saved.entrySet()) {
            if (e.getValue() == null) DartsLauncher.mMarket.remove(e.getKey());
            else DartsLauncher.mMarket.put(e.getKey(), e.getValue());
        }
    }

    /**
     * A new current activity showing the live room's container; the room's module manager loads
     * just the module key of the room's table, as the room does.
     */
    public ELModulesManager loadThroughManager(String key) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YYActivityManager.INSTANCE.setCurrentActivity(activity);
        container = new FrameLayout(activity);
        activity.setContentView(container);
        Component<?, ?> component = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(component, LIVE_ROOM).commitNow();
        context = new ELModuleContext();
        context.setComponent(component);
        context.setContainer(container);
        ELModulesManager manager = (ELModulesManager) ELModulesManager.create(LIVE_ROOM);
        manager.initContext(context);
        manager.createModules = ELModulesFactory.getModulesForComponent(LIVE_ROOM);
        manager.priorityModules = new HashMap<>(Collections.singletonMap(key, 10));
        ELModulesManager.continueLoadModules(manager);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        return manager;
    }

    /** A new activity holding the room, with the module context of the room's module manager. */
    public void open(String room) {
        this.room = room;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> component = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(component, "room").commitNow();
        container = new FrameLayout(activity);
        context = new ELModuleContext();
        context.setComponent(component);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(room));
    }

    /** The module the opened room's table makes under key, attached to the room. */
    @SuppressWarnings("unchecked")
    public <T extends ELBasicModule> T attach(String key) {
        T module = (T) ELModulesFactory.getModulesForComponent(room).get(key);
        module.attachContext(context, "");
        return module;
    }

    /** Opens the live room and attaches its module key. */
    public <T extends ELBasicModule> T load(String key) {
        open(LIVE_ROOM);
        return attach(key);
    }

    /** Answers answer where a method returns its type, else 0, false or null. */
    @SuppressWarnings("unchecked")
    public static <T> T standIn(Class<T> type, final Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            if (answer != null && returned.isInstance(answer)) {
                return answer;
            }
            return returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : null;
        });
    }

    /** The ycloud start's table as far as the rooms need it: the entertainment core. */
    public static DartsFactory ycloudEntCore() {
        return new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(IEntCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return new EntCoreImpl();
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "ycloud";
            }
        };
    }
}
