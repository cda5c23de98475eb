/*
 * Extends a moment page with a source and a RecyclerView; the source defaults to Other.
 */
package com.garvato.core.moment.request

import androidx.recyclerview.widget.RecyclerView

public interface StatisticMomentPageUi : MomentPageUi {
    public fun getMomentFrom(): MomentFrom? = MomentFrom.Other

    public fun getRecyclerView(): RecyclerView?
}
