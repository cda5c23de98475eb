package com.yy.mobile.ui.newgeneral.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.livebasebiz.event.GeneralShowDecorationDialogEventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.main.kinds.Kinds;
import com.garvato.core.businesstranport.IBridgeToMainPluginCore;
import com.garvato.core.commomscreen.IPublicChatBroadcastCore;
import com.garvato.core.commomscreen.IPublicChatTextListener;
import com.garvato.core.general.decoration.GeneralChannelDecoration;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration;
import com.yy.mobile.liveapi.pk.common.SampleIWebViewEventExtListener;
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The decoration presenter reads the user's decorations as the wire carries them: field 3 of a
 * decoration is its image url and field 4 its name (as the public-chat core and the seat adapter
 * read them), and the response's fields 4 and 5 are the own and the other user's half-window urls.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralDecorationPresenterTest {

    /**
     * Captured from addTextListener; it stays null if the presenter never adds one, which the
     * first test checks.
     */
    private IPublicChatTextListener textListener;
    /**
     * The url argument, index 1, of each showWebViewDialog call, in call order.
     */
    private final List<String> openedUrls = new ArrayList<>();
    /**
     * Argument index 5 of each showWebViewDialog call, later cast to
     * SampleIWebViewEventExtListener so the test can act as the opened page.
     */
    private final List<Object> pageListeners = new ArrayList<>();

    /**
     * Proxy of type whose every call goes to handler.
     */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, handler);
    }

    /**
     * Wraps one decoration in a Decorations list. The field3 argument is stored in name and field4
     * in imageUrl. The assertions expect the field3 value as the url and the field4 value as the
     * name, so the test pins the presenter to the wire fields, not to the member names.
     */
    private static BaseChannelDecoration.Decorations one(long id, String field3, String field4) {
        BaseChannelDecoration.Decoration decoration = new BaseChannelDecoration.Decoration();
        decoration.decorationId = id;
        decoration.name = field3;
        decoration.imageUrl = field4;
        BaseChannelDecoration.Decorations decorations = new BaseChannelDecoration.Decorations();
        decorations.items = new BaseChannelDecoration.Decoration[]{decoration};
        return decorations;
    }

    @Before
    public void setUp() throws Exception {
        // Trampoline runs IO-scheduled work on the calling thread, so the fetched response is in
        // place before onCreate returns; RxJavaPlugins.reset in tearDown removes the handler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        BaseChannelDecoration.MyDecorationRsp rsp = new BaseChannelDecoration.MyDecorationRsp();
        rsp.result = new BaseChannelDecoration.Result();
        rsp.userDecoration = new BaseChannelDecoration.UserDecoration();
        rsp.userDecoration.decorationsByUid = new HashMap<>();
        // Uid 2 carries the light sign with id 15, and uid 3 carries the car; the chat assertions
        // read them back under the sign and car keys.
        rsp.userDecoration.decorationsByUid.put(2L, one(15L, "https://img.test/sign.png", "sign"));
        rsp.userDecoration.decorationsByUid.put(3L, one(31L, "https://img.test/car.png", "red car"));
        // decorationName carries the own half-window url and decorationDesc the other user's.
        rsp.decorationName = "https://web.test/mine?a=1";
        rsp.decorationDesc = "https://web.test/other?a=1";
        // What arrives is what the channel sends: the message as it is marshalled and read back.
        BaseChannelDecoration.MyDecorationRsp received = com.google.protobuf.nano.MessageNano.mergeFrom(
                new BaseChannelDecoration.MyDecorationRsp(), com.google.protobuf.nano.MessageNano.toByteArray(rsp));

        Map<Class, Darts> cores = new HashMap<>();
        // Only fetchMyDecoration answers, with the round-tripped message; every other method
        // returns null.
        cores.put(GeneralChannelDecoration.class, new Darts(true, () -> fake(GeneralChannelDecoration.class,
                (p, m, a) -> "fetchMyDecoration".equals(m.getName()) ? Observable.just(received) : null)));
        // Captures the listener the presenter adds, so the test can call it directly.
        cores.put(IPublicChatBroadcastCore.class, new Darts(true, () -> fake(IPublicChatBroadcastCore.class, (p, m, a) -> {
            if ("addTextListener".equals(m.getName())) {
                textListener = (IPublicChatTextListener) a[0];
            }
            return null;
        })));
        cores.put(IChatEmotionCore.class, new Darts(true, () -> fake(IChatEmotionCore.class, (p, m, a) -> null)));
        // Mobile live linked: no welcome message is sent.
        cores.put(IMobileLiveCore.class, new Darts(true, () -> fake(IMobileLiveCore.class,
                (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null)));
        // Records the url and the page listener of each half window the presenter opens.
        cores.put(IBridgeToMainPluginCore.class, new Darts(true, () -> fake(IBridgeToMainPluginCore.class, (p, m, a) -> {
            if ("showWebViewDialog".equals(m.getName())) {
                openedUrls.add((String) a[1]);
                pageListeners.add(a[5]);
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
                return "plugin_ent_live_client";
            }
        });
        // The decoration experiment hits.
        Kinds.registerModuleArray(new String[]{"yysdklivebasebizandroidKINDSlivebizwrapper"});
        // Kinds.of returns the kind instance, whose public enabled field is set by reflection;
        // tearDown sets it back to false.
        GeneralShowDecorationAbTest kind = Kinds.of(GeneralShowDecorationAbTest.class);
        kind.getClass().getField("enabled").setBoolean(kind, true);
    }

    @After
    public void tearDown() throws Exception {
        GeneralShowDecorationAbTest kind = Kinds.of(GeneralShowDecorationAbTest.class);
        kind.getClass().getField("enabled").setBoolean(kind, false);
        RxJavaPlugins.reset();
    }

    @Test
    public void decorationsAndHalfWindowUrlsAreReadFromTheirWireFields() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GeneralDecorationPresenter presenter = new GeneralDecorationPresenter();
        presenter.setView(fake(NewMicFreedomSpeakerView.class,
                (p, m, a) -> "getHostActivity".equals(m.getName()) ? activity : null));
        // onCreate starts the fetch and adds the text listener; idling runs any follow-up posted
        // to the main thread.
        presenter.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(textListener);
        JSONObject chat = new JSONObject();
        // The listener writes the sender's decorations into the JSON object it is given.
        textListener.onPublicChatMessage(chat);
        assertEquals("https://img.test/sign.png", chat.getString("BasicLightSignURL"));
        // The id, 15, is written as the string "15".
        assertEquals("15", chat.getString("BasicLightSignID"));
        assertEquals("https://img.test/car.png", chat.getString("BasicCarURL"));
        assertEquals("red car", chat.getString("BasicCarName"));

        // The first event, with uid 42 and 1, opens the other user's url with &uid=42 appended;
        // the second, with 0 and 0, opens the own url unchanged.
        presenter.onGeneralShowDecorationDialog(new GeneralShowDecorationDialogEventArgs(42L, 1, 0L));
        presenter.onGeneralShowDecorationDialog(new GeneralShowDecorationDialogEventArgs(0L, 0, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://web.test/other?a=1&uid=42", openedUrls.get(0));
        assertEquals("https://web.test/mine?a=1", openedUrls.get(1));
    }

    @Test
    public void aPrivilegeChangeAfterOpeningAnotherUsersWindowOpensNoSecondWindow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GeneralDecorationPresenter presenter = new GeneralDecorationPresenter();
        presenter.setView(fake(NewMicFreedomSpeakerView.class,
                (p, m, a) -> "getHostActivity".equals(m.getName()) ? activity : null));
        presenter.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();

        presenter.onGeneralShowDecorationDialog(new GeneralShowDecorationDialogEventArgs(42L, 1, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // The opened page tells of a privilege change, and the decorations are fetched again.
        ((SampleIWebViewEventExtListener) pageListeners.get(0))
                .invokeFromWebPage("ui", "onBasicPrivilegeDidChanged", "{}", null, activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The page reported a privilege change and the decorations were fetched again, yet the
        // list still holds only the first url.
        assertEquals(Collections.singletonList("https://web.test/other?a=1&uid=42"), openedUrls);
    }
}
