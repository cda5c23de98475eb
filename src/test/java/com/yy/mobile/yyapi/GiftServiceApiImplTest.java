package com.yy.mobile.yyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.yy.android.sniper.api.event.EventCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.proxy.LiveModuleManagerProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class GiftServiceApiImplTest {

    /**
     * The gift service found through the api locator relays a config update from the live
     * plug-in's bus as a GiftEvent of type 1, and hands earning events with their codes to the
     * module manager; stopping the service clears them again.
     */
    @Test
    public void relaysConfigUpdateAndKeepsEarningCodesUntilStopped() {
        // The live plug-in's bus, which the service's event binder listens on.
        EventCenter.registerPluginBus(PluginBus.PLUGIN_BUS_NAME, PluginBus.INSTANCE.get());
        CoreApiManager.getInstance().putApi(IGiftServiceApi.class, GiftServiceApiImpl.class);
        IGiftServiceApi api = CoreApiManager.getInstance().getApi(IGiftServiceApi.class);
        List<Integer> types = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(GiftEvent.class).subscribe(e -> types.add(e.type));

        PluginBus.INSTANCE.get().post(new IGiftClient_onGiftConfigUpdate_EventArgs());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), types);

        EarnigCommonRxEvent event = new EarnigCommonRxEvent(new HashMap<>());
        api.dispatchEarningEvent(event, Arrays.asList(7, 9));
        LiveModuleManagerProxy proxy = LiveModuleManagerProxy.getInstance();
        assertSame(event, proxy.getRxEvent());
        assertTrue(proxy.containsCode(9));

        api.stopGiftService();
        assertFalse(proxy.containsCode(9));
        ((GiftServiceApiImpl) api).onEventUnBind();
        d.dispose();
    }
}
