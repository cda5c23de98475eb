/*
 * Shows a row of audience avatars in a RecyclerView and lets an optional ViewBizBinder extend each
 * row and handle its clicks. The adapter reads a list it is handed by reference, inflates one
 * layout per row and, on every bind, pushes its current binder into the holder before loading the
 * avatar. The holder keeps the audience from its last bind, so click listeners read it at click
 * time. It also caches views by id in a SparseArray, so binder code can add children and find them
 * again through putView, getView and findView.
 */
package com.yy.minlib.channel.audience

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.mobile.image.SafeCircleImageView
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

const val logTag = "OnlineAudienceAdapter"

class OnlineAudienceAdapter(context: Context) : RecyclerView.Adapter<OnlineAudienceAdapter.OnlineAudienceViewHolder>() {

    /**
     * Replaced wholesale by setItems; OnlineAudienceView passes its own list here, so its edits
     * reach the adapter without copying once it sends a notify call.
     */
    private var items: ArrayList<MiniLibAudience> = arrayListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Null until setBizBinder is called; until then rows skip the bind callback and clicks do
     * nothing.
     */
    private var binder: ViewBizBinder? = null

    /**
     * Keeps the given list itself and sends no change notification, so the caller must notify the
     * adapter after later edits.
     */
    fun setItems( data: ArrayList<MiniLibAudience>) {
        items = data
        MLog.debug(logTag, "OnlineAudience setItems items size: ${items.size}")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineAudienceViewHolder {
        MLog.debug(logTag, "onCreateViewHolder")
        val viewHolder =
            OnlineAudienceViewHolder(
                inflater
                    .inflate(R.layout.layout_fake_audience_view, parent, false),
                binder
            )
        return viewHolder
    }

    fun setBizBinder(binder: ViewBizBinder) {
        this.binder = binder
    }

    override fun onBindViewHolder(holder: OnlineAudienceViewHolder, position: Int) {
        MLog.debug(logTag, "onBindViewHolder position: $position")
        val data = items[position]
        // Set on every bind because a holder created before setBizBinder still carries the binder
        // it was built with, possibly null.
        holder.setBinder(binder)
        holder.bindData(data)
    }

    class OnlineAudienceViewHolder constructor(
        item: View,
        bizBinder: ViewBizBinder? = null
    ) : RecyclerView.ViewHolder(item) {

        /**
         * The inflated layout must contain a SafeCircleImageView with id headView, or building the
         * holder throws.
         */
        private val headView: SafeCircleImageView = itemView.findViewById(R.id.headView)

        private var binder = bizBinder

        fun getBinder(): ViewBizBinder? {
            return binder
        }

        private var audience: MiniLibAudience? = null

        fun getAudience(): MiniLibAudience? {
            return audience
        }

        private val views: SparseArray<View> = SparseArray()

        fun getHeadView(): SafeCircleImageView {
            return headView
        }

        private val inflater = LayoutInflater.from(item.context)

        init {
            views.put(R.id.headView, headView)
            // Reads the audience and binder when the click happens, so a recycled holder reports
            // the audience of its latest bind.
            headView.setOnClickListener {
                getAudience()?.let { audience ->
                    getBinder()?.onAudienceClick(it, audience)
                }
            }
        }

        fun setAudience(audience: MiniLibAudience?) {
            this.audience = audience
        }

        fun setBinder(binder: ViewBizBinder?) {
            this.binder = binder
        }

        fun putView(@IdRes id: Int, view: View) {
            views.put(id, view)
        }

        fun getView(id: Int): View? {
            return views[id]
        }

        /**
         * Checks the cache first and only then searches the row's views; any hit is cached under
         * the id, so the next lookup skips the search.
         */
        fun <T : View> findView(id: Int): T? {
            var itemView = views[id]
            if (null == itemView) {
                itemView = this.itemView.findViewById(id)
            }
            itemView?.let {
                views.put(id, it)
            }
            return itemView as? T
        }

        /**
         * Requires the row root to be a ViewGroup. Only direct children of the added view get
         * click forwarding and cache entries; deeper descendants are reached through findView.
         */
        fun addChildView(view: View) {
            (itemView as ViewGroup).addView(view)
            views.put(view.id, view)
            if (view is ViewGroup) {
                val count = view.childCount
                for (i in 0 until count) {
                    view.getChildAt(i).apply {
                        setOnClickListener {
                            getAudience()?.let { audience ->
                                getBinder()?.onAudienceClick(it, audience)
                            }
                        }
                        views.put(id, this)
                    }
                }
            }
        }

        /**
         * Unlike addChildView, the added view itself is not cached under its own id; only its
         * direct children are wired for clicks and cached.
         */
        fun addChildViewWithParams(view: View, params: ViewGroup.LayoutParams) {
            (itemView as ViewGroup).addView(view, params)
            if (view is ViewGroup) {
                val count = view.childCount
                for (i in 0 until count) {
                    view.getChildAt(i).apply {
                        setOnClickListener {
                            getAudience()?.let { audience ->
                                getBinder()?.onAudienceClick(it, audience)
                            }
                        }
                        views.put(id, this)
                    }
                }
            }
        }

        fun bindData(data: MiniLibAudience) {
            audience = data
            MLog.debug(logTag, "bind data: $data")
            // A null or empty avatar skips the loader and shows the default portrait; otherwise
            // the loader gets that same portrait as its fallback. If the loader instance is null,
            // nothing is loaded.
            if (!(data.avatar.isNullOrEmpty())) {
                ImageLoadUtils.getInstance()?.let {
                    it.loadImageWithFallbackRes(
                        headView,
                        data.avatar,
                        R.drawable.hp_default_portrait
                    )
                }
            } else {
                headView.setImageResource(R.drawable.hp_default_portrait)
            }
            // Runs last, after the audience and avatar are set, so the binder works on a row that
            // already holds the new audience.
            binder?.onAudienceBind(this, data)
        }
    }

    /**
     * Callbacks for code outside the adapter: onAudienceBind runs at the end of every bindData,
     * and onAudienceClick runs for taps on the head view or on children added through the holder.
     */
    interface ViewBizBinder {

        fun onAudienceBind(holder: OnlineAudienceViewHolder, audience: MiniLibAudience)

        fun onAudienceClick(view: View, audience: MiniLibAudience)
    }
}
