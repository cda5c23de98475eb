/*
 * Contract for toggling guide visibility and publishing a view count as LiveData.
 */
package com.yy.mobile.livebizwrapper.guideview

import androidx.lifecycle.LiveData

interface IGuideViewVisibleCtrl {
    val viewCountLiveData: LiveData<Int>?
    fun setVisible(visible: Boolean)
    fun setViewCount(viewCount: Int)
}
