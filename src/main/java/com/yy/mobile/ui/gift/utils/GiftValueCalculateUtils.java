/*
 * Static helpers that map gift counts to tier levels and build styled tip strings for gift effects
 * and broadcasts. Count thresholds pick a level, toChineseNumber renders the level as Chinese
 * numerals, and the SpannableStringUtils builders color the number part. That color depends on the
 * IGiftBgDiversity flag read from CoreFactory on each call. buildGiftTipWithExtra can append
 * buildBatchTip's line, whose per-group counts match getCountForTier for grades 1 to 6.
 */
package com.yy.mobile.ui.gift.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.livebizwrapper.nobleseat.core.SpannableStringUtils;
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import javax.annotation.Nullable;

public class GiftValueCalculateUtils {

    /**
     * 获取特殊等级偏移量
     * 偏移 原等级+偏移量-3个等级
     */
    public static int getLevelOffset(int level, int count) {
        // Example: level 2 with count 100 gives tier 3, so the offset is 2. A count below 10 gives
        // tier -1 and offset 0, and a negative sum such as level 0 with count 10 (0 + 1 - 3) is
        // clamped to 0.
        int levelOffset = 0;
        int countTierLevel = getTierLevel(count);
        if (countTierLevel == -1) {
            return levelOffset;
        }
        if ((level + countTierLevel - 3) >= 0) {
            levelOffset = level + countTierLevel - 3;
        }
        return levelOffset;
    }

    public static String toChineseNumber(int num) {
        // Walks the decimal digits from the left. A non-zero digit adds its numeral and its place
        // unit, and a zero is written only when the previous digit was not zero, so runs of zeros
        // collapse, e.g. 105 gives 一百零五.
        String str = "";
        StringBuilder sb = new StringBuilder();
        String[] count_unit = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
        char[] count_num = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
        char[] m = String.valueOf(num).toCharArray();
        int count = m.length;
        for (int i = 0; i < count; i++) {
            int integerTemp = Integer.valueOf(m[i] + "");
            boolean is0 = integerTemp == 0;
            String unit = count_unit[count - 1 - i];
            if (is0) {
                if ('0' == m[i - 1]) {
                    continue;
                } else {
                    sb.append(count_num[integerTemp]);
                }
            } else {
                sb.append(count_num[integerTemp]);
                sb.append(unit);
            }
        }
        str = sb.toString();
        return str;
    }

    /**
     * 一次赠送xx个即可触发N星流光，可选附加连送提示
     */
    @Nullable
    public static SpannableStringBuilder buildGiftTipWithExtra(long giftCount, int userNobleGrade, int noblePackCount, boolean appendTip, Context context) {
        // Returns null only when there is no pack count and the grade is outside 1 to 6.
        if (noblePackCount < 0 && (userNobleGrade < 1 || userNobleGrade > 6)) {
            return null;
        }
        int count = 10;
        int level = 1;
        // giftCount up to 15 suggests 66, 16 to 33 suggests 30, and anything above 33 suggests 10.
        // Above 100 the level rises: 101 to 250 is 2, 251 to 690 is 3 and above 690 is 4.
        if (giftCount <= 15) {
            count = 66;
        } else if (giftCount <= 33) {
            count = 30;
        } else if (giftCount > 100) {
            if (giftCount <= 250) {
                level = 2;
            } else if (giftCount <= 690) {
                level = 3;
            } else {
                level = 4;
            }
        }

        int colorId = R.color.common_color_25;
        boolean isGiftBgDiversity = CoreFactory.getCore(IGiftBgDiversity.class).isBgDiversityEnabled();
        if(isGiftBgDiversity ){
            colorId = R.color.color_m2;
        }

        SpannableStringUtils.Builder builder = SpannableStringUtils.of( "一次赠送")
            .append(String.valueOf(count)).setForegroundColor(context.getResources().getColor(colorId))
            .append( "个即可触发").append(GiftValueCalculateUtils.toChineseNumber(level)).append("星流光");

        if (appendTip) {
            // An empty common tip avoids a leading newline. The batch line is empty only when
            // noblePackCount is 0, since the other empty case already returned null above.
            SpannableStringBuilder batchTip = buildBatchTip("", userNobleGrade, noblePackCount, context);
            if (batchTip.length() != 0) {
                builder.append("\n").append(batchTip);
            }
        }
        return builder.build();
    }

    /**
     * 一次赠送xx个即可触发N星流光
     */
    public static SpannableStringBuilder buildGiftTip(long giftCount, int userNobleGrade, int noblePackCount, Context context) {
        // Same count and level mapping as buildGiftTipWithExtra, without the batch line.
        if (noblePackCount < 0 && (userNobleGrade < 1 || userNobleGrade > 6)) {
            return null;
        }
        int count = 10;
        int level = 1;
        if (giftCount <= 15) {
            count = 66;
        } else if (giftCount <= 33) {
            count = 30;
        } else if(giftCount > 100){
            if(giftCount <= 250){
                level = 2;
            }else if(giftCount <= 690){
                level = 3;
            }else{
                level = 4;
            }
        }

        int colorId = R.color.common_color_25;
        boolean isGiftBgDiversity = CoreFactory.getCore(IGiftBgDiversity.class).isBgDiversityEnabled();
        if(isGiftBgDiversity ){
            colorId = R.color.color_m2;
        }

        return SpannableStringUtils.of( "一次赠送")
            .append(String.valueOf(count)).setForegroundColor(context.getResources().getColor(colorId))
            .append( "个即可触发").append(GiftValueCalculateUtils.toChineseNumber(level)).append("星流光")
            .build();
    }

    public static SpannableStringBuilder buildSpannable(String str) {
        return SpannableStringUtils.of(str).build();
    }

    public static SpannableStringBuilder buildBatchTip(String commonTip, int userNobleGrade, int noblePackCount, Context context) {
        // A null commonTip is treated as empty. The broadcast line goes on a new line only when a
        // non-empty tip precedes it.
        String tip = commonTip == null ? "" : commonTip;
        String count = "";

        int colorId = R.color.charge_tip_color;
        boolean isGiftBgDiversity = CoreFactory.getCore(IGiftBgDiversity.class).isBgDiversityEnabled();
        if(isGiftBgDiversity ){
            colorId = R.color.color_m2;
        }

        // A negative pack count means the per-group count comes from the grade. A positive count
        // is shown directly, and zero returns just the tip.
        if (noblePackCount < 0) {
            if (userNobleGrade < 1 || userNobleGrade > 6) {
                return SpannableStringUtils.of(tip).build();
            }
            switch (userNobleGrade) {
                case 1:
                    count = "1314个*188组";
                    break;
                case 2:
                    count = "1314个*66组";
                    break;
                case 3:
                    count = "1314个*30组";
                    break;
                case 4:
                    count = "520个*30组";
                    break;
                case 5:
                    count = "188个*30组";
                    break;
                case 6:
                    count = "66个*30组";
                    break;
                default:
                    break;
            }
            tip = !TextUtils.isEmpty(tip) ? tip + "\n" : tip;
            return SpannableStringUtils.of(tip + "连送").append(count).setForegroundColor(context.getResources().getColor(colorId)).append("触发全服广播")
                    .build();
        } else {
            if (noblePackCount == 0) {
                return SpannableStringUtils.of(tip).build();
            }
            tip = !TextUtils.isEmpty(tip) ? tip + "\n" : tip;
            return SpannableStringUtils.of(tip + "连送").append(String.valueOf(noblePackCount)).setForegroundColor(context.getResources().getColor(colorId))
                    .append("个触发全服广播").build();
        }
    }

    public static SpannableStringBuilder appendBroadcastTip(SpannableStringBuilder giftEffect, int count, Context context) {

        int colorId = R.color.charge_tip_color;
        boolean isGiftBgDiversity = CoreFactory.getCore(IGiftBgDiversity.class).isBgDiversityEnabled();
        if(isGiftBgDiversity ){
            colorId = R.color.color_m2;
        }

        // With no effect text the broadcast line starts the result, so there is no leading
        // newline.
        if (giftEffect != null) {
            return SpannableStringUtils.of(giftEffect).append("\n").append("赠送").append(String.valueOf(count)).setForegroundColor(context.getResources().getColor(colorId))
                    .append("个触发手机全服广播，所有手机开播直播间可见")
                    .build();
        } else {
            return SpannableStringUtils.of("赠送").append(String.valueOf(count)).setForegroundColor(context.getResources().getColor(colorId))
                    .append("个触发手机全服广播，所有手机开播直播间可见")
                    .build();
        }
    }

    /**
     * Thresholds 10, 30, 66, 188, 520 and 1314 start tiers 1 to 6, e.g. 100 gives 3 and 1314 gives
     * 6; below 10 gives -1.
     */
    public static int getTierLevel(int count) {
        if (count < 10)
            return -1;
        else if (10 <= count && count < 30) {
            return 1;
        } else if (30 <= count && count < 66) {
            return 2;
        } else if (66 <= count && count < 188) {
            return 3;
        } else if (188 <= count && count < 520) {
            return 4;
        } else if (520 <= count && count < 1314) {
            return 5;
        } else if (1314 <= count) {
            return 6;
        }
        return -1;
    }

    /**
     * The mapping runs downward: tiers 1 to 3 give 1314, 4 gives 520, 5 gives 188, 6 gives 66, 7
     * gives 30 and 8 gives 10. Any other tier falls back to 1314.
     */
    public static int getCountForTier(int tier) {
        if (tier == 1 || tier == 2 || tier == 3) {
            return 1314;
        } else if (tier == 4) {
            return 520;
        } else if (tier == 5) {
            return 188;
        } else if (tier == 6) {
            return 66;
        } else if (tier == 7) {
            return 30;
        } else if (tier == 8) {
            return 10;
        }
        return 1314;
    }


}
