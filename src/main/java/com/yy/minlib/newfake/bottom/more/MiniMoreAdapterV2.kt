/*
 * Binds each entity to a MoreItemView. The title is always set, the icon only when resId is
 * non-zero, and a click calls listener with the bound position and entity. replaceFeatures swaps
 * the whole list and redraws every item.
 */
package com.yy.minlib.newfake.bottom.more

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.fake.FastClickListener

class MiniMoreAdapterV2(
    val context: Context,
    var features: MutableList<MiniFeatureEntityV2>,
    var listener: (Int, MiniFeatureEntityV2) -> Unit,
    var itemNeedBg: Boolean = true,
    var communityRedDot: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MoreAdpaterV2"
    }

    override fun getItemCount(): Int {
        return features.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         // The cast holds because onCreateViewHolder always builds its holder from a MoreItemView.
         val itemView = holder.itemView as MoreItemView
         val v = features[position]
        itemView.itemTv.text = v.title
        // With resId 0 the icon is left untouched.
        if (v.resId != 0) {
            itemView.itemIc.setImageResource(v.resId)
        }
        // A new listener is attached on each bind and replaces the one from the view's earlier
        // binding; the position is the one captured at bind time.
        itemView.setOnClickListener(object :  FastClickListener(){
            override fun onFastClick(view: View?) {
                listener(position, v)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = MoreItemView(context)
        // Items without a background show their icon at full size.
        if (!itemNeedBg) {
            itemView.setIconFullSize(true)
        }
        return itemView.createFeatureViewHolder()
    }

    fun replaceFeatures(data: MutableList<MiniFeatureEntityV2>) {
        // Keeps the caller's list by reference instead of copying it, then redraws every item.
        this.features = data
        notifyDataSetChanged()
    }

}
