/*
 * Shows a horizontal list of color variants for a gift in a RecyclerView. Each row displays the
 * item's label image, its description, the gift name looked up by id in the GiftConfigParser
 * config, and a selected or unselected background. A click reports the row's current position and
 * item to the listener set with setOnItemClickListener. The adapter reads the list it was given by
 * reference, so a caller that changes that list must call notifyDataSetChanged for the rows to
 * update.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.colorful;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;

import java.util.List;

public class ColorGiftAdapter extends RecyclerView.Adapter<ColorGiftAdapter.ViewHolder> {
    public List<GiftConfigParser.ColorGiftItem> items;
    public Context context;
    public OnItemClickListener itemClickListener;

    public ColorGiftAdapter(Context context, List<GiftConfigParser.ColorGiftItem> items) {
        this.items = items;
        this.context = context;
    }

    public List<GiftConfigParser.ColorGiftItem> getItems() {
        return items;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return getItems() == null ? 0 : getItems().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_gift_color_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The holder is stored as the view's tag so the shared click lambda can recover it and
        // read the position at click time instead of the position at bind time.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(view -> {
            Object tag = view.getTag();
            int position = ((ViewHolder) tag).getAdapterPosition();
            // getAdapterPosition can be NO_POSITION (-1) while the layout is changing, and the
            // list may have shrunk, so out-of-range positions are dropped.
            if (position >= 0 && position < getItems().size()) {
                GiftConfigParser.ColorGiftItem item = getItems().get(position);
                // With no listener, or a null entry at that position, the click is ignored.
                if (getOnItemClickListener() != null && item != null) {
                    getOnItemClickListener().onItemClick(view, position, item);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftConfigParser.ColorGiftItem item = getItems().get(position);
        Glide.with(getContext()).load(item.getLabelUrl()).into(holder.icon);
        holder.descText.setText(item.getText());
        // The gift id string is parsed as an int for the config lookup, so a non-numeric id makes
        // parseInt throw.
        GiftConfigItemBase giftConfigItem = GiftConfigParser.getConfigApi().getGiftItem(Integer.parseInt(item.getGiftId()));
        if(giftConfigItem != null){
            holder.nameText.setText(giftConfigItem.name);
        }else{
            // Cleared when no config exists so that a recycled holder does not keep the previous
            // row's name.
            holder.nameText.setText("");
        }

        // Both the background and the check icon follow isSelect, so a changed selection only
        // shows after the row is bound again.
        holder.parentView.setBackgroundResource(item.isSelect() ? R.drawable.gift_color_item_bg_select : R.drawable.gift_color_item_bg);
        holder.selectIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the row's child views once at creation so binding does not repeat findViewById.
     */
    final static class ViewHolder extends RecyclerView.ViewHolder {
        public View parentView;
        public TextView nameText;
        public TextView descText;
        public ImageView icon;
        public ImageView selectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parent);
            icon = itemView.findViewById(R.id.icon);
            selectIcon = itemView.findViewById(R.id.select_icon);
            nameText = itemView.findViewById(R.id.name_txt);
            descText = itemView.findViewById(R.id.description_tip);
        }


    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(List<GiftConfigParser.ColorGiftItem> items) {
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Receives the clicked view, its adapter position and the non-null item at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, GiftConfigParser.ColorGiftItem item);
    }
}
