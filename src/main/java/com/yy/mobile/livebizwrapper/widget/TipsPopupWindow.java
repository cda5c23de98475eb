/*
 * Builds a popup that shows one line of tip text from an inflated layout. The type chosen at
 * construction picks the background and padding once. The setters change the same TextView
 * afterwards. The window takes focus but ignores touches inside and outside, and it sizes to its
 * content.
 */
package com.yy.mobile.livebizwrapper.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;

/**
 * PopupWindow组成组建
 */

public class TipsPopupWindow extends PopupWindow {

    public static final int TYPE_DEFAULT = 1;

    public static final int TYPE_QIPAO = 2;

    public static final int TYPE_PULL_LEFT = 3;

    public View contentView;
    public TextView textView;

    /**
     * init calls these two getters during construction, so a subclass override changes the
     * background but runs before the subclass's own fields are set.
     */
    public int getQipaoBackground() {
        return R.drawable.basic_black2_qipao_bg;
    }

    public int getPullLeftBackground() {
        return R.drawable.pull_left_black_bg;
    }

    public TipsPopupWindow(Context context, String text, int type) {
        init(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, text, type);
    }

    public TipsPopupWindow(Context context, String text) {
        init(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, text, TYPE_DEFAULT);
    }

    private void init(Context context, int width, int height, String text, int type) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_text_tips_layout, null);
        textView = contentView.findViewById(R.id.text_tips);
        textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setText(text);

        // Any type other than TYPE_QIPAO or TYPE_PULL_LEFT, including TYPE_DEFAULT, keeps the
        // layout's own background and padding. Both styled types get 14dp horizontal padding and
        // zero vertical padding.
        if (type == TYPE_QIPAO) {
            textView.setBackgroundResource(getQipaoBackground());
            int padding = (int) ResolutionUtils.convertDpToPixel(14f, context);
            textView.setPadding(padding, 0, padding, 0);
        }else if (type == TYPE_PULL_LEFT) {
            textView.setBackgroundResource(getPullLeftBackground());
            int padding = (int) ResolutionUtils.convertDpToPixel(14f, context);
            textView.setPadding(padding, 0, padding, 0);
        }

        setContentView(contentView);
        setFocusable(true); //设置可聚焦
        setOutsideTouchable(false);
        setTouchable(false); //设置是否可触摸
        setWidth(width);
        setHeight(height);
    }

    /**
     * Returns the layout parameter rather than a measured size, so after init it is WRAP_CONTENT
     * (-2) unless something else changes it.
     */
    public int getTextHeight() {
        return textView.getLayoutParams().height;
    }

    public void setText(String text) {
        // textView is null only if the layout has no text_tips view.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextPadding(int left, int top, int right, int bottom){
        if (textView != null){
            textView.setPadding(left,top,right,bottom);
        }
    }
}
