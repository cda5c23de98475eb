package com.yy.live.module.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.rest.INavRestCoreImpl;
import com.garvato.core.rest.handler.NavRestHandler;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_client$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.module.EntLiveRoom;
import com.yy.mobile.RxBus;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.ui.utils.rest.ChannelLiveARouterApiList;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.ui.utils.router.rest.INavHandler;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class GiftModuleTest {

    private static final String KEY = "com.yy.live.module.giftmodule.GiftModule";

    // The ent-live tables, which hold the gift, scene-packet, noble and gift-icon cores.
    private final EntLiveRoom room = new EntLiveRoom(new plugin_ent_live_core$$$DartsFactory$$$proxy(),
            new plugin_ent_live_client$$$DartsFactory$$$proxy(), new entliveunionimpl$$$DartsFactory$$$proxy());
    private ELModulesManager manager;
    private GiftModule module;
    private Disposable clicks;
    private ChannelLoginPowerApi savedLoginPowerApi;
    private final NavRestHandler handlerBefore = NavRestHandler.instance;
    private final INavHandler navHandlerBefore = PluginRouteFactory.INSTANCE.getNavHandler();

    @Before
    public void setUp() {
        room.setUp();
        room.noVideoSite();
        room.inChannel(new ChannelInfo());
        // The start's channel power api: the user is no channel police.
        savedLoginPowerApi = ApiManager.INSTANCE.getChannelLoginPowerApi();
        ApiManager.INSTANCE.setChannelLoginPowerApi(EntLiveRoom.standIn(ChannelLoginPowerApi.class, null));
        // The other plug-ins' cores: the app's environment (0), the room's template unchanged, no
        // keyboard open, statistics; the gift core (its own tests build it) answers nothing.
        room.register(IGiftCore.class, EntLiveRoom.standIn(IGiftCore.class, null));
        room.replace(IAppIdCore.class, EntLiveRoom.standIn(IAppIdCore.class, null));
        room.replace(ITemplateMgrCore.class, EntLiveRoom.standIn(ITemplateMgrCore.class, null));
        room.replace(IChatEmotionCore.class, EntLiveRoom.standIn(IChatEmotionCore.class, null));
        room.replace(IHiidoStatisticCore.class, EntLiveRoom.standIn(IHiidoStatisticCore.class, null));
    }

    @After
    public void tearDown() {
        if (clicks != null) {
            clicks.dispose();
        }
        if (manager != null) {
            manager.onDispose();
        }
        ApiManager.INSTANCE.setChannelLoginPowerApi(savedLoginPowerApi);
        NavRestHandler.instance = handlerBefore;
        PluginRouteFactory.INSTANCE.setNavHandler(navHandlerBefore);
        room.restore();
        room.tearDown();
    }

    /** The live room's manager loads the gift module from the room's table. */
    private void load() {
        manager = room.loadThroughManager(KEY);
        assertEquals(0, manager.failedCount);
        module = (GiftModule) manager.modules.get(KEY);
    }

    /**
     * The live room's table makes the gift module, which puts the gift icon into the room; a tap
     * on the icon asks the room for the gift panel (on the way it asks CoreApiManager for the
     * multi-player gift core, which the ent-live core table binds).
     */
    @Test
    public void giftIconInTheRoomOpensTheGiftPanel() {
        load();
        assertNotNull(module.giftIconView.getView().getParent());

        List<IGiftUIListener_onGiftButtonClick_EventArgs> asked = new ArrayList<>();
        clicks = RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs.class).subscribe(asked::add);
        module.giftIconView.getView().findViewById(R.id.icon_gift_static).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, asked.size());
    }

    /**
     * The room's deep link LiveRoom/GiftTab, among the api lists the ent-live start adds, asks for
     * the gift panel as the icon does.
     */
    @Test
    public void giftTabLinkOpensTheGiftPanel() {
        load();
        // The ycloud table's nav core with a fresh routing table, given the start's room api list.
        NavRestHandler.instance = null;
        new INavRestCoreImpl().addApis(new ChannelLiveARouterApiList().getList());
        List<IGiftUIListener_onGiftButtonClick_EventArgs> asked = new ArrayList<>();
        clicks = RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs.class).subscribe(asked::add);

        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(room.activity, "garvato://LiveRoom/GiftTab?giftType=0");
        ShadowLooper.idleMainLooper();

        assertEquals(1, asked.size());
    }
}
