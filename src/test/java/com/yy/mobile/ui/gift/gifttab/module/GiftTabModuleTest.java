/*
 * Loads the gift tab module by class name through an EntLiveRoom's module manager and checks that
 * a gift-button event opens a panel in the room's container. setUp installs dynamic proxies for
 * the room's cores, registers the real multi-player send-gift core, and swaps ApiManager's channel
 * APIs after saving the old ones. tearDown disposes the manager and puts the APIs and the room's
 * cores back. findPanel searches the container's view tree, and the panel's class shows which mode
 * was chosen.
 */
package com.yy.mobile.ui.gift.gifttab.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.flower.IFlowerCore;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity;
import com.yy.mobile.entlive.client.IGiftModuleConfigCore;
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.garvato.core.pay.IMoneyQueryCore;
import com.garvato.core.gift.IGiftNamingCore;
import com.garvato.core.useraction.IUserActionTrackReport;
import com.garvato.core.newpk.MultiPlayerSendGiftCoreImpl;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView;
import com.yy.mobile.ui.gift.gifttab.mode.entertainment.EntertainmentHingeView;
import com.yy.mobile.ui.gift.gifttab.mode.masked.MaskedHingeView;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The live room loads the gift panel module from its factory table; the room's gift button event
 * then opens the panel with the entertainment panel inside.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTabModuleTest {

    /**
     * The class name the manager loads; it is also the key under which the loaded module is stored
     * in manager.modules.
     */
    private static final String MODULE = "com.yy.mobile.ui.gift.gifttab.module.GiftTabModule";

    private final EntLiveRoom room = new EntLiveRoom();
    private ChannelApi savedChannelApi;
    private ChannelLoginPowerApi savedLoginPowerApi;
    private ELModulesManager manager;

    /** Answers false, 0 and null; a channel answers the entertainment business and an empty channel info. */
    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type) {
        // Every call is answered by method name and return type. getBusinessId returns
        // "entertainment" whatever it returns. A ChannelInfo gets a fresh empty instance, String
        // gets empty, boolean, int and long get their zero, and everything else gets null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getName().equals("getBusinessId")) return "entertainment";
            if (r == ChannelInfo.class) return new ChannelInfo();
            if (r == String.class) return "";
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // IEntCore gets its real implementation; the cores in the loop below get proxies.
        room.replace(IEntCore.class, new EntCoreImpl());
        for (Class<?> core : new Class<?>[]{IMobileLiveCore.class, IGiftCore.class, IFlowerCore.class,
                IChannelOfficialInfoCore.class, IGiftBgDiversity.class, IGiftIconViewDiversity.class, IGiftUICore.class,
                IHiidoStatisticCore.class, IHiddoStatisticChannelCore.class, IMoneyQueryCore.class, IGiftNamingCore.class,
                IUserActionTrackReport.class, IGiftModuleConfigCore.class}) {
            room.replace(core, standIn(core));
        }
        // The real implementation is registered by class, so getApi in the second test returns an
        // instance that supplier changes take effect on.
        CoreApiManager.getInstance().putApi(IMultiPlayerSendGiftCore.class, MultiPlayerSendGiftCoreImpl.class);
        // Saved so tearDown can restore them, because ApiManager.INSTANCE is shared across tests.
        savedChannelApi = ApiManager.INSTANCE.getChannelApi();
        savedLoginPowerApi = ApiManager.INSTANCE.getChannelLoginPowerApi();
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class));
        ApiManager.INSTANCE.setChannelLoginPowerApi(standIn(ChannelLoginPowerApi.class));

        // The module is loaded only after every replacement above is installed; tearDown later
        // disposes this manager.
        manager = room.loadThroughManager(MODULE);
    }

    @After
    public void tearDown() {
        // The manager is disposed before the APIs and cores are restored underneath it.
        manager.onDispose();
        ApiManager.INSTANCE.setChannelApi(savedChannelApi);
        ApiManager.INSTANCE.setChannelLoginPowerApi(savedLoginPowerApi);
        room.restore();
    }

    @Test
    public void liveRoomLoadsTheModuleAndTheGiftButtonOpensThePanel() {
        // No failed loads, and a module stored under its class name with a presenter, show that
        // loading went through.
        assertEquals(0, manager.failedCount);
        GiftTabModule module = (GiftTabModule) manager.modules.get(MODULE);
        assertNotNull(module);
        assertTrue(module.hasPresenter());

        // The event carries the room's container, the same view tree findPanel searches.
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs(room.container));
        // Runs the main-looper tasks that fall due within one second of clock time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        BaseHingeView panel = findPanel(room.container);
        // With no supplier added, the panel inside is the entertainment one.
        assertTrue(panel instanceof EntertainmentHingeView);
        View panelLayout = (View) panel.getParent();
        assertEquals(View.VISIBLE, panelLayout.getVisibility());
        assertTrue(module.getPresenter().isShowing());
    }

    /** A masked-scene supplier of the multi-player core switches the panel to the masked mode. */
    @Test
    public void maskedSupplierOpensTheMaskedPanel() {
        IMultiPlayerSendGiftCore core = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore.class);
        // The try/finally removes the supplier even when the assertion fails, so the shared core
        // does not keep the masked scene for other tests.
        core.addSupplier(maskedSupplier);
        try {
            RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs(room.container));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            assertTrue(findPanel(room.container) instanceof MaskedHingeView);
        } finally {
            core.removeSupplier(maskedSupplier);
        }
    }

    /**
     * Only the masked priority matters here: the info it supplies is empty and accept refuses
     * every gift.
     */
    private final IMultiPlayerSendGiftCore.Supplier maskedSupplier = new IMultiPlayerSendGiftCore.Supplier() {
        @Override
        public IMultiPlayerSendGiftCore.Priority getPriority() {
            return IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_MASKED;
        }

        @Override
        public IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo get() {
            return new IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo("", "", "", 0, 0L,
                    Collections.<IMultiPlayerSendGiftCore.PlayerInfo>emptyList(), false);
        }

        @Override
        public boolean accept(GiftConfigItemBase gift, Long value) {
            return false;
        }
    };

    /**
     * Depth-first in child order, checking the view itself first; returns the first panel found,
     * or null when none exists.
     */
    private static BaseHingeView findPanel(View view) {
        if (view instanceof BaseHingeView) return (BaseHingeView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BaseHingeView found = findPanel(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
