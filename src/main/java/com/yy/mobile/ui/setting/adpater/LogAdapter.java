/*
 * Supplies log lines to a list view, one row per entry of items, each shown in a TextView from
 * layout_log_item. A parallel list of styled spans may also be set. When that list holds a
 * non-null span at a row's index, the span replaces the plain line; otherwise the line is shown
 * wrapped in a black foreground span. Both setters replace their whole list and refresh the view.
 */
package com.yy.mobile.ui.setting.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends BaseAdapter {

    public Context context;

    /**
     * The row count comes only from this list; spannedItems may be shorter or longer than it.
     */
    public List<String> items = new ArrayList<>();

    public List<SpannableStringBuilder> spannedItems = new ArrayList<>();

    public LogAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSpannedItems(List<SpannableStringBuilder> spannedItems) {
        this.spannedItems = spannedItems;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int i) {
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        } else {
            return null;
        }
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override public long getItemId(int i) {
        return 0;
    }

    @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused when one is given, and a new one is inflated only otherwise.
        if (convertView == null) {
            convertView = ViewGroup.inflate(context, R.layout.layout_log_item, null);
        }
        bindView(i, (TextView) convertView.findViewById(R.id.log_textview));
        return convertView;
    }

    public void bindView(int index, TextView logCell) {
        String text = (String) getItem(index);
        if (text != null) {
            logCell.setText(text);
            MLog.info("logadapter", "linecount:" + logCell.getLineCount());
        }
        // E.g. with 3 items and 1 span, row 0 takes the span if it is non-null, while rows 1 and 2
        // fall back to black plain text.
        if (index < 0 || index >= spannedItems.size()) {
            setColoredText(text, logCell);
        } else {
            SpannableStringBuilder span = spannedItems.get(index);
            if (span != null) {
                logCell.setText(span);
            } else {
                setColoredText(text, logCell);
            }
        }
    }

    public void setColoredText(String text, TextView logCell) {
        if (!TextUtils.isEmpty(text) && logCell != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            builder.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            logCell.setText(builder);
        }
    }
}
