/*
 * Keeps the gift catalogue in memory and in step with the server. A config response from
 * handleEntMessage passes a timestamp check and shouldQueryConfig, and then two streams are
 * zipped. One decodes and version-filters the put-away gift strings. The other finds the XML
 * config on disk, downloads it if needed and parses it with XmlParse. The zip step turns beans
 * into typed items, rebuilds the per-module can-be-shown lists, replays cached special-category
 * replies and prunes categories, and the result is announced on the main thread. loadConfig seeds
 * the same maps from cached XML files, and the getters read those maps.
 */
package com.garvato.core.gift.config;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_MobileLive_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.dnsparser.DnsParser;
import com.yy.mobile.http.download.recoder.RecorderManager;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftConfigConstant;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.commonmultiperson.CommonMultiPersonSendGift;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftConfigType;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.config.bean.AmountInfo;
import com.garvato.core.gift.config.bean.CategoryInfo;
import com.garvato.core.gift.config.bean.GiftProtocolBean;
import com.garvato.core.gift.config.bean.GiftRainBean;
import com.garvato.core.mobilelive.MobileLiveFileUtil;
import com.garvato.core.resources.OnLoadResourcesListener;
import com.garvato.core.resources.YYResourcesManagerImpl;
import com.garvato.event.gift.GiftConfigParseSuccessEvent;
import com.garvato.event.gift.OnGiftConfigReceiveEvent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * getInstance hands out one shared instance. reset clears only the query state and the external,
 * label and id data. Parsed gift items, URLs and amounts stay until newer data overwrites entries
 * with the same gift id.
 */
public class GiftConfigParserNew implements IGiftConfigApi {
    /**
     * getConfigDirName picks between this directory and the test one; both sit under the app
     * config directory.
     */
    public static final String CONFIG_DIR_NAME = "giftconfig";
    public static final String CONFIG_DIR_NAME_TEST = "giftconfigtest";

    /**
     * Shared monitor for bulk work on the gift maps. Bean parsing, can-be-shown rebuilds and the
     * list-copying getters hold it, so those getters don't see a rebuild half done.
     */
    public static final Object lock = new Object();
    /**
     * Key under which the module id is sent in the request's extendInfo and read back from the
     * response's extendInfo in onGiftConfigReceive.
     */
    public static final String KEY_MODULE_ID = "moduleId";
    public static final String TAG = "GiftConfigParserNew";
    /**
     * Gift id to its amount options, filled by XmlParse.parseXml. getAmountInfos hands out copies,
     * so callers can't change these lists.
     */
    public final Map<Integer, List<AmountInfo>> amountInfoMap = new ConcurrentHashMap(1750);
    /**
     * One insertion-ordered synchronized map per gift type, keyed by gift id and all created in
     * the constructor. A bean parsed again with the same id replaces the earlier item.
     */
    public final Map<GiftConfigType, Map<Integer, GiftConfigItemBase>> giftItemMaps = new ConcurrentHashMap();
    /**
     * Gift id to its rain attributes. It is passed into BeanTrans.toPaidItem while paid beans are
     * converted, and read by getGiftRainConfig and isGiftInCategory.
     */
    public final Map<Integer, Map<String, GiftRainBean>> giftRainAttrMap = new ConcurrentHashMap();
    /**
     * Gift_ID->名字
     */
    public final Map<Integer, String> giftUrlMap = new ConcurrentHashMap(4300);
    /**
     * Module id to category id to the last special-category reply. onGiftConfigReceive replays
     * every stored reply after each full config, so category gifts survive a rebuild of the
     * can-be-shown lists.
     */
    public final Map<Integer, Map<Integer, GiftProtocol.PGetSpecialCatetoryCfgRspMob>> specialCategoryMap = new ConcurrentHashMap<>();
    //礼物可发送状态查询结果集
    public final Map<Integer, Map<Integer, Boolean>> sendableMap = new ConcurrentHashMap<>();
    //全量请求返回的上架礼物id集合
    public final Set<Integer> putAwayGiftIds = new HashSet<>(80);
    /**
     * Lazily created by getInstance with a check before and inside the instanceLock block, so
     * concurrent first calls build one object.
     */
    public static GiftConfigParserNew instance;
    public static final Object instanceLock = new Object();
    /**
     * Gift_ID->url
     */
    public final Map<Integer, String> iconUrlMap = new ConcurrentHashMap<>();

    /**
     * URL of the last XML config parsed without an exception. checkGiftConfigTask skips re-parsing
     * when the same URL comes back and paid gifts are already loaded.
     */
    public String configUrl;

    /**
     * tempID_gift → item
     */
    public Map<Integer, Map<Integer, CanBeShownGiftBean>> canBeShownGiftMap = new ConcurrentHashMap<>();

    /**
     * 0 lets one failed XML parse trigger a fresh config query. It is then set to 1 so further
     * failures don't query again, until reset() puts it back to 0.
     */
    public int retryCount = 0;
    /**
     * Filled by parseGiftBean for paid beans whose business value is 3. isPaidGift and
     * getBigGiftItem read it.
     */
    public Map<Integer, GiftConfigParser.BigGiftInfo> bigGiftInfoMap = new ConcurrentHashMap<>(320);

    /**
     * Module id to the channel and config level of the last accepted config. The map stays empty
     * until resetQueryParams runs, and while a module has no entry shouldQueryConfig lets every
     * config through.
     */
    public Map<Integer, QueryConfigParams> queryParamsMap = new ConcurrentHashMap<>();

    /**
     * Timestamp of the newest accepted config response. A response with a smaller timestamp is
     * dropped, and an equal one is processed.
     */
    public long lastTimeStamp = 0;

    /**
     * Filled wholesale by setGiftItems and cleared by reset. getGiftItem searches it after the
     * free and paid maps.
     */
    public Map<GiftConfigType, Map<Integer, GiftConfigItemBase>> externalGiftMap = Collections.synchronizedMap(new LinkedHashMap<GiftConfigType, Map<Integer, GiftConfigItemBase>>());

    /**
     * Label replies from getGiftCategoryFlow, keyed by the gift id in the reply.
     */
    public Map<Integer, GiftProtocol.PGetGiftLabelConfigRspMob> giftLabelMap = new ConcurrentHashMap<>();

    /**
     * Returned as is by getGiftIdSet. It is cleared by reset and at the start of every zipped
     * config step.
     */
    public Set<Uint32> uidSet = new HashSet<>();

    /**
     * Time of the last config query that parseGiftConfig let through; used with lastTopSid for its
     * 1500 ms throttle.
     */
    public long lastQueryTimeMillis = 0;

    /**
     * Top channel id of the last config query that parseGiftConfig let through. A different
     * channel bypasses the throttle.
     */
    public long lastTopSid = 0;

    /**
     * Categories of the latest config after pruning. refreshCategoryInfos rebuilds it under the
     * class monitor, and getCategoryInfos hands out copies.
     */
    public final List<CategoryInfo> categoryInfoList = Collections.<CategoryInfo>synchronizedList(new LinkedList<CategoryInfo>());

    /**
     * Notified on the main thread with a copy of the category list after each successful config
     * pass.
     */
    public final Set<OnGiftCategoryInfoChangeListener> categoryInfoListeners = new HashSet<>();

    /**
     * Creates the per-type gift maps and the can-be-shown maps for the default module and modules
     * 3 and 7. updateCanBeShownGifts ignores any other module, and resetQueryParams uses the same
     * three keys.
     */
    public GiftConfigParserNew() {
        giftItemMaps.clear();
        giftItemMaps.put(GiftConfigType.FreeGift, Collections.synchronizedMap(new LinkedHashMap<Integer, GiftConfigItemBase>(360)));
        giftItemMaps.put(GiftConfigType.PaidGift, Collections.synchronizedMap(new LinkedHashMap<Integer, GiftConfigItemBase>(1400)));
        giftItemMaps.put(GiftConfigType.PrepaidGift, Collections.synchronizedMap(new LinkedHashMap<Integer, GiftConfigItemBase>(400)));
        giftItemMaps.put(GiftConfigType.VrGift, Collections.synchronizedMap(new LinkedHashMap<Integer, GiftConfigItemBase>(60)));
        giftItemMaps.put(GiftConfigType.AIGift, Collections.synchronizedMap(new LinkedHashMap<Integer, GiftConfigItemBase>()));

        canBeShownGiftMap.clear();
        canBeShownGiftMap.put(GiftConfigConstant.DEFAULT_GIFT_TYPE, Collections.synchronizedMap(new LinkedHashMap<Integer, CanBeShownGiftBean>(110)));

        canBeShownGiftMap.put(3, Collections.synchronizedMap(new LinkedHashMap<Integer, CanBeShownGiftBean>()));
        canBeShownGiftMap.put(7, Collections.synchronizedMap(new LinkedHashMap<Integer, CanBeShownGiftBean>()));
    }

    /**
     * Looks the id up in the prepaid map. It returns the item only when it is a
     * PrePaidGiftConfigItem, cast to the free-item type this method returns, and null otherwise.
     */
    private GiftConfigParser.FreeGiftConfigItem getPrepaidGiftItem(int id) {
        Map<Integer, GiftConfigItemBase> all = giftItemMaps.get(GiftConfigType.PrepaidGift);
        if (all != null) {
            GiftConfigItemBase giftConfigItemBase = all.get(id);
            if (giftConfigItemBase instanceof GiftConfigParser.PrePaidGiftConfigItem) {
                return (GiftConfigParser.FreeGiftConfigItem) giftConfigItemBase;
            }
        }

        return null;
    }

    /**
     * Null for any module id other than the three the constructor registers.
     */
    private Map<Integer, CanBeShownGiftBean> getCanBeShownGiftMap(int tempID) {
        return canBeShownGiftMap.get(tempID);
    }

    /**
     * Returns the rain attribute map for the gift, or null when none was parsed.
     */
    @Override
    public Map<String, GiftRainBean> getGiftRainConfig(int giftId) {
        if (giftRainAttrMap.size() > 0) {
            Map<String, GiftRainBean> rainAttrs = giftRainAttrMap.get(giftId);
            if (rainAttrs != null) {
                MLog.info(TAG, "getGiftRainAttrsById:" + rainAttrs.toString());
                return rainAttrs;
            }
        }

        return null;
    }

    /**
     * Searches in a fixed order: free, paid, external, then the paid items in the can-be-shown
     * lists. The first hit wins, so an id present in both the free and paid maps yields the free
     * item. The prepaid, VR and AI maps are not searched here.
     */
    @Override
    public GiftConfigItemBase getGiftItem(int id) {
        GiftConfigItemBase result;
        Map<Integer, GiftConfigItemBase> freeItemMap = giftItemMaps.get(GiftConfigType.FreeGift);
        if (freeItemMap != null) {
            result = freeItemMap.get(id);
            if (result != null) {
                return result;
            }
        }

        Map<Integer, GiftConfigItemBase> payItemMap = giftItemMaps.get(GiftConfigType.PaidGift);
        if (payItemMap != null) {
            result = payItemMap.get(id);
            if (result != null) {
                return result;
            }
        }

        for (Map.Entry<GiftConfigType, Map<Integer, GiftConfigItemBase>> entry : externalGiftMap.entrySet()) {
            Map<Integer, GiftConfigItemBase> map = entry.getValue();
            if (map != null) {
                result = map.get(id);
                if (result != null) {
                    return result;
                }
            }
        }

        for (Map<Integer, CanBeShownGiftBean> canBeShowGiftBeanMap : canBeShownGiftMap.values()) {
            if (canBeShowGiftBeanMap != null) {
                CanBeShownGiftBean canBeShownGiftBean = canBeShowGiftBeanMap.get(id);
                if (canBeShownGiftBean != null) {
                    GiftConfigItemBase paidGiftItem = canBeShownGiftBean.paidGiftItem;
                    if (paidGiftItem != null) {
                        return paidGiftItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks for one special category of the current module, then, for each reply, caches it for
     * later replay and decodes its gift strings. The decoded beans go into the gift maps, and the
     * gifts are added to the can-be-shown list as category entries.
     */
    @Override
    public Flowable<GiftProtocol.PGetSpecialCatetoryCfgRspMob> requestSpecialCategory(final int categoryId) {
        GiftProtocol.PGetSpecialCatetoryCfgReqMob pGetSpecialCatetoryCfgReqMob = new GiftProtocol.PGetSpecialCatetoryCfgReqMob();
        final int moduleId = getGiftCount();
        pGetSpecialCatetoryCfgReqMob.moduleID = new Uint32(moduleId);
        pGetSpecialCatetoryCfgReqMob.categoryID = new Uint32(categoryId);
        return CoreFactory.getEntCore().sendRequest(GiftProtocol.PGetSpecialCatetoryCfgRspMob.class, pGetSpecialCatetoryCfgReqMob).map(new Function<GiftProtocol.PGetSpecialCatetoryCfgRspMob, GiftProtocol.PGetSpecialCatetoryCfgRspMob>() {
            @Override
            public GiftProtocol.PGetSpecialCatetoryCfgRspMob apply(GiftProtocol.PGetSpecialCatetoryCfgRspMob rsp) {
                MLog.info(TAG, "getSpecialCatetoryCfg()->apply() rsp=" + rsp);
                cacheSpecialCategoryRsp(rsp);
                // The module id is taken from the reply, not from the request, so the cache and
                // the can-be-shown list follow the server's answer.
                PutAwayGiftParams putAwayGiftParams = parsePutAwayGifts(rsp.giftList, rsp.moduleID.intValue());
                parseGiftBeanList(putAwayGiftParams.putAwayGiftList);
                updateCanBeShownGifts(putAwayGiftParams, true);
                return rsp;
            }
        });
    }

    /**
     * Clears query bookkeeping so the next config is neither throttled nor skipped, and allows one
     * more parse retry; parsed gift maps are kept.
     */
    @Override
    public void reset() {
        lastTopSid = 0;
        lastQueryTimeMillis = 0;
        retryCount = 0;
        resetQueryParams();
        externalGiftMap.clear();
        giftLabelMap.clear();
        uidSet.clear();
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static IGiftConfigApi getInstance() {
        if (null == instance) {
            synchronized (instanceLock) {
                if (null == instance) {
                    instance = new GiftConfigParserNew();
                }
            }
        }
        return instance;
    }

    /**
     * Paid gifts shown in the current module, without play-entrance items.
     */
    @Override
    public List<GiftConfigParser.PaidGiftConfigItem> getAllPaidGifts() {
        return getPaidGiftsInCategory(getGiftCount());
    }

    /**
     * Linear scan of the AI map's items, matching on the item's type field.
     */
    @Override
    public GiftConfigParser.AIGiftConfigItem getAIGiftItem(int giftId) {
        List<GiftConfigParser.AIGiftConfigItem> aiGiftConfigItems = (List<GiftConfigParser.AIGiftConfigItem>) (List) getGiftsByType(GiftConfigType.AIGift);
        for (GiftConfigParser.AIGiftConfigItem aiGiftConfigItem : aiGiftConfigItems) {
            if (aiGiftConfigItem.type == giftId) {
                return aiGiftConfigItem;
            }
        }
        return null;
    }

    /**
     * Returns the number of free gift items held, or 0 when that map is absent.
     */
    @Override
    public int getConfigVersion() {
        Map<Integer, GiftConfigItemBase> giftConfigItems = giftItemMaps.get(GiftConfigType.FreeGift);
        return giftConfigItems == null ? 0 : giftConfigItems.size();
    }

    @Override
    public String getGiftIconById(int id) {
        return iconUrlMap.get(id);
    }

    /**
     * Unknown gifts count as enabled. The method returns false only when checkGiftCanSend recorded
     * a non-zero result for this gift in the current module.
     */
    @Override
    public boolean isGiftEnabled(final int giftId) {
        final int moduleId = getGiftCount();
        Map<Integer, Boolean> giftAvailabilityStatusMap = sendableMap.get(moduleId);
        if (null == giftAvailabilityStatusMap) {
            return true;
        }
        Boolean available = giftAvailabilityStatusMap.get(giftId);
        if (null != available && !available) {
            return false;
        }
        return true;
    }

    /**
     * Linear scan of getVRGifts, skipping items whose type is null.
     */
    @Override
    public GiftConfigParser.VRGiftConfigItem getVRGiftItem(int id) {
        List<GiftConfigParser.VRGiftConfigItem> vrGiftConfigItems = getVRGifts();
        for (GiftConfigParser.VRGiftConfigItem item : vrGiftConfigItems) {
            if (null != item.type) {
                if (item.type == id) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Resolves the gift id to its icon URL, then to the downloaded file; null when either step
     * finds nothing.
     */
    @Override
    public File getGiftFileLegacy(int giftId) {
        String url = iconUrlMap.get(giftId);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return getGiftFile(url);
    }

    /**
     * Copies the VR items under the shared lock, keeping only VRGiftConfigItem instances.
     */
    @Override
    public List<GiftConfigParser.VRGiftConfigItem> getVRGifts() {
        Map<Integer, GiftConfigItemBase> giftConfigItems = giftItemMaps.get(GiftConfigType.VrGift);
        List<GiftConfigParser.VRGiftConfigItem> vrGiftList = new ArrayList<>();
        if (giftConfigItems != null) {
            synchronized (lock) {
                for (Map.Entry<Integer, GiftConfigItemBase> entry : giftConfigItems.entrySet()) {
                    GiftConfigItemBase giftConfigItem = entry.getValue();
                    if (giftConfigItem instanceof GiftConfigParser.VRGiftConfigItem) {
                        vrGiftList.add((GiftConfigParser.VRGiftConfigItem) giftConfigItem);
                    }
                }
            }
        }
        return vrGiftList;
    }

    @Override
    public List<GiftConfigParser.PaidGiftConfigItem> getPaidGiftsInCategory(int moduleId) {
        return getPaidGiftsByType(moduleId, false);

    }

    /**
     * Null for ids that no business-3 bean has filled.
     */
    @Override
    public GiftConfigParser.BigGiftInfo getBigGiftItem(int id) {
        if (bigGiftInfoMap.containsKey(id)) {
            return bigGiftInfoMap.get(id);
        } else {
            return null;
        }
    }

    /**
     * Starts fresh bookkeeping for the default module and modules 3 and 7, so the next config for
     * each of them is accepted by shouldQueryConfig.
     */
    private void resetQueryParams() {
        queryParamsMap.clear();
        queryParamsMap.put(GiftConfigConstant.DEFAULT_GIFT_TYPE, new GiftConfigParserNew.QueryConfigParams(GiftConfigConstant.DEFAULT_GIFT_TYPE));
        queryParamsMap.put(3, new GiftConfigParserNew.QueryConfigParams(3));
        queryParamsMap.put(7, new GiftConfigParserNew.QueryConfigParams(7));
    }

    /**
     * Used to decide whether a config download is retried and whether an unchanged XML can be
     * skipped.
     */
    private boolean hasPaidGifts() {
        return giftItemMaps.get(GiftConfigType.PaidGift).size() > 0;
    }

    /**
     * True only when a big-gift entry exists and its giftType is BigGift.
     */
    @Override
    public boolean isPaidGift(Integer giftId) {
        GiftConfigParser.BigGiftInfo bigGiftInfo = bigGiftInfoMap.get(giftId);
        return bigGiftInfo != null && bigGiftInfo.giftType == GiftConfigParser.BigGiftInfo.GiftType.BigGift;
    }

    /**
     * Sends a label config request with the first argument as giftId, the second as labelNum and
     * serviceType 2. Each reply is stored in giftLabelMap before it is passed on.
     */
    @Override
    public Flowable getGiftCategoryFlow(int sub, int presetSubId) {
        MLog.info(TAG, "[kmr][getGiftLabelConfigReq][" + sub + " " + presetSubId + "]");
        GiftProtocol.PGetGiftLabelConfigReqMob reqMob = new GiftProtocol.PGetGiftLabelConfigReqMob();
        reqMob.giftId = new Uint32(sub);
        reqMob.serviceType = new Uint32(2);
        reqMob.labelNum = new Uint32(presetSubId);

        return CoreFactory.getEntCore().sendRequest(GiftProtocol.PGetGiftLabelConfigRspMob.class, reqMob).map(new Function<GiftProtocol.PGetGiftLabelConfigRspMob, GiftProtocol.PGetGiftLabelConfigRspMob>() {
            @Override
            public GiftProtocol.PGetGiftLabelConfigRspMob apply(GiftProtocol.PGetGiftLabelConfigRspMob rsp) {
                giftLabelMap.put(rsp.giftId.intValue(), rsp);
                return rsp;
            }
        });
    }

    /**
     * True when the id has an entry in the AI map; null ids give false.
     */
    @Override
    public boolean isAIGift(Integer giftId) {
        if (giftId == null) {
            return false;
        }

        Map<Integer, GiftConfigItemBase> stringGiftConfigItemHashMap = giftItemMaps.get(GiftConfigType.AIGift);
        if (stringGiftConfigItemHashMap != null && stringGiftConfigItemHashMap.get(giftId) != null) {
            return true;
        }
        return false;
    }


    /**
     * Returns a new list on each call, or null when no amounts were parsed for the gift.
     */
    @Override
    public List<AmountInfo> getAmountInfos(int giftId) {
        List<AmountInfo> amountInfos = amountInfoMap.get(giftId);
        MLog.info(TAG, "getGiftAmountList=giftId=" + giftId + "amountInfos" + amountInfos);
        if (null != amountInfos) {
            List<AmountInfo> tempAmountInfoList = new ArrayList<>();
            tempAmountInfoList.addAll(amountInfos);
            return tempAmountInfoList;
        }
        return null;

    }

    /**
     * Looks the id up in a copy of the free map, taken under the map's own monitor, as
     * synchronized maps require for a consistent read. When the free map has no entry it falls
     * back to the prepaid map. An entry of another type gives null.
     */
    @Override
    public GiftConfigParser.FreeGiftConfigItem getFreeGiftItem(int id) {
        Map<Integer, GiftConfigItemBase> freeGiftConfigItemMap = giftItemMaps.get(GiftConfigType.FreeGift);
        if (freeGiftConfigItemMap != null) {
            Map<Integer, GiftConfigItemBase> linkedHashMap;
            synchronized (freeGiftConfigItemMap) {
                linkedHashMap = new LinkedHashMap(freeGiftConfigItemMap);
            }
            GiftConfigItemBase giftConfigItemBase = linkedHashMap.get(id);
            if (giftConfigItemBase instanceof GiftConfigParser.FreeGiftConfigItem) {
                return (GiftConfigParser.FreeGiftConfigItem) giftConfigItemBase;
            } else if (giftConfigItemBase == null) {
                return getPrepaidGiftItem(id);
            }
        }
        return null;
    }

    /**
     * The live set is returned, not a copy.
     */
    @Override
    public Set<Uint32> getGiftIdSet() {
        return uidSet;
    }

    /**
     * Walks every icon URL off the main thread, hopping to the executor when called on it. For
     * each URL that the resource manager has not cached, it calls logPreDownload, which only
     * writes a log line.
     */
    private void preloadGiftResourcesAsync() {

        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (Map.Entry<Integer, String> entry : iconUrlMap.entrySet()) {
                        String url = entry.getValue();
                        if (!TextUtils.isEmpty(url)) {
                            if (!YYResourcesManagerImpl.INSTANCE.isCached(url)) {
                                logPreDownload(entry.getValue(), entry.getKey());
                            } else {
                                MLog.info(TAG, "url is in YYResourcesManagerImpl cache ");
                            }
                        }
                    }
                }
            });
        } else {
            for (Map.Entry<Integer, String> entry : iconUrlMap.entrySet()) {
                String url = entry.getValue();
                if (!TextUtils.isEmpty(url)) {
                    if (!YYResourcesManagerImpl.INSTANCE.isCached(url)) {
                        logPreDownload(entry.getValue(), entry.getKey());
                    } else {
                        MLog.info(TAG, "url is in YYResourcesManagerImpl cache ");
                    }
                }
            }
        }
    }

    /**
     * Debuggable builds that point at a non-product service use the test directory, so test and
     * product configs don't overwrite each other. Release builds always use the product directory.
     */
    private String getConfigDirName() {
        if (BasicConfig.getInstance().isDebuggable()) {
            if (BaseEnv.instance().getSvcSetting() == BaseEnv.SvcSetting.Product) {
                return CONFIG_DIR_NAME;
            } else {
                return CONFIG_DIR_NAME_TEST;
            }
        } else {
            return CONFIG_DIR_NAME;
        }
    }

    /**
     * Directory holding cached XML configs; loadConfig lists it.
     */
    private File getConfigDir2() {
        StringBuilder sb = new StringBuilder();
        sb.append(BasicConfig.getInstance().getConfigDir().getAbsolutePath())
                .append(File.separator).append(getConfigDirName());
        return new File(sb.toString());
    }

    /**
     * Returns the list of free gift items.
     *
     * @return list of the free gift instance.
     */
    @Override
    public List<GiftConfigParser.FreeGiftConfigItem> getFreeGifts() {
        List<GiftConfigParser.FreeGiftConfigItem> list = new ArrayList<>();
        Map<Integer, GiftConfigItemBase> all = giftItemMaps.get(GiftConfigType.FreeGift);
        if (all == null) {
            return list;
        }

        Map<Integer, GiftConfigItemBase> linkedHashMap;
        synchronized (all) {
            linkedHashMap = new LinkedHashMap(all);
        }

        for (Map.Entry<Integer, GiftConfigItemBase> entry : linkedHashMap.entrySet()) {
            GiftConfigItemBase item = entry.getValue();
            if (item instanceof GiftConfigParser.FreeGiftConfigItem) {
                list.add((GiftConfigParser.FreeGiftConfigItem) item);
            }
        }
        return list;
    }

    /**
     * True when rain attributes are held for the gift, false otherwise.
     */
    @Override
    public boolean isGiftInCategory(int giftId) {
        return getGiftRainConfig(giftId) != null;
    }

    /**
     * True when the id has an entry in the VR map; null ids give false.
     */
    @Override
    public boolean isBigGift(Integer giftId) {
        if (giftId == null) {
            return false;
        }

        Map<Integer, GiftConfigItemBase> stringGiftConfigItemHashMap = giftItemMaps.get(GiftConfigType.VrGift);
        if (stringGiftConfigItemHashMap != null && stringGiftConfigItemHashMap.get(giftId) != null) {
            return true;
        }
        return false;
    }


    /**
     * Text after the last slash, or the whole path when there is none, since lastIndexOf gives -1
     * and the substring starts at 0. For example, "a/b/c.zip" gives "c.zip".
     */
    private String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }


    /**
     * Returns the downloaded file of the given url.
     *
     * @param url resource url
     * @return the file if it exists in the download cache, else null.
     */
    @Override
    public File getGiftFile(String url) {
        String path = RecorderManager.getInstance().getRecorder("_download").get(url);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            file = null;
        }
        return file;
    }

    /**
     * Returns the item's iconPath field, or null when getGiftItem finds no item.
     */
    @Override
    public String getGiftNameById(int id) {
        GiftConfigItemBase giftConfigItem = getGiftItem(id);
        if (giftConfigItem != null) {
            return giftConfigItem.iconPath;
        }
        return null;
    }

    /**
     * A copy, so callers can iterate while refreshCategoryInfos rebuilds the list.
     */
    @Override
    public List<CategoryInfo> getCategoryInfos() {
        return new ArrayList<>(categoryInfoList);
    }

    /**
     * Keeps only the part after the last separator and places it in the config directory. For
     * example, "host/path/gifts.xml" gives config dir + "/giftconfig/gifts.xml" in product. The
     * same URL therefore always maps to the same cached file.
     */
    private String getConfigFilePath(String URL) {
        int seperatorIndex = URL.lastIndexOf(File.separatorChar);
        if (seperatorIndex != -1) {
            URL = URL.substring(seperatorIndex + 1);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(BasicConfig.getInstance().getConfigDir().getAbsolutePath())
                .append(File.separator).append(getConfigDirName()).append(File.separator).append(URL);
        return sb.toString();
    }

    /**
     * 加载本地缓存的xml配置文件
     */
    @Override
    public void loadConfig() {
        // Runs on the task executor with a delay of 10, so the caller's thread does no file work.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "->parseLocalGiftConfig start!");
                File configDir = getConfigDir2();
                if (configDir != null) {
                    // Only names ending in "xml" are considered.
                    File[] files = configDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String name) {
                            return name.endsWith("xml");
                        }
                    });

                    // listFiles gives null when the directory does not exist, which happens before
                    // the first download.
                    if (files == null || files.length == 0) {
                        MLog.info(TAG, "->parseLocalGiftConfig local files is null!");
                    } else {
                        // Sorts newest first by modification time, so parseLocalXmlFiles tries the
                        // most recent download before older ones.
                        Arrays.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(final File object1, final File object2) {
                                // The sign of the difference is mapped to -1, 0 or 1 rather than
                                // cast to int, which keeps large time differences from
                                // overflowing.
                                long diff = object1.lastModified() - object2.lastModified();
                                if (diff > 0) {
                                    return -1;
                                } else if (diff == 0) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        // A mutable list, because parseLocalXmlFiles polls files off its head.
                        LinkedList<File> fileList = new LinkedList(Arrays.asList(files));
                        if (fileList.isEmpty()) {
                            MLog.info(TAG, "->parseLocalGiftConfig local have no xmls!");
                        } else {
                            // The file list is logged only when debug logging is on.
                            if (!MLog.isDebuggable3()) {
                                MLog.debug(TAG, "->parseLocalGiftConfig find local xmls " + fileList);
                            }
                            parseLocalXmlFiles(fileList);
                        }
                        MLog.info(TAG, "->parseLocalGiftConfig over!");
                    }
                }
            }
        }, 10);
    }

    /**
     * 循环解析List<GiftProtocolBean>
     */
    private void parseGiftBeanList(List<GiftProtocolBean> giftProtocolBeans) {
        // Holds the shared lock for the whole batch, so readers that take it see either none or
        // all of the beans.
        synchronized (lock) {
            for (GiftProtocolBean giftProtocolBean : giftProtocolBeans) {
                parseGiftBean(giftProtocolBean);
            }
        }
    }

    /**
     * Linear scan; categories with a null id are skipped.
     */
    @Override
    public CategoryInfo getCategoryInfo(int categoryID) {
        for (CategoryInfo categoryInfo : categoryInfoList) {
            if (categoryInfo.getCategoryID() != null && categoryInfo.getCategoryID().intValue() == categoryID) {
                return categoryInfo;
            }
        }
        return null;
    }

    /**
     * True only for gifts listed in the last full put-away set; category replies do not add to it.
     */
    @Override
    public boolean isVRGiftAvailable(final int giftId) {
        return putAwayGiftIds.contains(giftId);
    }

    /**
     * Stores the reply under its own module and category ids. A later reply for the same pair
     * replaces it.
     */
    private void cacheSpecialCategoryRsp(GiftProtocol.PGetSpecialCatetoryCfgRspMob rsp) {
        int moduleId = rsp.moduleID.intValue();
        int categoryId = rsp.categoryID.intValue();
        Map<Integer, GiftProtocol.PGetSpecialCatetoryCfgRspMob> map = specialCategoryMap.get(moduleId);
        if (map == null) {
            map = new HashMap<>();
            specialCategoryMap.put(moduleId, map);
        }
        map.put(categoryId, rsp);
    }


    @Override
    public boolean isSpecialGift(Integer giftId) {
        GiftConfigItemBase giftConfigItem = getGiftItem(giftId);
        return giftConfigItem != null && giftConfigItem.mobileOnly == 1;
    }


    /**
     * 预下载礼物资源
     */
    private void preDownloadResource(String url) {
        MLog.info(TAG, "executePreDownload() ready. " + url);
        YYResourcesManagerImpl.INSTANCE.request3(url, new OnLoadResourcesListener() {
            @Override
            public void onFileLoaded(File file) {
            }

            @Override
            public void onFileUnzipped(File file) {
                MLog.info(TAG, "executePreDownload onDownloadSuccess " + file.getAbsolutePath());
                BaseLruHelper.INSTANCE.putLruWithPrior(file.getAbsolutePath(), 1, TAG);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onUnzipError2(String error) {
            }

            @Override
            public void onUnzipError(String error) {
            }
        }, false, false);
    }

    /**
     * Removes the listener from the set.
     */
    @Override
    public void removeCategoryInfoListener(OnGiftCategoryInfoChangeListener listener) {
        categoryInfoListeners.remove(listener);
    }


    /**
     * Puts the URL's last path segment in the log directory. parseGiftConfig copies a failed XML
     * there before deleting it.
     */
    private String getLogPath(String URL) {
        int seperatorIndex = URL.lastIndexOf(File.separatorChar);
        if (seperatorIndex != -1) {
            URL = URL.substring(seperatorIndex + 1);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(BasicConfig.getInstance().getLogDirPath())
                .append(File.separator).append(URL);
        String temp = sb.toString();

        return temp;
    }


    /**
     * 获取礼物类型
     */
    @Override
    public int getGiftCount() {
        return GiftConfigConstant.resolveGiftType();
    }


    /**
     * Returns 0 when the gift is unknown, otherwise the item's grade.
     */
    @Override
    public int getGiftRank(int giftId) {
        GiftConfigItemBase giftConfigItem = getGiftItem(giftId);
        if (giftConfigItem == null) {
            return 0;
        }
        return giftConfigItem.grade;
    }

    /**
     * Returns -1 when the gift is unknown, otherwise the item's mobileBCNums.
     */
    @Override
    public int getGiftSortWeight(Integer giftId) {
        int weight = -1;
        GiftConfigItemBase giftConfigItem = getGiftItem(giftId);
        if (giftConfigItem != null) {
            weight = giftConfigItem.mobileBCNums;
        }

        return weight;
    }

    /**
     * Files of 1000 bytes or fewer are deleted. For example, an 800-byte file is removed and gives
     * false, while a 1500-byte file is kept and gives true. Deleting makes the later existence
     * check in checkGiftConfigTask fail, so a new copy is downloaded.
     */
    private boolean isValidConfigFileInstance(String filePath) {
        if (FP.isNullOrEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        long length = file.length();
        if (length > 1000 * 1) {
            if (!MLog.isDebuggable3()) {
                MLog.debug(TAG, "jordan, file valid, length = " + length + " byte");
            }
            return true;
        } else {
            if (file.exists()) {
                file.delete();
                MLog.error(TAG, "jordan, file inValid, length = " + length + " byte, delete it!");
            }
            return false;
        }
    }

    /**
     * Decodes the put-away strings on the computation scheduler, so they are decoded while the XML
     * is checked or downloaded.
     */
    private Observable<PutAwayGiftParams> parsePutAwayGiftsAsync(final List<String> putAwayGiftStrings, final int moduleId) {
        return Observable.create(new ObservableOnSubscribe<PutAwayGiftParams>() {
            @Override
            public void subscribe(ObservableEmitter<PutAwayGiftParams> emitter) {
                emitter.onNext(parsePutAwayGifts(putAwayGiftStrings, moduleId));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Downloads the XML to its config path and emits the params, with noNeedParse false on success
     * and true on failure or timeout. Failed attempts are retried while fewer than two retries
     * were made and no paid gifts are loaded. Starting from downloadCount 0, three failures in a
     * row give attempts at counts 0, 1 and 2, then the query state is reset.
     */
    private Observable<GiftConfigParams> downloadGiftConfig(final GiftConfigParams giftConfig) {
        MLog.info(TAG, "download giftConfig url = " + giftConfig.url + ", save to " + giftConfig.filePath);

        return Observable.create(new ObservableOnSubscribe<GiftConfigParams>() {
            @Override
            public void subscribe(ObservableEmitter<GiftConfigParams> emitter) throws Exception {
                // The download is asynchronous; the listeners emit into the stream from their own
                // callbacks.
                RequestManager.getInstance().downloadFile(giftConfig.url, giftConfig.filePath, new ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        MLog.info(TAG, "download xml success!");
                        // Records the downloaded file in the gift LRU cache with this class's tag.
                        BaseLruHelper.INSTANCE.putGiftLru(response.toString(), TAG);
                        giftConfig.noNeedParse = false;
                        emitter.onNext(giftConfig);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.errorWithThrowableTag(TAG, "onErrorResponse: ", error);

                        // The log line records DnsParser.normalizeHost of the URL rather than the
                        // URL itself.
                        MLog.error(TAG, "Network error ,url:" + DnsParser.normalizeHost(giftConfig.url));
                        giftConfig.noNeedParse = true;
                        emitter.onNext(giftConfig);
                    }
                }, new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {
                    }
                });
            }
        }).timeout(30000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), Observable.fromCallable(new Callable<GiftConfigParams>() {
            // Fallback used when no result arrives within 30 seconds. It marks the params as not
            // to be parsed, which sends them into the retry branch below.
            @Override
            public GiftConfigParams call() throws Exception {
                MLog.info(TAG, "download timeout, url: " + giftConfig.url);
                giftConfig.noNeedParse = true;
                return giftConfig;
            }
        })).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GiftConfigParams, ObservableSource<GiftConfigParams>>() {
                    @Override
                    public ObservableSource<GiftConfigParams> apply(GiftConfigParams giftConfig) throws Exception {
                        MLog.info(TAG, "requestGiftConfigNew:" + giftConfig);
                        if (giftConfig.noNeedParse) {
                            MLog.info(TAG, "retry:" + giftConfig);
                            // With paid gifts already loaded, the old catalogue stays in use and
                            // no retry is made.
                            if (giftConfig.downloadCount < 2 && !hasPaidGifts()) {
                                giftConfig.downloadCount++;
                                return downloadGiftConfig(giftConfig);
                            } else {
                                // Clearing the query state lets the next config response be
                                // accepted again.
                                resetQueryParams();
                                giftConfig.noNeedParse = true;
                                return Observable.just(giftConfig);
                            }

                        } else {
                            return parseGiftConfig(giftConfig);
                        }
                    }
                });
    }

    /**
     * Copies the items of one type under the shared lock; an unknown type gives an empty list.
     */
    @Override
    public List<GiftConfigItemBase> getGiftsByType(final GiftConfigType type) {
        List<GiftConfigItemBase> giftList = new ArrayList<>();
        synchronized (lock) {
            if (giftItemMaps.containsKey(type)) {
                Map<Integer, GiftConfigItemBase> giftConfigItemBases = giftItemMaps.get(type);
                Iterator iterator = giftConfigItemBases.values().iterator();
                while (iterator.hasNext()) {
                    giftList.add((GiftConfigItemBase) iterator.next());
                }
            }
        }

        return giftList;
    }

    /**
     * justSpecialCategory为false时过滤掉玩法入口礼物
     */
    @Override
    public List<GiftConfigParser.PaidGiftConfigItem> getPaidGiftsByType(int tempID, boolean justSpecialCategory) {
        Map<Integer, CanBeShownGiftBean> canBeShownGiftMap = getCanBeShownGiftMap(tempID);
        List<GiftConfigParser.PaidGiftConfigItem> list = new ArrayList<>();
        if (canBeShownGiftMap != null) {
            synchronized (lock) {
                for (Map.Entry<Integer, CanBeShownGiftBean> entry : canBeShownGiftMap.entrySet()) {
                    CanBeShownGiftBean bean = entry.getValue();
                    if (bean != null) {
                        GiftConfigParser.PaidGiftConfigItem item = bean.paidGiftItem;
                        if (item != null && (justSpecialCategory ||
                                !(item instanceof GiftConfigParser.PlayEntranceGiftConfigItem))) {
                            list.add(item);
                        }
                    }
                }
            }
        }

        MLog.info(TAG, "getPutAwayGiftList() tempID=" + tempID + " size=" + list.size());
        return list;
    }

    /**
     * Replaces any existing target file, then renames. Returns the new path once the rename is
     * attempted, or the old path when the source is not a regular file or the target path is
     * empty.
     */
    private String moveFile(String oldFilePath, String newFilePath) {
        File oldfile = new File(oldFilePath);
        if (!oldfile.exists() || !oldfile.isFile() || TextUtils.isEmpty(newFilePath)) {
            return oldFilePath;
        }
        File newfile = new File(newFilePath);
        if (newfile.exists() && newfile.isFile()) {
            newfile.delete();
        }
        oldfile.renameTo(newfile);
        return newFilePath;
    }

    /**
     * True only when the found item is a DiyGiftConfigItem.
     */
    @Override
    public boolean isFreeGift(Integer giftId) {
        GiftConfigItemBase giftConfigItem = getGiftItem(giftId);
        return giftConfigItem instanceof GiftConfigParser.DiyGiftConfigItem;
    }

    /**
     * The live map is returned, not a copy.
     */
    @Override
    public Map<Integer, GiftConfigParser.BigGiftInfo> getBigGiftInfos() {
        return bigGiftInfoMap;
    }

    /**
     * Looks the item up with getGiftItem and reads its price through getGiftValue.
     */
    @Override
    public int getGiftPrice(int giftId) {
        return getGiftValue(getGiftItem(giftId));
    }

    /**
     * PaidGiftConfigItem is tested before FreeGiftConfigItem. Null and any other item type give 0.
     */
    @Override
    public int getGiftValue(GiftConfigItemBase giftItem) {
        if (giftItem == null) {
            return 0;
        }
        if (giftItem instanceof GiftConfigParser.PaidGiftConfigItem) {
            return ((GiftConfigParser.PaidGiftConfigItem) giftItem).price;
        } else if (giftItem instanceof GiftConfigParser.FreeGiftConfigItem) {
            return ((GiftConfigParser.FreeGiftConfigItem) giftItem).price;
        }
        return 0;
    }

    /**
     * Groups the ExternalGiftConfig entries by item type and gift id and then replaces
     * externalGiftMap as a whole, so items from an earlier call are dropped. A null or empty list
     * leaves the current map unchanged.
     */
    @Override
    public void setGiftItems(List<? extends GiftConfigItemBase> infoBeans) {
        if (infoBeans != null && !infoBeans.isEmpty()) {
            MLog.info(TAG, "addExternalGiftConfig" + infoBeans.size());
            Map<GiftConfigType, Map<Integer, GiftConfigItemBase>> result = new LinkedHashMap<>();
            for (GiftConfigItemBase bean : infoBeans) {
                // Beans that are not ExternalGiftConfig are skipped.
                if (bean instanceof ExternalGiftConfig) {
                    // The free and paid external subtypes are converted to the internal item
                    // classes; other external types are stored as they are.
                    if (bean instanceof ExternalFreeGiftConfig) {
                        bean = new GiftConfigParser.FreeGiftConfigItem().fromExternal((ExternalFreeGiftConfig) bean);
                    } else if (bean instanceof ExternalPaidGiftConfig) {
                        bean = new GiftConfigParser.PaidGiftConfigItem().fromExternal((ExternalPaidGiftConfig) bean);
                    }
                    Map<Integer, GiftConfigItemBase> tmp = result.get(bean.getType());
                    if (tmp == null) {
                        tmp = new LinkedHashMap<Integer, GiftConfigItemBase>();
                        result.put(bean.getType(), tmp);
                    }
                    tmp.put(bean.type, bean);
                }
            }
            // The map is rebuilt in one step, so readers see either the old or the new set.
            externalGiftMap = Collections.synchronizedMap(new LinkedHashMap<GiftConfigType, Map<Integer, GiftConfigItemBase>>(result));
        }
    }

    /**
     * Only full gift config replies are handled; other messages are ignored.
     */
    @Override
    public void handleEntMessage(IEntProtocol message) {
        if (message instanceof GiftProtocol.PGetGiftConfigRspMob) {
            onGiftConfigReceive((GiftProtocol.PGetGiftConfigRspMob) message);
        }
    }

    /**
     * 查询服务器获取礼物业务配置
     */
    @Override
    public void parseGiftConfigWithKey(final Map<String, String> iDTemplateKeyMap, final String key, final int moduleId) {
        GiftProtocol.PGetGiftConfigReqMob reqMob = new GiftProtocol.PGetGiftConfigReqMob();
        if (iDTemplateKeyMap != null) {
            reqMob.extendInfo.putAll(iDTemplateKeyMap);
        }
        reqMob.extendInfo.put("TEMPLATE_GIFT_XML_KEY_BY_MORGAN", key);
        reqMob.moduleId = Uint32.toUInt(moduleId);

        // The module id is also sent as text in extendInfo, which is where onGiftConfigReceive
        // reads it from.
        reqMob.extendInfo.put(KEY_MODULE_ID, moduleId + "");

        CoreFactory.getEntCore().send(reqMob);
        MLog.info(TAG, "queryGiftConfig:" + reqMob);

        GiftProtocol.PGetGiftCornerConfigReqMob cornerConfigreqMob = new GiftProtocol.PGetGiftCornerConfigReqMob();
        CoreFactory.getEntCore().send(cornerConfigreqMob);
    }

    /**
     * Asks whether a gift can be sent in the current module. Each reply is recorded in
     * sendableMap, with result 0 stored as true and any other value as false, and isGiftEnabled
     * reads it.
     */
    @Override
    public Flowable<GiftProtocol.PIsGiftCanSendRspMob> checkGiftCanSend(final int giftId, int subid) {
        final int moduleId = getGiftCount();
        GiftProtocol.PIsGiftCanSendReqMob isGiftCanSendReqMob = new GiftProtocol.PIsGiftCanSendReqMob();
        isGiftCanSendReqMob.giftId = new Uint32(giftId);
        isGiftCanSendReqMob.moduleId = new Uint32(moduleId);
        isGiftCanSendReqMob.extendInfo.put("subId", String.valueOf(subid));
        return CoreFactory.getEntCore().sendRequest(GiftProtocol.PIsGiftCanSendRspMob.class, isGiftCanSendReqMob).map(new Function<GiftProtocol.PIsGiftCanSendRspMob, GiftProtocol.PIsGiftCanSendRspMob>() {
            @Override
            public GiftProtocol.PIsGiftCanSendRspMob apply(GiftProtocol.PIsGiftCanSendRspMob rsp) {
                MLog.info(TAG, "isGiftCanSend()->apply() rsp=" + rsp + " | giftId=" + giftId);
                Map<Integer, Boolean> map = sendableMap.get(moduleId);
                if (map == null) {
                    map = new HashMap<>();
                    sendableMap.put(moduleId, map);
                }
                map.put(giftId, rsp.result.intValue() == 0 ? true : false);
                return rsp;
            }
        });
    }

    /**
     * 礼物业务配置
     * 查询服务器获取礼物业务配置
     */
    @Override
    public void parseGiftConfig(Map<String, String> iDTemplateKeyMap, int moduleId) {
        if (System.currentTimeMillis() - lastQueryTimeMillis > 1500) {
            lastTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            lastQueryTimeMillis = System.currentTimeMillis();
            parseGiftConfigWithKey(iDTemplateKeyMap, "", moduleId);
        } else {
            if (lastTopSid != ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                lastTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                lastQueryTimeMillis = System.currentTimeMillis();
                parseGiftConfigWithKey(iDTemplateKeyMap, "", moduleId);
            } else {
                // A repeat within the window in the same channel is only logged.
                MLog.info(TAG, "queryGiftConfig repeat sid = " + lastTopSid + ",time = " + System.currentTimeMillis());
            }
        }
    }


    /**
     * 将某个礼物的资源文件解压到指定的路径
     */
    @Override
    public void updateGiftResource(int giftId, final String zipPath, final String unzipPath) {
        String url = iconUrlMap.get(giftId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = RecorderManager.getInstance().getRecorder("_download").get(url);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File zipFile = new File(path);
        // The record points at a file that is gone, so the resource is requested again and
        // unpacked in the unzip callback.
        if (!zipFile.exists()) {
            MLog.info(TAG, " decompress() zipFile is not exists: " + zipFile.getAbsolutePath());
            YYResourcesManagerImpl.INSTANCE.request3(url, new OnLoadResourcesListener() {
                @Override
                public void onFileUnzipped(File downloadFile) {
                    MLog.info(TAG, "executePreDownload onDownloadSuccess " + downloadFile.getAbsolutePath());
                    decompressGiftFile(downloadFile, zipPath, unzipPath);
                    BaseLruHelper.INSTANCE.putLruWithPrior(downloadFile.getAbsolutePath(), 1, TAG);
                }

                @Override
                public void onFileLoaded(File file) {

                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onUnzipError2(String error) {
                }

                @Override
                public void onUnzipError(String error) {
                }
            }, false, false);
        } else {
            decompressGiftFile(zipFile, zipPath, unzipPath);
        }
    }


    /**
     * Clears both directories first so files from an earlier version don't mix in. It unzips into
     * zipPath and then moves the result to unzipPath. On any exception both directories are
     * removed again, which leaves no partial output behind.
     */
    private void decompressGiftFile(File zipFile, String zipPath, String unzipPath) {
        MobileLiveFileUtil.deleteDirectory(zipPath);
        MobileLiveFileUtil.deleteDirectory(unzipPath);
        try {
            FileUtil.unzipFile(zipFile, zipPath, "");
            moveDirectory(zipPath, unzipPath);
            MLog.info(TAG, " decompress() decompress done. unzipPath = " + unzipPath);
            File file = new File(unzipPath);
            MLog.info(TAG, " decompress() unzipPath files: " + Arrays.toString(file.list()));
            // Records the unpacked directory in the gift LRU cache.
            BaseLruHelper.INSTANCE.putGiftLru(unzipPath, "preloadLightUtils unzip");
        } catch (Exception e) {
            MobileLiveFileUtil.deleteDirectory(zipPath);
            MobileLiveFileUtil.deleteDirectory(unzipPath);
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * Deletes an existing target directory, then renames the old one into its place. Returns the
     * new path once the rename is attempted, or the old path when the source is not a directory or
     * the target path is empty.
     */
    public static String moveDirectory(String oldPath, String newPath) {
        File oldfile = new File(oldPath);
        if (!oldfile.exists() || !oldfile.isDirectory() || TextUtils.isEmpty(newPath)) {
            return oldPath;
        }
        File newfile = new File(newPath);
        if (newfile.exists() && newfile.isDirectory()) {
            MobileLiveFileUtil.deleteDirectory(newfile.getAbsolutePath());
        }
        oldfile.renameTo(newfile);
        return newPath;
    }

    /**
     * 判断是否需要查询配置
     *
     * @return true: 需要查询配置, 否则不需要
     */
    private boolean shouldQueryConfig(int moduleId, long configLevel, boolean isForceRefresh) {
        if (configLevel == 40) {
            return false;
        }


        ChannelApi channelApi = ChannelApi.Factory.get();
        long topSid = channelApi.getCurrentChannelInfo().topSid;
        long subSid = channelApi.getCurrentChannelInfo().subSid;
        if (topSid == 0) {
            return true;
        }

        QueryConfigParams params = queryParamsMap.get(moduleId);
        if (params == null) {
            return true;
        }
        // The level is compared with lastQueryTime, which holds the config level of the previous
        // accepted response.
        if (topSid == params.topSid && subSid == params.subSid && (configLevel < params.lastQueryTime && !isForceRefresh)) {
            return false;
        }
        // Only an accepted query records the channel and level, so a skipped response never moves
        // the baseline.
        params.lastQueryTime = configLevel;
        params.topSid = topSid;
        params.subSid = subSid;
        return true;
    }

    /**
     * Parses every bean of the XML map in one batch under the shared lock; null means nothing was
     * parsed.
     */
    private void parseGiftBeans(Map<Integer, GiftProtocolBean> giftBeans) {
        if (giftBeans == null) {
            return;
        }
        synchronized (lock) {
            for (Map.Entry<Integer, GiftProtocolBean> beanEntry : giftBeans.entrySet()) {
                GiftProtocolBean bean = beanEntry.getValue();
                parseGiftBean(bean);
            }
        }
    }

    /**
     * 将GiftProtocolBean转为GiftItemBase
     */
    private void parseGiftBean(GiftProtocolBean giftProtocolBean) {
        if (giftProtocolBean.payType == 1) {
            Map<Integer, GiftConfigItemBase> paidGiftConfigItemMap = giftItemMaps.get(GiftConfigType.PaidGift);
            if (paidGiftConfigItemMap != null) {
                GiftConfigParser.PaidGiftConfigItem paidGiftConfigItem = BeanTrans.INSTANCE.toPaidItem(giftRainAttrMap, giftUrlMap, giftProtocolBean);
                if (paidGiftConfigItem != null) {
                    paidGiftConfigItemMap.put(giftProtocolBean.giftId, paidGiftConfigItem);
                }
            }

            // A prepaid gift stays in the paid map as well; getFreeGiftItem reaches the prepaid
            // copy only when the free map has no entry.
            if (giftProtocolBean.prepaid) {
                //礼物的isPreGift字段,是否为预付费礼物
                Map<Integer, GiftConfigItemBase> tempId2PrepaidGiftConfigItemMap = giftItemMaps.get(GiftConfigType.PrepaidGift);
                if (tempId2PrepaidGiftConfigItemMap != null) {
                    GiftConfigParser.PrePaidGiftConfigItem mPrePaidGiftConfig = BeanTrans.INSTANCE.toPrePaidItem(giftUrlMap, giftProtocolBean);
                    if (mPrePaidGiftConfig != null) {
                        //按照礼物ID进行存储
                        tempId2PrepaidGiftConfigItemMap.put(giftProtocolBean.giftId, mPrePaidGiftConfig);
                    }
                }
            }


            // Specialised items overwrite the plain paid item under the same id, so getGiftItem
            // returns the specialised form.
            int scence = giftProtocolBean.business;
            if (scence == 4) {
                Map<Integer, GiftConfigItemBase> giftConfigItem = giftItemMaps.get(GiftConfigType.VrGift);
                if (giftConfigItem != null) {
                    GiftConfigParser.VRGiftConfigItem mVrGiftConfig = BeanTrans.INSTANCE.toVrItem(giftUrlMap, giftProtocolBean);
                    if (mVrGiftConfig != null) {
                        giftConfigItem.put(giftProtocolBean.giftId, mVrGiftConfig);
                    }
                }
            } else if (scence == 3) {
                GiftConfigParser.BigGiftInfo mBigGiftConfig = BeanTrans.INSTANCE.toBigGiftInfo(giftUrlMap, giftProtocolBean);
                if (mBigGiftConfig != null) {
                    bigGiftInfoMap.put(giftProtocolBean.giftId, mBigGiftConfig);
                }
            } else if (scence == 12) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase luckyItem = BeanTrans.INSTANCE.toLuckyItem(giftUrlMap, giftProtocolBean);
                    if (luckyItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, luckyItem);
                    }
                }
            } else if (scence == 17) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase gameGiftItem = BeanTrans.INSTANCE.toGameGiftItem(giftUrlMap, giftProtocolBean);
                    if (gameGiftItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, gameGiftItem);
                    }
                }
            } else if (scence == 11) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase turnTableItem = BeanTrans.INSTANCE.toTurnTableItem(giftUrlMap, giftProtocolBean);
                    if (turnTableItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, turnTableItem);
                    }
                }
            } else if (scence == 14) {
                Map<Integer, GiftConfigItemBase> giftConfigItem = giftItemMaps.get(GiftConfigType.AIGift);
                if (giftConfigItem != null) {
                    GiftConfigItemBase aiGiftConfigItem = BeanTrans.INSTANCE.toAiItem(giftUrlMap, giftProtocolBean);
                    if (aiGiftConfigItem != null) {
                        giftConfigItem.put(giftProtocolBean.giftId, aiGiftConfigItem);
                    }
                }
            } else if (scence == 15) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase cardCollectItem = BeanTrans.INSTANCE.toCardCollectItem(giftUrlMap, giftProtocolBean);
                    if (cardCollectItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, cardCollectItem);
                    }
                }
            } else if (scence == 19) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase fastSendGiftConfigItem = BeanTrans.INSTANCE.toFastSendItem(giftUrlMap, giftProtocolBean);
                    if (fastSendGiftConfigItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, fastSendGiftConfigItem);
                    }
                }
            } else if (scence == 20) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase gesturesGiftConfigItem = BeanTrans.INSTANCE.toGesturesItem(giftUrlMap, giftProtocolBean);
                    if (gesturesGiftConfigItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, gesturesGiftConfigItem);
                    }
                }
            } else if (scence == 21) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase areaArGiftItem = BeanTrans.INSTANCE.toAreaArItem(giftUrlMap, giftProtocolBean);
                    if (areaArGiftItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, areaArGiftItem);
                    }
                }
            } else if (scence == 23) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase playEntranceGiftConfigItem = BeanTrans.INSTANCE.toPlayEntranceItem(giftUrlMap, giftProtocolBean);
                    if (playEntranceGiftConfigItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, playEntranceGiftConfigItem);
                    }
                }
            } else if (scence == 25) {
                if (paidGiftConfigItemMap != null) {
                    GiftConfigItemBase diyGiftConfigItem = BeanTrans.INSTANCE.toDiyGiftItem(giftUrlMap, giftProtocolBean);
                    if (diyGiftConfigItem != null) {
                        paidGiftConfigItemMap.put(giftProtocolBean.giftId, diyGiftConfigItem);
                    }
                }
            }
        }

        // Free items are built with access to all typed maps, since toFreeItem receives
        // giftItemMaps.
        if (giftProtocolBean.payType == 2) {
            Map<Integer, GiftConfigItemBase> giftConfigItem = giftItemMaps.get(GiftConfigType.FreeGift);
            if (giftConfigItem != null) {
                GiftConfigParser.FreeGiftConfigItem item = BeanTrans.INSTANCE.toFreeItem(giftUrlMap, giftItemMaps, giftProtocolBean);
                if (item != null) {
                    giftConfigItem.put(giftProtocolBean.giftId, item);
                }
            }
        }
    }

    /**
     * Rebuilds one module's can-be-shown list from put-away beans. A full pass (isFromCategory
     * false) starts from an empty list. A category pass removes only earlier category entries,
     * keeping full-pass ones, and may replace them when ids overlap. Modules without a registered
     * list are ignored.
     */
    private void updateCanBeShownGifts(PutAwayGiftParams putAwayGiftParams, boolean isFromCategory) {
        for (GiftProtocolBean giftProtocolBean : putAwayGiftParams.putAwayGiftList) {
            MLog.info(TAG, "addGiftToCanBeShownSet() putAwayGiftParams.moduleId=" + putAwayGiftParams.moduleId + " putAwayGiftParams.putAwayGiftList.name=" + giftProtocolBean.name + " isFromCategory=" + isFromCategory);
        }
        // Only the default module and modules 3 and 7 have a list.
        Map<Integer, CanBeShownGiftBean> canBeShownGiftSet = canBeShownGiftMap.get(putAwayGiftParams.moduleId);
        if (canBeShownGiftSet == null) {
            MLog.info(TAG, "addGiftToCanBeShownSet() target shown list is null! Break.");
            return;
        }
        synchronized (lock) {
            //1调用时若为false清除所有
            //2否则清除isFromCategory=true的所有
            //3遍历上架礼物，逐个加入可展示集合
            if (!isFromCategory) {
                // putAwayGiftIds tracks full passes only, so category passes leave it alone.
                putAwayGiftIds.clear();
                canBeShownGiftSet.clear();
            } else {
                // Removes the earlier category entries through the iterator, which lets entries be
                // removed during the loop.
                Iterator<Map.Entry<Integer, CanBeShownGiftBean>> iterator = canBeShownGiftSet.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, CanBeShownGiftBean> entry = iterator.next();
                    CanBeShownGiftBean value = entry.getValue();
                    if (value.isFromCategory) {
                        iterator.remove();
                        MLog.info(TAG, "addGiftToCanBeShownSet() canBeShownCollect iterator remove:" + value.paidGiftItem.type);
                    }
                }
            }
            // Each bean reuses the parsed paid item when one exists. Otherwise it is converted on
            // the spot and added to the list only, not to the gift maps.
            for (int i = 0; i < putAwayGiftParams.putAwayGiftList.size(); i++) {
                //GiftId在putAwayGiftParms中
                GiftProtocolBean giftProtocolBean = putAwayGiftParams.putAwayGiftList.get(i);
                if (!isFromCategory) {
                    putAwayGiftIds.add(giftProtocolBean.giftId);
                }
                // The paid map is always registered by the constructor.
                GiftConfigItemBase giftConfigItemBase = giftItemMaps.get(GiftConfigType.PaidGift).get(giftProtocolBean.giftId);
                if (giftConfigItemBase instanceof GiftConfigParser.PaidGiftConfigItem) {
                    canBeShownGiftSet.put(giftProtocolBean.giftId, new CanBeShownGiftBean(isFromCategory, (GiftConfigParser.PaidGiftConfigItem) giftConfigItemBase));
                } else {
                    // Reached when the paid map holds nothing for the id or holds an item of
                    // another type.
                    GiftConfigParser.PaidGiftConfigItem item = BeanTrans.INSTANCE.toPaidItem(giftRainAttrMap, giftUrlMap, giftProtocolBean);
                    if (item != null) {
                        canBeShownGiftSet.put(giftProtocolBean.giftId, new CanBeShownGiftBean(isFromCategory, item));
                    }
                }
            }
        }
    }

    /**
     * Listeners are kept in a plain HashSet, so adding the same listener twice registers it once.
     */
    @Override
    public void addCategoryInfoListener(OnGiftCategoryInfoChangeListener listener) {
        categoryInfoListeners.add(listener);
    }

    /**
     * Parses iconPath as an integer key into giftUrlMap and returns its entry, or null.
     */
    @Override
    public String getLocalizedGiftName(String iconPath) {
        return giftUrlMap.get(StringUtils.safeParseInt(iconPath));
    }


    /**
     * 加载服务端的xml配置文件
     */
    private void onGiftConfigReceive(final GiftProtocol.PGetGiftConfigRspMob giftConfigRsp) {
        MLog.error(TAG, "onGiftConfigReceive() PGetGiftConfigRspMob=%s", giftConfigRsp);
        if (giftConfigRsp.getTimeStamp() < lastTimeStamp) {
            MLog.info(TAG, "onGiftConfigReceive() timeStamp out of order.");
            return;
        }
        // The timestamp is recorded before the need-query and skip checks, so an older response
        // arriving later is dropped even when this one does no parsing.
        lastTimeStamp = giftConfigRsp.getTimeStamp();
        RxBus.getDefault().post(new OnGiftConfigReceiveEvent());
        if (giftConfigRsp.isNeedQuery()) {
            MLog.info(TAG, "onGiftConfigReceive() needQuery=true. query now");
            CoreFactory.getCore(IGiftCore.class).reportGiftParams(giftConfigRsp.extendInfo);
            return;
        }
        // Multi-user mode asks for the multi-person config; otherwise that state is cleared.
        if (giftConfigRsp.isMultiUserMode()) {
            CoreFactory.getEntCore().send(new GiftProtocol.CommonMultiPersonReq());
        } else {
            CommonMultiPersonSendGift.INSTANCE.clear();
        }
        //moduleId默认为0
        int tempID = 0;
        Map<String, String> giftConfigStringStringMap = giftConfigRsp.extendInfo;

        // Without extendInfo the module id stays 0; otherwise the text under KEY_MODULE_ID is
        // parsed with safeParseInt.
        if (giftConfigStringStringMap != null) {
            String tempIDString = giftConfigStringStringMap.get(KEY_MODULE_ID);
            tempID = StringUtils.safeParseInt(tempIDString);
        }

        final int moduleId = tempID;
        long lastUpdateTime = giftConfigRsp.getConfigLevel();
        boolean isForceRefresh = giftConfigRsp.isForceRefresh();
        if (!shouldQueryConfig(moduleId, lastUpdateTime, isForceRefresh)) {
            MLog.info(TAG, "onGiftConfigReceive() don't need parse config, break: moduleId=" + moduleId);
            return;
        }

        // The XML download and the put-away decoding run in parallel and meet in the zip function,
        // which runs once both have emitted.
        final List<String> putAwayGiftStrings = giftConfigRsp.putAwayGifts;
        Observable.zip(
                parsePutAwayGiftsAsync(putAwayGiftStrings, moduleId),
                checkGiftConfigTask(giftConfigRsp.configResUrl, moduleId),
                new BiFunction<PutAwayGiftParams, GiftConfigParams, Object>() {
                    @Override
                    public GiftConfigParams apply(PutAwayGiftParams putAwayGiftParams, GiftConfigParams giftConfig) {
                        // Combines both results in order. XML beans are parsed first, then
                        // put-away beans overwrite entries with the same id. The full can-be-shown
                        // pass comes next, then cached category replies are replayed, and
                        // categories are pruned last.
                        MLog.info(TAG, "onGiftConfigReceive apply " + giftConfig);

                        uidSet.clear();
                        // noNeedParse means the XML was reused, the download failed or no URL
                        // came, so only the put-away beans are applied.
                        if (!giftConfig.noNeedParse) {
                            parseGiftBeans(giftConfig.giftBeans);
                        }
                        parseGiftBeanList(putAwayGiftParams.putAwayGiftList);
                        updateCanBeShownGifts(putAwayGiftParams, false);
                        // Replays every cached special-category reply as a category pass, so those
                        // gifts return after the full pass cleared the list.
                        for (Map<Integer, GiftProtocol.PGetSpecialCatetoryCfgRspMob> rsps : specialCategoryMap.values()) {
                            for (GiftProtocol.PGetSpecialCatetoryCfgRspMob rsp : rsps.values()) {
                                PutAwayGiftParams putAwayGiftParams2 = parsePutAwayGifts(rsp.giftList, rsp.moduleID.intValue());
                                updateCanBeShownGifts(putAwayGiftParams2, true);
                            }
                        }
                        refreshCategoryInfos();
                        return giftConfig;
                    }

                    // Rebuilds the category list under the class monitor. Only the default module
                    // takes the response's categories; for other modules the list ends empty. A
                    // category stays if decodeSpecialCategory returns true or a paid item of the
                    // current module has its id.
                    private void refreshCategoryInfos() {
                        synchronized (GiftConfigParserNew.class) {
                            categoryInfoList.clear();
                            if (moduleId == GiftConfigConstant.DEFAULT_GIFT_TYPE) {
                                categoryInfoList.addAll(giftConfigRsp.getCategoryInfos());
                            }
                            // Play-entrance items are included so categories that hold only them
                            // are kept.
                            List<GiftConfigParser.PaidGiftConfigItem> paidGifts = getPaidGiftsByType(getGiftCount(), true);
                            Iterator<CategoryInfo> iterator = categoryInfoList.iterator();
                            while (iterator.hasNext()) {
                                CategoryInfo categoryInfo = iterator.next();
                                boolean isExist = categoryInfo.decodeSpecialCategory();
                                if (!isExist) {
                                    for (GiftConfigParser.PaidGiftConfigItem paidGiftConfigItem : paidGifts) {
                                        if (categoryInfo.getCategoryID() != null && categoryInfo.getCategoryID().intValue() == paidGiftConfigItem.categoryId) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                }
                                // For example, category 8 whose decode returns false and which no
                                // listed paid item names is removed.
                                if (!isExist) {
                                    MLog.info(TAG, "onGiftConfigReceive()->updateGiftCategoryInfo() remove:" + categoryInfo.getCategoryID());
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // Runs on the main thread: posts both config events, asks the gift container
                    // to check free gifts, posts the success event and hands each listener a fresh
                    // copy of the categories.
                    @Override
                    public void accept(Object object) {
                        MLog.info(TAG, "accept " + object);
                        PluginBus.INSTANCE.get().post(new IGiftClient_onGiftConfigGet_EventArgs());
                        RxBus.getDefault().post(new IGiftClient_onGiftConfigGet_MobileLive_EventArgs());

                        CoreFactory.getCore(IGiftCore.class).getGiftContainer().checkFreeGiftUpdate();
                        RxBus.getDefault().post(new GiftConfigParseSuccessEvent());
                        for (OnGiftCategoryInfoChangeListener listener : categoryInfoListeners) {
                            listener.onCategoryInfoChanged(getCategoryInfos());
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Turns the config URL into params for a cached file path, or into params marked noNeedParse
     * when no URL came. The params then go either to download, to reuse, or to parsing.
     */
    private Observable<GiftConfigParams> checkGiftConfigTask(final String url, final int moduleId) {
        return Observable.create(new ObservableOnSubscribe<GiftConfigParams>() {
            @Override
            public void subscribe(ObservableEmitter<GiftConfigParams> emitter) throws Exception {
                MLog.info(TAG, "checkGiftConfigTask");
                if (!FP.isNullOrEmpty(url)) {
                    String URL = url;
                    String filePath = getConfigFilePath(URL);

                    // A file of 1000 bytes or fewer is deleted here, so the existence check below
                    // treats it as missing.
                    boolean fileExists = isValidConfigFileInstance(filePath);
                    if (!fileExists) {
                        GiftConfigParams config = new GiftConfigParams(URL, moduleId, filePath);
                        emitter.onNext(config);
                    } else {
                        GiftConfigParams config = new GiftConfigParams(URL, moduleId, filePath);
                        emitter.onNext(config);
                    }
                } else {
                    // No URL means there is nothing to fetch; the zip step then applies only
                    // put-away beans.
                    GiftConfigParams config = new GiftConfigParams("", moduleId, "", true);
                    emitter.onNext(config);
                }

            }
        }).flatMap(new Function<GiftConfigParams, ObservableSource<GiftConfigParams>>() {
            @Override
            public ObservableSource<GiftConfigParams> apply(GiftConfigParams giftConfig) throws Exception {
                MLog.info(TAG, "checkGiftConfigTask flatmap");
                if (giftConfig.noNeedParse) {
                    return Observable.just(giftConfig);
                } else {
                    // A missing or deleted file goes to the download path, which parses on
                    // success.
                    if (!YYFileUtils.isFileExisted(giftConfig.filePath)) {
                        return downloadGiftConfig(giftConfig);
                    } else if (hasPaidGifts() && giftConfig.url.equals(configUrl)) {
                        MLog.info(TAG, "mGiftConfigMap has paidGiftItems,no need to parseXml!");
                        giftConfig.noNeedParse = true;
                        preloadGiftResourcesAsync();
                        return Observable.just(giftConfig);
                    } else {
                        return parseGiftConfig(giftConfig);
                    }
                }

            }
        });
    }

    /**
     * Decodes each put-away string into a bean and drops gifts that need a newer app or have a
     * negative id. A null list gives empty params for the module.
     */
    private PutAwayGiftParams parsePutAwayGifts(final List<String> putAwayGiftStrings, int moduleId) {
        PutAwayGiftParams params = new PutAwayGiftParams();
        List<GiftProtocolBean> putAwayGiftList = new ArrayList<>();
        if (putAwayGiftStrings != null) {
            VersionUtil.Ver appVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
            for (int i = 0; i < putAwayGiftStrings.size(); i++) {
                String putAwayGiftString = putAwayGiftStrings.get(i);
                XmlParse xmlParse = XmlParse.INSTANCE;
                GiftProtocolBean giftProtocolBean = xmlParse.decodeGiftInfo(putAwayGiftString);
                // Only versions with at least three dot-separated parts are compared. For example,
                // app 7.10.0 drops a gift asking for "7.11.0", but keeps one asking for "7.11".
                String gift_askVersion = giftProtocolBean.version;
                if (!TextUtils.isEmpty(gift_askVersion)) {
                    try {
                        String[] arrs = gift_askVersion.split("\\.");
                        if (arrs.length >= 3) {
                            VersionUtil.Ver gVersion = new VersionUtil.Ver();
                            gVersion.major = StringUtils.safeParseInt(arrs[0]);
                            gVersion.minor = StringUtils.safeParseInt(arrs[1]);
                            gVersion.patch = StringUtils.safeParseInt(arrs[2]);
                            if (gVersion.isNewerThan(appVersion)) {
                                MLog.warn(TAG, "parseSerializeStringToProtocolBean() giftId=" + giftProtocolBean.giftId + " appVersion=" + appVersion + " giftAskVersion=" + gVersion + "  Tick out.");
                                continue;
                            }
                        }

                    } catch (Exception e) {
                        // A version that fails to parse is logged and the gift is kept.
                        MLog.errorWithThrowable(TAG, e);
                    }
                }
                if (giftProtocolBean.giftId >= 0) {
                    putAwayGiftList.add(giftProtocolBean);
                }
            }
        }

        MLog.info(TAG, "parseSerializeStringToProtocolBean() list size: " + putAwayGiftList.size());
        params.moduleId = moduleId;
        params.putAwayGiftList = putAwayGiftList;

        return params;
    }

    /**
     * Parses the cached XML on the io scheduler into the URL, icon and amount maps and into the
     * params' bean map. It emits the params in every case, so the zip step still runs after a
     * failure.
     */
    private Observable<GiftConfigParams> parseGiftConfig(final GiftConfigParams giftConfig) {
        return Observable.create(new ObservableOnSubscribe<GiftConfigParams>() {
            @Override
            public void subscribe(ObservableEmitter<GiftConfigParams> emitter) throws Exception {
                MLog.info(TAG, "parseGiftConfigNew url = " + giftConfig.url);
                String filePath = getConfigFilePath(giftConfig.url);
                try {
                    XmlParse xmlParse = XmlParse.INSTANCE;
                    xmlParse.parseXml(giftUrlMap, iconUrlMap, amountInfoMap, filePath, giftConfig.giftBeans);
                    preloadGiftResourcesAsync();
                    // Recorded only after a parse without an exception, so a failed file is never
                    // treated as current.
                    configUrl = giftConfig.url;
                } catch (Exception e) {
                    MLog.error(TAG, "parseGiftConfigNew error=" + e);
                    // A copy goes to the log directory before the file is removed, and the next
                    // check downloads a new one.
                    YYFileUtils.copyFileQuietly(filePath, getLogPath(giftConfig.url));
                    YYFileUtils.removeFile(filePath);

                    //解析一次失败则删除再次拉取新的配置
                    if (retryCount < 1) {
                        // Clearing the query state makes the fresh config reply acceptable again.
                        // The one-time query uses no template keys and a null key.
                        resetQueryParams();
                        retryCount = 1;
                        MLog.info(TAG, "parseGiftConfigNew retry queryGiftConfig");
                        parseGiftConfigWithKey(null, null, giftConfig.moduleId);
                    }
                }

                // noNeedParse is still false after a failure, so the zip step parses whatever
                // beans were collected.
                emitter.onNext(giftConfig);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 解析本地缓存的xml，失败时依次尝试下一个文件
     */
    private void parseLocalXmlFiles(LinkedList<File> xmlFiles) {
        Map<Integer, GiftProtocolBean> giftBeans = new LinkedHashMap<>();
        File file = xmlFiles.poll();
        String filePath = file.getAbsolutePath();
        try {
            XmlParse xmlParse = XmlParse.INSTANCE;
            // The URL, icon and amount maps are written during the parse, so entries from a
            // passed-over or failing file stay in them.
            xmlParse.parseXml(giftUrlMap, iconUrlMap, amountInfoMap, filePath, giftBeans);
        } catch (Exception e) {
            MLog.error(TAG, "parseLocalXmlNew error=" + e);
            YYFileUtils.removeFile(filePath);
            if (!xmlFiles.isEmpty()) {
                parseLocalXmlFiles(xmlFiles);
            }
            return;
        }
        // When every file fails or is too small, no gift items are built from local files.
        if (giftBeans.size() < 50) {
            if (!xmlFiles.isEmpty()) {
                parseLocalXmlFiles(xmlFiles);
            }
        } else {
            parseGiftBeans(giftBeans);
        }
    }

    /**
     * Writes the URL and gift id to the log; no download is started.
     */
    private void logPreDownload(String url, Integer type) {
        MLog.info(TAG, "executePreDownload() ready. " + url + " key=" + type);
    }

    @Override
    public void updateGiftCount(int giftId, int num) {

    }

    @Override
    public String getGiftIconUrl(int giftId, int resId) {


        return "";
    }

    /**
     * A gift attribute holds either a url or, like attr1..attr4, a key of giftUrlMap: a key that the
     * map holds is resolved to its url, anything else is returned as it is.
     */
    public String getResourceUrl(String res) {
        // Fewer than 10 digits keeps Integer.parseInt within int range. For example, "4294967295"
        // has 10 digits and is returned unchanged instead of throwing.
        if (!TextUtils.isEmpty(res) && TextUtils.isDigitsOnly(res) && res.length() < 10) {
            String url = giftUrlMap.get(Integer.parseInt(res));
            if (url != null) {
                return url;
            }
        }
        return res;
    }

    @Override
    public boolean isVRGift(Integer giftId) {
        return false;
    }




    /**
     * Decoded put-away beans and the module they belong to, passed from parsePutAwayGifts to
     * updateCanBeShownGifts.
     */
    class PutAwayGiftParams {
        public int moduleId;
        public List<GiftProtocolBean> putAwayGiftList = new ArrayList<>();
    }

    /**
     * Channel and config level from the last accepted config of one module, compared by
     * shouldQueryConfig.
     */
    class QueryConfigParams {
        /**
         * 查询配置时的配置等级
         */
        public long lastQueryTime;
        /**
         * 查询配置时topSid
         */
        public long topSid;
        /**
         * 查询配置时subSid
         */
        public long subSid;

        public int moduleId;

        public QueryConfigParams(int moduleId) {
            this.moduleId = moduleId;
        }
    }

    /**
     * Entry of a can-be-shown list; isFromCategory marks entries that a category pass may remove.
     */
    static class CanBeShownGiftBean {
        public boolean isFromCategory;
        public GiftConfigParser.PaidGiftConfigItem paidGiftItem;

        public CanBeShownGiftBean(boolean isFromCategory, GiftConfigParser.PaidGiftConfigItem paidGiftItem) {
            this.isFromCategory = isFromCategory;
            this.paidGiftItem = paidGiftItem;
            // Writes the flag onto the paid item itself, which may be the object held in the paid
            // map. A category pass therefore marks the shared item, and a later full pass that
            // reuses it clears the mark. paidGiftItem must not be null.
            this.paidGiftItem.isUserUseOnly = isFromCategory;
        }

        @Override
        public String toString() {
            return "CanBeShownGiftBean{" +
                    "isFromCategory=" + isFromCategory +
                    ", value=" + paidGiftItem +
                    '}';
        }
    }

    /**
     * State carried through the check, download and parse chain for one config URL.
     */
    static class GiftConfigParams {
        //礼物配置文件链接
        public String url;
        public int moduleId;
        //配置文件的存储位置
        public String filePath;
        //是否无需解析配置
        public boolean noNeedParse;
        /**
         * Filled by XmlParse.parseXml and read by the zip step when noNeedParse is false.
         */
        public Map<Integer, GiftProtocolBean> giftBeans = new LinkedHashMap<>();
        /**
         * Failed downloads retried so far; downloadGiftConfig stops retrying at 2.
         */
        public int downloadCount;//下载次数

        public GiftConfigParams(String url, int moduleId, String filePath) {
            this.url = url;
            this.moduleId = moduleId;
            this.filePath = filePath;
            this.noNeedParse = false;
        }

        public GiftConfigParams(String url, int moduleId, String filePath, boolean noNeedParse) {
            this.url = url;
            this.moduleId = moduleId;
            this.filePath = filePath;
            this.noNeedParse = noNeedParse;
        }

        @Override
        public String toString() {
            return "GiftConfigParams{" +
                    "url='" + url + '\'' +
                    ", moduleId=" + moduleId +
                    ", filePath='" + filePath + '\'' +
                    ", noNeedParaser=" + noNeedParse +
                    ", downLoadCount=" + downloadCount +
                    '}';
        }
    }
}
