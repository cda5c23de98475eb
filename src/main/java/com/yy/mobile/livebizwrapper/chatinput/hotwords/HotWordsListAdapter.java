/*
 * Builds the rows of a quick-reply list: up to six text labels, then two fixed image rows,
 * TYPE_KOU2 first and TYPE_KOU1 second. setLabels rebuilds the item list and tells the attached
 * list to redraw. getView inflates one shared layout for every row and shows either its text child
 * or its image child, depending on the row's type. getItemValue turns a tapped row into the string
 * to send: the label's text for a text row, or the matching code constant for an image row.
 */
package com.yy.mobile.livebizwrapper.chatinput.hotwords;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 聊天页面快捷回复词列表项目Adapter
 */
public class HotWordsListAdapter extends BaseAdapter {

    public static final int TYPE_TEXT = 0;

    public static final String CODE_NONE = "0";

    public static final String CODE_KOU1 = "1";

    public static final String CODE_KOU2 = "2";

    public static final int TYPE_KOU1 = 1;

    public static final int TYPE_KOU2 = 2;

    /**
     * Counts the three row types: TYPE_TEXT, TYPE_KOU1 and TYPE_KOU2.
     */
    public static final int VIEW_TYPE_COUNT = 3;

    public List<HotWordsInfo> items = new ArrayList<HotWordsInfo>();
    public Context context;
    public LayoutInflater inflater;

    public HotWordsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces every row. The first min(size, 6) labels become text rows, and the two image rows
     * are always appended after them. An empty list therefore still yields two rows, and 9 labels
     * give 6 + 2 = 8 rows.
     */
    public void setLabels(List<Label> labelTexts) {
        items.clear();
        if (!FP.isEmpty((Collection) labelTexts)) {
            int displayCount = 6;
            if (labelTexts.size() <= displayCount) {
                displayCount = labelTexts.size();
            }
            for (int i = 0; i < displayCount; i++) {
                HotWordsInfo info = new HotWordsInfo();
                info.text = labelTexts.get(i).text;
                info.type = TYPE_TEXT;
                items.add(info);
            }
        }

        // The KOU2 row is added before the KOU1 row, so it appears above it in the list.
        HotWordsInfo kou2Info = new HotWordsInfo();
        kou2Info.type = TYPE_KOU2;
        items.add(kou2Info);

        HotWordsInfo kou1Info = new HotWordsInfo();
        kou1Info.type = TYPE_KOU1;
        items.add(kou1Info);

        notifyDataSetChanged();
    }

    /**
     * The position must be below getCount(), because getItem returns null outside that range and
     * info.type is read without a check.
     */
    public String getItemValue(int position) {
        HotWordsInfo info = getItem(position);
        if (info.type == TYPE_TEXT) {
            return info.text;
        } else if (info.type == TYPE_KOU1) {
            return CODE_KOU1;
        } else if (info.type == TYPE_KOU2) {
            return CODE_KOU2;
        } else {
            return CODE_NONE;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HotWordsInfo getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's stored type constant (0, 1 or 2). Like getItemValue, it needs an
        // in-range position.
        return getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotWordsItemViewHolder holder = null;
        // One layout serves all row types, and its holder is cached in the view's tag. Each branch
        // below therefore sets the visibility of both children, so a recycled view from another
        // type still shows correctly.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hot_words_list_item, parent, false);
            holder = new HotWordsItemViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_hotwords_description);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_hotwords_description);
            convertView.setTag(holder);
        } else {
            holder = (HotWordsItemViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_TEXT) {
            HotWordsInfo info = getItem(position);
            if (!TextUtils.isEmpty(info.text)) {
                holder.textView.setText(info.text);
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.textView.setText("");
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_KOU1) {
            holder.imageView.setBackgroundResource(R.drawable.item_kou1_normal);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
        } else if (getItemViewType(position) == TYPE_KOU2) {
            holder.imageView.setBackgroundResource(R.drawable.item_kou2_normal);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class HotWordsItemViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    /**
     * type defaults to TYPE_TEXT, and text stays null for the two image rows.
     */
    private static class HotWordsInfo {
        public String text;
        public int type = TYPE_TEXT;
    }
}
