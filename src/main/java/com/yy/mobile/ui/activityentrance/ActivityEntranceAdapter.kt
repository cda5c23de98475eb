/*
 * Shows activity entrance items in a RecyclerView, choosing per item between a plain image, an
 * embedded web page fragment, a view supplied by ITaskInfoAdapterCore, or a virtual placeholder
 * item, with layouts and image fields picked by the `entrance` integer. Data comes in through
 * setData, which may append a shared sentinel item when infinite swiping is on. getItemViewType
 * decides the type, onCreateViewHolder and createItemView inflate the view, and onBindViewHolder
 * loads images and wires click and close handlers. Web items get a fragment added into their frame
 * on attach and removed on detach, tracked in fragmentMap. Closing removes one entry, or clears
 * all entries under the AB test.
 */
package com.yy.mobile.ui.activityentrance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.task.ITaskInfoAdapterCore
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceCloseABTest
import com.yy.mobile.util.ObjectTimeslotTool
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.activity.ActivityEntrance
import kotlin.math.max

class ActivityEntranceAdapter(
        private val mFragmentManager: FragmentManager,
        private val entrance: Int,
        private val itemClick: ((ActivityEntrance) -> Unit)?,
        private val onCloseClick: ((ActivityEntrance) -> Unit)?,
        private var canInfiniteSwipe: Boolean = false) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Includes the entrance number so logs from several adapters on one screen can be told apart.
     */
    private val logTag = "ActivityEntranceAdapter-$entrance"
    /**
     * setEntranceList swaps this reference, but setData copies into whichever list is current, so
     * setData never replaces the list object.
     */
    private var entranceList: MutableList<ActivityEntrance> = ArrayList<ActivityEntrance>()


    /**
     * Sentinel appended by setData for infinite swipe. It is found with contains, == and remove,
     * so it is matched through ActivityEntrance equality. No real item is meant to match it.
     */
    private val defaultVirtualEntrance = ActivityEntrance().apply {
        activityCloseEnable = 1
    }

    /**
     * Filled in onViewAttachedToWindow and drained in onViewDetachedFromWindow, so it holds one
     * fragment per web holder currently on screen.
     */
    private val fragmentMap = HashMap<WebHolder, Fragment>(4)

    /**
     * One filter shared by every item click and close click: whenever tryProcess returns true,
     * that click is dropped.
     */
    private val mClickFilter by lazy { ObjectTimeslotTool() }

    fun getEntrance(): Int = entrance

    /**
     * Returns the live list. Changes made through it send no notify calls to the RecyclerView.
     */
    fun getEntranceList(): MutableList<ActivityEntrance> {
        return entranceList
    }

    /**
     * Replaces the backing list without notifying, so the caller must trigger a refresh.
     */
    fun setEntranceList(list: MutableList<ActivityEntrance>) {
        entranceList = list
    }

    /**
     * Leaves out the sentinel, e.g. three real items plus the sentinel give itemCount 4 but a
     * visible count of 3.
     */
    fun getVisibleCount(): Int {
        return if (entranceList.contains(defaultVirtualEntrance))
            max(entranceList.size - 1, 0) else
            entranceList.size
    }

    /**
     * Counts the sentinel too, so RecyclerView lays it out as a real page.
     */
    override fun getItemCount(): Int {
        return entranceList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The sentinel is checked first. A non-blank web URL then means TYPE_WEB for every entrance.
     * Only entrances 3 and 4 ask the core whether the item may use TYPE_CHANNEL, and all other
     * items fall back to TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        if (entranceList[position] == defaultVirtualEntrance) {
            return TYPE_VIRTUAL
        }
        return when (entrance) {
            1 -> {
                if (entranceList[position].activityWebviewUrl.run { !isBlank() }) {
                    TYPE_WEB
                } else {
                    TYPE_IMAGE
                }
            }
            2 -> {
                if (entranceList[position].activityWebviewUrl.run { !isBlank() }) {
                    TYPE_WEB
                } else {
                    TYPE_IMAGE
                }
            }
            3 -> {
                if (entranceList[position].activityWebviewUrl.run { !isBlank() }) {
                    TYPE_WEB
                } else {
                    val c = ICoreManagerBase.getCore(ITaskInfoAdapterCore::class.java)
                    // A null extInfo is passed as an empty map. Otherwise a mutable copy is
                    // passed, so the core never receives the item's own map.
                    val allow = c.isAllowed(entranceList[position].extInfo?.toMutableMap() ?: mutableMapOf())
                    if (allow) {
                        TYPE_CHANNEL
                    } else {
                        TYPE_IMAGE
                    }
                }
            }
            4 -> {
                if (entranceList[position].activityWebviewUrl.run { !isBlank() }) {
                    TYPE_WEB
                } else {
                    val c = ICoreManagerBase.getCore(ITaskInfoAdapterCore::class.java)
                    val allow = c.isAllowed(entranceList[position].extInfo?.toMutableMap() ?: mutableMapOf())
                    if (allow) {
                        TYPE_CHANNEL
                    } else {
                        TYPE_IMAGE
                    }
                }
            }
            else -> {
                if (entranceList[position].activityWebviewUrl.run { !isBlank() }) {
                    TYPE_WEB
                } else {
                    TYPE_IMAGE
                }
            }
        }
    }

    /**
     * Dispatches on the holder's class. A holder built by the core for TYPE_CHANNEL matches none
     * of the three branches, so this method binds nothing for it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        MLog.info(logTag, "onBindViewHolder $position ")
        if (holder is ImageHolder) {
            MLog.info(logTag, "onBindViewHolder: ImageHolder ")
            val iv = holder.getEntranceView()

            val url = getImageUrl(entranceList[position])
            MLog.info(logTag, "onBindViewHolder $url")
            // The "redPacket" marker loads a bundled drawable instead of treating the value as a
            // URL.
            if (url == "redPacket") {
                MLog.info(logTag, "LowCostUserMgr:加载本地图片")
                Glide.with(iv)
                        .load(R.drawable.bg_red_packet_entrance)
                        .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                        .into(iv)
            } else {
                Glide.with(iv)
                        .load(url)
                        .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                        .into(iv)
            }
            // Reads adapterPosition at click time rather than the bound position, because removals
            // shift items after binding. The range check rejects a negative position from a holder
            // no longer in the adapter.
            iv.setOnClickListener {
                if (mClickFilter.tryProcess()) {
                    return@setOnClickListener //过滤误操作
                }
                val p = holder.adapterPosition
                if (p >= 0 && entranceList.size > p) {
                    itemClick?.invoke(entranceList[p])
                } else {
                    MLog.error(logTag, "onBindViewHolder， adapterPosition =  $p, data.size = ${entranceList.size} ")
                }
            }
            // Close view visibility follows isCloseDisabled for this item, using the position
            // passed to this bind.
            holder.getCloseView().apply {
                (isCloseDisabled(entranceList[position])).blockIfTrue {
                    visibility = View.VISIBLE
                    this
                } ?: run {
                    visibility = View.GONE
                }
            }
            // Goes through closeEntry with the live adapter position, which validates the range
            // before touching the list.
            holder.getCloseView().setOnClickListener {
                if (mClickFilter.tryProcess()) return@setOnClickListener
                closeEntry(holder.adapterPosition)
            }

        } else if (holder is WebHolder) {
            MLog.info(logTag, "onBindViewHolder: WebHolder ")
            holder.getCloseView().apply {
                (isCloseDisabled(entranceList[position])).blockIfTrue {
                    visibility = View.VISIBLE
                    this
                } ?: run {
                    visibility = View.GONE
                }
            }
            holder.getCloseView().setOnClickListener {
                if (mClickFilter.tryProcess()) return@setOnClickListener
                closeEntry(holder.adapterPosition)
            }

        } else if (holder is VirtualImageHolder) {
            // INVISIBLE rather than GONE keeps the close button's space, so the placeholder lines
            // up with real image items.
            holder.getCloseView().visibility = View.INVISIBLE
            // The sentinel sits last and copies the first item's image, so swiping past the end
            // looks like returning to the start. If the first item is web or channel, the image is
            // cleared instead.
            if (getItemViewType(0) == TYPE_IMAGE) {
                MLog.info(logTag, "onBindViewHolder  VirtualImageHolder,  getItemViewType(0) == TYPE_IMAGE")
                val url = getImageUrl(entranceList[0])
                Glide.with(holder.getEntranceView()).load(url).into(holder.getEntranceView())
            } else {
                holder.getEntranceView().setImageDrawable(null)
                MLog.info(logTag, "onBindViewHolder  VirtualImageHolder,  getItemViewType(0) == TYPE_WEB")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = createItemView(parent, viewType)

        // Items are inflated without a parent, so these params make each page fill the
        // RecyclerView.
        view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        return if (viewType == TYPE_WEB) {
            ActivityEntranceAdapter.WebHolder(view)
        } else if (viewType == TYPE_VIRTUAL) {
            ActivityEntranceAdapter.VirtualImageHolder(view)
        } else if (viewType == TYPE_CHANNEL) {
            val c = ICoreManagerBase.getCore(ITaskInfoAdapterCore::class.java)
            // The core may build its own holder. When it returns null, the generic image holder
            // wraps the inflated view.
            c.createViewHolder(parent.context, this) ?: ImageHolder(view)
        } else {
            ActivityEntranceAdapter.ImageHolder(view)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is WebHolder) {
            // With no parent the item is not really in the hierarchy, so no fragment is created or
            // recorded.
            if (holder.itemView.parent == null) {
                MLog.info(logTag, "holder.itemView not add ")
                return
            }
            val api = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            api?.also {
                //创建webfragment
                val canJumpYYH5 = (entrance != TYPE_CHANNEL && entrance != 4)
                // Reads the URL through adapterPosition, so the holder must still map to a valid
                // index when it is attached.
                val f = it.createWebViewFragment(holder.let { it ->
                    entranceList[it.adapterPosition].activityWebviewUrl
                }, true, null, false, null, canJumpYYH5)
                val webHolder = holder
                // Recorded before the state check, so a fragment made while state is saved still
                // sits in the map until detach.
                fragmentMap.put(webHolder, f)

                MLog.info(logTag, "f: $f")
                // Committed synchronously, so the fragment's view lands in this holder's frame
                // before the next layout pass. The transaction is skipped once the manager has
                // saved state.
                if (!mFragmentManager.isStateSaved) {
                    mFragmentManager.beginTransaction()
                            .replace(
                                    webHolder.getWebFrame().id, f
                            )
                            .commitNowAllowingStateLoss()
                }
            }
            MLog.info(logTag, "onViewAttachedToWindow fMap.size = ${fragmentMap.size} ")
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        MLog.info(logTag, "onViewDetachedFromWindow ")
        if (holder is WebHolder) {
            // The map entry is dropped even when state is saved. In that case the fragment itself
            // is left in the manager.
            val f = fragmentMap.remove(holder)
            if (f != null) {
                if (!mFragmentManager.isStateSaved) {
                    MLog.info(logTag, "onViewDetachedFromWindow webHolder. remove Fragment ${f} ")
                    mFragmentManager.beginTransaction().remove(f).commitNow()
                }
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Entrances 5 and 6 fall back to tabImage when their own field is null or empty. Entrance 7
     * gives "" for null, and unknown entrances use tabImage.
     */
    private fun getImageUrl(e: ActivityEntrance): String? {
        return when (entrance) {
            1 -> e.imImage
            2 -> e.tabImage
            3 -> e.channelImage
            4 -> e.baseChannelImage
            5 -> {
                val url = e.centerChannelImg
                if (url.isNullOrEmpty()) {
                    e.tabImage
                } else {
                    url
                }
            }
            6 -> {
                val url = e.centerLatelyVisitImg
                if (url.isNullOrEmpty()) {
                    e.tabImage
                } else {
                    url
                }
            }
            7 -> {
                e.centerImg ?: ""
            }
            else -> e.tabImage
        }
    }

    /**
     * Appends the sentinel to the caller's list, e.g. 3 items become 4, but only with infinite
     * swipe on, more than one item, and no sentinel already present.
     */
    fun setData(data: MutableList<ActivityEntrance>) {
        MLog.info(logTag, "setData ${data.size} ")

        if (canInfiniteSwipe && data.size > 1 && !data.contains(defaultVirtualEntrance)) {
            MLog.info(logTag, "setData add defaultVirtualEntrance ")
            data.add(defaultVirtualEntrance)
        }
        entranceList.clear()
        entranceList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Compares the entrance number with TYPE_CHANNEL (3), so entrance 3 never counts as
     * close-disabled.
     */
    private fun isCloseDisabled(e: ActivityEntrance) = (entrance != TYPE_CHANNEL && e.activityCloseEnable == 0)

    /**
     * Only entrance 3 uses the channel layouts. Every other entrance shares the standard web and
     * image layouts.
     */
    private fun createItemView(parent: ViewGroup, viewType: Int): View {
        return if (viewType == TYPE_WEB) {
            when (entrance) {
                1 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance_web, null)
                }
                2 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance_web, null)
                }
                3 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance_web_channel, null)
                }
                else -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance_web, null)
                }
            }
        } else {
            when (entrance) {
                1 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance, null)
                }
                2 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance, null)
                }
                3 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance_channel, null)
                }
                else -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_activity_entrance, null)
                }
            }

        }
    }

    /**
     * The close callback receives only the clicked entry, even though every entry is then dropped.
     */
    private fun closeAll(position: Int) {
        onCloseClick?.invoke(entranceList[position])
        entranceList.clear()

        notifyDataSetChanged()
    }

    /**
     * The AB test picks between clearing everything and removing one entry. Example [A,B,S]
     * closing A leaves [B,S], size 2, so the sentinel is removed too, giving [B]. [A,B,C,S]
     * closing A leaves [B,C,S] and rebinds index 2, so the sentinel mirrors B.
     */
    private fun closeEntry(position: Int) {
        val allCloseMode: Boolean = Kinds.of(ActivityEntranceCloseABTest::class.java).isCloseEnabled()
        MLog.info(logTag, "onCloseClick， adapterPosition =  $position, data.size = ${entranceList.size} ,isAllCloseMode=${allCloseMode}")
        if (position < 0 || position >= entranceList.size) {
            return
        }

        if (allCloseMode) {
            closeAll(position)
            return
        }

        if (position >= 0 && entranceList.size > position) {
            onCloseClick?.invoke(entranceList[position])
            entranceList.removeAt(position)
            notifyItemRemoved(position)

            if (canInfiniteSwipe) {
                if (entranceList.contains(defaultVirtualEntrance)) {
                    if (entranceList.size == 2) {
                        MLog.info(logTag, "onCloseClick remove defaultVirtualEntrance ")
                        entranceList.remove(defaultVirtualEntrance)
                        notifyItemRemoved(1)
                    } else if (position == 0 && entranceList.size > 2) {
                        notifyItemChanged(entranceList.size - 1)
                    }
                }
            }
        }
    }

    /**
     * View type ids, and TYPE_CHANNEL is also compared against the entrance number elsewhere.
     */
    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_WEB = 1
        const val TYPE_VIRTUAL = 2
        const val TYPE_CHANNEL = 3
    }

    /**
     * Binds the entrance image and close button found by id in the inflated item layout.
     */
    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val entranceView = itemView.findViewById<ImageView>(R.id.activity_entrance_view)
        private val closeView = itemView.findViewById<ImageView>(R.id.activity_entrance_close)

        fun getCloseView(): ImageView {
            return closeView
        }

        fun getEntranceView(): ImageView {
            return entranceView
        }
    }

    /**
     * Uses the same view ids as ImageHolder, so both work with the image layouts.
     */
    class VirtualImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val entranceView = itemView.findViewById<ImageView>(R.id.activity_entrance_view)
        private val closeView = itemView.findViewById<ImageView>(R.id.activity_entrance_close)

        fun getCloseView(): ImageView {
            return closeView
        }

        fun getEntranceView(): ImageView {
            return entranceView
        }
    }

    /**
     * The fragment container is a frame built in code rather than taken from the layout, so each
     * holder has its own target.
     */
    class WebHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val webContainer = itemView.findViewById<ViewGroup>(R.id.activity_entrance_web_container)
        private val closeView = itemView.findViewById<ImageView>(R.id.activity_entrance_close)
        private val webFrame = FrameLayout(itemView.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Fragment transactions find their container by id, so every holder needs a distinct
            // id. A recycled holder keeps its id.
            id = ViewCompat.generateViewId()
            isSaveEnabled = false //禁止进行布局恢复
        }.apply {
            webContainer.addView(this)
        }

        fun getCloseView(): ImageView {
            return closeView
        }

        fun getWebFrame(): FrameLayout {
            return webFrame
        }
    }
}
