/*
 * Drives the money-query core over a test channel. Each test calls a query method, catches the
 * request it sends, and answers it with a body packed by hand in the response's field order. The
 * first test checks that the red diamond reply updates getBalance and posts one RxBus event. The
 * second checks that the asset reply folds several money types into one MoneyBalance, leaving out
 * an amount whose end date falls before the server's query time. tearDown disposes the bus
 * subscription and closes the channel.
 */
package com.garvato.core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coin balance of the money-query core that the ent-live core table gives. */
@RunWith(RobolectricTestRunner.class)
public class MoneyQueryCoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();
    private Disposable subscription;

    @After
    public void tearDown() {
        subscription.dispose();
        channel.close();
    }

    /**
     * Builds one money entry the way the response packs it: key 1 holds the money type and key 2
     * the amount, both as strings.
     */
    private static Map<Uint32, String> entry(String moneyType, String amount) {
        Map<Uint32, String> entry = new HashMap<>();
        entry.put(new Uint32(1), moneyType);
        entry.put(new Uint32(2), amount);
        return entry;
    }

    @Test
    public void coinAnswerKeepsTheRedDiamondAmount() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        IMoneyQueryCore core = CoreFactory.getCore(IMoneyQueryCore.class);
        List<IPayClient_onQueryRedDiamondAmount_EventArgs> answers = new ArrayList<>();
        subscription = RxBus.getDefault().register(IPayClient_onQueryRedDiamondAmount_EventArgs.class).subscribe(answers::add);

        core.queryCoins(4242L);
        EntTestChannel.Sent sent = channel.pending(MoneyQueryProtocol.PayRedDiamodAmountReq.class);
        assertNotNull(sent);

        // The activity diamonds (type 7) are listed first; only the red diamonds (type 9) count.
        Pack body = new Pack();
        // These are the reply's leading fields in packing order: result 0, user id 4242, a
        // one-byte field and a string. The list of money entries follows them.
        body.push(new Uint32(0)).push(new Uint32(4242)).push(new Uint8(0)).push("yy_xiaomi");
        List<Map<Uint32, String>> infos = new ArrayList<>();
        infos.add(entry("7", "5"));
        infos.add(entry("9", "120"));
        MarshalContainer.marshalColMapUint32String(body, infos);
        channel.answer(sent, new MoneyQueryProtocol.PayRedDiamodAmountRsp(), body.toBytes());

        // Type 7's amount of 5 is ignored, and type 9's 120 becomes both the stored balance and
        // the event amount.
        assertEquals(120L, core.getBalance());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).success);
        assertEquals(120L, answers.get(0).amount);
    }

    @Test
    public void assetAnswerFoldsTheMoneyTypesIntoTheBalance() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy());
        IMoneyQueryCore core = CoreFactory.getCore(IMoneyQueryCore.class);
        List<IPayClient_onQueryMoneyBalance_EventArgs> answers = new ArrayList<>();
        subscription = RxBus.getDefault().register(IPayClient_onQueryMoneyBalance_EventArgs.class).subscribe(answers::add);

        core.queryBalance(0L);
        // A uid of 0 sends nothing, so no request is pending.
        assertNull("no user, no query", channel.pending(MoneyQueryProtocol.PayMobQueryMoneyReq.class));
        core.queryBalance(4242L);
        EntTestChannel.Sent sent = channel.pending(MoneyQueryProtocol.PayMobQueryMoneyReq.class);
        assertNotNull(sent);

        Pack body = new Pack();
        body.push(new Uint32(0)).push(new Uint32(4242)).push(new Uint8(0));
        MarshalContainer.marshalColUint32(body, Collections.<Uint32>emptyList());
        body.push("yy_xiaomi");
        // SYSTIME is the server's query time. The entries' end dates under key 4 are compared
        // against it, and it is copied into queryTime.
        MarshalContainer.marshalMapStringString(body, Collections.singletonMap("SYSTIME", "2026-01-10"));
        List<Map<Uint32, String>> infos = new ArrayList<>();
        infos.add(entry("9", "100"));
        infos.add(entry("10", "3"));
        infos.add(entry("29", "55"));
        Map<Uint32, String> timed = entry("8", "20");
        timed.put(new Uint32(4), "2026-02-01");
        // Key 4 gives an entry an end date. This entry ends after the server's day; the expired
        // one below ends before it.
        infos.add(timed);
        Map<Uint32, String> expired = entry("7", "90");
        expired.put(new Uint32(4), "2020-05-01");
        infos.add(expired);
        MarshalContainer.marshalColMapUint32String(body, infos);
        channel.answer(sent, new MoneyQueryProtocol.PayMobQueryMoneyRsp(), body.toBytes());

        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).result);
        MoneyBalance balance = answers.get(0).balance;
        // 100 (type 9) + 3 x 10 (type 10) + 20 (type 8, ends after the server's day); type 29 stands apart,
        // and the type 7 amount that ended before the server's day is left out.
        assertEquals(150L, balance.frozenBalance);
        // Type 29's 55 is the only amount counted in balance.
        assertEquals(55L, balance.balance);
        assertEquals("2026-01-10", balance.secondaryPayMoneyInfos.get(0).queryTime);
        assertEquals(1, balance.payMoneyInfos.size());
    }
}
