/*
 * Builds the gift panel and the send view inside a plain FragmentActivity. Before that, setUp logs
 * in a user through YCloudStore, registers proxy cores in DartsLauncher's market and installs a
 * proxy ChannelApi. Every proxy shares one handler: sendGiftWithParams appends its arguments to
 * sends, the mic queries answer from topMic, and other calls get empty values. The first test
 * clicks a gift cell and the send button and reads the recorded arguments; the second sets topMic
 * to 0 and checks that nothing is recorded. logOut dispatches a guest state after each test.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.IGiftCore;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.yyapi.SendGiftBehaviorLogImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.event.EventCenter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware;
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.ui.gift.gifttab.view.impl.send.EntGiftSendController;
import com.yy.mobile.ui.gift.gifttab.view.impl.send.GiftSendViewImpl;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The room's gift panel: it opens with its layout and the paid gifts of a category, a tap on a
 * gift chooses it, and the send button hands the chosen gift, the amount and the anchor on the
 * top mic to IGiftCore. The cores around it are stand-ins answering "nothing"; the gift core
 * records what it is asked to send and the channel has anchor 42 on the mic.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelSendTest {

    private static final long ANCHOR = 42L;
    /**
     * JUnit builds a new instance for each test, so setting this to 0 in one test does not carry
     * into another.
     */
    private long topMic = ANCHOR;
    /**
     * One entry per sendGiftWithParams call, holding that call's raw argument array.
     */
    private final List<Object[]> sends = new ArrayList<>();

    /**
     * Returns a default for a return type. List and Map get a new mutable collection on each call.
     * A concrete class with a public no-argument constructor gets a new instance, or null if
     * construction throws. Interfaces, abstract classes, Object and other primitives get null.
     */
    private static Object empty(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == String.class) return "";
        if (t == List.class) return new ArrayList<>();
        if (t == Map.class) return new HashMap<>();
        // A plain holder the panel reads from (gift container, channel info) comes back empty.
        if (t != Object.class && !t.isInterface() && !t.isPrimitive() && !java.lang.reflect.Modifier.isAbstract(t.getModifiers())) {
            try {
                return t.getConstructor().newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T standIn(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Object's methods are answered first: equals compares identity, hashCode is the
            // identity hash and toString a fixed text, so proxies can serve as map keys.
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "stand-in";
            }
            switch (method.getName()) {
                case "sendGiftWithParams":
                    sends.add(args);
                    return null;
                case "getCurrentTopMicId":
                    return topMic;
                case "getCurrentMicQueue":
                    // An empty queue when topMic is 0, otherwise a one-element queue holding
                    // topMic.
                    return topMic == 0 ? Collections.emptyList() : Collections.singletonList(topMic);
                default:
                    return empty(method.getReturnType());
            }
        });
    }

    private <T> void register(Class<T> type) {
        register(type, standIn(type));
    }

    private <T> void register(Class<T> type, final T impl) {
        // The entry is stored under the type in the static mMarket; getImplInstance returns the
        // same impl on every lookup.
        DartsLauncher.mMarket.put(type, new Darts<T>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    /** Back to a guest, so the later tests of this sandbox do not start logged in. */
    @After
    public void logOut() {
        // YCloudStore.INSTANCE is shared by the sandbox, so the logged-in state set in setUp is
        // undone after every test.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.NotLogin));
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The context the toasts of the send checks use, as the app's start sets it.
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The middlewares are configured before the dispatches below, so the account and login
        // actions pass through them.
        YCloudStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>(Arrays.asList(
                new UpdateCurrentAccountMiddleware(), new UpdateLoginStateMiddleware())));
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(new com.yy.mobile.bizmodel.login.Account.Builder()
                .setUserId(7L).setLoginType(com.yy.mobile.bizmodel.login.LoginType.YY).build()));
        // The panel and send path run as logged-in user 7.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.Logined));
        register(IGiftCore.class);
        for (String name : new String[]{
                "com.garvato.core.mobilelive.IMobileLiveCore",
                "com.garvato.core.statistic.IHiidoStatisticCore",
                "com.garvato.core.flower.IFlowerCore",
                "com.garvato.core.gift.IGiftNamingCore",
                "com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity",
                "com.yy.mobile.ui.gift.IGiftStatisticDiversity",
                "com.garvato.core.gift.core.IGiftUICore",
                "com.garvato.core.combo.IComboUICore",
                "com.garvato.core.user.IUserCore",
                "com.garvato.core.noble.INNobleCore",
                // what the gift config reads when it first loads
                "com.yy.mobile.entlive.client.IGiftModuleConfigCore",
                "com.yy.mobile.liveapi.gift.IArGiftCore",
                "com.yy.mobile.liveapi.gift.IArGiftManageCore",
                "com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore",
                "com.garvato.core.channel.revenue.IChannelRevenueCore",
                "com.yy.mobile.ui.dialog.IDialogLinkManagerCore",
                "com.garvato.core.level.IUserLevelCore"}) {
            // Names are resolved at runtime and cast to Class<Object>; a name that cannot be
            // loaded throws ClassNotFoundException out of setUp.
            register((Class<Object>) Class.forName(name));
        }
        // The send log is the program's own implementation, as the ent-live service table names it.
        register(ISendGiftBehaviorLog.class, new SendGiftBehaviorLogImpl());
        // Whichever proxy receives getCurrentTopMicId or getCurrentMicQueue answers from topMic,
        // so the anchor seen by the send path follows that field.
        ApiManager.INSTANCE.setChannelApi(standIn(ChannelApi.class));
        // Registers PluginBus's instance with EventCenter under its bus name.
        EventCenter.registerPluginBus(PluginBus.PLUGIN_BUS_NAME, PluginBus.INSTANCE.get());
    }

    @Test
    public void chosenGiftIsSentToTheAnchorOnTheMic() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftPanelViewImpl panel = new GiftPanelViewImpl(activity);
        activity.setContentView(panel);
        final GiftConfigItemBase[] chosen = new GiftConfigItemBase[1];
        // The listener keeps the item it is given; it returns Unit.INSTANCE because the block is a
        // Kotlin function type.
        panel.setOnGiftItemClickBlock((view, item, fromClick) -> {
            chosen[0] = item;
            return Unit.INSTANCE;
        });

        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "rose";
        rose.price = 100;
        SparseArray<List<GiftConfigParser.PaidGiftConfigItem>> groups = new SparseArray<>();
        groups.put(2, new ArrayList<>(Collections.singletonList(rose)));
        // One category with key 2 holding the rose, and an order list that names only that key.
        panel.setGiftListWithOrder((SparseArray) groups, new ArrayList<>(Collections.singletonList(2)));
        // Idling lets the list lay out its cells before the first child is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = panel.findViewById(R.id.gift_list);
        assertNotNull("the panel shows its gift list", list);
        View cell = list.getChildAt(0);
        assertNotNull("the gift is laid out", cell);
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rose, chosen[0]);

        // The send view is a separate view over the same activity; it is handed the item chosen in
        // the panel and an amount of 10.
        GiftSendViewImpl sendView = new GiftSendViewImpl(activity, new EntGiftSendController(activity));
        sendView.setSelectGiftItem(chosen[0]);
        sendView.setAccountNum(10L);
        sendView.findViewById(R.id.btn_send_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sends.size());
        Object[] send = sends.get(0);
        // The recorded call carries the gift type 20001, the top-mic anchor 42 and the amount 10
        // in its first three arguments.
        assertEquals(20001, send[0]);
        assertEquals(ANCHOR, send[1]);
        assertEquals(10L, send[2]);
        assertEquals(1, send[3]);
    }

    @Test
    public void nothingIsSentWhileNobodyIsOnTheMic() {
        // With topMic 0, getCurrentTopMicId answers 0 and the mic queue is empty.
        topMic = 0L;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.price = 100;

        // The controller is called directly with amount 1, without building the panel.
        new EntGiftSendController(activity).sendGift(rose, 1L);

        assertEquals(0, sends.size());
    }
}
