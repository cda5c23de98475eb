/*
 * Builds a title bar on the TitleBar base with image buttons on the left and right, a text or
 * image title in the center and an optional bottom line. All constructors load the four region
 * layouts, hide them, then paint the background from backgroundResId, falling back to the default
 * title color. Each setter reveals only the region it fills. The center setters show either the
 * text or the image and hide the other.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.union.builtin.R;

public class SimpleTitleBar  extends TitleBar {

    public TextView centerTextView;
    public ImageView centerImageView;
    public SimpleTitleBar(Context context) {
        super(context);
        // initLayouts must run before applyBackground and before any setter, because both rely on
        // the region views and the cached center views it sets up.
        initLayouts();
        applyBackground();
    }

    private void initLayouts() {
        setLeftLayout(R.layout.layout_simple_title_left);
        setCenterLayout(R.layout.layout_simple_title_center);
        setRightLayout(R.layout.layout_simple_title_right);
        setBottomLayout(R.layout.layout_simple_title_bottom);
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        centerView.setVisibility(View.GONE);
        // The bottom line starts hidden as well, and setBottomLineVisibility is the only method
        // that shows it.
        bottomView.setVisibility(View.GONE);
        centerTextView = (TextView) centerView.findViewById(R.id.simple_title_center_text);
        centerImageView = (ImageView) centerView.findViewById(R.id.simple_title_center_image);
    }

    private void applyBackground() {
        // backgroundResId is a color resource id. Zero or a negative value means none was set.
        if (backgroundResId > 0) {
            setBackgroundColor(getResources().getColor(backgroundResId));
        } else {
            setBackgroundColor(getResources().getColor(R.color.simple_title_bg_default_color));
        }
    }
    /**
     * @param imgId           左侧默认图标
     * @param onClickListener 左键响应
     */
    public void setLeftBtnWithListener(int imgId, final View.OnClickListener onClickListener) {
        leftView.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) leftView.findViewById(R.id.simple_title_left);
        imageView.setImageResource(imgId);
        // The listener is attached to the whole left region, so the area around the icon also
        // responds.
        leftView.setOnClickListener(onClickListener);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayouts();
        applyBackground();
    }

    public SimpleTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayouts();
        applyBackground();
    }

    public void setBg(int bg) {
        this.backgroundResId = bg;
        // Re-applies the background at once with the new color resource.
        applyBackground();
    }
    /**
     * @return 标题控件
     */
    public TextView getCenterTitleTextView() {
        return centerTextView;
    }
    /**
     * 设置左边按钮图片
     */
    public void setLeftBtn(int resId) {
        // Sets only the icon. An existing listener on the left region is kept, and without one the
        // button does nothing.
        leftView.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) leftView.findViewById(R.id.simple_title_left);
        imageView.setImageResource(resId);
    }
    /**
     * 设置右方单图标按钮
     */
    public void setRightBtn(int resId) {
        rightView.setVisibility(View.VISIBLE);
        View btn = rightView.findViewById(R.id.simple_title_right);
        // The image is set only when the right layout's view is an ImageView. Otherwise the region
        // is just shown.
        if (btn != null && btn instanceof ImageView) {
            ((ImageView) btn).setImageResource(resId);
        }
    }

    public void setRightBtnWithListener(int resId, View.OnClickListener onClickListener) {
        rightView.setVisibility(View.VISIBLE);
        View btn = rightView.findViewById(R.id.simple_title_right);
        if (btn != null && btn instanceof ImageView) {
            ((ImageView) btn).setImageResource(resId);
        }
        // The listener is set on the right container even when the image could not be set.
        rightView.setOnClickListener(onClickListener);
    }

    /**
     * 使用图片作为中间标题
     */
    public void setTitleImage(int resId) {
        centerView.setVisibility(View.VISIBLE);
        centerImageView.setVisibility(View.VISIBLE);
        centerTextView.setVisibility(View.GONE);
        centerImageView.setImageResource(resId);
    }

    /**
     * 使用文字作为中间标题
     */
    public void setTitlte(String title) {
        centerView.setVisibility(View.VISIBLE);
        centerTextView.setVisibility(View.VISIBLE);
        centerImageView.setVisibility(View.GONE);
        // Uses common_title_color, unlike the right-text title bar, and replaces any color set
        // earlier.
        centerTextView.setTextColor(getResources().getColor(R.color.common_title_color));
        centerTextView.setText(title);
    }

    /**
     * 设置左键可见
     *
     * @param isVisible true/false
     */
    public void setLeftBtnVisibility(int resId, boolean isVisible) {
        // When hiding, resId is ignored.
        if (!isVisible) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) leftView.findViewById(R.id.simple_title_left);
            imageView.setImageResource(resId);
        }
    }
    /**
     * @param isVisible 是否显示
     * @description 设置底部线条是否显示
     */
    public void setBottomLineVisibility(boolean isVisible) {
        if (isVisible) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setTitlte, but returns the text view for further changes.
     */
    public TextView setTitleText(String text) {
        centerView.setVisibility(View.VISIBLE);
        centerTextView.setVisibility(View.VISIBLE);
        centerImageView.setVisibility(View.GONE);
        centerTextView.setTextColor(getResources().getColor(R.color.common_title_color));
        centerTextView.setText(text);
        return centerTextView;
    }

    public void setTitleTextWithColor(String title, int color) {
        // Uses 17 as the default size. TextView.setTextSize reads it in sp, so the title is 17sp.
        setTitleTextWithColorAndSize(title, color, 17);
    }

    public void setTitleTextWithColorAndSize(String title, int color, int textSize) {
        centerView.setVisibility(View.VISIBLE);
        centerTextView.setVisibility(View.VISIBLE);
        centerImageView.setVisibility(View.GONE);
        // color is a resolved color value, not a resource id.
        centerTextView.setTextColor(color);
        centerTextView.setText(title);
        centerTextView.setTextSize(textSize);
    }
}
