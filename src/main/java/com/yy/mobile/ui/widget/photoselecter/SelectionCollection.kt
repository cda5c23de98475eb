/*
 * Keeps one process-wide, insertion-ordered set of selected photos, shared through a lazily
 * created singleton. restoreState must run before any other method that touches the set, because
 * it is the only place the set is assigned. saveState and restoreState pass the set through a
 * Bundle as a parcelable list. Insertion order gives each photo its 1-based selection number and
 * sets the order of the returned paths.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.os.Bundle
import com.yy.mobile.ui.widget.photopicker.PhotoInfo
import com.yy.mobile.util.log.MLog
import tv.athena.util.FP

/**
 *@title SelectionCollection
 */
class SelectionCollection {

    /**
     * Set by updateDifference to current minus old, so 5 and 3 give 2; nothing in this class reads
     * it.
     */
    var difference = 0
    /**
     * Stays unassigned until restoreState runs, so any earlier access throws
     * UninitializedPropertyAccessException. LinkedHashSet ignores duplicate adds and keeps the
     * first insertion position.
     */
    lateinit var mSelectList: LinkedHashSet<PhotoInfo>
    var current: PhotoInfo? = null
    var count = 0

    companion object {
        private const val TAG = "SelectionCollection"

        @Volatile
        private var instance: SelectionCollection? = null

        /**
         * Double-checked locking: once the instance exists, the volatile read skips the lock. The
         * second check inside synchronized stops two threads from each creating an instance.
         */
        fun getInstance(): SelectionCollection {
            return instance
                ?: synchronized(this) {
                instance
                    ?: SelectionCollection().also { instance = it }
            }
        }

        // define static use for save selection list key

        private const val STATE_SELECTION_KEY = "state_selection"

    }

    fun addSelection(photoInfo: PhotoInfo?) {
        photoInfo?.let { mSelectList.add(it) }
    }

    fun updateDifference(current: Int, old: Int) {
        difference = current - old
    }

    fun removeSelection(photoInfo: PhotoInfo?) {
        // An empty set only logs and returns; removing an absent photo from a non-empty set
        // changes nothing.
        if (mSelectList.size < 1) {
            MLog.info(TAG, "the select list size is < 1")
            return
        }

        mSelectList.remove(photoInfo)
    }

    fun clearSelection() {
        mSelectList.clear()
    }

    fun getSelectionCount(): Int {
        return mSelectList.size
    }

    fun getSelectionIndex(photoInfo: PhotoInfo?): Int {
        // 用来计算当前currentItem 在选中里面的index（从1开始），如果没有选中，则返回 Int.MIN_VALUE
        val index = ArrayList(mSelectList).indexOf(photoInfo)
        MLog.info(TAG, "index value is $index")

        return if (index == -1) {
            Int.MIN_VALUE
        } else {
            index + 1
        }
    }

    fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList(STATE_SELECTION_KEY, ArrayList(mSelectList))

        return bundle
    }

    fun restoreState(bundle: Bundle?) {
        if(bundle == null) {
            // A null bundle, as on a fresh launch, replaces whatever selection the singleton still
            // held with an empty set.
            mSelectList = LinkedHashSet()
            return
        }

        val list = bundle.getParcelableArrayList<PhotoInfo>(STATE_SELECTION_KEY)
        MLog.error(TAG, "onCreate save size ${list?.size}")
        // A missing key also gives an empty set, and duplicates in the saved list collapse into
        // one entry.
        mSelectList = if (list != null) LinkedHashSet(list) else LinkedHashSet()

    }

    // 优先返回缩略图路径，没有缩略图则返回原图路径
    fun getSelectedPaths():ArrayList<String>{
        val selectedPaths = ArrayList<String>()
        mSelectList.forEach {
            // Exactly one path is added per selected photo, so the result has the same length and
            // order as the selection.
            if(FP.empty(it.thumb)){
               selectedPaths.add(it.image)
           } else {
               selectedPaths.add(it.thumb)
           }
        }

        return selectedPaths
    }



}
