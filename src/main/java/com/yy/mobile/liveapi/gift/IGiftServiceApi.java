/*
 * Abstract gift service API that covers configuration, lifecycle, filters, sending and panel
 * display. Configs come in regular, paid and free kinds, each read through its own getter. The
 * lifecycle methods are init, start, stop and reset, and behaviour can be narrowed by adding combo
 * and paid broadcast filters and interceptors.
 */
package com.yy.mobile.liveapi.gift;

import android.app.Activity;

import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;
import com.garvato.core.gift.GiftConfigType;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class IGiftServiceApi extends BaseApi {

    public abstract void setGiftConfigs(List<? extends ExternalGiftConfig> config);
    public abstract void setGiftExtras(Map<String, String> extraMap);
    /**
     * Same as setGiftExtras but scoped to a gift type.
     */
    public abstract void setGiftExtrasWithType(Map<String, String> extraMap, int giftType);
    public abstract void refreshGifts();
    public abstract void clearGifts();
    public abstract void stopGiftService();
    public abstract void resetGiftService();
    public abstract void startGiftService();
    public abstract void setGiftIconState(GiftIconState state);
    public abstract void init();
    /**
     * Filters and interceptors can only be added; this API has no matching remove methods.
     */
    public abstract void addComboBcFilter(IGiftComboBcFilter bcFilter);
    public abstract void addPaidBroadcastFilter(IGiftPaidBroadcastFilter filter);
    public abstract void addInterceptor(IGiftInterceptor bcFilter);
    public abstract List<ExternalPaidGiftConfig> getPaidGiftConfigs(int type);
    public abstract List<ExternalPaidGiftConfig> getAllPaidGiftConfigs();
    public abstract List<ExternalGiftConfig> getGiftConfigs(GiftConfigType type);
    public abstract void sendGifts(List<? extends ExternalGift> extGift);

    /**
     * expireTime is a boxed Long, so null is accepted; only this variant takes a send count.
     */
    public abstract void sendGiftWithExtras(int giftId, long uid, Long expireTime, int sendCount, Map<String, String> extras);
    public abstract void sendGiftWithMap(int giftId, long uid, Long expireTime, Map<String, String> extras);
    public abstract void showGiftPanel(Activity activity);
    public abstract void showGiftWithExtras(Map<String, String> extras);
    public abstract boolean isGiftTypeSupported(int giftType);
    public abstract void setFreeGiftConfigs(@Nullable List<ExternalFreeGiftConfig> freeGiftConfigs);
    public abstract List<ExternalFreeGiftConfig> getFreeGiftConfigs();
    public abstract boolean isGiftEnabled(int giftId);
    /**
     * Sends asynchronously and reports a Boolean outcome through a Flowable instead of returning
     * directly.
     */
    public abstract Flowable<Boolean> sendGiftAsync(int count, long giftId, Long expire, int id);
    /**
     * Takes the earning event map together with a list of integer sizes.
     */
    public abstract void dispatchEarningEvent(EarnigCommonRxEvent event, List<Integer> sizeList);

    /**
     * Icon states for the gift entry; the constant names are also their name() and valueOf()
     * strings, so renaming one changes those strings.
     */
    public enum GiftIconState {
        gift,
        pkgift,
        arenagiftred,
        arenagiftbule,
        moviegift,
        yearceremony
    }
}
