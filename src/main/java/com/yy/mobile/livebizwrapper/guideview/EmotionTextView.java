/*
 * A TextView that, after each text change its watcher sees, removes AirTicketFilter.AirTicketSpan
 * spans from the buffer and then runs RichTextManager over it with the emoticon feature. Every
 * constructor passes its context to setUp, which stores it and registers a single lazily built
 * watcher.
 */
package com.yy.mobile.livebizwrapper.guideview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.richtext.AirTicketFilter;
import com.yy.mobile.richtext.RichTextManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionTextView extends TextView {
    public Context context;
    /**
     * Rich-text features handed to applyFeatures. The list starts with only EMOTICON, and because
     * it is public and mutable, callers can add to it before later text changes.
     */
    public List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>() {
        {
            add (RichTextManager.Feature.EMOTICON);
        }
    };
    public TextWatcher textWatcher;
    /**
     * Builds the watcher on the first call and returns that same instance afterwards, so
     * textWatcher is non-null once setUp has run.
     */
    private TextWatcher getTextChangedListener() {
        if (textWatcher != null) {
            return textWatcher;
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ticket spans are removed before features are applied, so they do not carry over
                // into the styled text.
                AirTicketFilter.AirTicketSpan[] spannable = s.getSpans(0, s.length(), AirTicketFilter.AirTicketSpan.class);
                for (AirTicketFilter.AirTicketSpan span : spannable) {
                    s.removeSpan(span);
                }
                // Uses the context field that setUp stores before it registers this watcher.
                RichTextManager.getInstance().applyFeatures(context, s, features);
            }
        };
        return this.textWatcher;
    }
    private void setUp(Context context) {
        this.context = context;
        addTextChangedListener(getTextChangedListener());
    }
    public EmotionTextView(Context context) {
        super(context);
        setUp(context);
    }

    public EmotionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public EmotionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    public EmotionTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp(context);
    }
}
