/*
 * Shows the gesture-gift UI inside a host fragment: a tips view on the right edge plus anchor and
 * user invite dialogs, all driven by bus events. show() must run first. It inflates the root
 * layout into parentView and binds GesturesGiftControllerEventBinder, which then routes the three
 * event types to the handlers here. Each handler looks up the gift's GesturesGiftConfigItem,
 * builds a bean, and then opens a dialog fragment or updates the tips view. The tips view and the
 * anchor dialog pass visibility back and forth, and a shared IGesturesGiftApi flag plus a stored
 * preference decide whether a dialog may pop up.
 */
package com.yy.live.module.gesturesgift

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.module.gesturesgift.bean.AnchorInviteBean
import com.yy.live.module.gesturesgift.bean.CenterTipsBean
import com.yy.live.module.gesturesgift.bean.UserInviteBean
import com.yy.live.module.gesturesgift.event.CenterTipsEvent
import com.yy.live.module.gesturesgift.event.GestureAnchorDialogEvent
import com.yy.live.module.gesturesgift.event.GestureSelectEvent
import com.yy.live.module.gesturesgift.view.AnchorInviteView
import com.yy.live.module.gesturesgift.view.CenterTipsView
import com.yy.live.module.gesturesgift.view.UserInviteView
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew

class GesturesGiftController(private val context: Context, private val parentComponent: Fragment, val parentView: ViewGroup) : EventCompat {
    /**
     * Set by show(); removeCenterTipsView and showCenterTips cast it to ViewGroup, so show() must
     * run before any tips handling.
     */
    private var rootView: View? = null
    private var anchorInviteView: AnchorInviteView? = null
    private var userInviteView: UserInviteView? = null
    /**
     * Created lazily by showCenterTips and reset to null by removeCenterTipsView; null means the
     * next tips event builds a fresh view.
     */
    private var centerTipsView: CenterTipsView? = null
    private var eventBinder: EventBinder<GesturesGiftController>? = null

    /**
     * Unbinds first so no bus event reaches a handler while the dialogs and the tips view are torn
     * down.
     */
    fun onDestroy() {
        onEventUnBind()
        dismissAnchorInviteDialog()
        dismissUserInviteDialog()
        removeCenterTipsView()
    }

    private fun dismissUserInviteDialog() {
        this.userInviteView?.dismissAllowingStateLoss()
    }

    private fun dismissAnchorInviteDialog() {
        anchorInviteView?.dismissAllowingStateLoss()
    }

    private fun removeCenterTipsView() {
        (this.rootView as ViewGroup).removeView(centerTipsView)
        centerTipsView = null
    }

    fun show() {
        rootView = View.inflate(context, R.layout.layout_anchor_gestures_gift, null)
        parentView.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        onEventBind()
    }

    private fun showAnchorInviteDialog(anchorBean: AnchorInviteBean? = null) {
        // Each call makes a new dialog and overwrites the previous reference, so onDestroy only
        // dismisses the newest one.
        anchorInviteView = AnchorInviteView()
        val args = Bundle()
        anchorBean?.let {
            args.putParcelable("ANCHOR_INVITE", anchorBean)
        }
        anchorInviteView?.show(parentComponent.childFragmentManager, args)
        // A positive time at dismissal hands the countdown back to the tips view that was hidden
        // when the dialog opened; for example onDismissed(5) shows the tips counting from 5, while
        // 0 leaves them hidden.
        anchorInviteView?.setListener(object : AnchorInviteView.DismissListener {
            override fun onDismissed(time: Int) {
                if (time > 0) {
                    centerTipsView?.apply {
                        updateCountdown(time)
                        visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    private fun showUserInviteDialog(userBean: UserInviteBean? = null) {
        userInviteView = UserInviteView()
        val args = Bundle()
        userBean?.let {
            args.putParcelable("USER_INVITE", userBean)
        }
        userInviteView?.show(parentComponent.childFragmentManager, args)
    }

    fun onGestureSelect(event: GestureSelectEvent) {
        MLog.info(TAG, event.toString())
        // The cast requires the gift to be a gestures gift; the user bean takes audienceAlertBgUrl
        // and guideVideoUrl, each passed through getLocalizedGiftName, with null as its third
        // field.
        val configItem = GiftConfigParser.getConfigApi().getGiftItem(event.giftId) as GiftConfigParser.GesturesGiftConfigItem
        val userBean = UserInviteBean(GiftConfigParserNew.getInstance().getLocalizedGiftName(configItem.audienceAlertBgUrl),
                GiftConfigParserNew.getInstance().getLocalizedGiftName(configItem.guideVideoUrl), null)
        showUserInviteDialog(userBean)
    }

    fun onCenterTipsEvent(event: CenterTipsEvent) {
        MLog.info(TAG, event.toString())
        // The description is the config's gestureFailDesc for TYPE_0 and event.guideToast
        // otherwise. The first callback takes a number and, for TYPE_4 only, reopens the anchor
        // dialog with it as the countdown and hides the tips; the second removes the tips view so
        // the next event creates a new one.
        val tipsBean =
                CenterTipsBean(event.type, event.nick, event.countDownTime
                        , if (event.type == CenterTipsBean.TYPE_0) (GiftConfigParser.getConfigApi().getGiftItem(event.giftId) as GiftConfigParser.GesturesGiftConfigItem).gestureFailDesc
                else event.guideToast,
                        {
                            if (event.type == CenterTipsBean.TYPE_4) {
                                showAnchorInviteDialog(event.giftId, event.userIcon, event.nick, event.popToast, it)
                                centerTipsView?.visibility = View.GONE
                            }
                        },
                        {
                            removeCenterTipsView()
                        })
        showCenterTips(tipsBean)
        // Only the tips are shown when the api reports false and the user opted out of further popups
        if (!ICoreManagerBase.getCore(IGesturesGiftApi::class.java).isGestureEnabled && CommonPref.getInstance().getBoolean(AnchorInviteView.noPopupAgainKey, false)) {
            centerTipsView?.visibility = View.VISIBLE
        } else {
            if (event.type == CenterTipsBean.TYPE_4) {
                centerTipsView?.visibility = View.GONE
                showAnchorInviteDialog(event.giftId, event.userIcon, event.nick, event.popToast, event.countDownTime)
            } else
                centerTipsView?.visibility = View.VISIBLE
            // Clearing the flag sends later events to the tips-only branch whenever the opt-out
            // preference is set: a first TYPE_4 event opens the dialog, and a second one with
            // opt-out just shows the tips.
            ICoreManagerBase.getCore(IGesturesGiftApi::class.java).isGestureEnabled = false
        }
    }

    fun onGestureAnchorDialogEvent(event: GestureAnchorDialogEvent) {
        showAnchorInviteDialog(event.giftId, event.userIcon, event.nick, event.popToast, event.countDownTime)
    }

    private fun showAnchorInviteDialog(giftId: Int, anchorIcon: String?, anchorName: String?, toast: String?, countDown: Int) {
        // Builds the anchor bean from anchorAlertBgUrl and guideVideoUrl via getLocalizedGiftName,
        // plus the countdown, anchor name, icon and toast, then delegates to the bean overload.
        val configItem = GiftConfigParser.getConfigApi().getGiftItem(giftId) as GiftConfigParser.GesturesGiftConfigItem
        val anchorBean = AnchorInviteBean(GiftConfigParserNew.getInstance().getLocalizedGiftName(configItem.anchorAlertBgUrl),
                GiftConfigParserNew.getInstance().getLocalizedGiftName(configItem.guideVideoUrl),
                countDown, anchorName, user_img = anchorIcon, popToast = toast)
        showAnchorInviteDialog(anchorBean)
    }

    private fun showCenterTips(bean: CenterTipsBean) {
        // The view is created once and attached vertically centered on the right edge of rootView;
        // later calls only refresh its data and make it visible, and callers may hide it again
        // right after.
        if (centerTipsView == null) {
            centerTipsView = CenterTipsView(context)
            centerTipsView?.setData(bean)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.run {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            (this.rootView as ViewGroup).addView(centerTipsView, layoutParams)
        } else {
            centerTipsView?.run {
                setData(bean)
                visibility = View.VISIBLE
            }
        }
    }

    override fun onEventBind() {
        // Created once and reused, so repeated binds go through the same binder.
        if (eventBinder == null) {
            eventBinder = GesturesGiftControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()

    }

    companion object {
        private const val TAG = "GesturesGiftController"
    }
}
