/*
 * An image button that tints its image and background through a TintButtonHelper bound to itself.
 * Construction reads the tint attributes into the helper, and the getters and setters delegate to
 * it. Most setters reapply the tint at once, and every drawable-state change reapplies both tints,
 * so pressed and other states show their colors.
 */
package com.yy.mobile.ui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.yy.mobile.memoryrecycle.views.YYImageButton;

/**
 * 该view支持imagebutton图片着色，以及设置多种不同状态(如按下态pressed,enabled可用态)支持。
 */

public class TintImageButton extends YYImageButton {
    public TintButtonHelper tintHelper;

    public TintImageButton(Context context) {
        this(context, null);
    }

    public TintImageButton(Context context, AttributeSet attrs) {
        // Falls back to the platform image button style when no style is given.
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public TintImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The helper exists only after super returns, so any state change during the superclass
        // constructor sees a null tintHelper.
        tintHelper = new TintButtonHelper(this);
        tintHelper.readAttributes(attrs, defStyle);
    }

    /**
     * @see TintButtonHelper#getImgTintList()
     */
    public ColorStateList getImgTintList() {
        return tintHelper.getImgTintList();
    }

    /**
     * @see TintButtonHelper#getImgTintMode()
     */
    public PorterDuff.Mode getImgTintMode() {
        return tintHelper.getImgTintMode();
    }

    /**
     * @see TintButtonHelper#getImgPressedAlpha()
     */
    public float getImgPressedAlpha() {
        return tintHelper.getImgPressedAlpha();
    }

    /**
     * @see TintButtonHelper#getBgTintList()
     */
    public ColorStateList getBgTintList() {
        return tintHelper.getBgTintList();
    }

    /**
     * @see TintButtonHelper#getBgTintMode()
     */
    public PorterDuff.Mode getBgTintMode() {
        return tintHelper.getBgTintMode();
    }

    /**
     * @see TintButtonHelper#setBgTintList(ColorStateList)
     */
    public void setBgTintList(ColorStateList bgTintList) {
        // Reapplies the background tint at once with the new list and the current state.
        tintHelper.setBgTintList(bgTintList);
        // apply change immediately
        tintHelper.applyBgTint(getBackground());
    }

    /**
     * @see TintButtonHelper#setBgTintMode(PorterDuff.Mode)
     */
    public void setBgTintMode(PorterDuff.Mode bgTintMode) {
        // Unlike the other setters this one does not reapply the tint; the new mode shows on the
        // next drawable-state change.
        tintHelper.setBgTintMode(bgTintMode);
    }

    /**
     * @see TintButtonHelper#setImgPressedAlpha(float)
     */
    public void setImgPressedAlpha(float alpha) {
        // Reapplies the image tint at once, so a currently pressed button shows the new alpha
        // straight away.
        tintHelper.setImgPressedAlpha(alpha);
        // apply change immediately
        tintHelper.applyImgTint(getDrawable());
    }


    /**
     * @see TintButtonHelper#setImgTintList(ColorStateList)
     */
    public void setImgTintList(ColorStateList imgTintList) {
        tintHelper.setImgTintList(imgTintList);
        // apply change immediately
        tintHelper.applyImgTint(getDrawable());
    }


    /**
     * @see TintButtonHelper#setImgTintMode(PorterDuff.Mode)
     */
    public void setImgTintMode(PorterDuff.Mode imgTintMode) {
        tintHelper.setImgTintMode(imgTintMode);
        // apply change immediately
        tintHelper.applyImgTint(getDrawable());
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Guards calls made before the constructor assigns tintHelper.
        if (tintHelper == null) {
            return;
        }
        // The background is tinted first, then the image with its pressed alpha, both against the
        // current drawable state.
        tintHelper.applyBgTint(getBackgroundInner());
        tintHelper.applyImgTint(getImageDrawableInner());
    }
}
