/*
 * Holds image and background tint settings for one host view and applies them to drawables
 * according to that view's current drawable state. Settings come from XML through readAttributes
 * or from the setters; the host then calls the apply methods with the drawables to tint. Image
 * drawables get a color filter chosen from imgTintList for the current state and, when pressed, a
 * reduced alpha, while background drawables get only the color filter. The two static methods do
 * the per-drawable work and need no instance.
 */
package com.yy.mobile.ui.widget.button;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.yy.union.builtin.R;

/**
 * 支持视图的图片、背景着色。
 * 并支持在多种视图状态下的着色,如按下态(pressed)等。
 */
public class TintButtonHelper {
    /**
     * Host view whose drawable state and edit-mode flag drive every apply call.
     */
    public View view;

    /**
     * A null list makes the apply step clear any color filter instead of tinting.
     */
    public ColorStateList imgTintList = null;
    public ColorStateList bgTintList = null;

    public PorterDuff.Mode imgTintMode = PorterDuff.Mode.MULTIPLY;
    public PorterDuff.Mode bgTintMode = PorterDuff.Mode.MULTIPLY;

    /**
     * Static and mutable, so a change affects the starting imgPressedAlpha of helpers created
     * afterwards and the fallback used in readAttributes.
     */
    public static float defaultPressedAlpha = 0.6f;
    public float imgPressedAlpha = defaultPressedAlpha;

    public TintButtonHelper(View view) {
        this.view = view;
    }

    /**
     * defStyle is the default style attribute used to resolve values; only the two tint lists and
     * the pressed alpha are read, and the modes keep their MULTIPLY defaults. With null attrs
     * every field keeps its current value.
     */
    public void readAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.TintButton, defStyle, 0);
            imgTintList = a.getColorStateList(R.styleable.TintButton_imgTint);
            bgTintList = a.getColorStateList(R.styleable.TintButton_bgTint);
            imgPressedAlpha = a.getFloat(R.styleable.TintButton_imgPressedAlpha, defaultPressedAlpha);
            a.recycle();
        }
    }

    /**
     * @return {@link #setImgTintList(ColorStateList)}
     */
    public ColorStateList getImgTintList() {
        return imgTintList;
    }

    /**
     * @return {@link #setImgTintMode(PorterDuff.Mode)}
     */
    public PorterDuff.Mode getImgTintMode() {
        return imgTintMode;
    }

    /**
     * @return {@link #setImgPressedAlpha(float)}
     */
    public float getImgPressedAlpha() {
        return imgPressedAlpha;
    }

    /**
     * @return {@link #setBgTintMode(PorterDuff.Mode)}
     */
    public PorterDuff.Mode getBgTintMode() {
        return bgTintMode;
    }

    /**
     * @return {@link #setBgTintList(ColorStateList)}
     */
    public ColorStateList getBgTintList() {
        return bgTintList;
    }

    /**
     * 经过着色后，图片显示时，不同状态下的最终颜色状态。
     * 默认是{@link PorterDuff.Mode#MULTIPLY}。
     * <p>其生效过程是：
     * <ol>
     * <li>原图根据不同状态，会和{@link #setImgTintList(ColorStateList)}的对应状态颜色，进行对应的模式{@link PorterDuff.Mode}转换成一张新图
     * <li>如果当前是pressed状态,会将新图透明度改为{@link #setImgPressedAlpha(float)},最终形成着色完毕的图
     * </ol>
     */
    public void setImgTintMode(PorterDuff.Mode imgTintMode) {
        this.imgTintMode = imgTintMode;
    }

    public void setImgTintList(ColorStateList imgTintList) {
        this.imgTintList = imgTintList;
    }

    public void setBgTintList(ColorStateList bgTintList) {
        this.bgTintList = bgTintList;
    }

    /**
     * 经过着色后，背景显示时，不同状态下的最终颜色状态。默认是{@link PorterDuff.Mode#MULTIPLY}
     * <p>其生效过程是:
     * 原图根据不同状态，会和{@link #setBgTintList(ColorStateList)}的对应状态颜色，进行对应的模式{@link PorterDuff.Mode}转换成一张新图
     */
    public void setBgTintMode(PorterDuff.Mode bgTintMode) {
        this.bgTintMode = bgTintMode;
    }

    /**
     * 经着色后，如果按下状态，图片的透明度。
     * <p>内部会转换为0-255之间值，保证{@link Drawable#setAlpha(int)}是有效值
     *
     * @param imgPressedAlpha 透明度值，默认是0.6
     */
    public void setImgPressedAlpha(float imgPressedAlpha) {
        this.imgPressedAlpha = imgPressedAlpha;
    }

    /**
     * 着色，并在pressed状态下改变透明度，以达到按下效果。默认 alpha 改变为 0.6f
     *
     * @param drawable 任意drawable
     */
    public void applyImgTint(Drawable drawable) {
        if (drawable != null && !view.isInEditMode()) {
            // mutate gives this drawable its own state, so the filter and alpha do not spill onto
            // other drawables sharing the same resource.
            drawable = drawable.mutate();
            applyColorTint(drawable, view.getDrawableState(), imgTintList, imgTintMode);
            // Alpha is set after the color filter; the two are separate settings on the drawable.
            applyPressedAlpha(drawable, view.getDrawableState(), imgPressedAlpha);
        }
    }

    /**
     * 着色，并在pressed状态下改变透明度，以达到按下效果。默认 alpha 改变为 0.6f
     *
     * @param drawables 任意drawable
     */
    public void applyImgTintToAll(Drawable[] drawables) {
        if (drawables != null && !view.isInEditMode()) {
            for (Drawable d : drawables) {
                // Null entries are skipped, as in a compound drawable array with empty slots.
                if (d != null) {
                    d = d.mutate();
                    applyColorTint(d, view.getDrawableState(), imgTintList, imgTintMode);
                    applyPressedAlpha(d, view.getDrawableState(), imgPressedAlpha);
                }
            }
        }
    }

    public void applyBgTint(Drawable drawable) {
        if (drawable != null && !view.isInEditMode()) {
            drawable = drawable.mutate();
            // Backgrounds get only the color filter, never the pressed alpha.
            applyColorTint(drawable, view.getDrawableState(), bgTintList, bgTintMode);
        }
    }

    /**
     * 设置图片着色，根据当前状态及所给颜色着色。
     *
     * @param drawable 任意图片，ImageButton/TextView 的图片/背景图
     * @param state    按钮状态
     * @param color    着色颜色
     * @param mode     如何类型着色
     */
    public static void applyColorTint(Drawable drawable, int[] state, ColorStateList color,
                                      PorterDuff.Mode mode) {
        // Nothing happens when either the drawable or the state array is null.
        if (drawable != null && state != null) {
            // A state the list does not match falls back to white; under the default MULTIPLY mode
            // white leaves the image colors unchanged.
            if (color == null) {
                // remove color filter
                drawable.clearColorFilter();
            } else {
                // tint
                drawable.setColorFilter(color.getColorForState(state, Color.WHITE), mode);
            }
            // redraw manually on API 23 and below
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                drawable.invalidateSelf();
            }
        }
    }

    public static void applyPressedAlpha(Drawable drawable, int[] state, float pressedAlpha) {
        if (drawable != null && state != null) {
            // check pressed
            float finalAlpha = 1.0f;
            // finalAlpha stays 1.0 unless state_pressed appears in the state array.
            for (int i : state) {
                if (i == android.R.attr.state_pressed) {
                    // Clamped to the 0..1 range, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.
                    finalAlpha = Math.max(0, Math.min(1.0f, pressedAlpha));
                    break;
                }
            }
            // skip if the drawable already has this alpha (above KitKat)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && drawable.getAlpha() == (int) (255.0f * finalAlpha)) {
                return;
            }
            // The 0..1 value scales to 0..255 and truncates, so the default 0.6 gives 153 and 1.0
            // gives 255.
            drawable.setAlpha((int) (255.0f * finalAlpha));
        }
    }
}
