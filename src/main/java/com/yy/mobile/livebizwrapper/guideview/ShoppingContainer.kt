package com.yy.mobile.livebizwrapper.guideview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.mobile.util.log.MLog

/**
 * Holder of the shopping entry on the public screen. It gives way to the guide bubbles and to the
 * chat input: it is hidden while the attached guide view shows any view or the input is open.
 */
class ShoppingContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var guideView: IGuideViewVisibleCtrl? = null
    private var guideViewCount = 0
    private var chatInputOn = false

    fun attachGuideView(guideView: IGuideViewVisibleCtrl, owner: LifecycleOwner) {
        MLog.info(TAG, "attachGuideView")
        this.guideView = guideView
        guideView.viewCountLiveData?.observe(owner, Observer { count ->
            guideViewCount = count ?: 0
            updateVisibility()
        })
    }

    fun onChatInputSwitch(isOn: Boolean) {
        chatInputOn = isOn
        updateVisibility()
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        guideView = null
        removeAllViews()
    }

    private fun updateVisibility() {
        visibility = if (chatInputOn || guideViewCount > 0) GONE else VISIBLE
    }
}
