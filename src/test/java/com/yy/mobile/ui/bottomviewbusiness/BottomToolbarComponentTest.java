package com.yy.mobile.ui.bottomviewbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.main.kinds.ABStorageCache;
import com.duowan.mobile.main.kinds.Kinds;
import com.duowan.mobile.main.kinds.KindsManager;
import com.duowan.mobile.main.kinds.wrapper.KindWrapper;
import com.yy.mobile.abtest.KindsInjectHelper;
import com.yy.mobile.config.BasicConfig;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasemedia$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.valreLinImpl$$$DartsFactory$$$proxy;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.media.IMediaCoreForAudience;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.core.proto.nano.ChatEnter;
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore;
import com.yy.mobile.ui.mic.uicore.BottomToolbarPosCompat;
import com.yy.mobile.ui.mic.uicore.IBottomToolbarPosCompat;
import com.yy.mobile.ui.speakguide.core.ISpeakGuideCore;
import com.yy.mobile.ui.speakguide.core.SpeakGuideCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BottomToolbarComponentTest {

    private final Map<Class, Darts> tables = new HashMap<>();
    private final TestScheduler timer = new TestScheduler();
    private final List<String> toasts = new ArrayList<>();
    private ChatEnter.PQueryCheckChartByUidRsp answer;
    private FragmentActivity activity;
    private BottomToolbarComponent component;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The entrance's start registers the minlib tables.
        UnionMinLibDartFactoryInject.INSTANCE.init();
        // The tables of the room's cores; of the ent-live client table (which waits on its mobile
        // live provider) the three cores the toolbar asks for.
        for (DartsFactory factory : new DartsFactory[]{new valreLinImpl$$$DartsFactory$$$proxy(),
                new entliveunionimpl$$$DartsFactory$$$proxy(), new livebasemedia$$$DartsFactory$$$proxy(),
                new basemediaunionimpl$$$DartsFactory$$$proxy(),
                new channelapi$$$DartsFactory$$$proxy()}) {
            tables.putAll(factory.getDartsMap());
        }
        tables.put(IBottomToolBarCore.class, new Darts<>(true, BottomToolBarCoreImpl::new));
        tables.put(IBottomToolbarPosCompat.class, new Darts<>(true, BottomToolbarPosCompat::new));
        tables.put(ISpeakGuideCore.class, new Darts<>(true, SpeakGuideCoreImpl::new));
        // A room with a playing stream in the entertainment scene.
        tables.put(IMediaCoreForAudience.class, new Darts<>(true, () -> standIn(IMediaCoreForAudience.class, 1)));
        DartsLauncher.mMarket.putAll(tables);
        ViewingRoomApi.Factory.getViewingRoomApi().createViewingRoom(standIn(IViewingRoom.class, BaseViewScene.ENTERTAINMENT));
        // The ent core answers the chat-tip check with the answer set by the test.
        ICoreManagerBase.entCore = standIn(IEntCore.class, null);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        // The media plug-in's start sets the channel api; the framework, livebasebiz and entlive
        // starts register their experiment kinds.
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE);
        KindsInjectHelper.INSTANCE.injectKinds();
        KindsManager.registerModuleArray(com.duowan.mobile.livebasebiz.BuildConfig.PLUGIN_KEYS);
        KindsManager.registerModuleArray(com.duowan.mobile.entlive.BuildConfig.MODULE_NAMES);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Removing the toolbar destroys its presenter, which unbinds its bus events. */
    @After
    public void tearDown() {
        if (component != null && component.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(component).commitNow();
        }
        ApiManager.INSTANCE.setChannelApi(null);
        DartsLauncher.mMarket.keySet().removeAll(tables.keySet());
        ViewingRoomProcessor.getInstance().destroyViewingRoom();
        ICoreManagerBase.entCore = null;
        RxJavaPlugins.reset();
        // The toolbar read experiments (the share-reward one among them): drop the variants and
        // layer values they cached, as a fresh start would have none.
        for (KindWrapper wrapper : Kinds.getKindWrappers()) {
            wrapper.store(wrapper.storageValue());
        }
        ABStorageCache.INSTANCE.getIntCache().clear();
        ABStorageCache.INSTANCE.getStringCache().clear();
    }

    /** Answers every call with the given value where its type fits; the ent core sends back the answer. */
    @SuppressWarnings("unchecked")
    private <T> T standIn(Class<T> type, Object value) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if ("sendRequest".equals(method.getName())) {
                return Flowable.just(answer);
            }
            if ("showToast".equals(method.getName())) {
                toasts.add((String) args[0]);
            }
            Class<?> returnType = method.getReturnType();
            if (value != null && (returnType.isInstance(value) || returnType == int.class && value instanceof Integer)) {
                return value;
            }
            if (returnType == boolean.class) {
                return false;
            }
            if (returnType == int.class) {
                return 0;
            }
            return returnType == long.class ? (Object) 0L : null;
        });
    }

    /** Joins the channel on a presenter whose view records toasts, and lets the 30 s tip timer run out. */
    private List<String> chatTipAfterJoin(int result, String message, int needShow) {
        answer = new ChatEnter.PQueryCheckChartByUidRsp();
        answer.result = result;
        answer.message = message;
        answer.needShow = needShow;
        BottomToolbarPresenter presenter = new BottomToolbarPresenter();
        presenter.setView(standIn(IBottomToolbar.class, null));
        presenter.onJoinChannelSuccess(null);
        timer.advanceTimeBy(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return toasts;
    }

    /** Result 0, a message and needShow 1 show the server's message as the chat tip. */
    @Test
    public void chatTipShowsTheServersMessage() {
        assertEquals(Collections.singletonList("come chat"), chatTipAfterJoin(0, "come chat", 1));
    }

    @Test
    public void chatTipStaysHiddenUnlessResultMessageAndNeedShowAllAgree() {
        assertTrue(chatTipAfterJoin(0, "come chat", 0).isEmpty());
        assertTrue(chatTipAfterJoin(1, "come chat", 1).isEmpty());
        assertTrue(chatTipAfterJoin(0, "", 1).isEmpty());
    }

    /** As the ent-live client table's wrapper makes it: the toolbar gets its presenter and its chat button. */
    @Test
    public void wrapperBuildsToolbarWithItsPresenter() {
        component = new BottomToolbarComponentWrapper().createComponent(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        assertTrue(component.getPresenter() instanceof BottomToolbarPresenter);
        assertNotNull(component.getChatView());
    }
}
