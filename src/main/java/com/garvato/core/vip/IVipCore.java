/*
 * Declares the VIP service contract. It covers synchronous level, cache and icon queries, RxJava
 * Maybe and Flowable lookups of Vip records and pretty-number data by user id or level, refresh
 * calls, and actions that open the VIP page from a Context.
 */
package com.garvato.core.vip;

import android.content.Context;

import com.garvato.core.vip.prettyicon.VipPrettyNumData;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

public interface IVipCore {
    int getVipLevel();

    void clearVipCache();

    Vip getCurrentVip();

    Maybe<Vip> getVipInfoFromNet(final long uid);

    Maybe<Map<String, VipPrettyNumData>> getPrettyNumMap();

    void refreshVip();

    Flowable<Map<Long, Vip>> getVipMap(final List<Long> uids, final boolean includeExpire);

    void updateVip(long uid, Vip info);

    /**
     * 点击打开vip页面
     */
    void openVipPageWithNew(Context context, int isNew);

    void refreshVipInfo();

    boolean isVipUser();

    int getVipIconResId(int level);

    Maybe<VipPrettyNumData> getPrettyNumData(int level);

    void requestPrettyNum();

    void openVipPage(Context context);

    Maybe<Vip> getVipInfo(final long uid);
}
