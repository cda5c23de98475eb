package com.yy.mobile.ui.programinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.heart.IChannelHeartCore;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.authv.IAuthVCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.gift.IGiftNamingCore;
import com.garvato.core.level.IUserLevelCore;
import com.garvato.core.medal.IMedalCenterCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.neighbor.INeighborCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.vip.IVipCore;
import com.garvato.core.vip.dressup.DressupCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.user.IQueryUserDataCore;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder;
import com.yy.mobile.login.ILastLoginHostInfoCore;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.PersonalInfoCardShowApiImpl;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgramInfoHolderTest {

    /** The cores the card and its user view ask for, answered by stand-ins that know nothing. */
    private static final Class<?>[] CORES = {IViewSceneProviderCore.class, ITemplateMgrCore.class, IVipCore.class,
            DressupCore.class, IBdBigCustomerCore.class, IUserLevelCore.class, IMedalCenterCore.class, IProfileCore.class,
            IUserCore.class, ILastLoginHostInfoCore.class, INNobleCore.class, ITrueLoveCore.class, INeighborCore.class,
            IGiftNamingCore.class, IEntIdentityCore.class, IHiidoStatisticCore.class, IMobileLiveCore.class,
            IPrivateChatCore.class, IQueryUserDataCore.class, IChannelHeartCore.class, IArtistCore.class, IAuthVCore.class,
            ISubscribeCore.class, IHiddoStatisticChannelCore.class};

    private final Map<Class, Darts> replaced = new HashMap<>();
    private ActivityController<FragmentActivity> screen;
    private IProgramInfoBizHolder holder;

    @After
    public void tearDown() {
        if (holder != null) {
            holder.detach(screen.get().getLifecycle());
        }
        // Closing the screen closes the card, which unbinds it and its user view from the buses.
        if (screen != null) {
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        LiveBizComponentLinkProvider.INSTANCE.holderClasses.remove(ProgramInfoHolder.class);
        for (Class<?> core : CORES) {
            Darts before = replaced.get(core);
            if (before == null) {
                DartsLauncher.mMarket.remove(core);
            } else {
                DartsLauncher.mMarket.put(core, before);
            }
        }
        ApiManager.INSTANCE.setChannelApi(null);
    }

    /**
     * The holder the ent-live start registers answers a live info component's request; a change of
     * the programme's anchor (what the live info presenter passes on a tap of the anchor: uid,
     * whether an anchor, nickname) opens that user's card in the anchor card style.
     */
    @Test
    public void programChangeOpensTheAnchorsCard() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Map<Class, Darts> cores = new HashMap<>();
        for (Class<?> core : CORES) {
            replaced.put(core, DartsLauncher.mMarket.get(core));
            Object standIn = answering(core);
            cores.put(core, new Darts<>(true, () -> standIn));
        }
        DartsApi.init(new entliveunionimpl$$$DartsFactory$$$proxy(), new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "card";
            }
        });
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class));
        CoreApiManager.getInstance().putApi(PersonalInfoCardShowApi.class, PersonalInfoCardShowApiImpl.class);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();

        LiveBizComponentLinkProvider.INSTANCE.registHolderClass(ProgramInfoHolder.class);
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(new LiveBizComponentLinkProvider.OnHolderCreatedListener<IProgramInfoBizHolder>() {
            @Override
            public void onHolderCreated(IProgramInfoBizHolder created) {
                holder = created;
            }

            @Override
            public Class<IProgramInfoBizHolder> getHolderClass() {
                return IProgramInfoBizHolder.class;
            }
        });
        assertTrue(holder instanceof ProgramInfoHolder);
        holder.attach(activity, activity.getLifecycle());

        holder.refreshOnProgramInfo(42L, true, "anchor");
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(card.getDialog().isShowing());
        PersonalInfoCardParams params = card.getArguments().getParcelable(BasePersonalCardComponent.PARAMS_KEY);
        assertEquals(42L, params.getUid());
        assertEquals(1, card.getArguments().getInt(BasePersonalCardComponent.CARD_NAME_TYPE_KEY));
    }

    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type) {
        return (T) Proxy.newProxyInstance(ProgramInfoHolderTest.class.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> plain(method.getReturnType()));
    }

    private static Object plain(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == List.class || type == ArrayList.class) return new ArrayList<>();
        if (type == ChannelInfo.class) return new ChannelInfo();
        if (type == Maybe.class) return Maybe.empty();
        if (type == Flowable.class) return Flowable.empty();
        if (type == Observable.class) return Observable.empty();
        if (type == Single.class) return Single.never();
        if (type == Completable.class) return Completable.complete();
        if (type.isInterface()) return answering(type);
        return null;
    }
}
