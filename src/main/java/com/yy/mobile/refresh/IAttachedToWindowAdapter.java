/*
 * Lets an adapter receive holders as they attach, along with a position supplied by the caller.
 */
package com.yy.mobile.refresh;

import androidx.recyclerview.widget.RecyclerView;

public interface IAttachedToWindowAdapter {
    void bindAttachedViewHolder(RecyclerView.ViewHolder holder, int position);
}
