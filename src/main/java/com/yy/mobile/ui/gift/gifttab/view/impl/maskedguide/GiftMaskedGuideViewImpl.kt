/*
 * Shows a one-time guide overlay. show() returns at once if the stored flag is set; otherwise it
 * sets the flag before displaying, so the guide appears at most once while those preferences
 * persist. The first show inflates the layout into this view, and a tap anywhere on it hides the
 * guide. A 5-second timer waits on the io scheduler and hides the guide on the main thread.
 * hideGuide and detaching from the window dispose of that timer.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.maskedguide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.gift.gifttab.view.IGiftMaskedGuideView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class GiftMaskedGuideViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IGiftMaskedGuideView {

    /**
     * Read at construction, so BasicConfig must already hold an app context when this view is
     * created.
     */
    private val prefs = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, PREFS_NAME, Context.MODE_PRIVATE)

    private var isViewInitialized = false
    private var disposable: Disposable? = null

    init {
        // 默认不显示引导
        hideGuide()
    }

    private fun hideGuide() {
        MLog.info(TAG, "hideGuide()")
        // Disposing first keeps a pending timer from firing after a manual hide; at construction
        // the field is still null.
        disposable?.dispose()
        visibility = GONE
    }

    private fun initView() {
        if (isViewInitialized) {
            return
        }
        isViewInitialized = true
        MLog.info(TAG, "init")

        // With this view as the root, inflate returns this view, so the listener covers the whole
        // overlay.
        View.inflate(context, R.layout.view_gift_masked_guide, this)?.apply {

                    this.setOnClickListener {
                        // 点击关闭引导
                        hideGuide()
                    }
        }
    }

    private fun isGuideShown(): Boolean {
        return prefs.getBoolean(KEY_GUIDE_SHOWN, false)
    }

    private fun setGuideShown(isShown: Boolean) {
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, isShown).apply()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info(TAG, "onDetachedFromWindow()")
        disposable?.dispose()
    }

    override fun show() {
        if (isGuideShown()) {
            return
        }
        // The flag is written before the guide becomes visible, so a detach before the timer fires
        // still counts as shown.
        setGuideShown(true)

        visibility = VISIBLE
        initView()

        // Emits one item after 5 seconds; disposal from hideGuide or onDetachedFromWindow cancels
        // it before it fires.
        disposable = Observable.just("")
        .delay(5, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // 5 秒钟后自动关掉
            hideGuide()
        }
    }

    companion object {
        const val TAG = "GiftMaskedGuideViewImpl"

        const val PREFS_NAME = "GiftMaskedGuideViewImplPreferences"
        const val KEY_GUIDE_SHOWN = "is_guide_shown"
    }
}
