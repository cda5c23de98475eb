package com.yy.live.module.webactivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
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
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.garvato.core.CoreFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.nativeactivity.IActNativeCore;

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

@RunWith(RobolectricTestRunner.class)
public class WebActivityModuleTest {

    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String KEY = "com.yy.live.module.webactivity.WebActivityModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    // The ent-live core table, which holds the common config (act bar on).
    private final DartsFactory table = new plugin_ent_live_core$$$DartsFactory$$$proxy();
    private WebActivityModule module;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The app's start hands the athena runtime its context (the bars read the screen size).
        tv.athena.util.RuntimeInfo.INSTANCE.setSAppContext(RuntimeEnvironment.getApplication());
        // The room's SpecialDanmuModule reads IMobileLiveCore and the VIP emotion module the
        // entertainment core when the room's modules are made.
        LiveAnchorDarts.register();
        final EntCoreImpl entCore = new EntCoreImpl();
        DartsLauncher.mMarket.put(IEntCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entCore;
            }
        }));
        DartsApi.init(table);
        // The video layout core of the room UI, which asks a server for its prompt mode when made:
        // no video site here.
        final Object videoCore = Proxy.newProxyInstance(IMediaVideoBasicCore.class.getClassLoader(),
                new Class[]{IMediaVideoBasicCore.class}, (proxy, method, args) -> null);
        DartsLauncher.mMarket.put(IMediaVideoBasicCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return videoCore;
            }
        }));
        // A channel with nobody on the top mic.
        final ChannelInfo channel = new ChannelInfo();
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(ChannelApi.class.getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    Class<?> returned = method.getReturnType();
                    if (returned == ChannelInfo.class) {
                        return channel;
                    }
                    return returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : null;
                }));
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onEventUnBind();
            module.onDispose();
        }
        DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        DartsLauncher.mMarket.remove(IEntCore.class);
        ApiManager.INSTANCE.setChannelApi(null);
        LiveAnchorDarts.unregister();
    }

    /**
     * The live room's table makes the web-activity module, which (the act bar being on) hosts the
     * revenue activity bars; a native activity opened through the ent-live table's native
     * activity core joins the bars' layer, and closing it there takes it away.
     */
    @Test
    public void nativeActivityOpensAndClosesAmongTheRevenueBars() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));
        module = (WebActivityModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");
        module.onCreate();
        assertNotNull(module.revenueController);
        assertNull(module.webController);
        assertSame(container, module.container.getParent());

        View actView = new View(activity);
        IActNativeCore nativeCore = CoreFactory.getCore(IActNativeCore.class);
        nativeCore.startActNativeWithView("nativeAct", actView, 100, 60, 1L);
        ShadowLooper.idleMainLooper();

        assertNotNull(module.revenueController.assistant.getActBarByActName("nativeAct"));
        View parent = actView;
        while (parent.getParent() instanceof View && parent != module.container) {
            parent = (View) parent.getParent();
        }
        assertSame(module.container, parent);

        nativeCore.closeActNative("nativeAct");
        ShadowLooper.idleMainLooper();
        assertNull(module.revenueController.assistant.getActBarByActName("nativeAct"));
    }
}
