/*
 * Replaces the link spans in a TextView's text with YYUrlSpan links over the same ranges.
 */
package com.yy.mobile.ui.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.yy.mobile.ui.utils.dialog.YYUrlSpan;

public class SpannableUtils {


    /**
     * only for String and TextView.UrlSpan
     */
    public static void replaceUrlSpans(TextView textView) {
        if (textView == null || textView.getContext() == null) {
            return;
        }
        CharSequence charSequence = textView.getText();
        // Plain text that is not spannable has no spans to replace and is left as is.
        if (!(charSequence instanceof Spannable))
            return;
        int end = charSequence.length();
        Spannable spannable = (Spannable) textView.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(charSequence);
        // clearSpans drops every span, so only the rebuilt links survive and styling such as bold
        // or color is lost.
        spannableString.clearSpans();
        for (URLSpan urlSpan : urlSpans) {
            // EXCLUSIVE_INCLUSIVE means text inserted at a link's end extends that link, while
            // text inserted at its start does not.
            spannableString.setSpan(new YYUrlSpan(textView.getContext(), urlSpan.getURL()),
                    spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
