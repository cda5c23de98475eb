package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** A viewer writes privately to someone picked by uid only: the message goes out under the person's name. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatComponentTest {

    @After
    public void tearDown() {
        // Clearing both APIs after each test keeps these proxies from leaking into later tests
        // that share ApiManager.INSTANCE.
        ApiManager.INSTANCE.setChannelApi(null);
        ApiManager.INSTANCE.setChannelLoginPowerApi(null);
    }

    @Test
    public void messageToAUidGoesOutUnderTheUsersName() {
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1001L;
        channel.subSid = 1001L;
        ApiManager.INSTANCE.setChannelApi(proxy(ChannelApi.class, (m, a) -> m.equals("getCurrentChannelInfo") ? channel : null));
        ChannelLoginUserPowerInfo powers = new ChannelLoginUserPowerInfo();
        ApiManager.INSTANCE.setChannelLoginPowerApi(proxy(ChannelLoginPowerApi.class,
                (m, a) -> m.equals("getCurrentChannelLoginUserPowerInfo") ? powers : null));
        UserInfo bob = new UserInfo();
        bob.nickName = "Bob";
        // A one-slot array lets the lambda below record the arguments while the variable stays
        // effectively final.
        Object[][] sent = new Object[1][];
        Map<Class, Darts> cores = new HashMap<>();
        cores.put(IUserCore.class, new Darts<>(true, () -> proxy(IUserCore.class, (m, a) -> m.equals("getUserInfo") ? bob : null)));
        cores.put(IPrivateChatCore.class, new Darts<>(true, () -> proxy(IPrivateChatCore.class, (m, a) -> {
            if (m.equals("sendPrivateText")) {
                sent[0] = a;
            }
            return null;
        })));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "privatechat";
            }
        });

        PrivateChatComponent chat = PrivateChatComponent.newInstance();
        chat.targetUid = 7L;
        chat.targetNickname = "";
        chat.sendPrivateMessage("hi");

        // The expected arguments, in order, are target uid 7, the nickname Bob from the user core
        // in place of the empty one, and then the text.
        assertArrayEquals(new Object[]{7L, "Bob", "hi"}, sent[0]);
    }

    @Test
    public void eachLinkInAMessageGetsOneMarker() {
        // The same link twice, and a link that starts with another.
        String text = "see http://a.com and http://a.com then http://a.com/x";

        assertEquals("see http://a.com  a and http://a.com  a then http://a.com/x  a",
                ParseBrowerFilter.markUrls(text));
    }

    interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, method, args) -> {
            Object r = answer.answer(method.getName(), args);
            // Proxy throws NullPointerException when a handler returns null for a primitive return
            // type. So null answers for boolean, long and int become false, 0L and 0; no other
            // primitive return type gets a default.
            if (r == null && method.getReturnType() == boolean.class) {
                return false;
            }
            if (r == null && method.getReturnType() == long.class) {
                return 0L;
            }
            if (r == null && method.getReturnType() == int.class) {
                return 0;
            }
            return r;
        });
    }
}
