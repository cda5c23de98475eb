/*
 * A grid cell view that inflates an icon-and-label layout into itself and exposes the icon and
 * label for binding. It can wrap itself in a RecyclerView view holder, and a lazily created map
 * caches child lookups until it is cleared.
 */
package com.yy.minlib.newfake.bottom.more

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.union.builtin.R

@SuppressLint("ViewConstructor")
internal class MoreItemView(context: Context) : FrameLayout(context) {
    companion object {
        const val TAG = "MoreItemView"
    }

    var itemIc: ImageView
    var itemTv: TextView
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Inflating with this as root attaches the layout's children directly, so the two lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.`bdg_mini_more_itemview_ly`, this)
        itemIc = findViewById(R.id.newtp_iv_item_icon)
        itemTv = findViewById(R.id.newtp_tv_item)
    }

    /**
     * 设置图标是否填满整个view
     *
     * @param fullSize 图标是否填满整个view
     */
    fun setIconFullSize(fullSize: Boolean) {
        // Only true changes anything; false leaves the icon's current size as it is rather than
        // restoring it.
        if (fullSize) {
            val lp = itemIc.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            lp.width = LayoutParams.MATCH_PARENT
            lp.height = LayoutParams.MATCH_PARENT
            itemIc.layoutParams = lp
            requestLayout()
        }
    }


    /**
     * Each call builds a new holder bound to this same view.
     */
    fun createFeatureViewHolder(): FeatureViewHolder {
        return FeatureViewHolder()
    }

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // The first lookup for an id is stored, and later calls reuse it until clearViewCache
        // empties the map.
        return viewCache!![id] ?: findViewById<View>(id).also {
            viewCache!![id] = it
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * ViewHolder wrapping this item view.
     */
    internal inner class FeatureViewHolder : RecyclerView.ViewHolder(this@MoreItemView)
}
