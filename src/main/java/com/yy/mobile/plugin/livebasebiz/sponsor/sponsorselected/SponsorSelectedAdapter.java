/*
 * Binds a list of SponsorSelectedModel items into rows that show each sponsor's name, and tracks
 * one selected row by both its index and its model. setSelectedPosition updates the index and the
 * cached model together, then rebinds every row. onBindItem then styles the row whose index equals
 * selectedPosition in opaque white with a 3dp left margin, and every other row in translucent
 * white with no margin. Row taps are reported to the OnItemClickListener by position only. Nothing
 * here changes the selection on a tap, so the listener has to call setSelectedPosition itself.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.livebizwrapper.widget.adapter.BaseAdapter;
import com.yy.mobile.livebizwrapper.widget.adapter.BaseHolder;
import com.yy.union.builtin.R;

import tv.athena.util.common.SizeUtils;

public class SponsorSelectedAdapter extends BaseAdapter<SponsorSelectedModel, SponsorSelectedAdapter.VHolderSponsorSelected> {

    public static final String TAG = "SponsorSelectedAdapter";

    /**
     * Cached selected item. It is filled lazily by getSelectedModel or eagerly by
     * setSelectedPosition, and the two paths keep it in step with selectedPosition.
     */
    public SponsorSelectedModel selectedModel;
    /**
     * Starts at 0, so the first item counts as selected until setSelectedPosition picks another.
     */
    public int selectedPosition = 0;

    public OnItemClickListener onItemClickListener;

    public SponsorSelectedModel getSelectedModel() {
        // The model is resolved from the index only while no model is cached, and it stays until
        // setSelectedPosition replaces it. For example, with three items and index 0 this returns
        // items.get(0); with an empty or null list it returns null.
        if (selectedModel == null && items != null && selectedPosition < items.size()) {
            selectedModel = items.get(selectedPosition);
        }
        return selectedModel;
    }

    public void setSelectedPosition(int position) {
        // A position at or past the end is ignored without a rebind. With two items, position 2
        // leaves the old selection in place.
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedModel = items.get(position);
            // A full refresh is needed because two rows change style: the old selected row and the
            // new one.
            notifyDataSetChanged();
        }
    }

    public SponsorSelectedAdapter(Context context) {
        super(context);
    }

    @Override
    public VHolderSponsorSelected onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lbb_sponsor_selected_item, parent, false);
        return new VHolderSponsorSelected(itemView, parent);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindItem(VHolderSponsorSelected holder, final int position, SponsorSelectedModel model) {
        // Reads the model from items by position rather than using the model argument; the
        // selected flag is true only when the position equals selectedPosition.
        holder.bind(items.get(position), position == selectedPosition);

        // The listener is read at bind time, so rows bound before setOnItemClickListener get a
        // click handler only once they are bound again.
        if (onItemClickListener != null) {
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    public static class VHolderSponsorSelected extends BaseHolder {

        public LinearLayout itemContainer;
        public TextView sponsorNameView;

        public VHolderSponsorSelected(View view, ViewGroup parent) {
            super(view, parent);

            itemContainer = view.findViewById(R.id.item_container);
            sponsorNameView = view.findViewById(R.id.tv_sponsor_name);
        }

        public void bind(SponsorSelectedModel model, boolean isSelected) {
            // A null model or an empty name writes an empty string, so a recycled view never shows
            // the name of its previous row.
            if (model == null || TextUtils.isEmpty(model.getSponsorName())) {
                sponsorNameView.setText("");
            } else {
                sponsorNameView.setText(model.getSponsorName());
            }

            updateLeftMargin(isSelected);

            if (isSelected) {
                // The selected row uses opaque white; the other rows use ARGB white with alpha
                // 0xB3, which is about 70% opaque.
                sponsorNameView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                sponsorNameView.setTextColor(Color.parseColor("#B3FFFFFF"));
            }
        }

        // The selected item's name is indented slightly.
        private void updateLeftMargin(boolean isSelected) {
            if (sponsorNameView != null) {
                int margin = 0;
                if (isSelected) {
                    margin = SizeUtils.dp2px(3.0F);
                }
                // The cast requires the name view's parent in the item layout to be a
                // RelativeLayout. The margin is written on every bind, so a recycled row loses the
                // indent when it is no longer selected.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sponsorNameView.getLayoutParams();
                layoutParams.leftMargin = margin;
                sponsorNameView.setLayoutParams(layoutParams);
            }
        }
    }
}
