package com.yy.mobile.ui.publicchat.core;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.main.kinds.KindsManager;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublicChatBroadcastCoreImplTest {

    private final List<ChannelMessage> shown = new ArrayList<>();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The experiments of livebizwrapper, as the plug-in's start registers them.
        KindsManager.registerModuleArray(new String[]{"yysdklivebasebizandroidKINDSlivebizwrapper"});
        // A viewer (top mic 0, not the logged-in user) sitting in channel 0_0.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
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
                    return method.getReturnType() == boolean.class ? false : null;
                });
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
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
    }

    private static IEntClient_onReceive_EventArgs studioNotice(String text) throws Exception {
        PublicChatBroadcastProtocol.PublicChatRsp rsp = new PublicChatBroadcastProtocol.PublicChatRsp();
        rsp.json.put("studioMsg", text);
        return new IEntClient_onReceive_EventArgs(rsp, null);
    }

    @Test
    public void studioBroadcastIsShownOnceWithinTheRepeatWindow() throws Exception {
        PublicChatBroadcastCoreImpl core = new PublicChatBroadcastCoreImpl();

        core.onProtocolSuccess(studioNotice("Welcome to the show"));
        core.onProtocolSuccess(studioNotice("Welcome to the show"));
        core.onProtocolSuccess(studioNotice("Lucky draw in 5 minutes"));

        assertEquals(2, shown.size());
        assertEquals("Welcome to the show", shown.get(0).text);
        assertEquals(ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE, shown.get(0).channelMessageType);
        assertEquals("Lucky draw in 5 minutes", shown.get(1).text);
    }
}
