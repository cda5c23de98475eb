package com.yy.live.module.noble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.noble.NNobleProtocol;
import com.garvato.core.noble.NobleUtil;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;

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
public class NobleModuleTest {

    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String KEY = "com.yy.live.module.noble.NobleModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    // The ent-live core table, which holds the noble and identity cores.
    private final DartsFactory table = new plugin_ent_live_core$$$DartsFactory$$$proxy();
    private NobleModule module;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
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
            module.onDispose();
        }
        DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        DartsLauncher.mMarket.remove(IEntCore.class);
        ApiManager.INSTANCE.setChannelApi(null);
        LiveAnchorDarts.unregister();
    }

    /**
     * The live room's table makes the noble module with its layer and controllers; a noble change
     * notify saying the user may upgrade shows the level tip pointing to the noble centre.
     */
    @Test
    public void upgradeNotifyShowsTheLevelTip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));
        module = (NobleModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");
        assertSame(container, module.nobleContainer.getParent());
        assertNotNull(module.effectController);
        assertNotNull(module.shoutigController);

        NNobleProtocol.PNobleChangeNotify notify = new NNobleProtocol.PNobleChangeNotify();
        notify.changeType = new Uint32(2);
        notify.newType = new Uint32(3);
        RxBus.getDefault().post(notify);
        ShadowLooper.idleMainLooper();

        TextView tips = module.nobleContainer.findViewById(R.id.tv_noble_level_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("您已具备" + NobleUtil.getTitle(3) + "升级条件，请前往贵族中心升级吧", tips.getText().toString());
    }
}
