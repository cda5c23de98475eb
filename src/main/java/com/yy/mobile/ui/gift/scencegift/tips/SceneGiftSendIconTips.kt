/*
 * Shows two kinds of tip in a host container, both driven by a string map: a plain text tip when
 * the map has "tips" and an inflated guide card when it has "guideText". Each view is created on
 * first use, added with bottom-right RelativeLayout rules, and reused after that. In landscape the
 * margins are fixed; in portrait they follow the rect returned by IGiftUICore. Image downloads and
 * auto-hide timers are Rx subscriptions held in one CompositeDisposable, which showTips clears
 * before each new map, and destroy clears it as well.
 */
package com.yy.mobile.ui.gift.scencegift.tips

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.gift.scencegift.SceneGiftSendIconController
import com.yy.mobile.ui.gift.utils.NinePatchImageUtil
import com.yy.mobile.ui.utils.SafeDrawableUtils
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.core.IGiftUICore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.bratevik.utils.FP

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * Both the activity and the root may be null; canShow requires both, so a null one quietly
 * disables every tip.
 */
class SceneGiftSendIconTips(context: FragmentActivity?, rootView: ViewGroup?, landscape: Boolean) {

    var container: ViewGroup? = null
    var activity: Activity? = null
    var tipsView: TextView? = null
    /**
     * Shared by the downloads and timers of both tip kinds. clear() is used rather than dispose(),
     * so the same container keeps accepting new subscriptions afterwards.
     */
    var disposables = CompositeDisposable()
    /**
     * The constructor argument overwrites this default. updateLayout changes it, and views created
     * later read it.
     */
    var landscape = true

    init {
        this.container = rootView
        this.activity = context
        this.landscape = landscape
    }


    /**
     * A null map does nothing. A map holding both keys shows both tips. Clearing first cancels the
     * earlier map's timers and downloads, so an old hide timer cannot hide a tip the new map just
     * showed.
     */
    fun showTips(b: Map<String, String>?) {

        b?.let {
            disposables?.clear()

            if (b.containsKey("tips")) {
                showNormalATips(b)
            }

            if (b.containsKey("guideText")) {
                showNormalBTips(b)
            }
        }
    }

    private fun showNormalBTips(b: Map<String, String>?) {
        b?.let {
            // The map was already null-checked, but an empty map or a missing container or
            // activity still stops here before any download starts.
            if (!canShow() || FP.empty(b)) {
                return@let
            }

            MLog.info(TAG, "[chenhao][showNormalBTips][显示B类Tips]")

            // zip waits for both images, the anchor head and the card background, and calls the
            // combiner once with the pair. If either download fails, the error consumer logs it
            // and the card is not shown.
            var disposable = Observable.zip(
                SceneGiftSendIconController.createDownLoadImageObservable(b["anchorHead"], activity, R.drawable.default_portrait),
                SceneGiftSendIconController.createDownLoadImageObservable(b["guideBackIcon"], activity, R.drawable.tips_zhouxing_default),
                BiFunction<Bitmap, Bitmap, String> { iconHead: Bitmap, bg: Bitmap ->
                    if (guideView == null) {
                        // The card is inflated and attached only once. Later maps reuse the same
                        // view and only rebind its images and texts.
                        guideView = activity?.layoutInflater?.inflate(R.layout.scene_packet_guide_tips, null, false)
                        container?.addView(this.guideView, createGuideLayoutParams(landscape))
                    }
                    guideView?.let {
                        initNormalBTips(activity, guideView, iconHead, bg, b)

                        // An exposure event is sent each time the card is bound. It uses "0040"
                        // with key1 set to scenepktType, or "" when that key is absent.
                        val property = Property()
                        property.putString("key1", b.get("scenepktType") ?: "")
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51010", "0040", property)
                    }

                    ""
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result ->
                        MLog.info(TAG, "show guide success")
                    },
                    Consumer { throwable ->
                        MLog.info(TAG, "show guide error = $throwable")
                    })

            disposables?.add(disposable)
        }
    }

    /**
     * Binds the two bitmaps and the text fields, then sets visibility. Visibility goes through the
     * guideView field, which is the same object showNormalBTips passes in as view.
     */
    private fun initNormalBTips(context: Context?, view: View?, bitmap: Bitmap, bitmap1: Bitmap, b: Map<String, String>?): View? {
        view?.let {
            val head = view.findViewById<CircleCompatImageView>(R.id.scene_pkt_guide_head)
            head.setImageBitmap(bitmap)

            val bg = view.findViewById<View>(R.id.scene_pkt_guide_bg)
            // Below API 16 the background property setter is unavailable, so the older
            // setBackgroundDrawable is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // context!! would throw on a null activity; showNormalBTips calls canShow before
                // it gets here.
                bg.background = BitmapDrawable(context!!.resources, bitmap1)
            } else {
                bg.setBackgroundDrawable(BitmapDrawable(context!!.resources, bitmap1))
            }

            view.findViewById<TextView>(R.id.scene_pkt_name).text = b?.get("anchorName")
            view.findViewById<TextView>(R.id.scene_pkt_guide_content).text = b?.get("guideText")
            // Closing only hides the card and sends event "0041". A pending timer still runs and
            // sets GONE again, which has no further effect.
            view.findViewById<View>(R.id.scene_pkt_guide_close).setOnClickListener {
                guideView?.setVisibility(View.GONE)

                val property = Property()
                property.putString("key1", b?.get("scenepktType") ?: "")
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51010", "0041", property)
            }

            // Read as seconds. For example, "8" shows the card for 8 s. A value of zero or below
            // hides the card at once.
            val showTime = StringUtils.safeParseLong(b?.get("guideShowTime"))
            if (showTime > 0) {
                guideView?.setVisibility(View.VISIBLE)
                disposables.add(
                    Observable.timer(showTime, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { count ->
                                guideView?.setVisibility(View.GONE)
                            },
                            Consumer { throwable ->
                                MLog.error(TAG, "showGuideTips count down error $throwable")
                            })
                )
            } else {
                guideView?.setVisibility(View.GONE)
            }
        }

        return view
    }

    /**
     * The card is a fixed 198×90 dp box. In portrait, rightMargin = 3dp + decorWidth −
     * anchor.left, which puts the card's right edge 3 dp left of the anchor. For example, with a
     * decor width of 1080 px, anchor.left at 900 and 3 dp = 9 px, rightMargin is 189 and the right
     * edge lands at x = 891.
     */
    private fun createGuideLayoutParams(landscape: Boolean): RelativeLayout.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(198), ScreenUtil.getInstance().dpToPx(90))
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        if (landscape) {
            layoutParams.rightMargin = ScreenUtil.getInstance().dpToPx(40)
            layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(54)
        } else {
            val positon = CoreFactory.getCore(IGiftUICore::class.java).getGiftAnchorRect()
            layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(47)
            layoutParams.rightMargin = (ScreenUtil.getInstance().dpToPx(3) + ScreenUtil.getInstance().getDecorWidth() - positon.left)
        }

        return layoutParams
    }

    private fun canShow(): Boolean {
        return container != null && activity != null
    }

    /**
     * Unlike the B tip, this logs before the canShow/empty guard, so the log line appears even
     * when nothing is shown.
     */
    fun showNormalATips(b: Map<String, String>?) {
        b?.let {
            MLog.info(TAG, "[chenhao][showNormalATips][显示A类Tips]")

            if (!canShow() || FP.empty(b)) {
                return@let
            }

            // A missing "showTime" key gives 5 seconds. A present key is parsed, so "0" hides the
            // tip right away.
            val showTime: Long = if (b["showTime"] != null) StringUtils.safeParseLong(b["showTime"]) else 5

            // The text view is built in code once. Its bottom padding (10 dp) is larger than its
            // top padding (6 dp).
            if (tipsView == null) {
                val layoutParams = createTipsLayoutParams(landscape)
                tipsView = TextView(activity)
                tipsView?.setTextSize(13f)
                tipsView?.setGravity(Gravity.CENTER)
                tipsView?.setPadding(ScreenUtil.getInstance().dpToPx(12), ScreenUtil.getInstance().dpToPx(6), ScreenUtil.getInstance().dpToPx(12), ScreenUtil.getInstance().dpToPx(10))
                container?.addView(tipsView, layoutParams)
            }

            // With a background URL the text turns black and the background becomes a nine-patch
            // made from the downloaded bitmap. Text and visibility are set right away, so the tip
            // may appear before that background arrives.
            val url = b["tipsBg"] ?: ""
            if (!FP.empty(url)) {
                tipsView?.setTextColor(activity!!.resources.getColor(R.color.black))
                disposables?.add(SceneGiftSendIconController.createDownLoadImageObservable(url, activity, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { bitmap ->
                        ViewUtils.setBackgroundCompat(tipsView, NinePatchImageUtil.createNinePatchDrawable(activity?.resources, bitmap, 22, 23, 27, 28))
                    }, Consumer { e -> MLog.info(TAG, "show showNormalATips error = $e") })
                )
            } else {

                // Without a URL the tip uses white text on the local red drawable, and no download
                // is needed.
                tipsView?.setTextColor(activity!!.resources.getColor(R.color.white))
                ViewUtils.setBackgroundCompat(tipsView, SafeDrawableUtils.getDrawableSafely(R.drawable.bg_scene_gift_red_tips))
            }

            tipsView?.text = b["tips"] ?: ""

            MLog.info(TAG, "[chenhao][showNormalATips][显示A类Tips] ${b["tips"] ?: ""}")

            if (showTime > 0) {
                tipsView?.setVisibility(View.VISIBLE)
                disposables.add(
                    Observable.timer(showTime, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { count ->
                                tipsView?.setVisibility(View.GONE)
                            },
                            Consumer { throwable ->
                                MLog.info(TAG, "showNormalTips count down error $throwable")
                            })
                )
            } else {
                tipsView?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Uses the same placement as the card but wraps its content. In portrait the offset is 10 dp,
     * so the tip's right edge sits 10 dp left of the anchor's left edge.
     */
    private fun createTipsLayoutParams(landscape: Boolean): RelativeLayout.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        if (landscape) {
            layoutParams.rightMargin = ScreenUtil.getInstance().dpToPx(40)
            layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(54)
        } else {
            val positon = CoreFactory.getCore(IGiftUICore::class.java).getGiftAnchorRect()
            layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(47)
            layoutParams.rightMargin = (ScreenUtil.getInstance().dpToPx(10) + ScreenUtil.getInstance().getDecorWidth() - positon.left)
        }
        return layoutParams
    }

    /**
     * Rebuilds the layout params of whichever views exist and skips any not yet created. It stores
     * the flag so those views pick up the new orientation when they are created.
     */
    fun updateLayout(l: Boolean) {
        this.landscape = l
        guideView?.setLayoutParams(createGuideLayoutParams(l))
        tipsView?.setLayoutParams(createTipsLayoutParams(l))
    }

    /**
     * Hiding first and then clearing stops pending timers and downloads from acting on the views.
     * The views stay attached to the container.
     */
    fun destroy() {
        hide()
        disposables?.clear()
        MLog.info(TAG, "[chenhao][destory][关闭送礼按钮Tips]")
    }

    /**
     * Declared after the methods that use it; it stays null until the first guide card is
     * inflated.
     */
    var guideView: View? = null

    /**
     * Changes visibility only. Pending timers and downloads keep running, and a later showTips can
     * show the tips again.
     */
    fun hide() {
        guideView?.setVisibility(View.GONE)
        tipsView?.setVisibility(View.GONE)
        MLog.info(TAG, "[chenhao][hide][隐藏送礼按钮Tips]")
    }

    companion object {
        /**
         * Prefix for every log line from this class.
         */
        const val TAG = "[3-场景礼包-SceneGiftSendIconTips]"
    }
}
