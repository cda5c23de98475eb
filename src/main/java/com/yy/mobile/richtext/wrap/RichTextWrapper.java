/*
 * Binds a TextView to the rich-text filter pipeline. Construction can enable link clicking and
 * always registers a watcher. After every text change, the watcher asks the RichTextManager
 * singleton to apply its filters to the editable text with the current maxLength and userData.
 * setRichText and setPlainText store userData before calling setText, so the filter run that
 * change triggers sees the new value. setRichText also moves anything after the first image match
 * onto its own line.
 */
package com.yy.mobile.richtext.wrap;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.media.ImageFilter;

import java.util.regex.Matcher;

public class RichTextWrapper {
    public static final String TAG = "RichTextWrapper";
    public TextView textView;

    /**
     * Defaults to no limit and is passed to the filters on every text change.
     */
    public int maxLength = Integer.MAX_VALUE;
    public Object userData;

    public RichTextWrapper(TextView textView) {
        this(textView, true);
    }

    /**
     * LinkMovementMethod lets clickable spans receive taps; the watcher is added whether or not it
     * is set.
     */
    public RichTextWrapper(TextView textView, boolean isClickable) {
        this.textView = textView;
        if (isClickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        addTextWatcher();
    }

    private void addTextWatcher() {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                RichTextManager.getInstance().applyFilters(textView.getContext(), s, maxLength, userData);
            }
        });
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setRichText(CharSequence spannable) {
        setRichText(spannable, null);
    }

    public void setRichText(CharSequence cs, Object userData) {
        // For example, if the first image match ends at index 12 of a 17-character string, the
        // text becomes characters 0 to 11, a newline, then the last five characters; text with
        // nothing after the match, or with no image tag, is set unchanged.
        this.userData = userData;
        String content = cs.toString();
        StringBuilder builder = new StringBuilder();
        if (ImageFilter.containsImageTag(content)) {
            builder.reverse();
            Matcher matcher = ImageFilter.imageMatcher(content);
            if (matcher.find()) {
                String image = content.substring(0, matcher.end());
                String message = content.substring(matcher.end(), content.length());
                if (TextUtils.isEmpty(message)) {
                    builder.append(image);
                } else {
                    builder.append(image).append("\n").append(message);
                }
            }
        } else {
            builder.append(content);
        }
        textView.setText(builder.toString());
    }

    public void setPlainText(CharSequence spannable, Object object, boolean needUpdate) {
        // The text is set as given with no line split, but it still passes through the watcher's
        // filters.
        this.userData = object;
        textView.setText(spannable);
    }
}
