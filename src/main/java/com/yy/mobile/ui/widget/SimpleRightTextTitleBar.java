/*
 * Builds a title bar on the TitleBar base with an image button on the left, a text or image title
 * in the center and a text button on the right. The constructors load the left, center, right and
 * bottom layouts, hide all four regions, then paint the background. Each setter makes visible the
 * region it fills. The center setters show either the text view or the image view and hide the
 * other. The background uses backgroundResId when it is positive and the default title color
 * otherwise.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.union.builtin.R;

public class SimpleRightTextTitleBar extends TitleBar {

	public TextView centerTextView;
	public ImageView centerImageView;

	public SimpleRightTextTitleBar(Context context) {
		super(context);
		// initLayouts must run before any setter, because the setters use leftView, rightView,
		// centerView and the cached center views it prepares.
		initLayouts();
		applyBackground();
	}

	public SimpleRightTextTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayouts();
		applyBackground();
	}

	public SimpleRightTextTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayouts();
		applyBackground();
	}

	private void initLayouts() {
		setLeftLayout(R.layout.layout_simple_title_left);
		setCenterLayout(R.layout.layout_simple_title_center);
		setBottomLayout(R.layout.layout_simple_title_bottom);
		setRightLayout(R.layout.layout_simple_title_textview_right);
		// Every region starts hidden, and only the setters reveal the one they fill.
		bottomView.setVisibility(View.GONE);
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
		centerView.setVisibility(View.GONE);
		centerTextView = (TextView) centerView.findViewById(R.id.simple_title_center_text);
		centerImageView = (ImageView) centerView.findViewById(R.id.simple_title_center_image);
	}

	private void applyBackground(){
		// backgroundResId is read as a color resource id. Zero or a negative value means unset and
		// selects the default color.
		if (backgroundResId > 0) {
			setBackgroundColor(getResources().getColor(backgroundResId));
		} else {
			setBackgroundColor(getResources().getColor(R.color.simple_title_bg_default_color));
		}
	}

	/**
	 *
	 * @param imgId 左侧默认图标
	 * @param onClickListener 左键响应
	 */
	public void setLeftBtnWithListener(int imgId, View.OnClickListener onClickListener) {
		leftView.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView)leftView.findViewById(R.id.simple_title_left);
		imageView.setImageResource(imgId);
		// The listener goes on the whole left region, not only the icon, so the full area is
		// tappable.
		leftView.setOnClickListener(onClickListener);
	}

	/**
	 *
	 * @return 标题控件
	 */
	public TextView getCenterTitleTextView() {
		return centerTextView;
	}

	/**
	 * Returns the right text view without making the right region visible, so setRightText or
	 * setRightTextWithListener must be called for it to show.
	 */
	public TextView getRightText() {
		return (TextView)rightView.findViewById(R.id.simple_textview_title_right);
	}

	/**
	 * Applies the new color at once, and later constructor-style refreshes keep using it.
	 */
	public void setBg(int bg) {
		this.backgroundResId = bg;
		applyBackground();
	}

	/**
	 * 设置左边按钮图片
	 */
	public void setLeftBtn(int resId) {
		leftView.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView)leftView.findViewById(R.id.simple_title_left);
		imageView.setImageResource(resId);
	}

	/**
	 *
	 * @param text 设置右侧默认文字
	 */
	public void setRightText(String text) {
		rightView.setVisibility(View.VISIBLE);
		TextView textView = (TextView)rightView.findViewById(R.id.simple_textview_title_right);
		textView.setText(text);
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
		// Always resets the color to the default title color, which replaces a color set earlier
		// by setTitleTextWithColor.
		centerTextView.setTextColor(getResources().getColor(R.color.simple_title_font_default_color));
		centerTextView.setText(title);
	}

	/**
	 *
	 * @param text  设置右侧动态文字
	 */
	public void setRightTextWithListener(String text, View.OnClickListener onClickListener) {
		rightView.setVisibility(View.VISIBLE);
		TextView textView = (TextView)rightView.findViewById(R.id.simple_textview_title_right);
		textView.setText(text);
		textView.setOnClickListener(onClickListener);
		// The same listener goes on the text and on its container, so taps on the text and on the
		// padding around it both fire it.
		rightView.setOnClickListener(onClickListener);
	}

	/**
	 *
	 * @param isVisible 控制左键可见性
	 */
	public void setLeftBtnVisibility(int resId, boolean isVisible) {
		// When hiding, resId is ignored.
		if(!isVisible) {
			leftView.setVisibility(View.GONE);
		} else {
			leftView.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView)leftView.findViewById(R.id.simple_title_left);
			imageView.setImageResource(resId);
		}
	}

	/**
	 * Does the same as setTitlte, but returns the text view so the caller can style it further.
	 */
	public TextView setTitleText(String text) {
		centerView.setVisibility(View.VISIBLE);
		centerTextView.setVisibility(View.VISIBLE);
		centerImageView.setVisibility(View.GONE);
		centerTextView.setTextColor(getResources().getColor(R.color.simple_title_font_default_color));
		centerTextView.setText(text);
		return centerTextView;
	}

	public void setTitleTextWithColor(String title, int color) {
		centerView.setVisibility(View.VISIBLE);
		centerTextView.setVisibility(View.VISIBLE);
		centerImageView.setVisibility(View.GONE);
		// color is a resolved color value, not a resource id.
		centerTextView.setTextColor(color);
		centerTextView.setText(title);
	}
}
