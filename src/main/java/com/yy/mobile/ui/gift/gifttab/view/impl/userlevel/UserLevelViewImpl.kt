/*
 * Shows the gift panel's user-level and big-consumer badge icons and a level progress area, and
 * keeps them in step with login state and level data. The constructor only posts setupView, which
 * binds bus events, inflates the layout, hands the progress area to a UserLevelProgressViewImpl
 * and then refreshes or hides the level views. Bus callbacks routed through
 * UserLevelViewImplEventBinder lead into updateUserLevel and updateBigConsumer. These read current
 * data from their cores and set visibility, icon loading and click targets through
 * setBtnViewVisible. After destroy, progressView is null, so showUserLevel and progress updates do
 * nothing.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.userlevel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.imageloader.RoundImageView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.IUserLevelView
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.isViewShowing
import com.garvato.core.level.IUserLevelCore
import com.garvato.core.level.UserLevelChangedEvent
import com.garvato.core.level.UserLevelProgressChangedEvent
import com.garvato.core.statistic.IHiidoStatisticCore

import tv.athena.util.infix.click

class UserLevelViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YYRelativeLayout(context, attrs, defStyleAttr), IUserLevelView, EventCompat {

    /**
     * Created on the first onEventBind and reused by later binds.
     */
    private var eventBinder: EventBinder<UserLevelViewImpl>? = null
    /**
     * Null until setupView runs and again after destroy; every use goes through a safe call, so
     * calls outside that window are skipped.
     */
    private var progressView: UserLevelProgressViewImpl? = null
    companion object {
        const val TAG: String = "UserLevelViewImpl"
    }
    init {
        // Setup is deferred to the view's message queue, so child views and event subscriptions
        // exist only once this runnable has run, not straight after construction.
        post {
            setupView(context)
        }
    }

    override fun destroy() {
        // Unbinding first stops bus callbacks from reaching the view while the progress view is
        // torn down.
        onEventUnBind()
        progressView?.onDestroy()
        progressView = null
    }

    override fun setPanelVisible(boolean: Boolean) {
        MLog.info(TAG, "setPanelVisible bol=:$boolean")
        visibility = if (boolean) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Logged-out state hides the button row and the progress area but leaves layout_no_user_level
     * as it is.
     */
    fun hideLevelViews() {
        findViewById<LinearLayout>(R.id.layout_btn).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_gift_level).visibility = View.GONE
    }

    fun refreshLevels() {
        refreshAll()
    }

    private fun setupView(context: Context) {
        onEventBind()
        progressView = UserLevelProgressViewImpl()
        inflate(context, R.layout.layout_gift_user_level, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ent_tag_gift_dark_bg))
        // bindViews needs layout_gift_level from the inflated layout, so it must come after
        // inflate.
        progressView?.bindViews(findViewById(R.id.layout_gift_level))
        // The initial state is chosen once here; later login changes arrive through
        // onLoginSucceed, onLogout and onKickOff.
        if (LoginUtil.isLogined()) {
            refreshLevels()
        } else {
            hideLevelViews()
        }
    }

    override fun showUserLevel(cost: Long, giftConfigItem: GiftConfigItemBase) {
        progressView?.updateConsume(cost, giftConfigItem)
    }

    fun onUserLevelChanged(eventArgs: UserLevelChangedEvent){
        updateUserLevel()
    }

    fun onGiftUiShow(eventArgs: IGiftUIListener_onGiftUIShow_EventArgs) {
        // Each badge that is showing when the panel opens reports its own exposure event, so one
        // panel show can report twice.
        if (findViewById<ImageView>(R.id.iv_big_consumer).isViewShowing()) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51068", "0030")
        }
        if (findViewById<ImageView>(R.id.iv_user_level).isViewShowing()) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51068", "0028")
        }
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed")
        refreshLevels()
    }

    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs) {
        MLog.info(TAG, "onLogout")
        hideLevelViews()
    }

    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        MLog.info(TAG, "onKickOff")
        hideLevelViews()
    }

    fun onUserLevelProgressChanged(eventArgs: UserLevelProgressChangedEvent) {
        updateUserLevel()
    }

    fun onBigConsumerLevelChanged(eventArgs: BigConsumerLevelChangedEvent) {
        updateBigConsumer()
    }
    /**
     * Reads the current level from IUserLevelCore and shows either the placeholder text or the
     * badge plus the progress area.
     */
    private fun updateUserLevel() {
        val levelCore = CoreFactory.getCore(IUserLevelCore::class.java)
        val vipLevel = levelCore?.getCurrentUserLevel()
        var imageLoaded = false
        if(vipLevel != null) {
            MLog.info(TAG, "vipLevel==$vipLevel")
            var tabUrl = ""
            // Dark mode or an enabled background-diversity flag selects the dark icon; for
            // example, light mode with diversity on still uses darkModeGiftIcon. A missing url
            // becomes an empty string, which hides the badge below.
            if (ScreenUtil.isDarkMode() || CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                tabUrl = vipLevel.userLevelIconInfo?.darkModeGiftIcon?.url ?: ""
            } else {
                tabUrl =vipLevel.userLevelIconInfo?.giftIcon?.url ?: ""
            }
            (context ?: return).let {
                if (it is Activity && it.isDestroyed) return
                MLog.info(TAG, "userLevel tabUrl = $tabUrl")
                vipLevel.userLevelProgressInfo?.let {
                    // Non-empty initContent means no level to show yet: the placeholder text
                    // replaces the badge and the progress area.
                    if (!it.initContent.isNullOrEmpty()) {
                        findViewById<FrameLayout>(R.id.layout_no_user_level).visibility = View.VISIBLE
                        findViewById<RoundImageView>(R.id.iv_user_level).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.layout_gift_level).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_no_user_level).text = it.initContent
                    } else {
                        findViewById<FrameLayout>(R.id.layout_no_user_level).visibility = View.GONE
                        if (tabUrl.isEmpty()) {
                            setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_user_level), false, "")
                        } else {
                            setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_user_level), true, vipLevel.directUrl ?: "", "51068", "0029")
                            Glide.with(findViewById<RoundImageView>(R.id.iv_user_level)).load(tabUrl).into(findViewById<RoundImageView>(R.id.iv_user_level))
                        }
                        // The button row and progress area are shown even when the badge is hidden
                        // for lack of an icon url.
                        findViewById<RelativeLayout>(R.id.layout_gift_level).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_btn).visibility = View.VISIBLE
                        progressView?.updateUI(it)
                    }
                } ?: let {
                    // No progress info or no progress view: hide the progress area
                    findViewById<RelativeLayout>(R.id.layout_gift_level).visibility = View.GONE
                }
                // Reached whenever a level and a live context were present, so the fallback below
                // runs only when the core or the level is null.
                imageLoaded = true
            }
        }
        if (!imageLoaded) {
            setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_user_level), false, "")
        }
    }

    private fun refreshAll() {
        updateBigConsumer()
        updateUserLevel()
    }

    /**
     * Reads big-consumer info from IBdBigCustomerCore and shows or hides its badge in the same way
     * as the user-level badge.
     */
    private fun updateBigConsumer() {
        val bigConsumerCore = CoreFactory.getCore(IBdBigCustomerCore::class.java)
        val bigConsumerInfo = bigConsumerCore?.getBigConsumerInfo()
        var imageLoaded = false
        if(bigConsumerInfo != null){
            MLog.info(TAG, "bigConsumerInfo==$bigConsumerInfo")
            // A null level counts as 0 and passes; only a negative level hides the badge.
            if ((bigConsumerInfo.level ?: 0) >= 0){
                val tabUrl = bigConsumerInfo.bigConsumerIconInfo?.giftIcon?.url ?: ""
                (context ?: return).let {
                    if (it is Activity && it.isDestroyed) return
                    MLog.info(TAG, "bigConsumer tabUrl = $tabUrl")
                    if (tabUrl.isEmpty()) {
                        setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_big_consumer), false, "")
                    } else {
                        setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_big_consumer), true, bigConsumerInfo.directUrl ?: "", "51068", "0031")
                        // An empty icon url does not hide the button row here; only hideLevelViews
                        // does that.
                        findViewById<LinearLayout>(R.id.layout_btn).visibility = View.VISIBLE
                        Glide.with(findViewById<RoundImageView>(R.id.iv_big_consumer)).load(tabUrl).into(findViewById<RoundImageView>(R.id.iv_big_consumer))
                    }
                    imageLoaded = true
                }
            } else {
                setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_big_consumer), false, "")
            }
        }
        if (!imageLoaded){
            setBtnViewVisible(findViewById<RoundImageView>(R.id.iv_big_consumer), false, "")
        }

    }

    /**
     * When visible, a click opens directUrl in a half window and reports reportId and reportLabel,
     * but only if the context is an Activity and directUrl is not empty. When hidden, directUrl
     * and the report values are ignored.
     */
    override fun setBtnViewVisible(imageView: ImageView, boolean: Boolean, directUrl: String, reportId: String?, reportLabel: String?) {
        if (boolean) {
            imageView.visibility = View.VISIBLE
            imageView.click {
                (context ?: return@click).let {
                    if (it is Activity && !TextUtils.isEmpty(directUrl)) {
                        YYJumpWebUtils.openHalfWindow(directUrl)
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(reportId, reportLabel)
                    }
                }
            }
        } else {
            imageView.visibility = View.GONE
        }
    }

    override fun onEventBind() {
        // Reusing one binder lets its one-shot guard stop a second bind from adding duplicate
        // subscriptions.
        if (eventBinder == null) {
            eventBinder = UserLevelViewImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
