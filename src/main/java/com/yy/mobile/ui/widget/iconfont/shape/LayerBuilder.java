package com.yy.mobile.ui.widget.iconfont.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;

/**
 * 用于对图层进行操作的LayerDrawable构建类
 *
 */
public class LayerBuilder {

    public LayerDrawable layerDrawable;

    /**
     * The id in the inset methods is the layer's index in this array. Later layers draw on top of
     * earlier ones.
     */
    public LayerBuilder(Drawable[] drawables) {
        layerDrawable = new LayerDrawable(drawables);
    }

    public static LayerBuilder create(Drawable... drawables) {
        return new LayerBuilder(drawables);
    }

    /**
     * 为指定的Drawable对象设置底部边距
     */
    public LayerBuilder setBottomInset(int id, int bottom) {
        // Each one-sided setter sets the other three insets of that layer to 0, so setTopInset
        // then setBottomInset leaves only the bottom inset. Use setLayerInset to set several
        // sides.
        layerDrawable.setLayerInset(id, 0, 0, 0, bottom);
        return this;
    }

    /**
     * 为指定的Drawable对象设置顶部边距
     */
    public LayerBuilder setTopInset(int id, int top) {
        layerDrawable.setLayerInset(id, 0, top, 0, 0);
        return this;
    }

    /**
     * 为指定的Drawable对象设置结尾边距
     */
    public LayerBuilder setEndInset(int id, int end) {
        layerDrawable.setLayerInset(id, 0, 0, end, 0);
        return this;
    }

    /**
     * 为指定的Drawable对象设置起始边距
     */
    public LayerBuilder setStartInset(int id, int start) {
        // Start and end map to left and right whatever the layout direction.
        layerDrawable.setLayerInset(id, start, 0, 0, 0);
        return this;
    }

    /**
     * 为指定的Drawable对象设置边距
     *
     * @param id          The id of the layer
     * @param insetLeft   The left inset in pixels
     * @param insetTop    The top inset in pixels
     * @param insetRight  The right inset in pixels
     * @param insetBottom The bottom inset in pixels
     */
    public LayerBuilder setLayerInset(int id, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        layerDrawable.setLayerInset(id, insetLeft, insetTop, insetRight, insetBottom);
        return this;
    }

    /**
     * 把LayerDrawable应用到View上面
     */
    public void applyTo(View view) {
        // setBackground exists from JELLY_BEAN; older releases use setBackgroundDrawable. The same
        // instance is attached each time, so two views share one drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(this.layerDrawable);
        } else {
            view.setBackgroundDrawable(this.layerDrawable);
        }
    }

    /**
     * 获取Drawable实例
     */
    public Drawable getDrawable() {
        return this.layerDrawable;
    }

}
