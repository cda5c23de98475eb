/*
 * Shows a bubble with text and a close button. The close button reports to a callback, and tapping
 * the bubble opens the stored url in a web popup. setupListeners runs in init, but the handlers
 * read the callback and url only when clicked, so the setters may be called afterwards.
 */
package com.yy.live.module.liveActive

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R

class LiveActiveBroadCastView(context: Context) : RelativeLayout(context) {
    private var popComponent: PKWebPopComponent? = null
    val TAG = "LiveActiveBroadCastView"
    private val contentView: View
    private var closeCallback: LiveActiveController.CloseBubbleCallback? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating into this returns this view itself, so the tap handler below covers the whole
        // bubble.
        this.contentView = inflater.inflate(R.layout.mask_active_broadcast_view, this)

        setupListeners()
    }

    fun setBubbleCloseCallback(closeCallback: LiveActiveController.CloseBubbleCallback) {
        this.closeCallback = closeCallback
    }

    /**
     * 设置气泡文案
     */
    fun setContent(content: String) {
        val accept = findViewById<TextView>(R.id.msk_accept_content)
        accept.text = content
    }

    /**
     * Empty until setUrl is called, and tapping does nothing while it is null or empty.
     */
    private var url: String? = ""

    fun setUrl(url: String?) {
        this.url = url
    }

    fun setupListeners() {
        val bubble = contentView.findViewById<BubbleLayout>(R.id.bubble)
        bubble.setNewStyleArrow(true)

        val close = findViewById<ImageView>(R.id.msk_bubble_close)
        close.setOnClickListener {
            closeCallback?.onClose()
        }
        this.contentView.setOnClickListener {
            if (!TextUtils.isEmpty(url)) {
                // Requires the view's context to be a FragmentActivity, because this cast throws
                // for any other context.
                showPopup((context as FragmentActivity).supportFragmentManager, url!!)
            }

        }
    }

    fun showPopup(fragmentManager: FragmentManager, url: String) {
        if (url.isNotEmpty()) {
            // Builds a new popup on every call and replaces the last reference. It uses TAG as its
            // fragment tag, 375dp with right gravity in landscape, and 345dp with bottom gravity
            // in portrait.
            popComponent = PKWebPopComponent()
            popComponent!!.setUrl(url)
                .setCancelOnOutsideTouch(true)
                .setInterceptBackKey(false)
                .setTitleBarVisibility(View.GONE)
                .setLandscapeLayout(
                    ScreenUtil.getInstance().dpToPx(375),
                    0,
                    Gravity.RIGHT
                )
                .setPortraitLayout(
                    0,
                    ScreenUtil.getInstance().dpToPx(345), Gravity.BOTTOM
                )
                .show(fragmentManager, TAG)
        }
    }
}
