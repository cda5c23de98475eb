/*
 * Gives the horizontal margin in pixels beside a medal span: 2dp when the position lies from 1 to
 * the text length, otherwise 0.
 */
package com.yy.mobile.ui.publicchat.model.medal.utils;

import android.content.Context;

import com.yy.mobile.ui.utils.DensityUtil;

public class MedalMarginUtils {
    /**
     * @param position 指添加勋章的位置，相当于insert的位置
     */
    public static int getLeftMargin(Context context, String text, int position) {
        int x = 0;
        // Position 0 means the medal starts the text, so it gets no left margin; for "abc",
        // positions 1 to 3 all give 2dp.
        if (position > 0 && position <= text.length()) {
            if (position != text.length()) {
                char c = text.charAt(position - 1);
            }
            x = 2;
        }
        return DensityUtil.dip2px(context, x);
    }

    /**
     * @param position 勋章结束的位置
     */
    public static int getRightMargin(Context context, String text, int position) {
        int x = 0;
        if (position > 0 && position <= text.length()) {
            if (position != text.length()) {
                char c = text.charAt(position);
            }
            x = 2;
        }
        return DensityUtil.dip2px(context, x);
    }
}
