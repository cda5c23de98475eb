/*
 * A one-time guide overlay that starts hidden and appears only if a private preference flag says
 * it has never been shown. showGuide sets that flag before showing anything, inflates the layout
 * the first time, and starts a 5-second timer that hides the overlay again on the main thread.
 * hideGuide cancels any pending timer and sets the view to GONE. It runs on a tap on the guide or
 * when the timer fires. Detaching from the window also cancels the timer.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.chatchannelguide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.gift.gifttab.view.IGiftChatChannelGuideView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GiftChatChannelGuideViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), IGiftChatChannelGuideView {
    /**
     * Guards initView so the layout is inflated into this view at most once per instance.
     */
    private var initialized = false
    private var dismissTimer: Disposable? = null

    /**
     * Uses the application context, so the flag outlives this view and is shared by every
     * instance.
     */
    private val prefs = SharedPreferencesUtils.getSharedPreferences(
        BasicConfig.getInstance().appContext, PREFS_NAME, Context.MODE_PRIVATE
    )

    init {
        // The overlay stays invisible until showGuide decides to display it.
        hideGuide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info(TAG, "onDetachedFromWindow()")
        // Disposing here stops the delayed hideGuide from running on a view that has left the
        // window.
        dismissTimer?.dispose()
    }

    override fun showGuide() {
        if (isGuideShown()) {
            return
        }
        // Recorded before display, so a guide cut short by detach or app exit is not shown again.
        setGuideShown(true)

        visibility = View.VISIBLE
        initView()
        // Emits one item after 5 seconds. The callback is observed on the main thread because it
        // changes visibility.
        dismissTimer = Observable.just("")
            .delay(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideGuide()
            }
    }

    private fun hideGuide() {
        MLog.info(TAG, "hideGuide()")
        // Cancels a pending auto-hide so a tap does not cause a second hide later. The timer is
        // null when called from init.
        dismissTimer?.dispose()

        visibility = View.GONE
    }

    private fun initView() {
        if (initialized) {
            return
        }
        initialized = true

        MLog.info(TAG, "init")
        val view = View.inflate(context, R.layout.view_gift_chat_channel_guide, this)
        // With a non-null root, View.inflate returns this layout, so a tap anywhere on the guide
        // dismisses it.
        view?.setOnClickListener { hideGuide() }
    }

    private fun isGuideShown(): Boolean {
        return prefs.getBoolean(GUIDE_SHOWN_KEY, false)
    }

    private fun setGuideShown(isShown: Boolean) {
        prefs.edit().putBoolean(GUIDE_SHOWN_KEY, isShown).apply()
    }

    companion object {
        const val TAG = "GiftChatChannelGuideViewImpl"
        const val GUIDE_SHOWN_KEY = "is_guide_shown"
        const val PREFS_NAME = "GiftChatChannelGuideViewImplPreferences"
    }
}
