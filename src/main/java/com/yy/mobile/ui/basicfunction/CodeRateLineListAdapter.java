/*
 * List adapter that shows code-rate line options as single-text rows. Callers replace the whole
 * data set through setItems, which copies the elements into the adapter's own list and notifies
 * the list view. getView inflates a row only when no view is recycled, and keeps that row's text
 * view in a holder stored as the view's tag.
 */
package com.yy.mobile.ui.basicfunction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

public class CodeRateLineListAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<CodeRateLineInfo> items = new ArrayList<CodeRateLineInfo>();

    public CodeRateLineListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list object is not kept, only its elements; a null or empty argument leaves the
     * adapter empty rather than keeping the old items.
     */
    public void setItems(List<CodeRateLineInfo> items) {
        this.items.clear();
        if (!FP.isNullOrEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CodeRateLineInfo getItem(int position) {
        // A position out of range returns null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeRateLineItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coderateline_list_item, parent, false);
            viewHolder = new CodeRateLineItemViewHolder();
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.coderateline_description);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CodeRateLineItemViewHolder) convertView.getTag();
        }
        CodeRateLineInfo item = getItem(position);
        if (item != null) {
            // Empty text is set explicitly so a recycled row does not keep the label of the item
            // it showed before.
            if (!StringUtils.isEmpty(item.itemText)){
                viewHolder.descriptionView.setText(item.itemText);
            } else {
                viewHolder.descriptionView.setText("");
            }
        }
        return convertView;
    }

    private static class CodeRateLineItemViewHolder {
        public TextView descriptionView;
    }
}
