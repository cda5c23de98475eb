// Stand-in for the YY remote-render SDK's text-selection helper (com.yy.render.view.input), which is outside code.
// It has no selection handles or copy/paste menu: show() selects the whole text of the view.
package com.yy.render.view.input;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

public final class SelectableTextHelper {
    private final TextView textView;

    private SelectableTextHelper(Builder builder) {
        this.textView = builder.textView;
    }

    public void show() {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Selection.selectAll((Spannable) text);
        }
    }

    public static final class Builder {
        private final TextView textView;

        public Builder(TextView textView, Context context) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            return this;
        }

        public Builder setCursorHandleSizeInDp(float sizeInDp) {
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
