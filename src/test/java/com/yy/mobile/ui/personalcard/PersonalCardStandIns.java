package com.yy.mobile.ui.personalcard;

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
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.user.IQueryUserDataCore;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.login.ILastLoginHostInfoCore;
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

import org.robolectric.RuntimeEnvironment;

/**
 * The cores the personal card and its user view ask for, answered by stand-ins that know nothing,
 * with the ent-live union table's card diversity core, a channel api in no channel and the card's
 * show api line; {@link #restore} puts back what was there.
 */
public final class PersonalCardStandIns {

    /** The cores the card and its user view ask for, answered by stand-ins that know nothing. */
    static final Class<?>[] CORES = {IViewSceneProviderCore.class, ITemplateMgrCore.class, IVipCore.class,
            DressupCore.class, IBdBigCustomerCore.class, IUserLevelCore.class, IMedalCenterCore.class, IProfileCore.class,
            IUserCore.class, ILastLoginHostInfoCore.class, INNobleCore.class, ITrueLoveCore.class, INeighborCore.class,
            IGiftNamingCore.class, IEntIdentityCore.class, IHiidoStatisticCore.class, IMobileLiveCore.class,
            IPrivateChatCore.class, IQueryUserDataCore.class, IChannelHeartCore.class, IArtistCore.class, IAuthVCore.class,
            ISubscribeCore.class, IHiddoStatisticChannelCore.class, IPkCore.class, ITransChannelLianMaiCore.class};

    /**
     * For each core, the Darts entry it had before register, or null if it had none.
     */
    private final Map<Class, Darts> replaced = new HashMap<>();

    /**
     * Call once before the card is built, and pair it with restore.
     */
    public void register() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Map<Class, Darts> cores = new HashMap<>();
        for (Class<?> core : CORES) {
            // Saved before DartsApi.init below overwrites the entry.
            replaced.put(core, DartsLauncher.mMarket.get(core));
            // One proxy per core, made here, so its supplier returns the same instance on every
            // lookup.
            Object standIn = answering(core);
            cores.put(core, new Darts<>(true, () -> standIn));
        }
        // The card's diversity core as the ent-live union table registers it.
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
        // A channel api that is in no channel.
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class));
        // The line the ent-live entry point registers the card's show api with.
        CoreApiManager.getInstance().putApi(PersonalInfoCardShowApi.class, PersonalInfoCardShowApiImpl.class);
    }

    /**
     * Puts back each saved entry and removes cores that had none; the channel API is set to null.
     */
    public void restore() {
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
     * Each call is answered by plain with the method's return type, so the proxy keeps no state.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type) {
        return (T) Proxy.newProxyInstance(PersonalCardStandIns.class.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> plain(method.getReturnType()));
    }

    /**
     * Neutral value by exact return type: false, zero, a new empty list, a fresh ChannelInfo, or
     * empty Maybe, Flowable and Observable streams. A Single can't be empty, so it never emits,
     * and a Completable completes at once.
     */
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
        // Other classes, String and boxed types among them, return null.
        return null;
    }
}
