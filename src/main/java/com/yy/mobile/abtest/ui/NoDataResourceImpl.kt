/*
 * Supplies the new-style drawable id for each empty or error state.
 */
package com.yy.mobile.abtest.ui

import com.yy.union.builtin.R

class NoDataResourceImpl : INoDataResource {
    override val anchorsIcon: Int
        get() = R.drawable.icon_no_anchors_newstyle
    override val searchEmptyIcon: Int
        get() = R.drawable.icon_search_no_result_newstyle
    override val contentEmptyIcon: Int
        get() = R.drawable.icon_neirongkong_newstyle
    override val errorIcon: Int
        get() = R.drawable.icon_error_newstyle
    /**
     * Same drawable as anchorsIcon, so both anchor states show one icon.
     */
    override val anchorsIconAlt: Int
        get() = R.drawable.icon_no_anchors_newstyle

}
