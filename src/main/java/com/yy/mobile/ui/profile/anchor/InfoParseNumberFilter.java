/*
 * Base filter that gives subclasses a clickable span, which forwards clicks to the outer filter's
 * listener and does nothing when that listener is null.
 */
package com.yy.mobile.ui.profile.anchor;

import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.mobile.richtext.BaseRichTextFilter;

public abstract class InfoParseNumberFilter extends BaseRichTextFilter {
    public class InfoParseNumberFilterClickListener extends ClickableSpan {
        @Override
        public void onClick(View v) {
            if (InfoParseNumberFilter.this.listener != null) {
                InfoParseNumberFilter.this.listener.onSpanClick(v, this);
            }
        }
    }
}
