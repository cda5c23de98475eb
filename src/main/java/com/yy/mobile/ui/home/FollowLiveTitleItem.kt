/*
 * Holds a section title, a flag for the more icon and an optional click listener, all read by
 * FollowLiveTitleViewBinder.
 */
package com.yy.mobile.ui.home

import android.view.View

class FollowLiveTitleItem {
    /**
     * The shorter constructors chain downward: a title alone means no more icon and no listener.
     */
    constructor(title:String) : this(title, false)
    constructor(title:String,isShowMore:Boolean) : this(title, isShowMore, null)
    constructor(title:String,isShowMore:Boolean,onClickListener: View.OnClickListener?){
        this.title = title
        showMore = isShowMore
        this.onClickListener = onClickListener
    }
    var title: String
    var showMore: Boolean
    var onClickListener: View.OnClickListener?
}
