/*
 * Counts how many lines a TextView's current text takes at a given width. It lays the text out in
 * a StaticLayout built from the view's own paint, spacing, font padding and ellipsize settings.
 * getVisibleLineCount uses the Builder path on Android M and above and the older constructor below
 * it, then caps the result at the view's maxLines.
 */
package com.yy.mobile.livebizwrapper.chatscreen.presenter;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * Desc: 在不同系统版本上统一计算TextView显示的行数
 *
 */
public class TextViewLinesUtil {
    /**
     * 创建StaticLayout
     */
    public static StaticLayout createStaticLayout(TextView view, int width) {
        // This constructor takes no max-lines setting, which is why the caller caps the count
        // afterwards. The ellipsize width equals the layout width.
        return new StaticLayout(view.getText(), 0,
                view.getText().length(), view.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(),
                view.getLineSpacingExtra(), view.getIncludeFontPadding(),
                view.getEllipsize(), width);
    }

    /**
     * 创建StaticLayout.Builder
     */
    public static StaticLayout createStaticLayoutBuilder(TextView view, int width) {
        // A maxLines of -1 is treated as unlimited. StaticLayout.Builder needs API 23, matching
        // the caller's M check.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(view.getText(), 0, view.getText().length(), view.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR).setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding()).setBreakStrategy(view.getBreakStrategy()).setHyphenationFrequency(view.getHyphenationFrequency())
                .setMaxLines(view.getMaxLines() == -1 ? Integer.MAX_VALUE : view.getMaxLines());

        // getJustificationMode exists only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(view.getJustificationMode());
        }

        // only do this if they've explicitly set an ellipsize mode
        if (view.getEllipsize() != null && view.getKeyListener() == null) {
            builder.setEllipsize(view.getEllipsize()).setEllipsizedWidth(width);
        }
        return builder.build();
    }

    /**
     * 获取textView的最大行数（根据最大显示的行数、内容长度、宽度计算得出 【特别注意：要在设置完text之后调用这个方法】）
     *
     * @param width （最大显示宽度）
     */
    public static int getVisibleLineCount(TextView view, int width) {
        // Compound padding is removed so the layout width matches the text area. For example,
        // 300px with 10px on each side is laid out at 280px.
        width = width - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = createStaticLayoutBuilder(view, width);
        } else {
            staticLayout = createStaticLayout(view, width);
        }
        // For example, maxLines 2 with a 5-line layout returns 2, and maxLines -1 returns the
        // layout's own count.
        if (view.getMaxLines() == -1 || view.getMaxLines() > staticLayout.getLineCount()) {
            return staticLayout.getLineCount();
        } else {
            return view.getMaxLines();
        }
    }
}
