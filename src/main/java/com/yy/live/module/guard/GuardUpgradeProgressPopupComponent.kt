/*
 * Full-screen dialog fragment that shows progress toward a guard upgrade: a current / target
 * count, a progress bar with a marker image slid along it, and a message with highlighted amounts,
 * plus a button that opens a rules web popup. Its data is a GuardUpdateTipEvent, read from
 * arguments in onActivityCreated or pushed later through setTipEventAndRefresh. Either way
 * applyTipState sets the tip's visibility and then passes the event fields to updateProgress and
 * updateContent, all of which reach views through requireView.
 */
package com.yy.live.module.guard

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.example.configcenter.Publess
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.memoryrecycle.views.YYButton
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.guard.GuardUpdateTipEvent
import com.garvato.core.url.LiveUriProvider
import java.text.DecimalFormat

class GuardUpgradeProgressPopupComponent : BasePopupComponent() {
    companion object {
        const val TAG: String = "GuardUpgradeProgressPopupComponent"
        /**
         * Bundle key under which onActivityCreated reads the serialized GuardUpdateTipEvent.
         */
        const val ARG_EVENT_KEY = "guard_upgrade_progress"
    }

    var tipEvent: GuardUpdateTipEvent? = null // 接收保存的tip事件数据
    /**
     * Pixel width of the progress track, 220dp converted in onActivityCreated; updateProgress
     * scales the marker offset by it, so while it is 0 the marker stays at its fixed 13dp start.
     */
    private var trackWidth: Int = 0
    /**
     * Assigned in onCreateView to the inflated layout; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    private fun applyTipState() {
        // Does nothing while tipEvent is null. Style 1 and any unknown style show the tip text,
        // and only style 2 hides it; the same style value later picks the message layout in
        // updateContent.
        tipEvent?.let { event ->
            // 控制tip显示
            when (event.style) {
                1 -> requireView().findViewById<YYTextView>(R.id.guard_upgrade_tip).visibility = View.VISIBLE
                2 -> requireView().findViewById<YYTextView>(R.id.guard_upgrade_tip).visibility = View.GONE
                else -> requireView().findViewById<YYTextView>(R.id.guard_upgrade_tip).visibility = View.VISIBLE
            }

            updateProgress(event.point, event.upgrade_point)
            updateContent(event.style, event.oneshot, event.keepdays)
        }
    }
    /**
     * Returns a new span on each call because setting an already attached span object again on the
     * same Spannable moves it instead of adding a second highlight.
     */
    private fun createHighlightSpan(): ForegroundColorSpan {
        return ForegroundColorSpan(content.resources.getColor(R.color.guard_upgrade_num))
    }
    /**
     * Call only after the view exists: applyTipState goes through requireView, which throws
     * IllegalStateException otherwise.
     */
    fun setTipEventAndRefresh(event: GuardUpdateTipEvent) {
        tipEvent = event
        applyTipState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar)
        // Changes the host activity's window, not the dialog's: the keyboard stays hidden and the
        // layout resizes if it appears. Fails if the fragment has no activity.
        activity!!.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.guard_upgrade_progress_dialog, container, false)
        // Transparent window background so only the layout's own shapes are drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rules button: builds the rules page URL from cherishHomeUrl and the current top mic id,
        // opens it in a web popup, then closes this dialog.
        requireView().findViewById<YYButton>(R.id.guard_read_rule).setOnClickListener {
            var s: String = java.lang.String.format(
                LiveUriProvider.cherishHomeUrl +
                        "?inChannel=1&type=guard&piUid=" + ChannelApi.Factory.get().getCurrentTopMicId()
            )
            val config = Publess.of(GuardianUrlConfig::class.java)?.let {
                it.data
            }

            // When the remote config flags the home URL as the older page (see
            // GuardianUrlConfig.parseOpenURL), the URL is rebuilt with anchor uid, own uid and the
            // channel's top and sub ids instead.
            if (config?.useOldLink == true) {
                s =
                    LiveUriProvider.cherishHomeUrl + "/?inChannel=1&anchorUid=" +
                            ChannelApi.Factory.get()
                                .getCurrentTopMicId() + "&uid=" + LoginUtil.getCurrentUid() + "&topId=" +
                            ChannelApi.Factory.get()
                                .getCurrentChannelInfo()?.topSid + "&subId=" + ChannelApi.Factory.get()
                                .getCurrentChannelInfo()?.subSid

            }
            val guardPopComponent = PKWebPopComponent()
            MLog.info("MomentHeaderView", "rvGuard click $s")
            activity?.let {
                // The panel is 374dp wide docked right in landscape and 374dp tall docked bottom
                // in portrait, with no dimming and no title bar.
                val popupComponent: PopupComponent = guardPopComponent
                    .setUrl(s)
                    .setTitleBarVisibility(View.GONE)
                    .setDimAmount(0.0f)
                    .setLandscapeLayout(
                        ScreenUtil.getInstance().dpToPx(374),
                        0,
                        Gravity.RIGHT
                    )
                    .setPortraitLayout(
                        0,
                        ScreenUtil.getInstance().dpToPx(374),
                        Gravity.BOTTOM
                    )
                popupComponent.show(
                    it.supportFragmentManager,
                    "anchor_guard_fragment"
                )
            }
            MLog.info(TAG, "guard_read_rule click")
            dismissAllowingStateLoss()
        }
        requireView().findViewById<YYRelativeLayout>(R.id.guard_parent_view).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 消费弹窗内部点击，避免触发外层关闭
        requireView().findViewById<YYRelativeLayout>(R.id.guard_upgrade_dialog).setOnClickListener { }
        requireView().findViewById<YYButton>(R.id.guard_ok).setOnClickListener {
            MLog.info(TAG, "guard_ok click")
            dismissAllowingStateLoss()
        }
        requireView().findViewById<RecycleImageView>(R.id.guard_upgrade_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Set before applyTipState runs below so the first updateProgress already places the
        // marker along the full track.
        trackWidth = ResolutionUtils.convertDpToPixel(220f, context).toInt()
        arguments?.let {
            tipEvent = it.getSerializable(ARG_EVENT_KEY) as GuardUpdateTipEvent
            applyTipState()
        }
        val findTypeface: Typeface = FontUtil.getTypeface(
            mContext,
            FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE
        )
        requireView().findViewById<YYTextView>(R.id.guard_upgrade_num1).setTypeface(findTypeface)
        requireView().findViewById<YYTextView>(R.id.guard_upgrade_num2).setTypeface(findTypeface)

    }

    /**
     * Drives the bar with target as max and slides the marker by current/target of trackWidth plus
     * 13dp, in integer math: with trackWidth 660px, current 50 and target 200, progress is
     * 50*660/200 = 165 and leftMargin is 165px + 13dp. target must be non-zero because it divides.
     */
    private fun updateProgress(current: Int, target: Int) {
        requireView().findViewById<YYTextView>(R.id.guard_upgrade_num1).text =
            "${current}"
        requireView().findViewById<YYTextView>(R.id.guard_upgrade_num2).text = " / $target"
        requireView().findViewById<ProgressBar>(R.id.guard_upgrade_progressbar).max = target
        requireView().findViewById<ProgressBar>(R.id.guard_upgrade_progressbar).progress = current
        val progress = (current * trackWidth) / target
        val progressPoint: RecycleImageView =
            requireView().findViewById(R.id.guard_upgrade_progress_point)
        val layoutParams =
            progressPoint.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.leftMargin =
            (progress + ResolutionUtils.convertDpToPixel(13f, context)).toInt()
        // Setting the params back makes the view request a new layout, so the changed margin takes
        // effect.
        progressPoint.setLayoutParams(layoutParams)
    }

    /**
     * Builds the message and highlights its numbers by fixed character offsets, so any change to
     * the literal pieces must shift the offsets too. oneshot is divided by 1000 and grouped, e.g.
     * 5000000 gives "5,000".
     */
    private fun updateContent(style: Int, oneshot: Int, keepdays: Int) {
        val df = DecimalFormat("#,###")
        var num = df.format((oneshot / 1000).toLong())
        val numLength = num?.length ?: 0
        if (style == 1) {
            val ss =
                SpannableString("今日送礼消费达" + num + "Y币 即可获得 30天至尊守护时长")
            // Covers the amount plus the two characters of "Y币": with "5,000" that is offsets 7 to
            // 14, 7 being the length of the leading phrase.
            ss.setSpan(createHighlightSpan(), 7, 7 + numLength + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Covers the seven characters before the final two, which is the "30天至尊守护" part.
            ss.setSpan(
                createHighlightSpan(),
                ss.length - 2 - 7,
                ss.length - 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<YYTextView>(R.id.guard_upgrade_content).text = ss
        } else {
            val keepdaysS = df.format(keepdays.toLong())
            val keepdaysLength: Int = keepdaysS?.length ?: 0
            val targetNum = df.format(300L)
            val targetNumStrLength: Int = targetNum?.length ?: 0
            val ss = SpannableString(
                "今日送礼消费达"
                        + num + " Y币或之后连续 " + keepdaysS + "天 送礼消费 " + targetNum + "Y币 即可获得 30天至尊守护时长"
            )
            // This span covers the amount and the space after it, not "Y币".
            ss.setSpan(
                createHighlightSpan(),
                7,
                7 + numLength + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 9 is the length of " Y币或之后连续 "; the span covers keepdays and the "天" after it.
            ss.setSpan(
                createHighlightSpan(),
                7 + numLength + 9,
                7 + numLength + 9 + 1 + keepdaysLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // 7 more skips "天 送礼消费 "; the span covers the target amount and "Y币", e.g. "300Y币".
            ss.setSpan(
                createHighlightSpan(),
                7 + numLength + 9 + 7 + keepdaysLength,
                7 + numLength + 9 + 7 + 2 + keepdaysLength + targetNumStrLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                createHighlightSpan(),
                ss.length - 2 - 7,
                ss.length - 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<YYTextView>(R.id.guard_upgrade_content).text = ss
        }
    }
}
