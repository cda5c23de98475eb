/*
 * Implements the gift service API by delegating to the gift core from CoreFactory, the shared
 * GiftConfigParser config API and the gift UI controller, and converts internal config items to
 * external config objects and back. The constructor binds the instance to plugin-bus events
 * through the generated binder, so gift-config get and update events arriving there are reposted
 * on the default RxBus as a GiftEvent with code 0 or 1. giftConfigs keeps the last list given to
 * setGiftConfigs so that startGiftService can hand it to the parser again. Free gift configs from
 * callers are converted and posted on PluginBus, not stored here.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGift;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftConfigConstant;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.ui.gift.GiftUIClientController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftConfigType;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.proxy.LiveModuleManagerProxy;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class GiftServiceApiImpl extends IGiftServiceApi implements EventCompat {

    public static final String TAG = "GiftServiceApiImpl";
    /**
     * Last list passed to setGiftConfigs; it stays null until the first call and is the list that
     * startGiftService replays.
     */
    public List<? extends ExternalGiftConfig> giftConfigs;
    /**
     * Created by the first onEventBind and reused by later calls.
     */
    public EventBinder eventBinder;

    public GiftServiceApiImpl() {
        // Binding happens in the constructor, so each new instance subscribes to the plugin bus at
        // once.
        onEventBind();
    }

    @Override
    public void setGiftConfigs(List<? extends ExternalGiftConfig> configs) {
        this.giftConfigs = configs;
        // The field and the parser receive the same list reference.
        GiftConfigParser.getConfigApi().setGiftItems(configs);
    }

    @Override
    public void sendGifts(List<? extends ExternalGift> list) {
        // A null or empty list sends nothing.
        if (list != null && !list.isEmpty()) {
            for (ExternalGift gift : list) {
                IEntProtocol entProtocol = gift.toProtocol();
                // Gifts that yield no protocol are skipped, and the rest of the list is still
                // sent.
                if (entProtocol == null) {
                    continue;
                }
                // The core is looked up for each gift; if it is missing, that gift is dropped
                // without an error.
                IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
                if (giftCore != null) {
                    giftCore.sendProtocol(entProtocol);
                }
            }
        }
    }

    @Override
    public void clearGifts() {
        // Only a controller that already exists is hidden; if none was created, nothing happens.
        if (GiftUIClientController.isInstanceCreated()) {
            GiftUIClientController.getInstance().hide();
        }
    }

    @Override
    public List<ExternalFreeGiftConfig> getFreeGiftConfigs() {
        List<ExternalFreeGiftConfig> external = new ArrayList<>();
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        List<GiftConfigParser.FreeGiftConfigItem> internal = giftCore.getGiftContainer().freeGiftItems;

        // With no internal free gifts the result is an empty list, never null.
        if (internal == null || internal.isEmpty()) {
            return external;
        }
        for (GiftConfigParser.FreeGiftConfigItem item : internal) {
            ExternalFreeGiftConfig ie = toExternalFreeGiftConfig(item);
            // Items that convert to null are left out, so the result can be shorter than the
            // internal list.
            if (ie != null) {
                external.add(ie);
            }
        }

        return external;
    }

    @Override
    public void refreshGifts() {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.flushBuffer();
    }

    @Override
    public void startGiftService() {
        // Replays the stored list through setGiftConfigs, which reassigns the same reference and
        // passes it to the parser again; if nothing was stored, the call does nothing.
        List<? extends ExternalGiftConfig> configs = this.giftConfigs;
        if (configs != null) {
            setGiftConfigs(configs);
        }
    }

    @Override
    public void stopGiftService() {
        LiveModuleManagerProxy.getInstance().reset();
    }

    @Override
    public void resetGiftService() {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.stopGiftTimer();
    }

    @Override
    public void dispatchEarningEvent(EarnigCommonRxEvent event, List<Integer> list) {
        LiveModuleManagerProxy.getInstance().addRxEventAndCodes(event, list);
    }

    public void postGiftConfigGetEvent() {
        MLog.info(TAG, "onGiftConfigGet()");
        // Code 0 marks a config get; postGiftConfigUpdateEvent posts code 1 for an update.
        RxBus.getDefault().post(new GiftEvent(0));
    }

    public void postGiftConfigUpdateEvent() {
        MLog.info(TAG, "onGiftConfigUpdate()");
        RxBus.getDefault().post(new GiftEvent(1));
    }

    @Override
    public void addInterceptor(IGiftInterceptor interceptor) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.addGiftInterceptor(interceptor);
    }

    @Override
    public void setFreeGiftConfigs(@Nullable List<ExternalFreeGiftConfig> items) {
        MLog.info(TAG, "items=" + items);
        // A null input gives a null internal list, which is still posted, so subscribers get null;
        // an empty input posts an empty list. For example, three external items post a list of
        // three converted items in the same order.
        List<GiftConfigParser.FreeGiftConfigItem> internal = items != null ? new ArrayList<GiftConfigParser.FreeGiftConfigItem>(items.size()) : null;
        if (items != null) {
            for (ExternalFreeGiftConfig config : items) {
                GiftConfigParser.FreeGiftConfigItem item = new GiftConfigParser.FreeGiftConfigItem();
                item.fromExternal(config);
                internal.add(item);
            }
        }
        // This goes to PluginBus, not to the default RxBus that the GiftEvent posts use.
        PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftConfigUpdate_EventArgs(internal));
    }

    @Override
    public void addPaidBroadcastFilter(IGiftPaidBroadcastFilter filter) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.addPaidBroadcastFilter(filter);
    }

    @Override
    public void addComboBcFilter(IGiftComboBcFilter filter) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.addComboBcFilter(filter);
    }

    @Override
    public List<ExternalPaidGiftConfig> getPaidGiftConfigs(int businessType) {
        // Each internal item is copied field by field into a new external object. For example, an
        // item with business 19 gets isLuckyBag false and isFastSend true, and business 10 gives
        // the reverse.
        List<GiftConfigParser.PaidGiftConfigItem> internalConfigs = GiftConfigParser.getConfigApi().getPaidGiftsByType(businessType, false);
        List<ExternalPaidGiftConfig> result = new ArrayList<>();

        for (GiftConfigParser.PaidGiftConfigItem item : internalConfigs) {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            external.isBig = item.isBig;
            external.isLuckyBag = item.business == 10;
            external.isFastSend = item.business == 19;
            external.price = item.price;
            external.gifPath = item.gifPath;
            external.grade = item.grade;
            external.description = item.description;
            external.allChannelBCNums = item.allChannelBCNums;
            external.contractBCNums = item.contractBCNums;
            external.topchBCNums = item.topchBCNums;
            external.iconPath = item.iconPath;
            external.name = item.name;
            external.type = item.type;
            external.isUserUseOnly = item.isUserUseOnly;
            // Logs every converted config, once per item.
            MLog.info(TAG, "external=" + external.toString());
            result.add(external);
        }

        return result;
    }

    @Override
    public List<ExternalPaidGiftConfig> getAllPaidGiftConfigs() {
        // Delegates to getPaidGiftConfigs with GiftConfigConstant.DEFAULT_GIFT_TYPE as the
        // business type.
        return getPaidGiftConfigs(GiftConfigConstant.DEFAULT_GIFT_TYPE);
    }

    @Override
    public boolean isGiftEnabled(int businessType) {
        return GiftConfigParser.getConfigApi().isGiftEnabled(businessType);
    }

    @Override
    public void showGiftWithExtras(Map<String, String> extras) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.updateGiftParams(extras);
    }

    @Override
    public boolean isGiftTypeSupported(int type) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        // Answers from the free gift container, so it covers only free gift types.
        return giftCore.getGiftContainer().hasFreeGiftType(type);
    }

    @Override
    public List<ExternalGiftConfig> getGiftConfigs(GiftConfigType configType) {
        // Returns null, not an empty list, when the parser has no items of this type. Items that
        // do not implement HasExternalConfig are left out, so three internals with one such item
        // give a list of two.
        List<GiftConfigItemBase> internals = GiftConfigParser.getConfigApi().getGiftsByType(configType);
        List<ExternalGiftConfig> configs = null;
        if (!FP.isNullOrEmpty((Collection) internals)) {
            configs = new ArrayList<>(internals.size());
            for (GiftConfigItemBase base : internals) {
                if (base instanceof GiftConfigParser.HasExternalConfig) {
                    configs.add(((GiftConfigParser.HasExternalConfig)base).toExternal());
                }
            }
        }
        return configs;
    }

    @Override
    public void setGiftExtrasWithType(Map<String, String> extras, int type) {
        MLog.info(TAG, "queryGiftConfig");
        GiftConfigParser.getConfigApi().parseGiftConfig(extras, type);
    }

    @Override
    public void setGiftIconState(GiftIconState iconState) {
        // Posted on the default RxBus, so only its subscribers see the icon state change.
        RxBus.getDefault().post(new IGiftUIListener_onChangeGiftIconState_EventArgs(iconState));
    }

    @Override
    public Flowable<Boolean> sendGiftAsync(int giftId, long receiver, Long extra, int count) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        // Returns the core's Flowable unchanged; nothing is sent here until that core call does
        // so.
        return giftCore.sendGift2(giftId, receiver, extra, count);
    }

    @Override
    public void sendGiftWithExtras(int giftId, long receiver, Long extra, int count, Map<String, String> extras) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.sendGiftWithParams(giftId, receiver, extra, count, extras);
    }

    @Override
    public void setGiftExtras(Map<String, String> extras) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.saveGiftParams(extras);
    }

    @Override
    public void showGiftPanel(Activity activity) {
        // Only obtains the controller instance for this activity; no other call is made here.
        GiftUIClientController.obtainInstance(activity);
    }

    @Override
    public void init() {
        // init destroys any existing controller instance and has no effect if none was created.
        if (GiftUIClientController.isInstanceCreated()) {
            GiftUIClientController.getInstance().destory();
        }
    }

    @Override
    public void sendGiftWithMap(int giftId, long receiver, Long extra, Map<String, String> extras) {
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        giftCore.sendGiftWithExtras(giftId, receiver, extra, extras);
    }

    /**
     * Returns null for a null input; otherwise copies every field, and converts the business code
     * through Business.get.
     */
    private ExternalFreeGiftConfig toExternalFreeGiftConfig(@Nullable GiftConfigParser.FreeGiftConfigItem internal) {
        if (internal == null) {
            return null;
        }
        ExternalFreeGiftConfig ie = new ExternalFreeGiftConfig(internal.getType());

        ie.type = internal.type;
        ie.name = internal.name;
        ie.iconPath = internal.iconPath;
        ie.gifPath = internal.gifPath;
        ie.grade = internal.grade;
        ie.description = internal.description;
        ie.allChannelBCNums = internal.allChannelBCNums;
        ie.contractBCNums = internal.contractBCNums;
        ie.topchBCNums = internal.topchBCNums;
        ie.num = internal.num;
        ie.countDown = internal.countDown;
        ie.isCountDown = internal.isCountDown;
        ie.price = internal.price;
        ie.isAvaliable = internal.isAvaliable;
        ie.business = GiftConfigParser.FreeGiftConfigItem.Business.get(internal.business);
        ie.orderId = internal.orderId;
        ie.freezeMsg = internal.freezeMsg;
        ie.isUserUseOnly = internal.isUserUseOnly;

        return ie;
    }

    /**
     * Called by the binder for each config-get event; the args are not used.
     */
    public void onGiftConfigGetEvent(IGiftClient_onGiftConfigGet_EventArgs args) {
        postGiftConfigGetEvent();
    }

    /**
     * Called by the binder for each config-update event; the args are not used.
     */
    public void onGiftConfigUpdateEvent(IGiftClient_onGiftConfigUpdate_EventArgs args) {
        postGiftConfigUpdateEvent();
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so repeated binds work on the same object.
        if (eventBinder == null) {
            eventBinder = new GiftServiceApiImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if no binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
