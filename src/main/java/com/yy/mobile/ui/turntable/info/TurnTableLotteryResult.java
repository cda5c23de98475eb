/*
 * Decodes the server's reply to one spin. Scalar fields are parsed from the reply map, and the two
 * "id=count" lists become integer maps. Every free_lottery_ entry becomes a TurnTableFreeLottery
 * keyed by its full map key. The SerializedName annotations let Gson fill the same fields from
 * JSON with those names.
 */
package com.yy.mobile.ui.turntable.info;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@DontProguardClass
public class TurnTableLotteryResult {

    public static final int PPAY_BONUS_RSP_ERR_NONE = 0;
    public static final int PPAY_BONUS_RSP_ERR_CFG = 1;
    public static final int PPAY_BONUS_RSP_ERR_PAY = 2;
    public static final int PPAY_BONUS_RSP_ERR_DB = 3;
    public static final int PPAY_BONUS_RSP_ERR_SSDB = 4;
    public static final int PPAY_BONUS_RSP_ERR_ON = 6;
    public static final int PPAY_BONUS_RSP_ERR_CONGEST = 7;
    public static final int PPAY_BONUS_RSP_ERR_MAIXU = 8;

    /**
     * Error code passed in as nErrCode; it stays -1 when parseLotteryResult gets a null map,
     * whatever code was given.
     */
    @SerializedName("result")
    public int result;


    @SerializedName("showId")
    public int showId;

    @SerializedName("giftId")
    public int giftId;
    @SerializedName("num")
    public int num;

    @SerializedName("rewardCnt")
    public int rewardCnt;

    @SerializedName("banner")
    public String banner;

    @SerializedName("freeType")
    public int freeType;

    @SerializedName("returnValue")
    public long returnValue;

    @SerializedName("lucky_gift")
    public int luckyGift;

    @SerializedName("lucky_gift_num")
    public int luckyGiftNum;

    @SerializedName("added_gift_map")
    public Map<Integer, Integer> addedGiftMap;

    @SerializedName("freeLotteries")
    public Map<String, TurnTableFreeLottery> freeLotteries;

    @SerializedName("coupon_qty")
    public int couponQty;

    @SerializedName("cost_type")
    public int costType;

    @SerializedName("reward_map")
    public Map<Integer, Integer> rewardMap;


    /**
     * result and rewardCnt start at -1 so an unparsed object can be told apart from a zero reply.
     * The maps start non-null, so toString and callers can read them directly.
     */
    public TurnTableLotteryResult() {
        result = -1;
        rewardCnt = -1;
        addedGiftMap = new HashMap<>();
        rewardMap = new HashMap<>();
        freeLotteries = new HashMap<>();
    }

    /**
     * Returns a new object on every call, including when extendinfo is null. In that case only the
     * constructor defaults are set.
     */
    public static TurnTableLotteryResult parseLotteryResult(int nErrCode, Map<String, String> extendinfo) {
        TurnTableLotteryResult result = new TurnTableLotteryResult();
        if (extendinfo == null) {
            return result;
        }
        result.result = nErrCode;
        result.showId = StringUtils.safeParseInt(extendinfo.get("showId"));
        result.giftId = StringUtils.safeParseInt(extendinfo.get("giftId"));
        result.num = StringUtils.safeParseInt(extendinfo.get("num"));
        result.rewardCnt = StringUtils.safeParseInt(extendinfo.get("rewardCnt"));
        result.banner = extendinfo.get("banner");
        result.freeType = StringUtils.safeParseInt(extendinfo.get("freeType"));
        result.returnValue = StringUtils.safeParseLong(extendinfo.get("returnValue"));
        result.couponQty = StringUtils.safeParseInt(extendinfo.get("coupon_qty"));
        result.costType = StringUtils.safeParseInt(extendinfo.get("cost_type"));
        result.luckyGift = StringUtils.safeParseInt(extendinfo.get("lucky_gift"));
        result.luckyGiftNum = StringUtils.safeParseInt(extendinfo.get("lucky_gift_num"));
        // Items are comma-separated "id=count" pairs: "101=2,102=1" gives {101:2, 102:1}. A piece
        // that does not split into exactly two parts is skipped. A repeated id keeps the last
        // count.
        String keyValuePair = extendinfo.get("added_gift_map");
        if (keyValuePair != null) {
            String[] keyValuArray = keyValuePair.split(",");
            for (String key_value_str : keyValuArray) {
                if (key_value_str == null) {
                    continue;
                }
                String[] sValues = key_value_str.split("=");
                if (sValues.length == 2) {
                    result.addedGiftMap.put(StringUtils.safeParseInt(sValues[0]),StringUtils.safeParseInt(sValues[1]));
                }
            }
        }

        /**
         * reward_map中的数据单独存放，不累加到added_gift_map中
         */
        keyValuePair = extendinfo.get("reward_map");
        // Parsed exactly like added_gift_map, into its own map.
        if (keyValuePair != null) {
            String[] keyValuArray = keyValuePair.split(",");
            for (String key_value_str : keyValuArray) {
                if (key_value_str == null) {
                    continue;
                }
                String[] sValues = key_value_str.split("=");
                if (sValues.length == 2) {
                    result.rewardMap.put(StringUtils.safeParseInt(sValues[0]),StringUtils.safeParseInt(sValues[1]));
                }
            }
        }

        // Every key starting with "free_lottery_" whose value is neither empty nor the literal
        // "null" becomes one entry. The full key, e.g. "free_lottery_3", is used both as the map
        // key and as the object's key.
        Iterator<String> it = extendinfo.keySet().iterator();
        if (it == null) {
            return result;
        }
        while (it.hasNext()) {
            String key = it.next();
            if (key == null) {
                continue;
            }
            String value = extendinfo.get(key);
            if (value == null || "".equals(value) || "null".equals(value)) {
                continue;
            }
            if (key.startsWith("free_lottery_")) {
                TurnTableFreeLottery ft = new TurnTableFreeLottery();
                ParseStringToObject.setFileValue(ft, value);
                ft.key = key;
                result.freeLotteries.put(key, ft);
            }
        }
        return result;
    }

    /**
     * luckyGift, luckyGiftNum and freeLotteries are not printed.
     */
    @Override
    public String toString() {
        return "TurnTableLotteryResult={" +
                "result=" + result +
                ", showId=" + showId +
                ", giftId=" + giftId +
                ", num=" + num +
                ", rewardCnt=" + rewardCnt +
                ", banner=" + banner +
                ", freeType=" + freeType +
                ", returnValue=" + returnValue +
                ", addedGiftMap=" + addedGiftMap.toString() +
                ", rewardMap=" + rewardMap.toString() +
                ", couponQty=" + couponQty +
                ", costType=" + costType +
                "}";
    }
}
