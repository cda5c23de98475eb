/*
 * Maps privilege levels to noble badge resources: drawable ids, decoded bitmaps and display
 * titles. Levels 1 to 7 are ranked titles. 1001 and 1002 are families in which sub-level 1 to 3
 * picks a tier and any other sub-level falls to tier 4. getIconBitmap decodes through the
 * application Resources from BasicConfig. For levels 4 to 7 it passes a background and the
 * sub-level bitmap from getNobleLevelBitmap to composeBadge, which paints both onto a fixed-size
 * canvas. Unknown levels give 0, null or an empty title.
 */
package com.yy.mobile.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.TypedValue;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

public class EntIdentityIconSet {

    public static int getIconResource(int priv_level) {
        // Passing -1 as the sub-level means levels 1001 and 1002 always resolve to their tier-4
        // drawable here.
        return getIconResourceWithSubLevel(priv_level, -1);
    }

    public static int getIconResourceWithSubLevel(int priv_level, int priv_sub_level) {
        // Returns 0 for any level other than 1 to 7, 1001 and 1002, so callers must check the id
        // before using it as a resource.
        if (priv_level == 1) {
            // 爵位-国王
            return R.drawable.icon_noble_king;
        } else if (priv_level == 2) {
            // 爵位-公爵
            return R.drawable.icon_noble_duke;
        } else if (priv_level == 3) {
            // 爵位-侯爵
            return R.drawable.icon_noble_marquis;
        } else if (priv_level == 4) {
            // 爵位-伯爵
            return R.drawable.icon_noble_count;
        } else if (priv_level == 5) {
            // 爵位-子爵
            return R.drawable.icon_noble_viscount;
        } else if (priv_level == 6) {
            // 爵位-男爵
            return R.drawable.icon_noble_baron;
        } else if (priv_level == 7) {
            // 爵位-勋爵
            return R.drawable.icon_noble_lord;
        }else if (priv_level == 1001){
            //富
            if(priv_sub_level==1){
                //一级
                return  R.drawable.icon_noble_fu_lv1;
            }else if(priv_sub_level==2){
                //二级
                return  R.drawable.icon_noble_fu_lv2;
            }else if(priv_sub_level==3){
                //三级
                return  R.drawable.icon_noble_fu_lv3;
            }else{
                //四级
                return  R.drawable.icon_noble_fu_lv4;
            }

        }else if (priv_level==1002){
            //骑士
            if(priv_sub_level==1){
                //一级
                return  R.drawable.icon_noble_qi_lv1;
            }else if(priv_sub_level==2){
                //二级
                return  R.drawable.icon_noble_qi_lv2;
            }else if(priv_sub_level==3){
                //三级
                return  R.drawable.icon_noble_qi_lv3;
            }else{
                //四级
                return  R.drawable.icon_noble_qi_lv4;
            }

        }
        return 0;
    }


    public static Bitmap getIconBitmap(int priv_level, int priv_sub_level) {
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        // Decoded up front for every level, but only the branches for levels 4 to 7 use it.
        Bitmap bitmapSublevel = getNobleLevelBitmap(priv_sub_level);
        // Levels 1 to 3 and the 1001 and 1002 families return the raw decoded drawable at its own
        // size. Levels 4 to 7 always go through composeBadge and so come back at 204 by 96.
        if (priv_level == 1) {
            // 爵位-国王
            return BitmapFactory.decodeResource(res , R.drawable.icon_noble_king);
        } else if (priv_level == 2) {
            // 爵位-公爵
            return BitmapFactory.decodeResource(res , R.drawable.icon_noble_duke);
        } else if (priv_level == 3) {
            // 爵位-侯爵
            return BitmapFactory.decodeResource(res , R.drawable.icon_noble_marquis);
        } else if (priv_level == 4) {

            // A sub-level of 1 to 4 selects the _with_blank background, with the medal drawn near
            // its right edge. Otherwise the plain background is composed with a null medal, which
            // only rescales it to the badge size.
            if(bitmapSublevel!=null){
                return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_count_with_blank), bitmapSublevel);
            }
            // 爵位-伯爵
            return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_count), bitmapSublevel);
        } else if (priv_level == 5) {
            if (bitmapSublevel != null) {
                return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_viscount_with_blank), bitmapSublevel);
            }
            // 爵位-子爵
            return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_viscount), bitmapSublevel);
        } else if (priv_level == 6) {
            if (bitmapSublevel != null) {
                return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_baron_with_blank), bitmapSublevel);
            }
            // 爵位-男爵
            return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_baron), bitmapSublevel);
        } else if (priv_level == 7) {
            if (bitmapSublevel != null) {
                return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_lord_wtih_blank), bitmapSublevel);
            }
            // 爵位-勋爵
            return composeBadge(BitmapFactory.decodeResource(res , R.drawable.icon_noble_lord), bitmapSublevel);
        }else if (priv_level == 1001) {
            //富
            if (priv_sub_level == 1) {
                //一级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_fu_lv1);
            } else if (priv_sub_level == 2) {
                //二级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_fu_lv2);
            } else if (priv_sub_level == 3) {
                //三级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_fu_lv3);
            } else {
                //四级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_fu_lv4);
            }

        } else if (priv_level == 1002) {
            //骑士
            if (priv_sub_level == 1) {
                //一级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_qi_lv1);
            } else if (priv_sub_level == 2) {
                //二级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_qi_lv2);
            } else if (priv_sub_level == 3) {
                //三级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_qi_lv3);
            } else {
                //四级
                return BitmapFactory.decodeResource(res , R.drawable.icon_noble_qi_lv4);
            }
        }

        // Null for any level not handled above.
        return null;
    }



    /**
     * Only 1 to 4 decode a tier image. Any other value, including the -1 passed by
     * getIconResource, gives null, which getIconBitmap treats as having no sub-level.
     */
    public static Bitmap getNobleLevelBitmap(int nobleLevel){
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        switch (nobleLevel) {
            case 1:
                return BitmapFactory.decodeResource(res, R.drawable.noble_lv1);
            case 2:
                return BitmapFactory.decodeResource(res, R.drawable.noble_lv2);
            case 3:
                return BitmapFactory.decodeResource(res , R.drawable.noble_lv3);
            case 4:
                return BitmapFactory.decodeResource(res , R.drawable.noble_lv4);
            default:
                return null;
        }

    }



    /**
     * Builds a new 204 by 96 ARGB_4444 bitmap. The background, if present, is scaled to fill it
     * from the origin. The medal, if present, is scaled to 34 by 84 and drawn at x = 50 + 100 =
     * 150, y = 5, so it covers columns 150 to 183 and rows 5 to 88. Sizes are fixed pixels that do
     * not follow screen density, and with both inputs null the result is a fully transparent
     * bitmap.
     */
    public static Bitmap composeBadge(Bitmap bmBackground, Bitmap bmMedal) {
        int bg_w = 204;
        int bg_h = 96;
        int medal_w = 34;
        int medal_h = 84;

        Bitmap bmp = Bitmap.createBitmap(bg_w, bg_h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp);

        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        // 背景
        if (bmBackground != null)
            canvas.drawBitmap(
                    Bitmap.createScaledBitmap(bmBackground, bg_w, bg_h, true),
                    0, 0, null);

        // 勋章
        if (bmMedal != null)
            canvas.drawBitmap(
                    Bitmap.createScaledBitmap(bmMedal, medal_w, medal_h, true),
                    50 + 100, 5, null);

        return bmp;
    }

    /**
     * dp转化成为px
     */
    public static int dpToPx(float dpValue) {
        // Uses the system display metrics from Resources.getSystem(), not the app's own, and the
        // cast truncates toward zero. At density 3.0, 10.5 dp gives 31.5 and returns 31.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics());
    }


    /**
     * Titles are the fixed strings below rather than string resources, so they are not localized;
     * any unlisted level returns "".
     */
    public static String getNobleTitle(int priv_level){
        switch (priv_level) {
            case 1:
                // 爵位-国王级别
                return "国王";
            case 2:
                // 爵位-公爵级别
                return "公爵";
            case 3:
                // 侯爵级别
                return "侯爵";
            case 4:
                // 爵位-伯爵级别
                return "伯爵";
            case 5:
                // 爵位-子爵级别
                return "子爵";
            case 6:
                // 爵位-男爵级别
                return "男爵";
            case 7:
                // 爵位-勋爵级别
                return "勋爵";
            case 1001:
                //富
                return "富";
            case 1002:
                //骑士
                return "骑士";
        }
        return "";
    }
}
