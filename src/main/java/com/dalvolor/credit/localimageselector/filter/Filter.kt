package com.dalvolor.credit.localimageselector.filter

import android.content.Context

import com.dalvolor.credit.localimageselector.MimeType
import com.dalvolor.credit.localimageselector.MimeTypeManager
import com.dalvolor.credit.localimageselector.entity.IncapableCause
import com.dalvolor.credit.localimageselector.entity.Item

/**
 * Abstract Filter for MIME types
 */
abstract class Filter {

    companion object {
        /**
         * The max signed int value
         */
        const val MAX = Integer.MAX_VALUE

        /**
         * The min value
         */
        const val MIN = 0
        /**
         * Binary multiplier, e.g. 5 * K = 5120.
         */
        const val K = 1024
    }

    /**
     * Returns the set of supported MIME types.
     * Could be all of them or a subset of them,
     * e.g., `EnumSet#of(MIME.JPEG, * MIME.PNG)`
     *
     * @return the set of supported MIME types
     */
    abstract fun constraintTypes(): Set<MimeType>

    /**
     * Only invoked those if [.constraintTypes] are matched
     *
     * @param context
     * context for getting the metadata using [ContentResolver]
     * @param item
     * the picked item for [IncapableCause]
     * @return how incapable the picked item is
     * @see ContentResolver
     */
    abstract fun filter(context: Context, item: Item?): IncapableCause?

    /**
     * Whether current item should be filtered.
     *
     * @param context
     * context for getting the metadata using [ContentResolver]
     * @param item
     * the picked item for [IncapableCause]
     * @return `true` means need to be filtered
     */
    open fun needFiltering(context: Context, item: Item?): Boolean {
        // An item needs filtering if its content URI matches any constrained type. An empty set
        // means no item is ever filtered. A null item is checked with a null URI.
        for (type in constraintTypes()) {
            if (MimeTypeManager.checkType(context, item?.contentUri, type.value)) {
                return true
            }
        }
        return false
    }

}
