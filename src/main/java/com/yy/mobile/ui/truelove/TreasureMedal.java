/*
 * Builds true-love group medal drawables and maps levels to icons, backgrounds and names. A lazily
 * created shared instance holds the paints and pixel sizes that createMedalDrawable and
 * createSpecialMedalDrawable compute on first use from the Context of that call. Each then draws a
 * background with the medal name centred on it into a new bitmap, or reuses a drawable from
 * ImageLoader's cache stored under a name-and-level key. Several methods only delegate to
 * TloveMedal, and getTreasureGroupData reads the current user's group data from a static cache.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.tlove.TloveMedal;
import com.yy.mobile.util.DimenConverter;
import com.yy.union.builtin.R;
import com.garvato.core.businesstranport.TrueLoveInfo;

public class TreasureMedal {

    /**
     * Recycled by release; nothing here assigns it.
     */
    public Bitmap bitmap;

    public int posX;

    public int posY;

    /**
     * Mobile medal size from the true-love reply (v8fansMURLW_m / v8fansMURLH_m); the PC size goes to posX/posY.
     */
    public int width;

    public int height;

    /**
     * 背景画笔
     */
    public Paint bitmapPaint = new Paint();

    /**
     * 内部文字画笔
     */
    public Paint textPaint = new Paint();

    /**
     * 特殊勋章文字画笔
     */
    public Paint specialTextPaint = new Paint();

    public Paint outlinePaint = new Paint();

    /**
     * Set by setSpecial and read by isSpecial. The create methods do not consult it.
     */
    public boolean special = false;

    /**
     * 勋章名字
     */
    public String medalName;

    /**
     * These are static and not final, so each new instance copies whatever values they hold at
     * creation into defaultWidth and defaultHeight.
     */
    public static int DEFAULT_WIDTH = 116;

    public static int DEFAULT_HEIGHT = 32;

    /**
     * 实际使用宽度
     */
    public int frameWidth;

    /**
     * 实际使用高度
     */
    public int frameHeight;

    /**
     * 字体大小
     */
    public int textSize;

    /**
     * 自动宽度时的偏移
     */
    public int textOffset;

    /**
     * 特殊勋章字体大小
     */
    public int specialTextSize;

    /**
     * 特殊勋章自动宽度时的偏移
     */
    public int specialTextOffset;

    /**
     * 描边宽度
     */
    public int strokeWidth;

    /**
     * 特殊勋章描边宽度
     */
    public int specialStrokeWidth;

    public int defaultWidth = DEFAULT_WIDTH;
    public int defaultHeight = DEFAULT_HEIGHT;

    /**
     * 实际使用宽度
     */
    public int specialWidth;

    /**
     * 实际使用高度
     */
    public int specialHeight;

    /**
     * @return 返回勋章名
     */
    public String getMedalName() {
        return medalName;
    }

    /**
     * 设置勋章名
     */
    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    /**
     * 设置是否为特殊勋章
     */
    public void setSpecial(boolean special) {
        this.special = special;
    }

    public static final String TAG = "TreasureMedal";
    /**
     * Cleared by release, so the next getInstance builds a fresh instance whose sizes and paints
     * are computed again.
     */
    public static TreasureMedal instance;

    /**
     * 加载文字勋章
     */
    private synchronized Drawable loadMedalDrawable(int treasureLevel, boolean isSpecial, Context context) {
        // Synchronized on this instance, so concurrent icon loads through it run one at a time.
        return TloveMedal.getInstance().getLevelIcon(treasureLevel, isSpecial, context);
    }

    /**
     * 加载用户珍爱团信息
     */
    public static TrueLoveInfo.TreasureGroupData getTreasureGroupData() {
        // Returns null when the cache is missing or empty. Otherwise it returns the entry keyed by
        // the current uid as a string, which is null if that uid has no entry.
        ArrayMap<String, TrueLoveInfo.TreasureGroupData> groupDataCache = TrueLoveInfo.MyTrueLoveInfo.groupDataCache;
        if (groupDataCache != null && groupDataCache.size() > 0) {
            return TrueLoveInfo.MyTrueLoveInfo.groupDataCache.get(String.valueOf(LoginUtil.getCurrentUid()));
        }
        return null;
    }

    public static synchronized TreasureMedal getInstance() {
        // Created lazily under the class lock, so concurrent first callers share one instance.
        if (instance == null) {
            instance = new TreasureMedal();
        }
        return instance;
    }

    public int getAnchorIconRes(int bzLv) {
        int resId = 0;
        // Levels 1 to 7 map to icons; any other level returns 0.
        switch (bzLv) {
            case 1:
                resId = R.drawable.truelove_anchor_icon_one_sm;
                break;
            case 2:
                resId = R.drawable.truelove_anchor_icon_two_sm;
                break;
            case 3:
                resId = R.drawable.truelove_anchor_icon_three_sm;
                break;
            case 4:
                resId = R.drawable.truelove_anchor_icon_four_sm;
                break;
            case 5:
                resId = R.drawable.truelove_anchor_icon_five_sm;
                break;
            case 6:
                resId = R.drawable.truelove_anchor_icon_six_sm;
                break;
            case 7:
                resId = R.drawable.truelove_anchor_icon_seven_sm;
                break;
        }
        return resId;
    }

    public int getAnchorLvBgRes(int lv) {
        int resId = 0;
        // Levels 1 to 7 map to backgrounds; any other level returns 0.
        switch (lv) {
            case 1:
                resId = R.drawable.truelove_anchor_lv_one_bg;
                break;
            case 2:
                resId = R.drawable.truelove_anchor_lv_two_bg;
                break;
            case 3:
                resId = R.drawable.truelove_anchor_lv_three_bg;
                break;
            case 4:
                resId = R.drawable.truelove_anchor_lv_four_bg;
                break;
            case 5:
                resId = R.drawable.truelove_anchor_lv_five_bg;
                break;
            case 6:
                resId = R.drawable.truelove_anchor_lv_six_bg;
                break;
            case 7:
                resId = R.drawable.truelove_anchor_lv_seven_bg;
                break;
        }
        return resId;
    }

    public Bitmap scaleUpBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Doubles both dimensions with filtering, so 20x10 becomes 40x20. A new bitmap is
        // returned.
        matrix.postScale(2f, 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * 根据级别获取对应级别的勋章背景
     *
     * @param testLevel 级别
     * @return 勋章背景资源
     */
    public int getTreasureBgRes(int testLevel) {
        int resId = 0;
        // Levels 1 to 5 have their own background, while 6 and every other value use the basic
        // one.
        if (testLevel == 1) {
            resId = R.drawable.bg_treasure1;
        } else if (testLevel == 2) {
            resId = R.drawable.bg_treasure2;
        } else if (testLevel == 3) {
            resId = R.drawable.bg_treasure3;
        } else if (testLevel == 4) {
            resId = R.drawable.bg_treasure4;
        } else if (testLevel == 5) {
            resId = R.drawable.bg_treasure5;
        } else if (testLevel == 6) {
            resId = R.drawable.bg_treasure_basic;
        } else {
            resId = R.drawable.bg_treasure_basic;
        }
        return resId;
    }

    /**
     * 获取级别名称
     */
    public String getTreasureName(int level) {
        String name = "";
        // Levels 1 to 7 have names; any other level yields an empty string.
        if (level == 1) {
            name = "萌新青铜";
        } else if (level == 2) {
            name = "新星白银";
        } else if (level == 3) {
            name = "实力黄金";
        } else if (level == 4) {
            name = "偶像铂金";
        } else if (level == 5) {
            name = "巨星钻石";
        } else if (level == 6) {
            name = "传奇星耀";
        } else if (level == 7) {
            name = "人气王者";
        }
        return name;
    }

    /**
     * 绘制指定级别和名称的勋章
     *
     * @param testLevel 勋章级别
     * @param name      勋章名
     * @return 勋章图
     */
    public Drawable createMedalDrawable(int testLevel, String name, Context context) {
        // Sizes and paint settings are computed only on the first call. Later calls with another
        // context reuse these pixel values.
        if (frameWidth <= 0) {
            frameWidth = DimenConverter.dip2px(context, 45);
            frameHeight = DimenConverter.dip2px(context, 15);

            textSize = DimenConverter.sp2px(context, 9);
            textOffset = DimenConverter.dip2px(context, 15);
            strokeWidth = DimenConverter.dip2px(context, 0.5f);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(ContextCompat.getColor(context, R.color.live_common_color_9));
        }

        // A cached drawable for this name and level is returned, resized to the frame, without
        // redrawing.
        BitmapDrawable drawable = ImageLoader.getCachedBitmap(name + "_truelove_" + testLevel);
        if (drawable != null) {
            drawable.setBounds(0, 0, frameWidth, frameHeight);
            return drawable;
        }

        int treasureRes = getTreasureBgRes(testLevel);
        BitmapDrawable bitmapDrawable = ImageLoader.createDrawable(treasureRes, ImageConfig.defaultImageConfig());
        // Returns null when the background cannot be loaded.
        if (bitmapDrawable == null) {
            return null;
        }
        Bitmap temp = Bitmap.createBitmap(frameWidth, frameHeight,
                Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(temp);
        // The background is drawn at its own pixel size from the top-left and is not scaled to the
        // frame.
        c.drawBitmap(bitmapDrawable.getBitmap(), 0, 0, bitmapPaint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // This baseline centres the text vertically: frameHeight/2 minus the midpoint of top and
        // bottom. With frameHeight 30, top -17 and bottom 5 it gives (30-5+17)/2 = 21.
        int middleY = (frameHeight - fm.bottom - fm.top) / 2;
        float nameWidth = textPaint.measureText(name);
        // Centres the name in the span from textOffset to frameWidth. With frameWidth 90,
        // textOffset 30 and nameWidth 40, x = (90+30-40)/2 = 40, and the text is then shifted left
        // by two stroke widths.
        float drawPositionX = (frameWidth + textOffset - nameWidth) * 0.5f;
        c.drawText(name, drawPositionX - 2 * strokeWidth, middleY - strokeWidth,
                textPaint);
        drawable = new BitmapDrawable(context.getResources(), temp);
        drawable.setBounds(0, 0, frameWidth, frameHeight);
        return drawable;
    }

    /**
     * 绘制指定级别和名称的特殊勋章
     *
     * @param testLevel 勋章级别
     * @param name      勋章名
     * @return 勋章图
     */
    public Drawable createSpecialMedalDrawable(int testLevel, String name, Context
            context) {
        // Special medals are 57.5x15dp with 10sp white text, computed once from the first call's
        // context.
        if (specialWidth <= 0) {
            specialWidth = DimenConverter.dip2px(context, 57.5f);
            specialHeight = DimenConverter.dip2px(context, 15);

            specialTextSize = DimenConverter.sp2px(context, 10);
            specialTextOffset = DimenConverter.dip2px(context, 15);
            specialStrokeWidth = DimenConverter.dip2px(context, 0.5f);
            specialTextPaint.setAntiAlias(true);
            specialTextPaint.setTextSize(specialTextSize);
            specialTextPaint.setColor(Color.parseColor("#ffffff"));
        }

        // The "_isSpecial_true" suffix keeps these entries apart from regular medals with the same
        // name and level.
        BitmapDrawable drawable = ImageLoader.getCachedBitmap(name + "_truelove_" + testLevel + "_isSpecial_true");
        if (drawable != null) {
            drawable.setBounds(0, 0, specialWidth, specialHeight);
            return drawable;
        }
        BitmapDrawable bitmapDrawable = ImageLoader.createDrawable(R.drawable.truelove_special_cba_bg, ImageConfig
                .defaultImageConfig());
        if (bitmapDrawable == null) {
            return null;
        }
        Bitmap temp = Bitmap.createBitmap(specialWidth, specialHeight,
                Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(temp);
        c.drawBitmap(bitmapDrawable.getBitmap(), 0, 0, bitmapPaint);
        Paint.FontMetricsInt fm = specialTextPaint.getFontMetricsInt();
        int middleY = (specialHeight - fm.bottom - fm.top) / 2;
        float nameWidth = specialTextPaint.measureText(name);
        float drawPositionX = (specialWidth + specialTextOffset - nameWidth) * 0.5f;
        // Uses the same centring as createMedalDrawable, shifted one more pixel left.
        c.drawText(name, drawPositionX - 2 * specialStrokeWidth - 1, middleY - specialStrokeWidth,
                specialTextPaint);
        drawable = new BitmapDrawable(context.getResources(), temp);
        drawable.setBounds(0, 0, specialWidth, specialHeight);
        // Stored under the key read above, so the next call with this name and level returns the
        // cached drawable.
        ImageLoader.cacheBitmap(name + "_truelove_" + testLevel + "_isSpecial_true", drawable);
        return drawable;
    }

    public boolean isSpecial() {
        return special;
    }

    public void release() {
        if (null != bitmap) {
            bitmap.recycle();
        }
        // Dropping the shared instance makes getInstance build a new one on its next call.
        instance = null;
    }

    public Drawable decorateMedal(Drawable medalDrawable, int testLevel, String medalName, Context context) {
        return TloveMedal.getInstance().drawBadge(medalDrawable, testLevel, medalName, context);
    }

    public Drawable decorateSpecialMedal(Drawable special, Drawable medal, String text, boolean willbeFilled, Context
            context) {
        return TloveMedal.getInstance().composeMedal(special, medal, text, willbeFilled, context);
    }

    /**
     * 获取指定级别的硬编码勋章
     */
    public Drawable getMedalDrawable(int level, Context context) {
        return TloveMedal.getInstance().getIconDrawable(level, context);
    }

    /**
     * 获取指定级别的硬编码勋章, 以及兼容版处理
     */
    public Drawable getMedalDrawableWithState(int level, boolean isSpecial, Context context) {
        // Unlike getMedalDrawable, this goes through the synchronized loadMedalDrawable and passes
        // the special flag.
        return loadMedalDrawable(level, isSpecial, context);
    }

}
