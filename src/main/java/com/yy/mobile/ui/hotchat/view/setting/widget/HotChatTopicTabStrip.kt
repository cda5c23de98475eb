package com.yy.mobile.ui.hotchat.view.setting.widget

import android.content.Context
import android.util.AttributeSet
import com.yy.mobile.ui.widget.PagerSlidingTabStrip

/**
 * The tab strip over the hot-chat topic setting pages.
 */
class HotChatTopicTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyle)
