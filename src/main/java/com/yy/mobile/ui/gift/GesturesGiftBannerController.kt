/*
 * Drives the gesture-gift banner. It inflates a layout into a host container and asks to show only
 * when the selected gift's config is a gestures item, leaving the final say to BannerShowManager.
 * attachTo sets up the views, starts hidden and binds the bus events. onGiftSelected then fills in
 * the text and link and calls show or hide, and each of these asks the manager to refresh. On
 * kick-off or on leaving the channel the controller is unregistered, after which the manager logs
 * and ignores its show and hide calls.
 */
package com.yy.mobile.ui.gift

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.gesturesgift.event.GestureSelectEvent
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import io.reactivex.android.schedulers.AndroidSchedulers

class GesturesGiftBannerController : BaseBannerController() {
    private var fragmentManager: FragmentManager? = null
    private var container: ViewGroup? = null
    private var rootView: View? = null

    companion object {
        val TAG = "GesturesGiftBannerController"
    }

    private var landscape = false// 是否横屏
    private var helpView: View? = null
    private var actionButton: TextView? = null // 按钮
    private var isGestureItem = false

    /**
     * Config type of the last selected gift, sent with giftId in GestureSelectEvent.
     */
    private var type = 0

    private var giftId: Long = 0
    private var configItem: GiftConfigParser.GesturesGiftConfigItem? = null
    private var descUrl: String? = null // 跳转链接
    private var contentText: TextView? = null // 内容
    private var bannerLayout: RelativeLayout? = null
    private var bannerView: View? = null

    private var eventBinder: EventBinder<GesturesGiftBannerController>? = null

    private fun bindViews() {
        contentText = rootView?.findViewById(R.id.content)
        bannerLayout = rootView?.findViewById(R.id.gesture_gift_banner)
        helpView = rootView?.findViewById<ImageView>(R.id.help) // 帮助按钮
        // Clicks closer than 500 ms apart are dropped; each kept click re-posts the selection
        // event with the current type and giftId.
        ViewUtils.throttledClicks(helpView, 500L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                RxBus.getDefault().post(GestureSelectEvent(type, giftId))
            }

        actionButton = rootView?.findViewById(R.id.btn)
        ViewUtils.throttledClicks(actionButton, 500L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Nothing happens until a gestures item has supplied descUrl.
                if (!TextUtils.isEmpty(descUrl)) {
                    ARouter.getInstance().build(Uri.parse("$descUrl")).navigation()
                }
            }
    }

    fun showBanner() {
        show()
    }

    fun hideBanner() {
        hide()
    }

    /**
     * Called from the base constructor, so only the manager and this are touched.
     */
    override fun registerController() {
        BannerShowManager.register(BannerShowManager.BannerType.GESTURE_GIFT, this)
    }

    override fun makeVisible() {
        rootView?.visibility = View.VISIBLE
    }

    fun onOrientationChanged(isLandscape: Boolean) {
        landscape = isLandscape
        contentText?.gravity = if (isLandscape) Gravity.CENTER else Gravity.LEFT
        if (isLandscape) {
            bannerLayout?.setBackgroundResource(R.drawable.gesture_gift_banner_land_bg)
        } else {
            bannerLayout?.setBackgroundResource(R.drawable.gesture_gift_banner_bg)
        }
    }

    override fun makeGone() {
        rootView?.visibility = View.GONE
    }

    fun unregisterFromManager() {
        BannerShowManager.unregister(BannerShowManager.BannerType.GESTURE_GIFT)
    }

    fun releaseView() {
        // Unbinds bus events, then drops rootView so makeVisible and makeGone become no-ops.
        onEventUnBind()
        rootView = null
    }

    fun attachTo(
        context: Context,
        container: ViewGroup,
        fm: FragmentManager
    ) {
        if (rootView != null) {
            container.removeView(rootView)
        }
        (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
        bannerView = null
        fragmentManager = fm
        this.container = container
        // When given a parent, View.inflate attaches the layout to container and returns
        // container, so rootView refers to container and the new child is found by comparing child
        // counts.
        val childCountBefore = container.childCount
        rootView =
            View.inflate(context, R.layout.layout_gesture_gift_banner, container)?.apply {
                visibility = View.GONE
                // The empty listener makes the view clickable, so taps are consumed instead of
                // reaching views below.
                setOnClickListener {
                }
            }
        if (container.childCount > childCountBefore) {
            bannerView = container.getChildAt(childCountBefore)
        }
        // Only the initial orientation flag is read here; onOrientationChanged applies gravity and
        // background.
        landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        bindViews()
        // Starts hidden: the flag is cleared and the manager refreshes before events are bound.
        hideBanner()
        onEventBind()
    }

    fun onGiftSelected(
        giftId: Long,
        base: GiftConfigItemBase?
    ) {
        MLog.info(TAG, "gift select banner $giftId  $base")
        this.giftId = giftId
        // A null config hides the banner, and so does any item that is not a gestures item.
        base?.let {
            type = it.type
            if (it is GiftConfigParser.GesturesGiftConfigItem) {
                // 手势
                isGestureItem = true
                configItem = it
                // This only asks to show; the manager still keeps the banner hidden while a
                // lower-ordinal banner such as STEP_GIFT wants to show.
                showBanner()
                contentText?.text = it.bannerDesc
                descUrl = it.descUrl
                // The selection event is posted only when the gesture API reports the gift as
                // visible.
                if (ICoreManagerBase.getCore(IGesturesGiftApi::class.java).isGiftVisible) {
                    RxBus.getDefault().post(GestureSelectEvent(type, giftId))
                }
            } else {
                isGestureItem = false
                hideBanner()
            }
        } ?: run { hideBanner() }
    }

    fun onKickOff(args: IAuthClient_onKickOff_EventArgs?) {
        // Registration is done by the base constructor, so a later attachTo on this instance does
        // not put it back under the manager.
        unregisterFromManager()
    }

    /**
     * 离开频道
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        unregisterFromManager()
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is created and reused across attach and release cycles.
        if (eventBinder == null) {
            eventBinder = GesturesGiftBannerControllerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
