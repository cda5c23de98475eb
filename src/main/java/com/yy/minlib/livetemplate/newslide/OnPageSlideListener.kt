/*
 * Lifecycle callbacks for the live room containers of a sliding pager, passing each container with
 * its position or visibility, plus a page-index change.
 */
package com.yy.minlib.livetemplate.newslide

import android.view.ViewGroup

interface OnPageSlideListener {

    fun onLiveAttach(container: ViewGroup, position: Int)

    fun onLiveSelect(container: ViewGroup, position: Int)

    fun onLiveDeselect(container: ViewGroup, position: Int)

    fun onLiveRelease(container: ViewGroup, position: Int)

    fun onLiveVisibilityChanged(container: ViewGroup, visible: Boolean)

    /**
     * 滑动到某一页
     */
    fun onPageIndexChanged(position: Int)
}
