/*
 * Shows a dialog that tells the user when their guard expires and on which date the guard
 * anniversary falls, with a pager of tip images that pages itself forward. A caller passes a
 * GuardOverTimeInfo through setGuardOverTimeInfo before the view is built. onViewCreated then runs
 * initView, which builds the styled texts, pages and dots from that info, and bindClickListeners,
 * which wires the help, reject and accept buttons. The pager, its dot indicators and the
 * auto-scroll task share the imageViews and pointViews lists, whose indexes line up one to one.
 * onDestroyView cancels the pending scroll and closes the help popup.
 */
package com.yy.live.module.guard

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.guard.IGuardCore
import com.garvato.core.guard.bean.GuardOverTimeInfo
import com.garvato.core.luckybag.event.GuradOpenExitDialogEventArgs
import com.garvato.core.statistic.IHiidoStatisticCore
import java.util.Calendar
import java.util.Date
import tv.athena.util.infix.click

/**
 * Function:
 * 纪念日弹窗
 */
class GuardDayPopupComponent : PopupComponent() {
    /**
     * Read only by initView when the view is created, so setting it afterwards does not change
     * what is shown.
     */
    private var overTimeInfo: GuardOverTimeInfo? = null
    /**
     * Created on the first help click and reused for later clicks; dismissed in onDestroyView.
     */
    private var webPopComponent: PKWebPopComponent? = null

    /**
     * Image URLs in display order: the tip_img_show one first, then tip_img_aday, each added only
     * if present.
     */
    private var tipImageUrls = arrayListOf<String>()
    /**
     * One dot per page, kept in the same order as imageViews, so the dot at index i marks page i.
     */
    private var pointViews = arrayListOf<View>()
    private var imageViews = arrayListOf<ImageView>()

    /**
     * Each run moves the pager one page on, animated, and reposts itself if the pager is not yet
     * on its last page. The first run that finds the last page showing ends the chain. With two
     * images, page 0 moves to page 1 after one second, and the next run stops.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            if (view?.findViewById<ViewPager>(R.id.image_pager) != null) {
                if (view?.findViewById<ViewPager>(R.id.image_pager)!!.currentItem != imageViews.size - 1) {
                    view?.findViewById<ViewPager>(R.id.image_pager)?.setCurrentItem(
                        view?.findViewById<ViewPager>(R.id.image_pager)!!.currentItem + 1,
                        true
                    )
                    scheduleAutoScroll()
                }
            }
        }
    }

    /**
     * Posts autoScrollTask on the pager with a one-second delay, so it runs on the UI thread;
     * without a pager nothing is posted.
     */
    private fun scheduleAutoScroll() {
        if (view?.findViewById<ViewPager>(R.id.image_pager) != null) {
            view?.findViewById<ViewPager>(R.id.image_pager)?.postDelayed(autoScrollTask, 1000L)
        }
    }

    /**
     * Serves the prebuilt ImageViews directly: each page object is the view itself, which is why
     * isViewFromObject compares by equality and destroyItem removes that same view.
     */
    class GuardDayPreviewAdapter constructor(private val images: List<ImageView>) : PagerAdapter() {

        override fun getCount(): Int =
            images.size

        override fun isViewFromObject(view: View, obj: Any): Boolean =
            view == obj

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
            container.removeView(obj as ImageView)

        /**
         * Adds the stored view for the position and returns it as the page key; the same instance
         * is added again if the page is recreated after destroyItem removed it.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): ImageView {
            container.addView(images[position])
            return images[position]
        }
    }

    /**
     * Must be called before the view is created, since initView reads the info only once.
     */
    fun setGuardOverTimeInfo(info: GuardOverTimeInfo) {
        overTimeInfo = info
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guard_day_dialog, container)
    }

    /**
     * Tapping outside cancels the dialog, the title bar is removed, the transparent window
     * background lets the layout's own background show, and the window is full screen and
     * centered.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setGravity(Gravity.CENTER)
        return dialog
    }

    /**
     * initView and bindClickListeners both look views up through view, so they run here once the
     * view exists; the statistic event is sent once per view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindClickListeners()
        // 0007 纪念日弹窗弹出时触发
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("51731", "0007")
    }

    /**
     * Removes any pending autoScrollTask from the pager so it does not run after teardown, and
     * closes the help popup if it was opened.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webPopComponent?.dismissAllowingStateLoss()
        view?.findViewById<ViewPager>(R.id.image_pager)?.removeCallbacks(autoScrollTask)
    }

    /**
     * 初始化页面
     */
    @SuppressLint("SetTextI18n")
    fun initView() {
        // The expiry sentence is built only when info was set; otherwise the content text keeps
        // what the layout gives it.
        overTimeInfo?.run {
            // aTimestamp is taken as seconds and multiplied for Date, which expects milliseconds.
            // Month and day come from the default time zone, e.g. a timestamp on 1 June gives data
            // "6月1日".
            val date = Date(aTimestamp * 1000)

            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            val month = calendar.get(Calendar.MONTH) + 1 // 注意：Calendar.MONTH从0开始
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val data = "$month" + "月" + "$day" + "日"
            val destInfo = SpannableStringBuilder()
            // Every branch yields a two-character name, and the span offsets below depend on that
            // length.
            val guardLevel = when (ICoreManagerBase.getCore(IGuardCore::class.java).getCurrentGuardInfo()?.gdType) {
                1 -> "至爱"
                2 -> "至尊"
                else -> "纯爱"
            }
            // Fixed layout: the space at index 0, two greeting characters, the level at 3..4, four
            // more characters, then toExpireDay starting at index 9.
            destInfo.append(" 您的").append(guardLevel).append("守护将在")
                .append(toExpireDay.toString())
                .append("天后过期，").append(toADay.toString())
                .append("天后的").append(data).append("将是你与主播的守护纪念日。")

            // Replaces the leading space at index 0 with the letter drawable; skipped when no
            // context is attached.
            context?.let {
                destInfo.setSpan(
                    ImageSpan(
                        it,
                        R.drawable.guard_letter
                    ),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Digit counts of the two day values, used to shift the later span offsets.
            val leftLength = ("" + toExpireDay).length
            val rightLength = ("" + toADay).length
            // Highlights toExpireDay plus the following "天": with toExpireDay = 3 (length 1) the
            // span is 9..11, covering "3天".
            destInfo.setSpan(
                ForegroundColorSpan(Color.parseColor("#F970C2")),
                9,
                10 + leftLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Highlights toADay plus its "天", which starts after "天后过期，" at 14 + leftLength: with
            // toADay = 5 and toExpireDay = 3 the span is 15..17, covering "5天".
            destInfo.setSpan(
                ForegroundColorSpan(Color.parseColor("#F970C2")),
                14 + leftLength,
                15 + leftLength + rightLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Highlights the date, which starts after "天后的": with both values one digit it starts
            // at 19, and "6月1日" (length 4) gives 19..23.
            destInfo.setSpan(
                ForegroundColorSpan(Color.parseColor("#F970C2")),
                17 + leftLength + rightLength,
                17 + leftLength + rightLength + data.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view?.findViewById<TextView>(R.id.guard_day_content)?.text = destInfo
        }

        // The leading and trailing spaces are placeholders that the warning and flower drawables
        // replace.
        val destInfo = SpannableStringBuilder(" 守护过期后无法享受你的纪念日专属权益哦~赶快去续费吧！！ 主播期待与你相守！ ")
        context?.let {
            destInfo.setSpan(ImageSpan(it, R.drawable.guard_warning), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            destInfo.setSpan(
                ImageSpan(
                    it,
                    R.drawable.guard_flower
                ),
                destInfo.length - 1,
                destInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view?.findViewById<TextView>(R.id.guard_day_warn)?.text = destInfo

        // Up to two URLs are collected from extendInfo; missing keys are skipped, so zero, one or
        // two pages result.
        overTimeInfo?.let {
            val showUrl = it.extendInfo["tip_img_show"]
            showUrl?.let {
                tipImageUrls.add(showUrl)
            }
            val adayUrl = overTimeInfo!!.extendInfo["tip_img_aday"]
            adayUrl?.let {
                tipImageUrls.add(adayUrl)
            }
        }
        // 图片展示
        if (tipImageUrls.isNotEmpty()) {
            // i tracks the page index, so only the first dot starts highlighted.
            var i = 0
            for (url in tipImageUrls) {
                val imageView = ImageView(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    setBackgroundResource(R.drawable.guard_day_img_bg)
                }
                imageViews.add(imageView)
                Glide.with(this)
                    .load(url)
                    .into(imageView)

                // When extendInfo has jumpWebUrl, every image routes to that same path through
                // ARouter on click; otherwise no click handler is set.
                overTimeInfo?.also {gotInfo ->
                    gotInfo.extendInfo["jumpWebUrl"]?.let { jumpUrl ->
                        imageView.click {
                            ARouter.getInstance()
                                .build(jumpUrl)
                                .navigation(activity)
                        }
                    }
                }

                //描绘图片下面的点点
                val v = View(context)
                // Each dot is 5dp square. Dots after the first get a 5dp left gap and start gray,
                // while the first starts yellow to match page 0.
                var params: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(5), ScreenUtil.getInstance().dpToPx(5))
                if (i > 0) {
                    params.leftMargin = ScreenUtil.getInstance().dpToPx(5)
                    v.setBackgroundResource(R.drawable.point_gray)
                } else {
                    v.setBackgroundResource(R.drawable.point_yellow)
                }
                v.layoutParams = params
                view?.findViewById<LinearLayout>(R.id.image_pager_points)?.addView(v)
                pointViews.add(v)
                i++
            }
        }

        // Set even when imageViews is empty; the pager then has no pages and no dots are drawn.
        val mAdapter = GuardDayPreviewAdapter(imageViews)
        view?.findViewById<ViewPager>(R.id.image_pager)?.adapter = mAdapter
        view?.findViewById<ViewPager>(R.id.image_pager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Recolors every dot so only the one whose index equals the selected page is yellow;
            // this relies on pointViews being in page order.
            override fun onPageSelected(position: Int) {
                var i = 0
                for (v in pointViews) {
                    if (i == position) {
                        v.setBackgroundResource(R.drawable.point_yellow)
                    } else {
                        v.setBackgroundResource(R.drawable.point_gray)
                    }
                    i++
                }
            }

        })
        // Starts paging only after the adapter is set; the first move happens one second later.
        scheduleAutoScroll()
    }

    /**
     * Must run after the view exists; a button missing from the layout is passed over by the safe
     * calls.
     */
    fun bindClickListeners() {
        view?.findViewById<ImageView>(R.id.guard_day_help)?.setOnClickListener {
            // One popup instance is kept and shown again on every click.
            if (webPopComponent == null) {
                webPopComponent = PKWebPopComponent()
            }
            webPopComponent!!
                .setUrl(YYJumpWebUtils.buildFinalUrl("https://web.yy.com/new_guard/help.html?showExplain=2"))
                .setBackgroundColor(Color.WHITE)
                .setCancelOnOutsideTouch(true)
                .setTitleBarVisibility(View.VISIBLE)
                .setTitleColor(Color.WHITE)
                .setBackIcon(R.drawable.icon_nav_back)
                .setTitleBarBackgroundColor(Color.BLACK)
                .setOnBackClickListener(object : PKWebPopComponent.OnBackClickListener {
                    override fun onBackClick() {
                    }

                })
                .show(childFragmentManager, "guard_day_help")
            // 0010 纪念日弹窗帮助按钮点击时触发
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51731", "0010")
        }
        // Reject only logs and closes; nothing is posted.
        view?.findViewById<TextView>(R.id.reject_btn)?.setOnClickListener {
            // 0008 纪念日弹窗点击拒绝时触发
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51731", "0008")
            dismissAllowingStateLoss()
        }

        view?.findViewById<TextView>(R.id.accept_btn)?.setOnClickListener {
            // Accept posts GuradOpenExitDialogEventArgs(true) on the default RxBus before logging
            // and closing the dialog.
            RxBus.getDefault().post(GuradOpenExitDialogEventArgs(true))
            // 0009 纪念日弹窗点击接受时触发
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51731", "0009")
            dismissAllowingStateLoss()
        }
    }
}
