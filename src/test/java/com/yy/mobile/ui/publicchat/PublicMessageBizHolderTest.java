/*
 * Checks how PublicMessageBizHolder handles assistant barrage messages. A message pushed through
 * the assistant processor reaches the chat screen once after a two-second wait, even when it is
 * delivered twice. Lines still waiting when the screen is removed are dropped without errors.
 * setUp installs reflective proxies for the channel API and five cores, registers the cores with
 * DartsApi, and routes RxJava's computation scheduler to a TestScheduler, so the wait passes only
 * when a test advances it. Each test gets its holder from ChatInputBizProvider, attaches it to a
 * BaseLinkFragment and selects page 1. tearDown re-initialises the same five core types with
 * suppliers of null.
 */
package com.yy.mobile.ui.publicchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.heatact.IHeatActCore;
import com.garvato.core.nick.IFlavorNickFilter;
import com.garvato.core.user.IUserCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.IAssistantCore;
import com.yy.mobile.livebizwrapper.chatinput.ChatInputBizProvider;
import com.yy.mobile.livebizwrapper.chatinput.IPublicMessageBizHolder;
import com.yy.mobile.ui.BaseLinkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.TestScheduler;
import valrelin.virtual_barrage.nano.AutoDanmu;

@RunWith(RobolectricTestRunner.class)
public class PublicMessageBizHolderTest {

    /**
     * Every ChannelMessage handed to handleChannelMessage on any proxy made by core, in call
     * order.
     */
    private final List<ChannelMessage> shown = new ArrayList<>();
    /**
     * Returned by the assistant core's observeBarrageMsg, so onNext here acts as an incoming
     * assistant message.
     */
    private final PublishProcessor<AutoDanmu.NotifyBarrageMsgV2> assistant = PublishProcessor.create();
    /**
     * Replaces the computation scheduler in setUp. Timed operators on it move only when
     * advanceTimeBy is called.
     */
    private final TestScheduler timer = new TestScheduler();
    private IPublicMessageBizHolder holder;

    /** A stand-in core: answers from the given map by method name, else a zero value. */
    @SuppressWarnings("unchecked")
    private <T> T core(Class<T> type, Map<String, Object> answers) {
        // On each call, the proxy first records the first argument of handleChannelMessage. It
        // then answers from the map by method name, the same answer for every overload. Otherwise
        // it returns an empty ChannelInfo, 0L, 0 or false by return type, and null for anything
        // else, including void.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("handleChannelMessage")) {
                shown.add((ChannelMessage) args[0]);
            }
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName());
            }
            Class<?> r = method.getReturnType();
            if (r == ChannelInfo.class) return new ChannelInfo();
            if (r == long.class) return 0L;
            if (r == int.class) return 0;
            if (r == boolean.class) return false;
            return null;
        });
    }

    /**
     * Wraps a fixed map as a DartsFactory. setUp and tearDown both pass factories with the name
     * "livebasebiz".
     */
    private static DartsFactory factory(Map<Class, Darts> map) {
        return new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return map;
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasebiz";
            }
        };
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Set before any holder exists, so timed work built later runs on timer instead of real
        // time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        ApiManager.INSTANCE.setChannelApi(core(ChannelApi.class, new HashMap<>()));
        Map<String, Object> assistantAnswers = new HashMap<>();
        assistantAnswers.put("observeBarrageMsg", assistant);
        Map<String, Object> heatActAnswers = new HashMap<>();
        heatActAnswers.put("getLongValueMap", new HashMap<String, Long>());
        heatActAnswers.put("observeBarrageMsg", Flowable.never());
        heatActAnswers.put("observeAutoBcText", Flowable.never());
        Map<Class, Darts> cores = new HashMap<>();
        IChatEmotionCore chat = core(IChatEmotionCore.class, new HashMap<>());
        IAssistantCore assistantCore = core(IAssistantCore.class, assistantAnswers);
        IHeatActCore heatAct = core(IHeatActCore.class, heatActAnswers);
        IUserCore users = core(IUserCore.class, new HashMap<>());
        IFlavorNickFilter nickFilter = core(IFlavorNickFilter.class, new HashMap<>());
        // Each proxy is built once above and returned by its supplier, so every lookup of a core
        // type gets the same proxy.
        cores.put(IChatEmotionCore.class, new Darts<>(true, () -> chat));
        cores.put(IAssistantCore.class, new Darts<>(true, () -> assistantCore));
        cores.put(IHeatActCore.class, new Darts<>(true, () -> heatAct));
        cores.put(IUserCore.class, new Darts<>(true, () -> users));
        cores.put(IFlavorNickFilter.class, new Darts<>(true, () -> nickFilter));
        DartsApi.init(factory(cores));
    }

    @After
    public void tearDown() {
        ChatInputBizProvider.INSTANCE.setOnlineHolderClass(null);
        ApiManager.INSTANCE.setChannelApi(null);
        // Resets the computation handler and, after the second test, the error handler too.
        RxJavaPlugins.reset();
        Map<Class, Darts> none = new HashMap<>();
        // The same five core types get suppliers of null, so later tests do not reach this test's
        // proxies or its shown list.
        for (Class type : new Class[]{IChatEmotionCore.class, IAssistantCore.class, IHeatActCore.class,
                IUserCore.class, IFlavorNickFilter.class}) {
            none.put(type, new Darts<>(true, () -> null));
        }
        DartsApi.init(factory(none));
    }

    /**
     * Pushes one message and runs what it posted. It then moves the test clock 2 s to end the wait
     * and idles the main looper again so the delivery runs.
     */
    private void deliver(AutoDanmu.NotifyBarrageMsgV2 message) {
        assistant.onNext(message);
        shadowOf(Looper.getMainLooper()).idle();
        timer.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void assistantMessageReachesThePublicChatOnceInThreeMinutes() {
        // The holder class as the ent-live start registers it; the public screen asks for a holder.
        ChatInputBizProvider.INSTANCE.setOnlineHolderClass(PublicMessageBizHolder.class);
        // The listener receives the holder the provider makes. If none is made, holder stays null
        // and the attach2 call below fails.
        ChatInputBizProvider.INSTANCE.addListener(created -> holder = created);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseLinkFragment<?, ?> screen = new BaseLinkFragment<>();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "chat").commitNow();
        holder.attach2(screen, screen.getLifecycle());
        holder.onPageSelected(1); // a viewer

        AutoDanmu.NotifyBarrageMsgV2 message = new AutoDanmu.NotifyBarrageMsgV2();
        message.uid = 7;
        message.type = 2;
        message.content = "welcome";
        message.extras = new HashMap<>();
        // The same message is delivered twice, 2 s apart on the test clock, and only the first is
        // expected to show.
        deliver(message);
        deliver(message);

        assertEquals(1, shown.size());
        // The shown text is the content with an icon marker and an assistant label put in front of
        // it.
        assertEquals("[icon]【小助手】welcome", shown.get(0).text);
    }

    /** Lines still in their two-second wait when the viewer leaves are dropped, and nothing throws. */
    @Test
    public void assistantLinesStillWaitingWhenTheScreenCloses() {
        List<Throwable> errors = new ArrayList<>();
        // Errors that would otherwise go to RxJava's default handler are collected, so an error
        // raised after the screen is gone fails the assertion below.
        RxJavaPlugins.setErrorHandler(errors::add);
        ChatInputBizProvider.INSTANCE.setOnlineHolderClass(PublicMessageBizHolder.class);
        ChatInputBizProvider.INSTANCE.addListener(created -> holder = created);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseLinkFragment<?, ?> screen = new BaseLinkFragment<>();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "chat").commitNow();
        holder.attach2(screen, screen.getLifecycle());
        holder.onPageSelected(1); // a viewer

        // Two lines within the two-second wait, then the viewer leaves and the screen closes.
        for (long uid : new long[]{7, 8}) {
            AutoDanmu.NotifyBarrageMsgV2 message = new AutoDanmu.NotifyBarrageMsgV2();
            message.uid = uid;
            message.type = 2;
            message.content = "welcome " + uid;
            message.extras = new HashMap<>();
            assistant.onNext(message);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is removed before the clock reaches the end of the two-second wait for
        // either line.
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        timer.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ArrayList<Throwable>(), errors);
        assertEquals(0, shown.size());
    }
}
