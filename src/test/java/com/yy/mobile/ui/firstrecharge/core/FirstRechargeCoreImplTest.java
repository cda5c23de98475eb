/*
 * Exercises the first-recharge core taken from the ent-live Darts table, for a signed-in user with
 * UID 7. setUp gives BasicConfig its context and configures YCloudStore's middlewares. It then
 * dispatches the account and login-state actions and registers the Darts table, and only then
 * looks up the core, so the core starts with a logged-in user. The test builds protocol replies
 * with reply(), feeds a success and a failure into onProtocolSuccess, and watches RxBus for
 * announcements. tearDown unbinds the core, removes this table's keys from the static Darts
 * market, deletes the stored registration days and logs out, so no state carries into other tests.
 */
package com.yy.mobile.ui.firstrecharge.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware;
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.firstrecharge.IFirstRechargeCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class FirstRechargeCoreImplTest {

    /**
     * The user id given to the account; the stored registration days are read and removed under
     * this user's AccountPref.
     */
    private static final long UID = 7L;
    // The ent-live core table, which holds the first-recharge core.
    private final DartsFactory table = new plugin_ent_live_core$$$DartsFactory$$$proxy();
    /**
     * Held as the implementation type, which the test calls directly for replies, info and
     * unbinding.
     */
    private FirstRechargeCoreImpl core;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The middlewares are configured before the dispatches below so those actions set the
        // current account and the login state.
        YCloudStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>(Arrays.asList(
                new UpdateCurrentAccountMiddleware(), new UpdateLoginStateMiddleware())));
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(new com.yy.mobile.bizmodel.login.Account.Builder()
                .setUserId(UID).setLoginType(com.yy.mobile.bizmodel.login.LoginType.YY).build()));
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.Logined));
        // The table is registered before getCore, which is where the core is looked up.
        DartsApi.init(table);
        core = (FirstRechargeCoreImpl) CoreFactory.getCore(IFirstRechargeCore.class);
    }

    @After
    public void tearDown() {
        core.onEventUnBind();
        // Removes only the keys this table registered, leaving other tables' entries in the shared
        // static market.
        DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        AccountPref.getInstance(UID).remove(FirstRechargeCoreImpl.REG_DATE_KEY);
        // Logging out leaves the store in the guest state for whatever test runs next.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.NotLogin));
    }

    /**
     * Marshals a reply in wire order, a uint32 result followed by a string map, then parses it
     * with the response's own unString, so the core sees a reply decoded the real way. For
     * example, result 0 with regDays "3" yields a success reply carrying those ext data.
     */
    private static FirstRechargeProtocol.FirstRechargeInfoRsp reply(int result, Map<String, String> extData) {
        Pack pack = new Pack();
        pack.push(new Uint32(result));
        MarshalContainer.marshalStringMap(pack, extData);
        FirstRechargeProtocol.FirstRechargeInfoRsp rsp = new FirstRechargeProtocol.FirstRechargeInfoRsp();
        rsp.unString(new ByteString(pack.toByteArray()));
        return rsp;
    }

    /**
     * The ent-live table's first-recharge core takes a successful info reply for a user who has
     * not paid yet: it keeps the info, announces it and stores the registration days for the
     * user; a failed reply changes nothing, and a guest gets no info.
     */
    @Test
    public void successfulInfoReplyIsKeptAndAnnouncedAndAFailedOneIsIgnored() {
        Map<String, String> extData = new HashMap<>();
        extData.put("regDays", "3");
        extData.put("payTimes", "0");
        extData.put("isFirstPay", "true");
        List<IFirstRechargeClient_onFirstRechargeInfo_EventArgs> announced = new ArrayList<>();
        // Subscribing before any reply arrives catches every announcement; disposing in finally
        // ends the subscription even if a call throws.
        Disposable subscription = RxBus.getDefault().register(IFirstRechargeClient_onFirstRechargeInfo_EventArgs.class)
                .subscribe(announced::add);
        try {
            FirstRechargeProtocol.FirstRechargeInfoRsp ok = reply(0, extData);
            core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(ok, null));
            // Result 1 with an empty map is the failed reply; it must neither announce nor replace
            // the info kept from the first reply.
            core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(reply(1, new HashMap<String, String>()), null));
        } finally {
            subscription.dispose();
        }

        // Only the result-0 reply produced an event.
        assertEquals(1, announced.size());
        FirstRechargeInfo info = core.getFirstRechargeInfo();
        // The announced info is the very instance the core keeps, not a copy.
        assertSame(announced.get(0).getInfo(), info);
        assertTrue(info.isFirstPay);
        // regDate 3 comes from the "regDays" entry; the same value is written under REG_DATE_KEY
        // for UID 7, with a default of 0 so a missing write fails the check.
        assertEquals(3, info.regDate);
        assertEquals(3, AccountPref.getInstance(UID).getInt(FirstRechargeCoreImpl.REG_DATE_KEY, 0));

        // The guest case: once the login state becomes NotLogin, the core hands out no info.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.NotLogin));
        assertNull(core.getFirstRechargeInfo());
    }
}
