package com.yy.live.module.commontip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.CoreFactory;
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
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.commontip.core.CommonTipCoreImpl;
import com.yy.mobile.ui.commontip.core.CommonTipProtocol;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;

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
public class CommonTipModuleTest {

    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String KEY = "com.yy.live.module.commontip.CommonTipModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    // The ent-live core table, which holds the common-tip core.
    private final DartsFactory table = new plugin_ent_live_core$$$DartsFactory$$$proxy();
    private CommonTipModule module;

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
        // Outside any channel (the bottom bubble tips' user-growth core asks).
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(ChannelApi.class.getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    Class<?> returned = method.getReturnType();
                    return returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : null;
                }));
        PluginBus.INSTANCE.get();
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onDispose();
        }
        ((CommonTipCoreImpl) CoreFactory.getCore(ICommonTipCore.class)).onEventUnBind();
        DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        DartsLauncher.mMarket.remove(IEntCore.class);
        ApiManager.INSTANCE.setChannelApi(null);
        LiveAnchorDarts.unregister();
    }

    /**
     * The live room's table makes the common-tip module; a pop-up message the ent-live core
     * receives shows as the room's tip, marked as a link in yellow when it carries a url.
     */
    @Test
    public void receivedPopUpMessageShowsAsTheRoomsTip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));
        module = (CommonTipModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");
        assertTrue(module.commonTipController.isHidden());

        CommonTipProtocol.PCommonPopUpsMsg message = new CommonTipProtocol.PCommonPopUpsMsg();
        message.extendInfo.put("txt", "lucky draw starts");
        message.extendInfo.put("url", "https://act.example/draw");
        ((CommonTipCoreImpl) CoreFactory.getCore(ICommonTipCore.class))
                .onProtocolSuccess(new IEntClient_onReceive_EventArgs(message, null));
        ShadowLooper.idleMainLooper();

        assertFalse(module.commonTipController.isHidden());
        assertEquals("lucky draw starts>", module.commonTipController.tipInfoView.getText().toString());
        assertEquals(Color.parseColor("#fac200"), module.commonTipController.tipInfoView.getCurrentTextColor());
        assertEquals("https://act.example/draw", CoreFactory.getCore(ICommonTipCore.class).getCurrentTip().url);
    }
}
