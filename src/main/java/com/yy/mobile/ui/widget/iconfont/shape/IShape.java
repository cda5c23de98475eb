package com.yy.mobile.ui.widget.iconfont.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * ShapeBuilder工具类的通用接口
 */
public interface IShape {

    /**
     * 构建Drawable绘制样式
     */
    GradientDrawable build();

    /**
     * 把Drawable绘制样式应用到View上
     */
    void applyTo(View view);

    /**
     * One radius for all four corners. Setters return ShapeBuilder rather than IShape, so chained
     * calls are tied to that class.
     */
    ShapeBuilder cornerRadius(float cornerRadius);

    /**
     * 描边
     *
     * @param strokeWidth 描边宽度,单位px
     * @param strokeColor 描边颜色
     */
    ShapeBuilder stroke(int strokeWidth, int strokeColor);

    /**
     * Value passed to GradientDrawable.setShape, e.g. GradientDrawable.RECTANGLE, OVAL, LINE or
     * RING.
     */
    ShapeBuilder shape(int shape);

    /**
     * 虚线描边
     *
     * @param strokeWidth 描边宽度,单位px
     * @param strokeColor 描边颜色
     * @param dashWidth   虚线宽度
     * @param dashGap     虚线间隔
     */
    ShapeBuilder strokeDashed(int strokeWidth, int strokeColor, int dashWidth, int dashGap);

    /**
     * 渐变角度(360 % 45 == 0)
     *
     * @param angle 角度
     */
    ShapeBuilder gradientAngle(int angle, int startColor, int centerColor, int endColor);

    /**
     * Gradient式样(垂直)
     *
     * @param startColor  开始颜色,e.g. 0xff000000
     * @param centerColor 中间颜色,e.g. 0xff000000
     * @param endColor    结束颜色,e.g. 0xff000000
     */
    ShapeBuilder gradientColors(int startColor, int centerColor, int endColor);

    /**
     * Gradient式样(自定义)
     *
     * @param startColor  开始颜色,e.g. 0xff000000
     * @param centerColor 中间颜色,e.g. 0xff000000
     * @param endColor    结束颜色,e.g. 0xff000000
     * @param orientation 渐变方向
     */
    ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColor, int centerColor, int endColor);

    /**
     * 渐变中心点
     *
     * @param centerX x轴偏移值
     * @param centerY y轴偏移值
     */
    ShapeBuilder gradientCenter(float centerX, float centerY);

    /**
     * 渐变类型
     *
     * @param gradientType GradientDrawable.LINEAR_GRADIENT(线性渐变),
     *                     GradientDrawable.RADIAL_GRADIENT(放射性渐变),
     *                     GradientDrawable.SWEEP_GRADIENT(扇型渐变)
     */
    ShapeBuilder gradientType(int gradientType);

    /**
     * 渐型变半径(当且仅当渐变类型为放射性渐变时,该属性才有意义)
     *
     * @param gradientRadius 半径
     */
    ShapeBuilder gradientRadius(float gradientRadius);

    /**
     * 设置drawable大小
     *
     * @param width  宽度
     * @param height 高度
     */
    ShapeBuilder size(int width, int height);

    /**
     * 4个角落的半径不同
     *
     * @param corner1st 左上角
     * @param corner2nd 右上角
     * @param corner3rd 右下角
     * @param corner4th 左下角
     */
    ShapeBuilder cornerRadii(float corner1st, float corner2nd, float corner3rd, float corner4th);

    /**
     * 单色填充式样
     *
     * @param solidColor 颜色,e.g. 0xff000000
     */
    ShapeBuilder solidColor(int solidColor);

}
