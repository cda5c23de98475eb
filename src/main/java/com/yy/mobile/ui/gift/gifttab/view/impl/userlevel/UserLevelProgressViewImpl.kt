/*
 * Shows the user's level progress in the gift panel: a tips text, a level icon and a two-layer
 * progress bar. bindViews must be called first; it starts event binding, creates the Handler and
 * inflates the layout. Before that, the views and the handler are null and the safe calls do
 * nothing. updateUI stores the latest progress info and draws it. updateConsume stores the
 * selected gifts' cost as an offset, shown as secondary progress on top of the current
 * consumption. When the gift UI is shown, a level-change notice stored in CommonPref is displayed
 * once and then replaced by the normal progress text. onDestroy undoes all of this.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.userlevel

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.gift.widget.DoubleProgressBar
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.level.UserLevelProgressInfo
import com.garvato.core.level.UserLevelUpdateNotify

class UserLevelProgressViewImpl : EmptyEventCompat(){
    companion object {
        private val TAG = "UserLevelProgressViewImpl"
    }
    private var parentView : ViewGroup? = null
    private var tipsView : TextView? = null
    private var levelIcon : ImageView? = null
    private var progressBar : DoubleProgressBar? = null
    /**
     * Cost of the currently selected gifts. It is kept so that updateUI can apply it again to the
     * secondary progress.
     */
    private var consumeOffset : Long = 0L
    private var info : UserLevelProgressInfo? = null
    private var handler:Handler? = null
    private var eventBinder:EventBinder<UserLevelProgressViewImpl>? = null

    /**
     * Puts the normal progress text back after a level-change notice has been shown for its set
     * time.
     */
    private val updateRunnable: Runnable = Runnable {
        tipsView?.text = info?.progressContent ?: ""
    }

    private fun showLevelChangedTips() {
        val levelChangedTips = CommonPref.getInstance().getString("KEY_LEVEL_CHANGED_TIPS")
        // With no stored notice, the normal progress text is shown.
        if (levelChangedTips.isNullOrEmpty()) {
            tipsView?.text = info?.progressContent ?: ""
        } else {
            try {
                val updateNotify = BaseNetDataUtil.getGson().fromJson(levelChangedTips, UserLevelUpdateNotify::class.java)
                tipsView?.text = updateNotify.congratulateContent
                // The stored key is cleared after the notice is shown, so each notice appears only
                // once.
                CommonPref.getInstance().putString("KEY_LEVEL_CHANGED_TIPS", null)
                // showSeconds is turned into milliseconds, so 3 becomes 3000 ms before the text
                // reverts.
                val ms = updateNotify.showSeconds * 1000L
                handler?.postDelayed(updateRunnable, ms)
            } catch (e:Exception) {
                // A parse failure is only logged, and the text is left unchanged.
                MLog.info(UserLevelProgressViewImpl.TAG, e.message)
            }
        }
    }

    fun onDestroy() {
        onEventUnBind()
        // Removes any pending revert so it cannot touch the views after teardown.
        handler?.removeCallbacks(updateRunnable)
        parentView?.removeAllViews()
        parentView = null
    }

    fun bindViews(parent:ViewGroup) {
        onEventBind()
        parentView = parent
        // Handler() is tied to the looper of the calling thread, so bindViews must run on a thread
        // that has one.
        handler = Handler()
        // attachToRoot true adds the inflated layout to the parent, which is why the following
        // lookups search the parent.
        LayoutInflater.from(parent.context).inflate(R.layout.layout_user_level_progress, parent, true)
        tipsView = parent.findViewById(R.id.tv_user_level_tips)
        levelIcon = parent.findViewById(R.id.iv_user_level)
        progressBar = parent.findViewById(R.id.pb_user_level)
    }

    fun updateConsume(count:Long, item: GiftConfigItemBase?) {
        if (item == null) return
        val price = GiftConfigParserNew.getInstance().getGiftPrice(item.type)
        // For example, price 5 and count 3 give 5 × 3 × 10 = 150.
        val giftTotalPrice = price * count * 10
        // Replaces any earlier offset rather than adding to it.
        this@UserLevelProgressViewImpl.consumeOffset = giftTotalPrice
        if (null != info && null != progressBar) {
            // Secondary progress is current consumption plus the offset, so 400 + 150 = 550,
            // truncated to Int.
            progressBar!!.setSecondaryProgress((if (null != info) (info!!.currentConsumeAmount + consumeOffset) else consumeOffset).toInt())
        }
    }

    fun onGiftUIShow(eventArgs:IGiftUIListener_onGiftUIShow_EventArgs) {
        showLevelChangedTips()
    }

    fun updateUI(info: UserLevelProgressInfo) {
        this.info = info
        tipsView?.text = info.progressContent ?: ""
        levelIcon?.let { view ->
            val iconInfo = info.levelIcon
            val url = iconInfo?.iconUrl ?: ""
            // The icon size from info is halved and then scaled by density, so 60 at density 3.0
            // gives 90 px. The system resources are used when there is no app context.
            val width = (iconInfo?.width ?: 0) / 2 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            val height = (iconInfo?.height ?: 0) / 2 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            // The icon's visibility and size change only when the image loads; if loading fails,
            // nothing changes.
            Glide.with(view).load(url).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.visibility = View.VISIBLE
                    view.layoutParams.width = width .toInt()
                    view.layoutParams.height = height .toInt()
                    view.setImageDrawable(resource)
                }
            })
        }
        // Opaque white marks "no usable color": a parse failure leaves it, and the bar then keeps
        // its own default color. A configured pure white is handled the same way.
        var progressColor = 0xFFFFFFFF.toInt()
        try {
            progressColor = Color.parseColor(info.progressColor)
        } catch (e:Exception) {
        }
        var totalAmount = info.currentSubLevelTotalAmount
        var currentAmount = info.currentConsumeAmount
        // At the maximum level the bar is drawn full, at 10000 of 10000.
        if (info.isMaxLevel) {
            currentAmount = 10000
            totalAmount = 10000
        }
        progressBar?.let { bar ->
            bar.setMaxProgress(totalAmount)
            if (progressColor != 0xFFFFFFFF.toInt()) {
                bar.setPrimaryProgress(currentAmount, progressColor.toInt())
            } else {
                bar.setPrimaryProgress(currentAmount)
            }
            // Reuses the stored offset, so a gift selection made before new info arrives is still
            // shown.
            bar.setSecondaryProgress((currentAmount + consumeOffset).toInt())
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = UserLevelProgressViewImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
