/*
 * Describes one entry of the more panel and builds the list the panel shows. That list holds at
 * most the single clear item, and only in portrait.
 */
package com.yy.minlib.newfake.bottom.more

import com.yy.union.builtin.R

class MiniFeatureEntityV2(
    val id: Int = 0,
    var title: String,
    var resId: Int = 0,
    var resUrl: String? = null,
    var skipLink: String? = null,
    var actbizId: String = ""
) {
    companion object {
        /**
         * Matched against v.id in the panel's click listener to recognise the clear item.
         */
        const val CLEAR_ID = 64
        /**
         * One shared instance; its fields are mutable, so any change to it shows in every list
         * that contains it.
         */
        private val CLEAR_ITEM = MiniFeatureEntityV2(
            CLEAR_ID,
            "清屏",
            R.drawable.bdg_mini_more_clear_ic
        )

        /**
         * Returns a new list on each call, so callers may change it freely.
         */
        fun buildFeatures(isLand: Boolean): MutableList<MiniFeatureEntityV2> {
            val features = mutableListOf<MiniFeatureEntityV2>()
            addClearItem(features, isLand)
            return features
        }

        private fun addClearItem(features: MutableList<MiniFeatureEntityV2>, isLand: Boolean) {
            if (!isLand) {
                features.add(CLEAR_ITEM)
            }
        }
    }
}
