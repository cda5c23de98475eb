/*
 * Feeds decoded broadcast replies to PublicChatBroadcastCoreImpl through onProtocolSuccess and
 * checks what reaches the chat screen. The chat screen is an IChatEmotionCore proxy that records
 * each handleChannelMessage argument in shown. setUp sets the app context, registers the
 * experiment module, installs a channel API proxy that answers by return type, and gives the chat
 * screen to DartsApi. One test checks that a repeated studio notice shows once. The other turns on
 * the decoration experiment with its own channel and cores, and checks that every guest in one
 * enter broadcast gets a line. tearDown removes the experiment layer and its cached value.
 */
package com.yy.mobile.ui.publicchat.core;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.main.kinds.ABStorageCache;
import com.duowan.mobile.main.kinds.Kinds;
import com.duowan.mobile.main.kinds.KindsManager;
import com.duowan.mobile.main.kinds.wrapper.KindWrapper;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.nick.IFlavorNickFilter;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.abtest.YYABTestSDK;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest;
import com.yy.mobile.config.BasicConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublicChatBroadcastCoreImplTest {

    /**
     * Messages the chat screen proxy received, in order.
     */
    private final List<ChannelMessage> shown = new ArrayList<>();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The experiments of livebizwrapper, as the plug-in's start registers them.
        KindsManager.registerModuleArray(new String[]{"yysdklivebasebizandroidKINDSlivebizwrapper"});
        // A viewer (top mic 0, not the logged-in user) sitting in channel 0_0.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    // Answers by return type only: an empty ChannelInfo, 0L for long, 0 for int,
                    // false for boolean, and null otherwise.
                    Class<?> type = method.getReturnType();
                    if (type == ChannelInfo.class) {
                        return new ChannelInfo();
                    } else if (type == long.class) {
                        return 0L;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    }
                    return null;
                }));
        // The chat screen: records every channel message it is handed.
        IChatEmotionCore chatScreen = (IChatEmotionCore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IChatEmotionCore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("handleChannelMessage")) {
                        shown.add((ChannelMessage) args[0]);
                    }
                    // Returns false for boolean methods and null for everything else. The proxy's
                    // only use is recording.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                // This factory supplies IChatEmotionCore and nothing else, always as the same
                // proxy.
                return Collections.singletonMap(IChatEmotionCore.class, new Darts<>(true, () -> chatScreen));
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasebiz";
            }
        });
    }

    @After
    public void tearDown() {
        ApiManager.INSTANCE.setChannelApi(null);
        // Drops the layer config that the decoration test set.
        YYABTestSDK.client.removeLayer("yy_android_742_jctq");
        forgetDecorationVariant();
    }

    /** Kinds keeps the variant and the layer value it read first: drop them, as a fresh start would have none. */
    private static void forgetDecorationVariant() {
        KindWrapper wrapper = Kinds.getKindWrapper(GeneralShowDecorationAbTest.class);
        // The wrapper is re-stored only when one exists for the experiment class.
        if (wrapper != null) {
            wrapper.store(wrapper.storageValue());
        }
        // Also removes the int cached under the layer key, so a later read has no earlier value to
        // reuse.
        ABStorageCache.INSTANCE.getIntCache().remove("yy_android_742_jctq");
    }

    /**
     * Builds a PublicChatRsp whose json has studioMsg set to text, wrapped as a receive event with
     * a null second argument, the form onProtocolSuccess takes.
     */
    private static IEntClient_onReceive_EventArgs studioNotice(String text) throws Exception {
        PublicChatBroadcastProtocol.PublicChatRsp rsp = new PublicChatBroadcastProtocol.PublicChatRsp();
        rsp.json.put("studioMsg", text);
        return new IEntClient_onReceive_EventArgs(rsp, null);
    }

    @Test
    public void studioBroadcastIsShownOnceWithinTheRepeatWindow() throws Exception {
        PublicChatBroadcastCoreImpl core = new PublicChatBroadcastCoreImpl();

        // Same text twice, then a different text. The repeat is dropped, so two messages are
        // shown.
        core.onProtocolSuccess(studioNotice("Welcome to the show"));
        core.onProtocolSuccess(studioNotice("Welcome to the show"));
        core.onProtocolSuccess(studioNotice("Lucky draw in 5 minutes"));

        assertEquals(2, shown.size());
        assertEquals("Welcome to the show", shown.get(0).text);
        // A studio notice is shown as a notice-type message, not as an ordinary chat line.
        assertEquals(ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE, shown.get(0).channelMessageType);
        assertEquals("Lucky draw in 5 minutes", shown.get(1).text);
    }

    /** A stand-in core answering every call with a zero value, or the one answer given. */
    private <T> T standIn(Class<T> type, String method, Object answer) {
        // Answers the named method with answer. Any other method gets false, 0, 0L or null by
        // return type. Passing null as method matches nothing, because a method's name is never
        // null.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getName().equals(method)) return answer;
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        }));
    }

    /** In the decoration experiment, on a template 0 channel, a guest with a car comes in with its car line, and the guests after him in the same broadcast still get their own lines. */
    @Test
    public void guestsAfterADecoratedGuestInOneEnterBroadcastAreShown() throws Exception {
        // Sets the experiment layer's action to 1, then clears any variant read earlier so this
        // config is the one read.
        YYABTestSDK.client.setLayerConfig("yy_android_742_jctq", new JSONObject().put("action", 1));
        forgetDecorationVariant();
        ChannelInfo channel = new ChannelInfo();
        // Template id "0" is the channel template that the decorated enter line is tested on.
        channel.templateid = "0";
        // Same answers by return type as in setUp, except that ChannelInfo is the channel set up
        // above.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == ChannelInfo.class) return channel;
                    if (type == long.class) return 0L;
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    return null;
                }));
        Map<Class, Darts> cores = new HashMap<>();
        // Only isFilterEnabled answers true. The live and statistic cores return zero values for
        // every call.
        IFlavorNickFilter nickFilter = standIn(IFlavorNickFilter.class, "isFilterEnabled", true);
        IMobileLiveCore live = standIn(IMobileLiveCore.class, null, null);
        IHiidoStatisticCore statistic = standIn(IHiidoStatisticCore.class, null, null);
        cores.put(IFlavorNickFilter.class, new Darts<>(true, () -> nickFilter));
        cores.put(IMobileLiveCore.class, new Darts<>(true, () -> live));
        cores.put(IHiidoStatisticCore.class, new Darts<>(true, () -> statistic));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasebiz";
            }
        });
        PublicChatBroadcastCoreImpl core = new PublicChatBroadcastCoreImpl();

        PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast broadcast = new PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast();
        JSONArray list = new JSONArray();
        // Ann's extInfo is a JSON string rather than an object, carrying a car URL and a car name.
        // Bob and Cid have no extInfo.
        list.put(new JSONObject().put("uid", 11).put("nick", "Ann").put("extInfo",
                new JSONObject().put("BasicCarURL", "http://127.0.0.1/car.png").put("BasicCarName", "Roadster").toString()));
        list.put(new JSONObject().put("uid", 12).put("nick", "Bob"));
        list.put(new JSONObject().put("uid", 13).put("nick", "Cid"));
        broadcast.json.put("list", list);
        // One broadcast carries all three guests, in list order.
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(broadcast, null));

        assertEquals(3, shown.size());
        // Ann's line uses the car name Roadster rather than her nick, and Bob and Cid get lines
        // with their own nicks. Three lines show that the decorated first guest does not stop the
        // guests after him.
        assertEquals("Roadster  来了", shown.get(0).text);
        assertEquals("Bob  来了", shown.get(1).text);
        assertEquals("Cid  来了", shown.get(2).text);
    }
}
