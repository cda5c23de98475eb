/*
 * Lets a MultiType adapter show MiniLibAudience items with the same row layout and FakeViewHolder
 * as FakeAudienceAdapter, so avatar loading and the tap toast behave the same in both lists.
 */
package com.yy.minlib.fake.audience

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.union.builtin.R
import me.drakeet.multitype.ItemViewBinder

class FakeAudienceViewBinder :
    ItemViewBinder<MiniLibAudience, FakeAudienceAdapter.FakeViewHolder>() {

    override fun onBindViewHolder(
        holder: FakeAudienceAdapter.FakeViewHolder, item: MiniLibAudience
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): FakeAudienceAdapter.FakeViewHolder {
        val item = inflater.inflate(R.layout.layout_fake_audience_view, parent, false)
        return FakeAudienceAdapter.FakeViewHolder(item)
    }
}
