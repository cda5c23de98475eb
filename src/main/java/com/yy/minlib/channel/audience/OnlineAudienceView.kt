/*
 * Holds the audience list shown by an OnlineAudienceAdapter and changes it in place, telling the
 * adapter after each change. setAdapter hands the adapter this same list, so it must run before
 * setViewBizBinder. addFakeAudience fills the list with placeholders carrying fakeUid, and
 * setBizData later overwrites them one by one with real uids, ranks entries by map order and keeps
 * at most 20. The other methods insert or remove single entries by position or uid.
 */
package com.yy.minlib.channel.audience

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.mobile.util.log.MLog

class OnlineAudienceView(context: Context) : RecyclerView(context) {
    val TAG = "OnlineAudienceView"
    private val items: ArrayList<MiniLibAudience> = arrayListOf()
    // uid carried by placeholder audiences until real data replaces them
    private val fakeUid = 10086L

    fun insertItem(position: Int, item: MiniLibAudience): Boolean {
        MLog.info(TAG, "insert position: $position, item: $item")
        // The range 0..items.size includes size, so a position equal to the count appends; any
        // other position returns false and changes nothing.
        return if (position in 0..items.size) {
            items.add(position, item)
            adapter?.notifyItemInserted(position)
            true
        } else {
            false
        }
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun removeItem(position: Int): Boolean {
        MLog.info(TAG, "remove position: $position")
        // Valid positions run from 0 to size - 1; anything else returns false.
        return if (position in 0 until items.size) {
            items.removeAt(position)
            adapter?.notifyItemRemoved(position)
            true
        } else {
            false
        }
    }

    /**
     * Returns the live list, so the caller sees later edits.
     */
    fun getData(): List<MiniLibAudience> {
        return items
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(TAG, "onLayout", e)
        }
    }

    /**
     * Any other adapter, null included, throws. The adapter stores this list itself, not a copy.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter is OnlineAudienceAdapter) {
            adapter.setItems(items)
            super.setAdapter(adapter)
        } else {
            throw IllegalArgumentException("adapter must be instance of OnlineAudienceAdapter" + "or it's subClass")
        }

    }

    /**
     * Entries are ranked in map order: the first gets order equal to the map size and each later
     * one gets one less, so keys A, B, C get orders 3, 2, 1 and A sorts first. Each uid updates a
     * matching audience if there is one. Otherwise it takes over the first placeholder with
     * fakeUid, and failing that it is appended.
     */
    fun setBizData(data: LinkedHashMap<Long, Any>) {
        MLog.info(TAG, "setBizData size: ${data.size}")
        var size = data.size
        data.entries.forEach {
            findByUid(it.key)?.let { audience ->
                audience.bizData = it.value
                audience.order = size
                MLog.info(TAG, "setBizData find audience success uid: ${it.key}, order: $size")
            } ?: run audience@ {
                MLog.info(TAG, "setBizData find audience false uid: ${it.key}")
                findByUid(fakeUid)?.let bizData@ { bizData ->
                    bizData.uid = it.key
                    bizData.bizData = it.value
                    bizData.order = size
                    MLog.info(TAG, "setBizData find fake audience success replace data uid: ${it.key}, order: $size")
                } ?: run {
                    MLog.info(TAG, "setBizData find fake audience false")
                    items.add(
                        MiniLibAudience(
                            it.key,
                            "",
                            it.value,
                            size
                        )
                    )
                }
            }
            size--
        }

        if (items.size > 1) {
            // Audiences absent from the map keep their old order and are sorted with the rest; the
            // sort is stable, so equal orders keep their relative place.
            items.sortByDescending {
                it.order
            }
        }

        if (items.size > 20) {
            MLog.info(TAG, "setBizData subList when items.size > 20")
            // Removes from the end down to index 20 so earlier indices stay valid; 23 items lose
            // indices 22, 21 and 20, keeping the 20 highest orders.
            for (i in (items.size - 1).downTo(20)) {
                items.removeAt(i)
            }
        }

        adapter?.notifyDataSetChanged()
        MLog.info(TAG, "setBizData notifyDataSetChanged")
    }

    fun setData(data: List<MiniLibAudience>) {
        items.clear()
        items.addAll(data)
        MLog.info(TAG, "setData size: ${items.size}")
        adapter?.notifyDataSetChanged()
    }

    /**
     * The cast fails if no adapter has been set yet.
     */
    fun setViewBizBinder(binder: OnlineAudienceAdapter.ViewBizBinder) {
        (adapter as OnlineAudienceAdapter).setBizBinder(binder)
    }

    /**
     * Replaces everything with count placeholders; zero or a negative count leaves the list empty.
     */
    fun addFakeAudience(count: Int) {
        MLog.info(TAG, "addFakeAudience count: $count, adapter count: ${adapter?.itemCount}")
        items.clear()
        for (i in 0 until count) {
            items.add(MiniLibAudience(fakeUid, "", null))
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Linear scan that returns the first entry with that uid.
     */
    private fun findByUid(uid: Long): MiniLibAudience? {
        if (items.isEmpty()) {
            return null
        }
        for (item in items) {
            if (item.uid == uid) {
                return item
            }
        }
        return null
    }

    /**
     * The range is checked first; after that, an existing entry with the same uid blocks the
     * insert unless forceAdd is true.
     */
    fun insertItemForced(position: Int, item: MiniLibAudience, forceAdd: Boolean): Boolean {
        MLog.info(TAG, "insert position: $position, item: $item, forceAdd: $forceAdd")
        return if (position in 0..items.size) {
            val byUid = findByUid(item.uid)
            if (byUid != null && !forceAdd) {
                return false
            }
            items.add(position, item)
            adapter?.notifyItemInserted(position)
            true
        } else {
            false
        }
    }

    /**
     * Removes every entry with that uid. The whole list is refreshed once, and only if something
     * was removed.
     */
    fun removeItemsByUid(uid: Long): Boolean {
        MLog.info(TAG, "removeItemsByUid uid: $uid")
        if (items.isEmpty()) {
            return false
        }
        var remove = false
        val it = items.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next.uid == uid) {
                it.remove()
                remove = true
            }
        }

        if (remove) {
            notifyDataChanged()
        }
        MLog.info(TAG, "removeItemsByUid uid: $uid, remove: $remove")
        return remove
    }

    /**
     * Removes only the first match and returns at once, so the loop never continues over the
     * changed list; the index sent to the adapter is the one the entry had before removal.
     */
    fun removeByUid(uid: Long): Boolean {
        MLog.info(TAG, "removeByUid uid: $uid")
        if (items.isEmpty()) {
            return false
        }
        items.forEachIndexed { index, element ->
            if (element.uid == uid) {
                items.remove(element)
                adapter?.notifyItemRemoved(index)
                MLog.info(TAG, "removeByUid uid: $uid, find: ${true}")
                return true
            }
        }
        return false
    }

    /**
     * Zero means no left fading edge is drawn.
     */
    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }
}
