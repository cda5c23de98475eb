package com.yy.mobile.livebizwrapper.chatinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.garvato.core.CoreFactory;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.events.SendMessageTriggerShareEvent;
import com.yy.mobile.plugin.livebasebiz.chatemotion.IChatEmotionCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Typing in the chat input and pressing send: the text goes through the emotion core, the share
 * event carries it and the input is cleared. An empty input is refused, and so is a second message
 * within two seconds of the last.
 */
@RunWith(RobolectricTestRunner.class)
public class SendChatPresenterTest {

    private final List<String> shared = new ArrayList<>();
    private Disposable subscription;
    private SendChatPresenter presenter;
    private TextView input;

    /** A proxy answering every call with the type's default, or a fresh instance of a plain class. */
    private static <T> T defaults(Class<T> api) {
        return api.cast(Proxy.newProxyInstance(SendChatPresenterTest.class.getClassLoader(), new Class[]{api},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == long.class) {
                        return 0L;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    } else if (!type.isPrimitive() && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())
                            && type.getName().startsWith("com.garvato.core.channel.")) {
                        return type.newInstance();
                    }
                    return null;
                }));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // A room with no bans; the user is a guest there and no channel police.
        ApiManager.INSTANCE.setChannelApi(defaults(ChannelApi.class));
        ApiManager.INSTANCE.setChannelLoginPowerApi(defaults(ChannelLoginPowerApi.class));
        // The emotion core as livebasebiz's Darts table registers it (that table is not built yet).
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(IChatEmotionCore.class, new Darts<>(true, () -> new IChatEmotionCoreImpl()));
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasebiz";
            }
        });
        subscription = RxBus.getDefault().register(SendMessageTriggerShareEvent.class)
                .subscribe(event -> shared.add(event.getMsg()));
        presenter = new SendChatPresenter(RuntimeEnvironment.getApplication());
        input = new TextView(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        subscription.dispose();
        ApiManager.INSTANCE.setChannelApi(null);
        ApiManager.INSTANCE.setChannelLoginPowerApi(null);
    }

    @Test
    public void typedMessageIsSentAndInputCleared() {
        input.setText("");
        presenter.onPreSendMessage("", input, new boolean[]{true}, "0");
        assertTrue(shared.isEmpty());
        assertNull(CoreFactory.getCore(IChatEmotionCore.class).getChatMsgInfo());

        input.setText("hello");
        presenter.onPreSendMessage("hello", input, new boolean[]{true}, "0");
        assertEquals(Collections.singletonList("hello"), shared);
        assertEquals("hello", CoreFactory.getCore(IChatEmotionCore.class).getChatMsgInfo().msgToSend);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void secondMessageWithinTwoSecondsIsRefused() {
        presenter.onPreSendMessage("first", input, new boolean[]{true}, "0");
        input.setText("second");
        presenter.onPreSendMessage("second", input, new boolean[]{true}, "0");
        assertEquals(Collections.singletonList("first"), shared);
        assertEquals("second", input.getText().toString());
    }
}
