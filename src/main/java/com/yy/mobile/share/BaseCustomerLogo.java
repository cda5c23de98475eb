package com.yy.mobile.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * 自定义分享按钮
 *
 */
public class BaseCustomerLogo {

    /**
     * 文字
     */
    public String title;

    /**
     * 展示图标 注意:drawable和bitmap二选其一
     */
    public Drawable drawable;

    /**
     * 展示图标 注意:bitmap使用完毕在分享结束时务必主动调用recycle()销毁释放内存
     */
    public Bitmap bitmap;

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener;

    /**
     * 可展示条件 return true 代表可展示
     */
    public Function0<Boolean> condition;
}
