/*
 * A title bar with an optional back button, a title, and an extra text and/or icon action on the
 * right. The constructor reads every XML attribute first, inflates the layout into itself and
 * binds the child views into final fields. It then shows only the parts whose attributes were
 * given. The setters change text, color and icon later, and the two listener interfaces report
 * clicks on the back and extra actions.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AHTitleBar extends RelativeLayout {

    private final View mBackIcon;
    private final TextView mTitleText;
    private final TextView mExtraText;
    private final ImageView mExtraIcon;

    public interface TitleBackListener {
        void onClickTitleBack();
    }

    public interface TitleExtraListener {
        void onClickTitleExtra();
    }

    public AHTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AHTitleBar);
        CharSequence titleText = typedArray.getText(R.styleable.AHTitleBar_titleText);
        CharSequence extraText = typedArray.getText(R.styleable.AHTitleBar_extraText);
        Drawable extraIcon = typedArray.getDrawable(R.styleable.AHTitleBar_extraIcon);
        boolean showBackIcon = typedArray.getBoolean(R.styleable.AHTitleBar_showBack, false);
        Drawable backIcon = typedArray.getDrawable(R.styleable.AHTitleBar_backSrc);
        // The title color and the back-icon tint both default to the colorFontBlack resource.
        int textColor = typedArray.getColor(R.styleable.AHTitleBar_titleTextColor, resources.getColor(R.color.colorFontBlack));
        int backColor = typedArray.getColor(R.styleable.AHTitleBar_backColor, resources.getColor(R.color.colorFontBlack));
        // Every value is copied out before recycle, because the TypedArray must not be read after
        // it is recycled.
        typedArray.recycle();

        // Passing true attaches the inflated views to this bar, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.ah_title_bar, this, true);

        mBackIcon = findViewById(R.id.ah_title_bar_back);
        mTitleText = (TextView) findViewById(R.id.ah_title_bar_title);
        mExtraText = (TextView) findViewById(R.id.ah_title_bar_extra);
        mExtraIcon = (ImageView) findViewById(R.id.ah_title_bar_extra_icon);

        // With showBack true, the back button is shown and tinted with backColor, and the title is
        // centered in the bar; backSrc replaces the back image only when it is given.
        if (showBackIcon) {
            mBackIcon.setVisibility(View.VISIBLE);
            ImageView backIv = (ImageView) findViewById(R.id.ah_title_bar_back_iv);
            backIv.setColorFilter(backColor);
            ((LayoutParams) mTitleText.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            if (backIcon != null) {
                backIv.setImageDrawable(backIcon);
            }
        }

        // The title color is applied only together with a title attribute; without one,
        // titleTextColor has no effect.
        if (titleText != null) {
            setTitle(titleText);
            setTitleColor(textColor);
        }

        // The extra text and the extra icon are independent, so both can show at once.
        if (extraText != null) {
            mExtraText.setVisibility(View.VISIBLE);
            setExtraText(extraText);
        }

        if (extraIcon != null) {
            mExtraIcon.setVisibility(View.VISIBLE);
            setExtraIcon(extraIcon);
        }
    }

    public void setBackListener(final TitleBackListener listener) {
        // Each call replaces the previous listener, because a view holds one click listener.
        mBackIcon.setOnClickListener(v -> listener.onClickTitleBack());
    }

    public void setTitle(CharSequence titleText) {
        mTitleText.setText(titleText);
    }

    public void setTitle(int textId) {
        mTitleText.setText(textId);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setExtraText(CharSequence text) {
        mExtraText.setText(text);
    }

    public void setExtraText(int textId) {
        mExtraText.setText(textId);
    }

    public void setExtraIcon(Drawable drawable) {
        mExtraIcon.setImageDrawable(drawable);
    }

    /**
     * Changes only the extra text; the extra icon keeps its visibility.
     */
    public void setExtraVisible(boolean isVisible) {
        mExtraText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setExtraColor(int color) {
        mExtraText.setTextColor(color);
    }

    /**
     * The same listener is bound to both the extra icon and the extra text, so a click on either
     * one calls onClickTitleExtra.
     */
    public void setExtraListener(final TitleExtraListener listener) {
        if (mExtraIcon != null) {
            mExtraIcon.setOnClickListener(v -> listener.onClickTitleExtra());
        }
        if (mExtraText != null) {
            mExtraText.setOnClickListener(v -> listener.onClickTitleExtra());
        }
    }
}
