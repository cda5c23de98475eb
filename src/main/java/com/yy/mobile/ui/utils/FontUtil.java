/*
 * Loads typefaces from asset font files on demand and caches each one by FontType in a shared
 * Hashtable. getTypeface checks the cache first and then maps the enum to an asset path. It stores
 * the result only when loading succeeds, so a failed load is tried again on the next call.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.yy.mobile.util.log.MLog;

import java.util.Hashtable;

/**
 * 获取字体工具类<br/>
 *
 */
public class FontUtil
{
    public static final String TAG = "FontUtil";

    /**
     * Hashtable synchronizes each get and put, but the check and the store in getTypeface are
     * separate calls. Two threads may therefore both load the same font, and the later put wins.
     */
    public static Hashtable<FontType, Typeface> typefaceCache = new Hashtable<>();

    /**
     * 字体类型枚举
     */
    public enum FontType
    {
        DIN_MITTELSCHRIFT_ALTERNATE,
        REFRIGERATOR_DELUXE_HEAVY, // Refrigerator Deluxe
        BEBAS_NEUE, // Bebas Neue
        YY_Regular
    }
    

    /**
     * 根据字体类型，从assets中读取字体文件并缓存<br/>
     * @param context
     *            上下文对象
     * @param fontType
     *            字体类型
     * @return Typeface,如果读取失败，返回null
     */
    public static Typeface getTypeface(Context context, FontType fontType)
    {
        // A null fontType makes Hashtable.get throw NullPointerException, outside the try below.
        Typeface mTypeface = typefaceCache.get(fontType);
        if (mTypeface == null)
        {
            try
            {
                // YY_Regular and DIN_MITTELSCHRIFT_ALTERNATE read the same file but are cached
                // under separate keys, so that file may be loaded twice.
                switch (fontType)
                {
                case REFRIGERATOR_DELUXE_HEAVY:
                    mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Refrigerator_Deluxe_Heavy.ttf");
                    break;
                case BEBAS_NEUE:
                    mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bebas_Neue.otf");
                    break;
                case YY_Regular:
                case DIN_MITTELSCHRIFT_ALTERNATE:
                    mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/YY-Regular.ttf");
                    break;
                default:
                    break;
                }
                if(mTypeface!=null)
                {
                    typefaceCache.put(fontType, mTypeface);
                }
                else
                {
                    MLog.info(TAG, "[getTypeFace] can not get font from asset,fonttype="+fontType);
                }
            }
            catch (Throwable e)
            {
                // 如果有异常发生，则返回null
                MLog.error(TAG, "[getTypeFace] exception="+e+",fonttype="+fontType);
                // Nothing is cached on an exception, so the next call for this type retries the
                // load.
                return null;
            }
        }
        return mTypeface;
    }

}
