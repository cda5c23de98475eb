/*
 * Checks that HotChatGiftExecutor, between onCreate and onDestroy, filters the gift list given to
 * the multi-player send-gift core. setUp installs that core exactly as the factory table supplies
 * it, keeping the previous market entry for tearDown to restore or remove. The test passes three
 * gifts to setGiftList and expects the same list object to end up holding only the business-1 paid
 * gift, so the filtering works in place.
 */
package com.yy.mobile.ui.hotchat.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotChatGiftExecutorTest {

    private Darts previousCore;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The multi-player gift core as the ent-live core table registers it.
        Darts darts = new plugin_ent_live_core$$$DartsFactory$$$proxy().getDartsMap().get(IMultiPlayerSendGiftCore.class);
        // put returns the earlier entry, or null, which tells tearDown whether to restore or
        // remove.
        previousCore = DartsLauncher.mMarket.put(IMultiPlayerSendGiftCore.class, darts);
    }

    @After
    public void tearDown() {
        if (previousCore != null) {
            DartsLauncher.mMarket.put(IMultiPlayerSendGiftCore.class, previousCore);
        } else {
            DartsLauncher.mMarket.remove(IMultiPlayerSendGiftCore.class);
        }
    }

    /** While hot chat runs, the gift panel's list loses play-entrance gifts and business-10 paid gifts. */
    @Test
    public void giftPanelListDropsPlayEntranceAndBusinessTenGifts() {
        GiftConfigParser.PaidGiftConfigItem kept = new GiftConfigParser.PaidGiftConfigItem();
        kept.business = 1;
        GiftConfigParser.PaidGiftConfigItem businessTen = new GiftConfigParser.PaidGiftConfigItem();
        businessTen.business = 10;
        List<GiftConfigItemBase> gifts = new ArrayList<>();
        gifts.add(new GiftConfigParser.PlayEntranceGiftConfigItem());
        gifts.add(businessTen);
        gifts.add(kept);

        HotChatGiftExecutor executor = new HotChatGiftExecutor();
        // The call is made between onCreate and onDestroy; finally makes sure onDestroy runs even
        // if setGiftList throws.
        executor.onCreate();
        try {
            IMultiPlayerSendGiftCore core = DartsLauncher.getDarts(IMultiPlayerSendGiftCore.class);
            // The gifts list is passed in and then read again afterwards, so any removal must
            // happen on this same list.
            core.setGiftList(0, gifts);
        } finally {
            executor.onDestroy();
        }

        assertEquals(1, gifts.size());
        // assertSame shows the remaining entry is the original kept object and not a copy.
        assertSame(kept, gifts.get(0));
    }
}
