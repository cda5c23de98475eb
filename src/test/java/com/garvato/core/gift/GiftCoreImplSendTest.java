/*
 * Drives GiftCoreImpl's gift sending under Robolectric with its dependencies replaced by dynamic
 * proxies. setUp registers them in the DartsLauncher table for the ent core and twelve other
 * cores, and sets one as the channel api. The ent core's proxy records each protocol passed to a
 * send method into sent. Tests then read the newest recorded request, or marshal a server reply,
 * feed it to onProtocolSuccess and check the core's state and bus events. tearDown restores the
 * table, CoreFactory.entCore and the channel api as they were when the test instance was built.
 */
package com.garvato.core.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.config.GiftConfigParserNew;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Sending a gift through GiftCoreImpl: the request it builds and hands to the ent core, and the
 * server's replies it handles. The neighbouring cores and the channel are answered by plain
 * stand-ins (empty values); the ent core keeps what it is asked to send.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCoreImplSendTest {

    /**
     * Protocols handed to a send method of the IEntCore proxy, in call order; lastSent searches it
     * from the end.
     */
    private final List<IEntProtocol> sent = new ArrayList<>();
    /**
     * Copies the shared table when the test instance is built, before setUp changes it, so
     * tearDown can put it back.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final IEntCore savedEntCore = CoreFactory.entCore;
    private final ChannelApi savedChannelApi = ApiManager.INSTANCE.getChannelApi();

    /** A value of the given type that reads as "nothing there": 0, false, "", empty, or a stand-in. */
    private static Object empty(Class<?> t) {
        if (t == void.class) return null;
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == char.class) return (char) 0;
        if (t == String.class || t == CharSequence.class) return "";
        // isAssignableFrom lets a declared Map, AbstractMap or HashMap get a HashMap, and likewise
        // for lists and sets below; an Object return type also matches here and gets a HashMap.
        if (t.isAssignableFrom(HashMap.class)) return new HashMap<>();
        if (t.isAssignableFrom(ArrayList.class)) return new ArrayList<>();
        if (t.isAssignableFrom(HashSet.class)) return new HashSet<>();
        // Interface types get a proxy that records nothing, so chained calls keep returning empty
        // values instead of null.
        if (t.isInterface()) return standIn(t, null);
        try {
            // Other classes need a public no-argument constructor; without one, or if it throws,
            // the result is null.
            return t.getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type, final List<IEntProtocol> sends) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // A proxy forwards only equals, hashCode and toString from Object: equals compares
            // identity, hashCode is the identity hash and toString returns fixed text.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "stand-in";
            }
            // A call is recorded only when sends is non-null, the method name starts with send and
            // the first argument is an IEntProtocol; either way it returns the empty value of its
            // return type.
            if (sends != null && method.getName().startsWith("send") && args != null && args[0] instanceof IEntProtocol) {
                sends.add((IEntProtocol) args[0]);
            }
            return empty(method.getReturnType());
        });
    }

    /**
     * Puts an entry keyed by the interface into the shared table, replacing any entry there, whose
     * getImplInstance returns this one instance.
     */
    private static <T> void register(Class<T> type, final T impl) {
        DartsLauncher.mMarket.put(type, new Darts<T>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    @Before
    public void setUp() throws Exception {
        // Gives the config an application context before any core is built.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CoreFactory.entCore = null;
        register(IEntCore.class, standIn(IEntCore.class, sent));
        // Each name is loaded by reflection; Class.forName throws if a class is absent, which
        // fails setUp.
        for (String name : new String[]{
                "com.yy.mobile.entlive.client.IGiftModuleConfigCore",
                "com.yy.mobile.liveapi.gift.IArGiftCore",
                "com.yy.mobile.liveapi.gift.IArGiftManageCore",
                "com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore",
                "com.garvato.core.user.IUserCore",
                "com.garvato.core.channel.revenue.IChannelRevenueCore",
                "com.yy.mobile.ui.dialog.IDialogLinkManagerCore",
                // the medal parameters every gift request carries
                "com.garvato.core.noble.INNobleCore",
                "com.garvato.core.cavalier.ITaskCore",
                "com.yy.mobile.ui.actmedal.core.IActMedalCore",
                "com.garvato.core.sponsor.ISponsorCore",
                "com.garvato.core.level.IUserLevelCore"}) {
            Class<Object> c = (Class<Object>) Class.forName(name);
            register(c, standIn(c, null));
        }
        // Channel queries made by the core get empty answers from this proxy.
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class, null));
    }

    @After
    public void tearDown() {
        // The stand-in cores and channel api go with the test.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        CoreFactory.entCore = savedEntCore;
        ApiManager.INSTANCE.setChannelApi(savedChannelApi);
    }

    /**
     * The newest recorded request of that type, or null when there is none.
     */
    private <T> T lastSent(Class<T> type) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (type.isInstance(sent.get(i))) {
                return type.cast(sent.get(i));
            }
        }
        return null;
    }

    @Test
    public void paidGiftRequestCarriesGiftCountReceiverAndGroup() {
        GiftCoreImpl core = new GiftCoreImpl();
        // Per the assertions, 20001 is the gift type, 42 the receiver, 10 the count and 3 goes
        // into the extras under KEY_MULTI_COMBOS, next to the caller's own entry.
        core.sendGiftWithParams(20001, 42L, 10L, 3, Collections.singletonMap("from", "panel"));

        GiftProtocol.PSendGiftReq req = lastSent(GiftProtocol.PSendGiftReq.class);
        assertNotNull("the paid send reaches the ent core", req);
        assertEquals(20001, req.type.intValue());
        assertEquals(10, req.num.intValue());
        assertEquals(42, req.toId.intValue());
        assertEquals("3", req.extend.get(GiftProtocol.KEY_MULTI_COMBOS));
        assertEquals("panel", req.extend.get("from"));
        // The core adds this entry itself; it was not among the extras passed in.
        assertEquals("mobile", req.extend.get("2"));
    }

    @Test
    public void repeatingTheLastGiftBeforeAnySendSendsNothing() {
        GiftCoreImpl core = new GiftCoreImpl();
        core.sendLastGift();

        assertNull("no gift was sent yet, so there is none to repeat", lastSent(GiftProtocol.PSendGiftReq.class));
    }

    @Test
    public void paidReplyIsHandedOnWithItsResultAndRecipient() {
        GiftCoreImpl core = new GiftCoreImpl();
        final List<IGiftClientExternal_onSendPaidGiftRsp_EventArgs> seen = new ArrayList<>();
        RxBus.getDefault().register(IGiftClientExternal_onSendPaidGiftRsp_EventArgs.class).subscribe(seen::add);

        // Marshals the paid reply in the order PSendGiftRsp reads it: a 16-bit result 0, gift
        // 20001, count 10, then the 32-bit values 7, 42 and 4242, a nickname, a last 32-bit value
        // and two string maps; 42 is expected back as lastToUid.
        Pack pack = new Pack();
        pack.push(new Uint16(0)).push(new Uint32(20001)).push(new Uint32(10)).push(new Uint32(7))
                .push(new Uint32(42)).push(new Uint32(4242)).push("anchor").push(new Uint32(1));
        MarshalContainer.marshalMapStringString(pack, Collections.singletonMap("errmsg", ""));
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        GiftProtocol.PSendGiftRsp rsp = new GiftProtocol.PSendGiftRsp();
        // unString reads the fields in that order, so a mismatch in the pack shifts every later
        // field.
        rsp.unString(new ByteString(pack.toByteArray()));

        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        // Runs what is queued on the main looper, so events the core posted there reach seen
        // before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(42L, core.lastToUid);
        assertEquals(1, seen.size());
        assertEquals(0, seen.get(0).result);
        assertEquals(20001, seen.get(0).giftId);
        assertEquals(10, seen.get(0).num);
    }

    @Test
    public void successfulFreeReplyStoresThePacketCounts() {
        GiftCoreImpl core = new GiftCoreImpl();
        Map<String, String> props = new HashMap<>();
        props.put("30001", "{\"num\":\"5\"}");
        props.put("30002", "{\"noNum\":\"1\"}");

        Pack pack = new Pack();
        // The free reply starts with a 32-bit result, unlike the paid one; then gift 30001, count
        // 1, 7 and 42, expected as lastToUid, then two names and four maps, the second of which
        // carries the props.
        pack.push(new Uint32(0)).push(new Uint32(30001)).push(new Uint32(1)).push(new Uint32(7))
                .push(new Uint32(42)).push("me").push("anchor");
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        MarshalContainer.marshalMapStringString(pack, props);
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        MarshalContainer.marshalMapStringString(pack, Collections.<String, String>emptyMap());
        GiftProtocol.PSendFreeGiftRsp rsp = new GiftProtocol.PSendFreeGiftRsp();
        rsp.unString(new ByteString(pack.toByteArray()));

        // Registers gift 30001 in the parser's FreeGift table; the cast below requires the config
        // api to be a GiftConfigParserNew.
        GiftConfigParser.FreeGiftConfigItem item = new GiftConfigParser.FreeGiftConfigItem();
        item.type = 30001;
        ((GiftConfigParserNew) GiftConfigParser.getConfigApi()).giftItemMaps
                .get(GiftConfigType.FreeGift).put(30001, item);

        // Handled on the calling thread: the checks below run without idling the looper.
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));

        // Only the "num" of each prop is kept; a prop without one is skipped.
        assertEquals(Collections.singletonMap("30001", "5"), core.getGiftContainer().freeGiftData);
        assertEquals(42L, core.lastToUid);
    }
}
