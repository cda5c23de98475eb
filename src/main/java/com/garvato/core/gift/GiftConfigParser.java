/*
 * Defines the gift configuration records used by the gift code and exposes the configuration API,
 * whose two static accessors both return GiftConfigParserNew.getInstance(). FreeGiftConfigItem and
 * PaidGiftConfigItem implement HasExternalConfig, copying their fields to and from the
 * ExternalGiftConfig types; the free item's Business enum is turned into a numeric id and back.
 * Most other nested classes extend one of these two and only add fields or a toString. For paid
 * items whose business is 24, handleColorGiftItems parses a colour-skin list out of attribute. The
 * colour getters then pick a display, selected, default or self colour item from that list and
 * cache what they build in the item's own fields.
 */
package com.garvato.core.gift;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.config.GiftConfigParserNew;
import com.garvato.core.gift.config.IGiftConfigApi;
import com.garvato.core.gift.config.bean.AmountInfo;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static and the constructor is deprecated, so nothing here needs an instance; the
 * nested classes are used as GiftConfigParser.X.
 */
public class GiftConfigParser {

    /**
     * 以下是配置解析相关类，实现放置在config包中
     */
    @Deprecated
    public GiftConfigParser() {

    }

    /**
     * Kept for older callers. It returns exactly what getInstance returns, since both only forward
     * to GiftConfigParserNew.getInstance(), so moving a caller from one to the other changes
     * nothing.
     */
    @Deprecated
    public static IGiftConfigApi getConfigApi() {
        return GiftConfigParserNew.getInstance();
    }

    /**
     * Preferred entry point to the configuration API; this class holds no state of its own, so
     * every call asks GiftConfigParserNew afresh.
     */
    public static IGiftConfigApi getInstance() {
        return GiftConfigParserNew.getInstance();
    }

    /**
     * Two-way bridge between an internal item and its ExternalGiftConfig form. In both
     * implementations in this class, fromExternal writes the external values into the receiver
     * itself and returns that same object, so it updates in place rather than building a new item.
     */
    public interface HasExternalConfig {
        /**
         * 转换为外部配置对象
         */
        ExternalGiftConfig toExternal();

        /**
         * 外部配置转内部数据结构对象
         */
        GiftConfigItemBase fromExternal(ExternalGiftConfig giftConfig);
    }

    /**
     * 普通免费礼物列表
     */
    public static class FreeGiftConfigItem extends GiftConfigItemBase implements HasExternalConfig {
        /**
         * Boxed Long starting at 0; fromExternal overwrites it with whatever the external object
         * holds.
         */
        public Long num = 0L;                  // 包含数量
        public Integer countDown = 0;         //倒计时（单位：秒）
        public boolean isCountDown = true;    //是否显示倒计时
        public Integer price = 0;          //支持购买时的价格
        public boolean isAvaliable = true;    //是否可用
        /**
         * Defaults to act, which is also where Business.get sends unknown numeric ids, so an unset
         * value and an unrecognised one look the same.
         */
        public Business business = Business.act;    //所属营收业务
        public int orderId = 0;                    //礼物排序ID
        public String freezeMsg = "";              //礼物在冻结期间返回的提示消息
        /**
         * Neither toExternal nor fromExternal reads or writes this field, so it stays only on the
         * internal item.
         */
        public JSONObject attribute;

        /**
         * Passes FreeGift to the base class. Every subclass below that reaches this constructor
         * carries FreeGift too, including PrePaidGiftConfigItem, which declares no constructor of
         * its own.
         */
        public FreeGiftConfigItem() {
            super(GiftConfigType.FreeGift);
        }

        @Override
        public String toString() {
            return "FreeGiftConfigItem [num=" + num + ",countDown=" + countDown + ",isAvaliable=" + isAvaliable + ",price=" + price +
                    ",isCountDown=" + isCountDown + ", description=" + description +
                    ", gifPath=" + gifPath + ", grade=" + grade + ", type=" + type +
                    ",freezeMsg=" + freezeMsg + ",business=" + business + ",orderId=" + orderId +
                    ", name=" + name + ", iconPath=" + iconPath + "]";
        }

        /**
         * Builds the external copy from getType() and calls copyFrom before setting each free-gift
         * field, so these later assignments are what the external object ends up holding. business
         * leaves as an int, e.g. treasure becomes 4.
         */
        @Override
        public ExternalGiftConfig toExternal() {
            ExternalFreeGiftConfig config = new ExternalFreeGiftConfig(getType());
            config.copyFrom(this);
            config.num = this.num;
            config.countDown = this.countDown;
            config.isCountDown = this.isCountDown;
            config.price = this.price;
            config.isAvaliable = this.isAvaliable;
            config.business = Business.get(this.business);
            config.orderId = this.orderId;
            config.freezeMsg = this.freezeMsg;
            return config;
        }

        /**
         * copyFrom runs before the cast. If giftConfig is not an ExternalFreeGiftConfig, the
         * ClassCastException is thrown after copyFrom has already changed this item, so pass only
         * the type that toExternal produces.
         */
        @Override
        public GiftConfigItemBase fromExternal(ExternalGiftConfig giftConfig) {
            copyFrom(giftConfig);
            ExternalFreeGiftConfig freeConfig = (ExternalFreeGiftConfig) giftConfig;
            this.num = freeConfig.num;
            this.countDown = freeConfig.countDown;
            this.isCountDown = freeConfig.isCountDown;
            this.price = freeConfig.price;
            this.isAvaliable = freeConfig.isAvaliable;
            // The numeric id is mapped back to a constant; ids outside 1 to 6, such as 0 or 7,
            // come back as act.
            this.business = Business.get(freeConfig.business);
            this.orderId = freeConfig.orderId;
            this.freezeMsg = freeConfig.freezeMsg;
            return this;
        }

        /**
         * Constants and numeric ids are matched explicitly, 1 to 6 in declaration order, rather
         * than through ordinal(). Reordering the constants therefore does not change the ids, but
         * the two get methods must be edited together to keep a round trip exact.
         */
        public static enum Business {
            act, first_charge, reward_task, treasure, compet, first_send;

            /**
             * Maps an id to a constant, e.g. 3 gives reward_task. Any other value gives act, so
             * get(get(9)) yields 1, not 9.
             */
            public static Business get(int businessServiceId) {
                if (businessServiceId == 1) {
                    return act;
                }

                if (businessServiceId == 2) {
                    return first_charge;
                }

                if (businessServiceId == 3) {
                    return reward_task;
                }

                if (businessServiceId == 4) {
                    return treasure;
                }

                if (businessServiceId == 5) {
                    return compet;
                }

                if (businessServiceId == 6) {
                    return first_send;
                }

                return act;
            }

            /**
             * Reverse mapping. A null argument matches none of the comparisons and falls through
             * to 1, the same id as act.
             */
            public static int get(Business business) {
                if (business == act) {
                    return 1;
                }

                if (business == first_charge) {
                    return 2;
                }

                if (business == reward_task) {
                    return 3;
                }

                if (business == treasure) {
                    return 4;
                }

                if (business == compet) {
                    return 5;
                }

                if (business == first_send) {
                    return 6;
                }

                return 1;
            }
        }
    }


    // 免费礼物项
    public static class BowknotFreeGiftConfigItem extends FreeGiftConfigItem {
        /**
         * Hard-coded item with type -1001 and an empty gifPath; its name is also fixed in this
         * constructor.
         */
        public BowknotFreeGiftConfigItem() {
            super();
            this.type = -1001;
            this.name = "蝴蝶结";
            this.gifPath = "";
        }
    }


    // 免费礼物项
    public static class FolwerFreeGiftConfigItem extends FreeGiftConfigItem {
        /**
         * Same pattern as the class above, with type -1000 and gifPath "flower_gif". Both keep
         * every other FreeGiftConfigItem default, including business act and price 0.
         */
        public FolwerFreeGiftConfigItem() {
            super();
            this.type = -1000;
            this.name = "鲜花";
            this.gifPath = "flower_gif";
        }
    }

    // 预付费礼物项
    public static class PrePaidGiftConfigItem extends FreeGiftConfigItem {
        /**
         * Prints the same fields as FreeGiftConfigItem.toString and changes only the label. Both
         * classes carry the FreeGift type, so the label is what tells them apart in log lines.
         */
        @Override
        public String toString() {
            return "PrePaidGiftConfigItem [num=" + num + ",countDown=" + countDown + ",isAvaliable=" + isAvaliable + ",price=" + price +
                    ",isCountDown=" + isCountDown + ", description=" + description +
                    ", gifPath=" + gifPath + ", grade=" + grade + ", type=" + type +
                    ",freezeMsg=" + freezeMsg + ",business=" + business + ",orderId=" + orderId +
                    ", name=" + name + ", iconPath=" + iconPath + "]";
        }
    }


    /**
     * Preset paid item with type -1002 and price -1. iconPath holds the drawable resource id of
     * R.drawable.treasure_box written as a decimal string, so it contains a number in text form
     * rather than a path.
     */
    public static class TreasureBoxConfigItem extends PaidGiftConfigItem {
        public TreasureBoxConfigItem() {
            super();
            this.type = -1002;
            this.name = "礼物红包";
            this.iconPath = String.valueOf(R.drawable.treasure_box);
            this.price = -1;
        }
    }

    /**
     * 付费礼物项
     */
    public static class PaidGiftConfigItem extends GiftConfigItemBase implements HasExternalConfig {

        /**
         * Raw attribute object. handleColorGiftItems reads its "skin" entry for colour gifts, and
         * neither toExternal nor fromExternal copies it.
         */
        public JSONObject attribute;

        /**
         * Boxed, so it is null until assigned; VRGiftConfigItem.build copies it as is.
         */
        public Integer price;
        /**
         * Only the value 24 has meaning in this class. Every colour getter checks it and falls
         * back to non-colour behaviour for any other value.
         */
        public int business; // 业务类型，business == 24 为彩色礼物
        public int stepGiftLv0Id;
        public boolean isBig = false;//是否使用大特效
        public boolean isFastSend = false;//是否支持快速赠送

        public String mobGifPath = "";      //移动端的GIF路径
        /**
         * Null until handleColorGiftItems runs. After that it is at least an empty list, and for
         * colour gifts it holds what Gson parsed.
         */
        public List<ColorGiftItem> mColorGiftItems; // 彩色礼物颜色列表
        /**
         * Cache for getDisplayColorItem. It is built from mColorGiftItems and not cleared anywhere
         * in this class.
         */
        public List<ColorGiftItem> mDisplayColorItems; // 需要显示彩色图标的items

        /**
         * Created on first use by getSelfColorItem and then reused, so flags set on it persist
         * across calls.
         */
        public ColorGiftItem mSelfItem;

        public boolean isSlideToLeft = false;
        public boolean isColorClicked = false;

        public PaidGiftConfigItem() {
            super(GiftConfigType.PaidGift);
        }

        /**
         * Call this after attribute and business are set. The list is made non-null first, so for
         * a non-colour gift or a failed parse the getters see an empty list rather than null.
         * mDisplayColorItems is not reset here, so a display list already built from an earlier
         * parse is kept.
         */
        public void handleColorGiftItems() {
            if (mColorGiftItems == null) {
                mColorGiftItems = new ArrayList<>();
            }

            if (isColorGift()) {
                try {
                    // The TypeToken subclass is needed because List<ColorGiftItem> loses its
                    // element type at runtime; without it Gson could not know to build
                    // ColorGiftItem objects.
                    Type type = new TypeToken<List<ColorGiftItem>>() {
                    }.getType();
                    // The "skin" value is itself a JSON string holding an array, so it is read
                    // with getString and then parsed a second time here. A missing key or a null
                    // attribute throws and lands in the catch.
                    mColorGiftItems = new Gson().fromJson(attribute.getString("skin"), type);
                } catch (Exception e) {
                    // On failure the exception is only printed, and mColorGiftItems keeps its
                    // previous value, which is the empty list on a first call.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Extra key-value pairs to send with the gift. The base version returns a fresh empty map
         * on every call, so callers may add to it; DiyGiftConfigItem overrides it to add its own
         * entry.
         */
        public Map<String, String> getSendExtendInfo() {
            return new HashMap<String, String>();
        }

        /**
         * Beyond copyFrom, only price, isBig and isFastSend are set in this method. business,
         * stepGiftLv0Id, mobGifPath and the colour lists are not written here.
         */
        @Override
        public ExternalGiftConfig toExternal() {
            ExternalPaidGiftConfig config = new ExternalPaidGiftConfig();
            config.copyFrom(this);
            config.price = this.price;
            config.isBig = this.isBig;
            config.isFastSend = this.isFastSend;
            return config;
        }

        /**
         * As with the free item, copyFrom runs before the cast. A giftConfig that is not an
         * ExternalPaidGiftConfig fails with ClassCastException after this item has already been
         * changed.
         */
        @Override
        public GiftConfigItemBase fromExternal(ExternalGiftConfig giftConfig) {
            copyFrom(giftConfig);
            ExternalPaidGiftConfig paidGiftConfig = (ExternalPaidGiftConfig) giftConfig;
            this.price = paidGiftConfig.price;
            this.isBig = paidGiftConfig.isBig;
            this.isFastSend = paidGiftConfig.isFastSend;
            return this;
        }

        /**
         * 返回彩色礼物tab项内容，除了默认tab
         */
        public List<ColorGiftItem> getDisplayColorItem() {
            // With no colour data there is nothing to filter, so the raw list is returned as is.
            // That list is null if handleColorGiftItems never ran.
            if (mColorGiftItems == null || !isColorGift()) {
                return mColorGiftItems;
            }

            if (mDisplayColorItems == null) {
                mDisplayColorItems = new ArrayList<>();
            }

            // The list is filled only while empty, so the filter normally runs once. For example,
            // items flagged "1", "0", "0" give a list of the last two. If every item is default,
            // the list stays empty and the scan repeats on each call.
            if (mDisplayColorItems.isEmpty()) {
                for (ColorGiftItem item : mColorGiftItems) {
                    if (!item.isDefault()) {
                        mDisplayColorItems.add(item);
                    }
                }
            }

            return mDisplayColorItems;
        }

        /**
         * Returns the first item whose isSelect is true. With none selected, or for a non-colour
         * gift, it falls back to getDefaultColorItem and from there to getSelfColorItem, so the
         * result is never null.
         */
        public ColorGiftItem getSelectColorItem() {
            if (mColorGiftItems != null && isColorGift()) {
                for (ColorGiftItem giftItem : mColorGiftItems) {
                    if (giftItem.isSelect()) {
                        return giftItem;
                    }
                }
            }

            return getDefaultColorItem();
        }


        /**
         * 彩色礼物
         */
        public boolean isColorGift() {
            // Gates all colour handling: handleColorGiftItems parses only when this is true, and
            // the getters ignore the list otherwise.
            return business == 24;
        }

        /**
         * 返回默认彩色礼物对象，没有则返回自身对应的对象
         */
        private ColorGiftItem getDefaultColorItem() {
            // Returns the first item whose isDefault is "1"; if several items are flagged, list
            // order decides.
            if (mColorGiftItems != null && isColorGift()) {
                for (ColorGiftItem item : mColorGiftItems) {
                    if (item.isDefault()) {
                        return item;
                    }
                }
            }

            return getSelfColorItem();
        }


        /**
         * Built once from this item's type, e.g. type 20001 gives giftId "20001". A gift with no
         * colour list therefore still yields an item naming the gift itself, but later changes to
         * type do not update it.
         */
        private ColorGiftItem getSelfColorItem() {
            if (mSelfItem == null) {
                mSelfItem = new ColorGiftItem();
                mSelfItem.setGiftId(String.valueOf(type));
            }

            return mSelfItem;
        }

        @Override
        public String toString() {
            return "PaidGiftConfigItem{" +
                    "price=" + price +
                    ", business=" + business +
                    ", isBig=" + isBig +
                    ", attribute=" + attribute +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", mobGifPath='" + mobGifPath + '\'' +
                    ", gifPath='" + gifPath + '\'' +
                    ", grade=" + grade +
                    ", description='" + description + '\'' +
                    ", cornerUris=" + Arrays.toString(cornerUris) +
                    ", mColorGiftItems=" + mColorGiftItems +
                    '}';
        }
    }


    /**
     * 彩色礼物项
     */
    public static class ColorGiftItem implements Serializable {
        /**
         * Field defaults describe an unselected, non-default item. Gson fills these fields from
         * the "skin" array, and Serializable lets the item go through Java serialization.
         */
        public String giftId = "0";
        public String labelUrl = "";
        public String text = "";
        public boolean isSelect = false;
        /**
         * Stored as a string flag. Only the exact value "1" counts as default, so "0", "true", ""
         * and null all mean not default.
         */
        public String isDefault = "0";

        public String getGiftId() {
            return giftId;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public String getText() {
            return text;
        }

        /**
         * Uses "1".equals(...) so that a null isDefault returns false instead of throwing.
         */
        public boolean isDefault() {
            return "1".equals(getIsDefault());
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }

        /**
         * Selection is kept on the item itself. getSelectColorItem takes the first item with it
         * set, so if several are set, the earliest in the list wins.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "ColorGiftItem{" +
                    "giftId='" + giftId + '\'' +
                    ", labelUrl='" + labelUrl + '\'' +
                    ", text='" + text + '\'' +
                    ", isSelect=" + isSelect +
                    ", isDefault=" + isDefault +
                    '}';
        }
    }


    /**************************************************
     * Config Extra Message
     *************************************************/
    public static class PlayEntranceGiftConfigItem extends PaidGiftConfigItem {
        public String jumpUrlMobile = "";
    }

    /**
     * sendNums starts as an empty list, so it can be iterated without a null check unless
     * something assigns null to it.
     */
    public static class GameGiftConfigItem extends PaidGiftConfigItem {
        /*banner描述*/
        public String bannerDesc = "";

        /*游戏类型*/
        public String gameType = "";
        /*赠送的款式列表*/
        public List<AmountInfo> sendNums = new ArrayList<>();

        @Override
        public String toString() {
            return "GameGiftConfigItem{" +
                    "price=" + price +
                    ", business=" + business +
                    ", isBig=" + isBig +
                    ", attribute=" + attribute +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", gifPath='" + gifPath + '\'' +
                    ", grade=" + grade +
                    ", bannerDesc=" + bannerDesc +
                    ", gameType=" + gameType +
                    ", description='" + description + '\'' +
                    ", cornerUris=" + Arrays.toString(cornerUris) +
                    ", sendNums=" + sendNums +
                    '}';
        }
    }


    /**
     * Adds layered resources and AR settings to a paid item; build copies the shared fields in
     * from an existing item.
     */
    public static class VRGiftConfigItem extends PaidGiftConfigItem {

        /**
         * {@link #lv1Src}、{@link #lv2Src}、{@link #lv3Src} 各层级的资源
         */
        public String lv1Src = "";
        public String lv2Src = "";
        public String lv3Src = "";
        public String arChildGiftType = "";
        /**
         * 锁定级别
         */
        public VRLockLevel lockLevel = VRLockLevel.level1;

        /**
         * AR礼物所需的资源加载
         */
        public String preload = "";

        /**
         * AR礼物特效表现行为
         */
        public int ofEffects = 0;


        /**
         * 从付费礼物项复制基础属性
         *
         * @param item
         */
        public void build(PaidGiftConfigItem item) {
            // Copies type, price, description, the three BCNums fields, gifPath, grade, iconPath
            // and name. business, attribute, isBig, isFastSend and the colour fields keep this
            // object's own values, so isColorGift depends on this object's business, not the
            // source's.
            type = item.type;
            price = item.price;
            description = item.description;
            allChannelBCNums = item.allChannelBCNums;
            contractBCNums = item.contractBCNums;
            topchBCNums = item.topchBCNums;
            gifPath = item.gifPath;
            grade = item.grade;
            iconPath = item.iconPath;
            name = item.name;
        }

        /**
         * 从预付费礼物项复制基础属性
         *
         * @param item
         */
        public void build(PrePaidGiftConfigItem item) {
            // A separate overload is needed because PrePaidGiftConfigItem extends
            // FreeGiftConfigItem, not PaidGiftConfigItem. The copied fields are the same, and the
            // Integer price comes over as is, 0 by default.
            type = item.type;
            price = item.price;
            description = item.description;
            allChannelBCNums = item.allChannelBCNums;
            contractBCNums = item.contractBCNums;
            topchBCNums = item.topchBCNums;
            gifPath = item.gifPath;
            grade = item.grade;
            iconPath = item.iconPath;
            name = item.name;
        }

        /**
         * super.toString() is appended directly after the preload text with no separator, so the
         * parent's "PaidGiftConfigItem{...}" block appears nested inside this one.
         */
        @Override
        public String toString() {
            return "VRGiftConfigItem{" +
                    "lv1Src='" + lv1Src + '\'' +
                    ", lv2Src='" + lv2Src + '\'' +
                    ", lv3Src='" + lv3Src + '\'' +
                    ", arChildGiftType='" + arChildGiftType + '\'' +
                    ", lockLevel='" + lockLevel + '\'' +
                    ", preload='" + preload + '\'' +
                    super.toString() +
                    '}';
        }
    }


    public static class DiyGiftConfigItem extends PaidGiftConfigItem {

        /*自定义礼物id*/
        public String diyId = "";
        /*自定义礼物icon*/
        public String diyGiftIcon = "";
        //发送礼物特效
        public String effectUrl = "";

        /**
         * Prefers the item's own diyGiftIcon. TextUtils.isEmpty treats both null and "" as
         * missing, and in that case the base icon path is used.
         */
        @Override
        public String getGiftIconPath() {
            if (!TextUtils.isEmpty(diyGiftIcon)) {
                return diyGiftIcon;
            }
            return super.getGiftIconPath();
        }

        /**
         * Adds a "diy_id" entry whose value comes from IDiyGiftCore.getDiyGiftTip for this gift's
         * type. The core is looked up through CoreFactory on each call, and a new map is returned
         * each time.
         */
        @Override
        public Map<String, String> getSendExtendInfo() {
            HashMap<String, String> map = new HashMap<>();
            map.put("diy_id", CoreFactory.getCore(IDiyGiftCore.class).getDiyGiftTip(type));
            return map;
        }
    }


    public static class CardCollectGiftConfigItem extends PaidGiftConfigItem {

        public String desc = "";
        public String descUrl = "";

        /**
         * 集卡基础礼物
         */
        public String level1Tips;
        /**
         * 集卡替换礼物
         */
        public String level2Tips;
        /**
         * 合成礼物
         */
        public String level3Tips;
        /**
         * 换卡券
         */
        public String level4Tips;
        /**
         * 消耗抽卡券
         */
        public String level5Tips;
        /**
         * 是否可用
         */
        public boolean isWork;

        /**
         * Prints the tip fields, isWork and the shared paid-item fields; desc and descUrl are not
         * included.
         */
        @Override
        public String toString() {
            return "CardCollectGiftConfigItem{" +
                    "level1Tips='" + level1Tips + '\'' +
                    ", level2Tips='" + level2Tips + '\'' +
                    ", level3Tips='" + level3Tips + '\'' +
                    ", level4Tips='" + level4Tips + '\'' +
                    ", level5Tips='" + level5Tips + '\'' +
                    ", isWork=" + isWork +
                    ", price=" + price +
                    ", business=" + business +
                    ", isBig=" + isBig +
                    ", attribute=" + attribute +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", gifPath='" + gifPath + '\'' +
                    ", grade=" + grade +
                    ", description='" + description + '\'' +
                    ", cornerUris=" + Arrays.toString(cornerUris) +
                    '}';
        }
    }

    public static class AreaArGiftConfigItem extends PaidGiftConfigItem {

        public String ofUrl;                //AR礼物区域跑车动效路径
        public String areaPersonUrl;            //AR礼物区域人动效
        public String areaGuideUrl;            //AR礼物区域说明图
        public String areaGuideFingerMove;    //移动手指动效
        public String areaGuideFingerClick;    //点击手指动效

        /**
         * Prints its own AR paths followed by the shared fields, including inherited ones such as
         * cornerRightId, categoryId and forbiddenTips.
         */
        @Override
        public String toString() {
            return "AreaArGiftConfigItem{" +
                    "ofUrl='" + ofUrl + '\'' +
                    ", areaPersonUrl='" + areaPersonUrl + '\'' +
                    ", areaGuideUrl='" + areaGuideUrl + '\'' +
                    ", areaGuideFingerMove='" + areaGuideFingerMove + '\'' +
                    ", areaGuideFingerClick='" + areaGuideFingerClick + '\'' +
                    ", price=" + price +
                    ", business=" + business +
                    ", isBig=" + isBig +
                    ", isFastSend=" + isFastSend +
                    ", attribute=" + attribute +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", gifPath='" + gifPath + '\'' +
                    ", grade=" + grade +
                    ", description='" + description + '\'' +
                    ", allChannelBCNums=" + allChannelBCNums +
                    ", contractBCNums=" + contractBCNums +
                    ", topchBCNums=" + topchBCNums +
                    ", cornerUris=" + Arrays.toString(cornerUris) +
                    ", mDescUrl=" + mDescUrl +
                    ", cornerRightId=" + cornerRightId +
                    ", categoryId=" + categoryId +
                    ", forbiddenTips='" + forbiddenTips + '\'' +
                    '}';
        }
    }

    /**
     * 手势礼物
     */
    public static class GesturesGiftConfigItem extends PaidGiftConfigItem {
        /**
         * 礼物说明文本
         */
        public String giftDesc;
        /**
         * 特效file_ids
         */
        public String ofUrl;
        /**
         * 动作倒计时（秒）
         */
        public int coundown;
        /**
         * 动作成功提示文本
         */
        public String gestureSuccDesc;
        /**
         * 动作重做提示文本
         */
        public String gestureFailDesc;
        /**
         * 公屏说明的文本
         */
        public String bannerDesc;
        /**
         * 说明图片的URL
         */
        public String descUrl;
        /**
         * 礼物说明文案
         */
        public String tipsDesc;
        /**
         * 主播端警报背景图
         */
        public String anchorAlertBgUrl;
        /**
         * 观众端警报背景图
         */
        public String audienceAlertBgUrl;
        /**
         * 指导视频的地址
         */
        public String guideVideoUrl;

        /**
         * Prints every gesture field followed by the same shared paid-item fields as
         * AreaArGiftConfigItem.
         */
        @Override
        public String toString() {
            return "GesturesGiftConfigItem{" +
                    "giftDesc='" + giftDesc + '\'' +
                    ", ofUrl='" + ofUrl + '\'' +
                    ", coundown=" + coundown +
                    ", gestureSuccDesc='" + gestureSuccDesc + '\'' +
                    ", gestureFailDesc='" + gestureFailDesc + '\'' +
                    ", bannerDesc='" + bannerDesc + '\'' +
                    ", descUrl='" + descUrl + '\'' +
                    ", tipsDesc='" + tipsDesc + '\'' +
                    ", anchorAlertBgUrl='" + anchorAlertBgUrl + '\'' +
                    ", audienceAlertBgUrl='" + audienceAlertBgUrl + '\'' +
                    ", guideVideoUrl='" + guideVideoUrl + '\'' +
                    ", price=" + price +
                    ", business=" + business +
                    ", isBig=" + isBig +
                    ", isFastSend=" + isFastSend +
                    ", attribute=" + attribute +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", gifPath='" + gifPath + '\'' +
                    ", grade=" + grade +
                    ", description='" + description + '\'' +
                    ", allChannelBCNums=" + allChannelBCNums +
                    ", contractBCNums=" + contractBCNums +
                    ", topchBCNums=" + topchBCNums +
                    ", cornerUris=" + Arrays.toString(cornerUris) +
                    ", mDescUrl=" + mDescUrl +
                    ", cornerRightId=" + cornerRightId +
                    ", categoryId=" + categoryId +
                    ", forbiddenTips='" + forbiddenTips + '\'' +
                    '}';
        }
    }

    public static class LuckyGiftConfigItem extends PaidGiftConfigItem {

        public String desc = "";
        public String subDesc = "";
        public String descUrl = "";
        public String helpUrl = "";

        /**
         * 幸运礼物数据信息
         * {@link #level1Tips}, {@link #level2Tips}, {@link #level3Tips}, {@link #level4Tips}, {@link #level5Tips}
         */
        public String level1Tips;
        public String level2Tips;
        public String level3Tips;
        public String level4Tips;
        public String level5Tips;

        /**
         * helpUrl is left out of this output, although desc, subDesc and descUrl are printed.
         */
        @Override
        public String toString() {
            return "LuckyGiftConfigItem{" +
                    "level1Tips='" + level1Tips + '\'' +
                    ", level2Tips='" + level2Tips + '\'' +
                    ", level3Tips='" + level3Tips + '\'' +
                    ", level4Tips='" + level4Tips + '\'' +
                    ", level5Tips='" + level5Tips + '\'' +
                    ", desc='" + desc + '\'' +
                    ", subDesc='" + subDesc + '\'' +
                    ", descUrl='" + descUrl + '\'' +
                    ", price=" + price +
                    ", business=" + business +
                    ", isBig=" + isBig +
                    ", attribute=" + attribute +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", gifPath='" + gifPath + '\'' +
                    ", grade=" + grade +
                    ", description='" + description + '\'' +
                    ", cornerUris=" + Arrays.toString(cornerUris) +
                    '}';
        }
    }

    public static class FastSendConfigItem extends PaidGiftConfigItem {

        public String level1Tips = "";
        public String level2Tips = "";
        public String level3Tips = "";
        public String desc = "";
        public String descUrl = "";

        /**
         * Prints only its own five fields and nothing inherited, so price and type do not appear
         * in its log output.
         */
        @Override
        public String toString() {
            return "FastSendConfigItem{" +
                    "level1Tips='" + level1Tips + '\'' +
                    ", level2Tips='" + level2Tips + '\'' +
                    ", level3Tips='" + level3Tips + '\'' +
                    ", desc='" + desc + '\'' +
                    ", descUrl='" + descUrl + '\'' +
                    '}';
        }
    }

    /**
     * AI礼物
     */
    public static class AIGiftConfigItem extends PaidGiftConfigItem {

        public String res;
        public String res2;
        public String data;

        /**
         * Prints only res, res2 and data; no inherited fields are included.
         */
        @Override
        public String toString() {
            return "AIGiftConfigItem{" +
                    "res='" + res + "'" +
                    "res2='" + res2 + "'" +
                    ", data='" + data + "'" +
                    '}';
        }
    }

    /**
     * 转盘礼物
     */
    public static class TurnTableGiftConfigItem extends PaidGiftConfigItem {
        public String effectLevel1;
        public String effectLevel2;
        public String effectLevel3;

        /**
         * Like VRGiftConfigItem, appends super.toString() directly after its own fields, so the
         * parent block appears nested inside.
         */
        @Override
        public String toString() {
            return "TurnTableGiftConfigItem{" +
                    "effectLevel1='" + effectLevel1 + '\'' +
                    ", effectLevel2='" + effectLevel2 + '\'' +
                    ", effectLevel3='" + effectLevel3 + '\'' +
                    super.toString() +
                    '}';
        }
    }

    /**
     * 大礼物
     */
    public static class BigGiftInfo {
        /**
         * Kind of large effect this info describes; a new BigGiftInfo starts as BigGift.
         */
        public enum GiftType {
            BigGift,
            NobleGift,
            CherryBlossomsGift,
            DiyGift
        }

        public String zipUrl = ""; //zip包文件地址
        public String iconUrl = "";
        public String mobileUrl = "";
        public String mobileSvgUrl = "";
        public String mobileY2aPath = "";
        public String videoUrl = ""; //视频地址
        public String video265Url = ""; //H.265视频地址
        public String diyEffectUrl = "";
        public String mobGifPath = "";
        /**
         * 效果详情图地址
         */
        public String effectInfoUrl = "";
        public String extraUrl = "";
        public int type;
        /**
         * frame, duration, location, width and height are plain ints, so an unset value reads as 0
         * rather than null.
         */
        public int frame;
        public int duration;
        public int location;
        public int width;
        public int height;
        public String effectInfo;
        public String effectValue;
        public GiftType giftType = GiftType.BigGift;

        /**
         * diyEffectUrl and extraUrl are not included in this output.
         */
        @Override
        public String toString() {
            return "BigGiftInfo{" +
                    "type=" + type +
                    ", zipUrl='" + zipUrl + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", mobileUrl='" + mobileUrl + '\'' +
                    ", mobileSvgUrl='" + mobileSvgUrl + '\'' +
                    ", mobileY2aPath='" + mobileY2aPath + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", video265Url='" + video265Url + '\'' +
                    ", mobGifPath='" + mobGifPath + '\'' +
                    ", effectInfoUrl='" + effectInfoUrl + '\'' +
                    ", frame=" + frame +
                    ", duration=" + duration +
                    ", location=" + location +
                    ", width=" + width +
                    ", height=" + height +
                    ", effectInfo='" + effectInfo + '\'' +
                    ", effectValue='" + effectValue + '\'' +
                    ", giftType=" + giftType +
                    '}';
        }
    }
}
