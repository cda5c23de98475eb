/*
 * Shows a push message as a small non-modal bubble near the bottom-left of the screen. A tap on
 * its button opens either a full web popup or a half-height web window. The caller sets bubbleCast
 * before showing the fragment. onCreate picks a theme by orientation, and onCreateDialog shapes
 * the window and schedules an auto-dismiss. onViewCreated fills the views and logs an exposure
 * event. The bubble closes through dismissAllowingStateLoss in three ways: the button tap, the
 * showTime timer, or a switch to landscape.
 */
package com.yy.live.livetemplate

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.zenlefen.pb.common.nano.CommonPb
import com.yy.mobile.base.utils.UrlUtils
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.statistic.IHiidoStatisticCore

import java.net.URLEncoder

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BDPushMsgBubbleDialogFragment : BasePopupComponent() {

    companion object {
        const val TAG = "BDPushMsgBubbleDialogFragment"
    }

    /**
     * Message payload: source is the shown text, and extras holds string keys such as msgId,
     * contentType, bgImg, copyText, jumpUrl and showTime. The views, the click handler and the
     * show timer all read it, so set it before showing; if it is null the text is empty and the
     * button only logs and closes.
     */
    var bubbleCast: CommonPb.BubbleCast? = null

    private fun isLandscape(): Boolean {
        return activity?.resources?.configuration?.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * The Product setting gets the first host and any other setting the second; both URLs end in
     * "?" ahead of the appended query.
     */
    private fun buildPushUrl(): String {
        return if (isProductEnvironment()) "https://static.pushhost.example/act_tpl/message_push.html?" else "https://static1.pushhost.example/act_tpl/message_push.html?"
    }

    private fun isProductEnvironment(): Boolean {
        // Compared by identity, so only the Product instance itself counts.
        return EnvUriSetting.getUriSetting() === EnvUriSetting.Product
    }



    /**
     * Binds the bubble text, starts its marquee and wires the button; a tap on the bubble body is
     * only logged.
     */
    private fun initView(view: View) {
        val marqueeTextView = view.findViewById<MarqueeTextView>(R.id.bd_push_msg_content_tv)
        marqueeTextView.text = bubbleCast?.source ?: ""

        val builder = MarqueeTextView.Builder(1000, 5000, 1)
        marqueeTextView.setBuilder(builder)
        marqueeTextView.startMarquee()

        view.findViewById<ConstraintLayout>(R.id.bd_push_msg_bubble).setOnClickListener {
            MLog.info(TAG, "pushMsg bubble is clicked")
        }

        val pushMsgCheckBt = view.findViewById<Button>(R.id.bd_push_msg_check_bt)
        pushMsgCheckBt.setOnClickListener{
            MLog.info(TAG, "pushMsgCheckBt is clicked")
            // The click is reported before any branching, with msg_id falling back to "-1" when
            // bubbleCast or its msgId is missing.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                "20102",
                "0019",
                mutableMapOf("msg_id" to (bubbleCast?.extras?.get("msgId") ?: "-1"))
            )
            bubbleCast?.let { push ->
                val contentType = push.extras.get("contentType") ?: -1
                // contentType "0" opens a centered 293x332 dp web popup and "1" opens a half
                // window at jumpUrl. A missing key becomes -1, and any other value skips both
                // branches, so the tap only closes the bubble.
                if ("0" == contentType) {
                    MLog.info(TAG, "show bubble push msg dialog")

                    val bgImg = push.extras.get("bgImg")
                    val copyText = push.extras.get("copyText")
                    val msgId = push.extras.get("msgId")

                    // Text and copyText are URL-encoded as UTF-8 before going into the query,
                    // while bgImg and messageId go in as given; for example, source "a b" becomes
                    // "a+b".
                    val params = mutableMapOf<String, Any>(
                        "actId" to "messagePushAct",
                        "bgImg" to (bgImg ?: ""),
                        "text" to URLEncoder.encode(push.source, "UTF-8"),
                        "copyText" to URLEncoder.encode(copyText ?: "", "UTF-8"),
                        "messageId" to (msgId ?: "-1")
                    )

                    val url = UrlUtils.appendParams(buildPushUrl(), params)
                    // Shown on parentFragmentManager, so the popup is a separate fragment from
                    // this bubble, which closes right after.
                    CommonWebPopupComponent()
                        .setUrl(url)
                        .setWidth(SizeUtils.dipToPx(293))
                        .setHeight(SizeUtils.dipToPx(332))
                        .setDimBackground(true)
                        .setTransparentBackground(true)
                        .setCanceledOnTouchOutside(true)
                        .setGravity(Gravity.CENTER)
                        .setWebViewListener(null)
                        .show(
                            parentFragmentManager,
                            "PushMsgBubbleDialog"
                        )
                } else if ("1" == contentType) {
                    MLog.info(TAG, "show bubble push msg half dialog")
                    // A missing jumpUrl is passed on as an empty string.
                    YYJumpWebUtils.openHalfWindow(push.extras.get("jumpUrl") ?: "")
                }
            }

            // Runs on every tap, whatever the branch; the state-loss variant avoids an exception
            // if state was already saved.
            dismissAllowingStateLoss()
        }
    }


    /**
     * Both themes are translucent, so only the bubble layout shows; the landscape one is also
     * fullscreen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLandscape()) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither outside taps nor back close the bubble; it closes only by the button, the timer
        // or rotation.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        dialog.window?.let {
            // NOT_TOUCH_MODAL passes touches outside the bubble to the screen behind, and
            // NOT_FOCUSABLE keeps key focus there, so the live screen stays usable while the
            // bubble shows.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            it.setGravity(Gravity.START or Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val params = it.attributes
            // With bottom gravity, y lifts the wrap-sized window 80 dp above the bottom edge.
            params.y = SizeUtils.dipToPx(80)
            it.attributes = params

        }
        // auto dismiss after the bubble's showTime seconds
        dialog.setOnShowListener {
            // Runs in the fragment's lifecycleScope, so a pending delay is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch{
                bubbleCast?.let { push ->
                    val showTime = push.extras?.get("showTime")?.toInt() ?: -1
                    // showTime is in seconds, so "5" waits 5000 ms and then dismisses; a missing,
                    // zero or negative value keeps the bubble until another exit.
                    if (showTime <= 0) {
                        return@launch
                    }
                    delay(showTime * 1000L)
                    dismissAllowingStateLoss()
                }
            }
        }
        return dialog
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        // Only a switch to landscape closes the bubble; returning to portrait does nothing.
        if (isLandscape) {
            MLog.info(TAG, "isLandscape dismiss")
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bd_layout_push_msg_bubble_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Exposure is logged once the view exists, with the same msg_id fallback as the click
        // event.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            "20102",
            "0018",
            mutableMapOf("msg_id" to (bubbleCast?.extras?.get("msgId") ?: "-1"))
        )
    }

    override fun onDestroyView() {
       super.onDestroyView()
    }
}
