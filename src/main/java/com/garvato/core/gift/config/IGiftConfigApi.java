/*
 * Declares the gift configuration service: lookups of gift config items by id or type,
 * classification checks, category data with change listeners, gift file and icon access, and entry
 * points that load, parse, update or reset the configuration. The category flow, the send check
 * and the special category request return RxJava Flowables instead of plain values. The one method
 * with a body, requiresBasicLive, is built on getGiftItem, so whatever an implementation's lookup
 * returns decides its answer.
 */
package com.garvato.core.gift.config;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftConfigType;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.config.bean.AmountInfo;
import com.garvato.core.gift.config.bean.CategoryInfo;
import com.garvato.core.gift.config.bean.GiftRainBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Title: IGiftConfigApi
 * @Package com.garvato.core.gift.config
 * @Description: 礼物配置
 *
 */
public interface IGiftConfigApi {
    List<GiftConfigItemBase> getGiftsByType(GiftConfigType type);

    List<GiftConfigParser.FreeGiftConfigItem> getFreeGifts();

    GiftConfigParser.FreeGiftConfigItem getFreeGiftItem(int giftId);

    List<GiftConfigParser.PaidGiftConfigItem> getPaidGiftsByType(int giftId, boolean containsFreeGift);

    List<GiftConfigParser.PaidGiftConfigItem> getPaidGiftsInCategory(int giftId);

    List<GiftConfigParser.PaidGiftConfigItem> getAllPaidGifts();

    int getConfigVersion();

    /**
     * Returns a raw Flowable, so the type of the emitted items is not fixed here and callers must
     * cast them.
     */
    Flowable getGiftCategoryFlow(int cart, int pageSize);

    Flowable<GiftProtocol.PIsGiftCanSendRspMob> checkGiftCanSend(int giftId, int count);

    Map<Integer, GiftConfigParser.BigGiftInfo> getBigGiftInfos();

    GiftConfigParser.BigGiftInfo getBigGiftItem(int giftId);

    void updateGiftResource(int giftId, String url, String name);

    void addCategoryInfoListener(OnGiftCategoryInfoChangeListener listener);

    void removeCategoryInfoListener(OnGiftCategoryInfoChangeListener listener);

    void loadConfig();

    void handleEntMessage(IEntProtocol p);

    /**
     * These checks take a boxed Integer, unlike most of the id lookups here, which take a
     * primitive int.
     */
    boolean isBigGift(Integer giftId);

    boolean isFreeGift(Integer giftId);

    boolean isAIGift(Integer giftId);

    boolean isSpecialGift(Integer giftId);

    boolean isVRGift(Integer giftId);

    Map<String, GiftRainBean> getGiftRainConfig(int giftId);

    boolean isGiftEnabled(int id);

    void reset();

    String getGiftNameById(int giftId);

    String getGiftIconById(int giftId);

    int getGiftPrice(int giftId);

    int getGiftValue(GiftConfigItemBase giftItem);

    //VR礼物
    GiftConfigParser.VRGiftConfigItem getVRGiftItem(int giftId);

    List<GiftConfigParser.VRGiftConfigItem> getVRGifts();

    boolean isVRGiftAvailable(int giftId);

    GiftConfigParser.AIGiftConfigItem getAIGiftItem(int giftId);

    /**
     * Deprecated lookup by id; getGiftFile below locates a file by its name instead.
     */
    @Deprecated
    File getGiftFileLegacy(int giftId);

    File getGiftFile(String fileName);

    String getGiftIconUrl(int giftId, int size);

    List<AmountInfo> getAmountInfos(int giftId);

    GiftConfigItemBase getGiftItem(int giftId);

    /**
     * True for gifts whose effect runs on the face-effect (OrangeFilter) engine of the basic live
     * plug-in: VR/AR, area-AR and gesture gifts. They can't be shown as ready or sent until that
     * plug-in is ready.
     */
    default boolean requiresBasicLive(int giftId) {
        // If getGiftItem returns null, every instanceof test below fails, so the method returns
        // false rather than throwing.
        GiftConfigItemBase item = getGiftItem(giftId);
        // The test is by runtime subtype, so an item of any other class yields false.
        return item instanceof GiftConfigParser.VRGiftConfigItem
                || item instanceof GiftConfigParser.AreaArGiftConfigItem
                || item instanceof GiftConfigParser.GesturesGiftConfigItem;
    }

    /**
     * Ids come back as protocol Uint32 values rather than Integer.
     */
    Set<Uint32> getGiftIdSet();

    Flowable<GiftProtocol.PGetSpecialCatetoryCfgRspMob> requestSpecialCategory(int packageId);

    int getGiftSortWeight(Integer giftId);

    int getGiftRank(int giftId);

    int getGiftCount();

    boolean isPaidGift(Integer giftId);

    void updateGiftCount(int giftId, int gnum);

    boolean isGiftInCategory(int giftId);

    CategoryInfo getCategoryInfo(int id);

    List<CategoryInfo> getCategoryInfos();

    /**
     * The wildcard type lets callers pass a list of any GiftConfigItemBase subtype.
     */
    void setGiftItems(List<? extends GiftConfigItemBase> gifts);

    void parseGiftConfig(Map<String, String> giftConfigMap, int bizType);

    void parseGiftConfigWithKey(Map<String, String> giftConfigMap, String configKey, int bizType);

    String getLocalizedGiftName(String giftName);

    /**
     * Callback that receives a list of CategoryInfo; it is attached and detached through
     * addCategoryInfoListener and removeCategoryInfoListener.
     */
    interface OnGiftCategoryInfoChangeListener {
        void onCategoryInfoChanged(List<CategoryInfo> categoryInfos);


    }

}
