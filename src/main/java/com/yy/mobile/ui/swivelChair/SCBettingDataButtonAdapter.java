/*
 * Binds a list of BettingButtonItem values to image-based bet buttons. Each amount is drawn digit
 * by digit with drawables, followed by an optional "ten thousands" icon and a diamond icon. The
 * background shows one of three states: gray when the adapter is disabled, selected, or normal.
 * Clicks go through a weakly held OnItemClickListener and are dropped while the adapter is
 * disabled. The caller's list is used directly, so release also clears that list.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class SCBettingDataButtonAdapter extends RecyclerView.Adapter<BettingDataHolder> {

    /**
     * Indexed by digit value, so digit character '7' picks sc_bet_item_7.
     */
    public int[] itemDrawables = {R.drawable.sc_bet_item_0, R.drawable.sc_bet_item_1,
        R.drawable.sc_bet_item_2, R.drawable.sc_bet_item_3, R.drawable.sc_bet_item_4,
        R.drawable.sc_bet_item_5, R.drawable.sc_bet_item_6, R.drawable.sc_bet_item_7,
        R.drawable.sc_bet_item_8, R.drawable.sc_bet_item_9};

    public LinkedList<BettingButtonItem> items;
    public LayoutInflater inflater;
    /**
     * Held weakly, so the adapter does not keep the listener alive. Once it is collected, later
     * binds attach no click handler.
     */
    public WeakReference<OnItemClickListener> listenerRef;
    public boolean enabled = true;
    public Context context;
    public boolean grayed = true;

    public SCBettingDataButtonAdapter(Context context, LinkedList<BettingButtonItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Clears the shared items list, which the caller also holds, and drops the listener.
     * getItemCount then returns 0.
     */
    public void release() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final BettingDataHolder holder, final int position) {

        if (items == null) {
            return;
        }

        // The disabled state takes priority over selection, so a selected item still shows gray
        // while disabled.
        if (!enabled) {
            grayed = enabled;
            ImageLoader.showDrawableOnView(R.drawable.swivelchair_betting_gray, (View) holder.btnBgImage, ImageConfig.defaultConfig());
        } else if (items.get(position).selected) {
            ImageLoader.showDrawableOnView(R.drawable.swivelchair_betting_sel, (View) holder.btnBgImage, ImageConfig.defaultConfig());
        } else {
            ImageLoader.showDrawableOnView(R.drawable.swivelchair_betting_nor, (View) holder.btnBgImage, ImageConfig.defaultConfig());
        }

        boolean million = false;
        if (holder.dataLayout != null) {
            int amount = items.get(position).betAmount;
            // amounts from 10000 up are shown in units of 10000 followed by the million icon
            if (amount >= 10000) {
                million = true;
            }
            String amountS = million ? String.valueOf(amount / 10000) : String.valueOf(amount);
            char[] digits = amountS.toCharArray();

            // Clearing first avoids stacking digits from an earlier bind of a recycled holder. It
            // also detaches both icons, so the indexOfChild checks below then find them missing
            // and add them again.
            holder.dataLayout.removeAllViews();
            for (int i = 0; i < digits.length; i++) {
                RecycleImageView iv = new RecycleImageView(context);
                // Each character is turned back into its digit to index the drawables. A negative
                // amount would put '-' here, and parseInt would throw on it.
                ImageLoader.showDrawableOnView(itemDrawables[Integer.parseInt("" + digits[i])],
                    (View) iv, ImageConfig.defaultConfig());
                holder.dataLayout.addView(iv);
            }

            if (million && holder.dataLayout.indexOfChild(holder.millionIcon) == -1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                // Added after the digits and before the diamond, giving the order digits, unit
                // icon, diamond.
                holder.dataLayout.addView(holder.millionIcon, lp);
            }

            if (holder.dataLayout.indexOfChild(holder.diamondIcon) == -1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                holder.dataLayout.addView(holder.diamondIcon, lp);
            }
        }

        final OnItemClickListener clickListener = (listenerRef != null) ? listenerRef.get() : null;
        if (clickListener != null) {
            // The enabled check and the position are read when the click happens, not when the
            // view is bound. This way later setEnabled calls and item moves are respected.
            holder.btnBgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEnabled()) {
                        int position = holder.getLayoutPosition();
                        clickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public BettingDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_betting_data, parent, false);
        return new BettingDataHolder(view);
    }

    public void setItems(LinkedList<BettingButtonItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only the first listener is kept. Later calls are ignored while the reference object
        // exists, even after release cleared it.
        if (null == listenerRef) {
            listenerRef = new WeakReference<OnItemClickListener>(listener);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
