/*
 * Shows a product card for an ongoing explanation and shrinks it into a compact form after it has
 * been attached to a window for a while. Construction inflates the layout and wires the click
 * handler. bindProductInfo fills the views from a ProductInfo and stores it. The click handler and
 * the post-shrink layout step both read that stored value. Attaching starts a ten-second timer
 * that runs the shrink animation, and detaching cancels both the timer and any running animation.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.opensource.svgaplayer.SVGAImageView
import com.yy.minlib.MinLibChannelConst
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homeapi.ui.home.holder.util.SvgaUtils
import com.yy.mobile.ui.widget.RoundAngleFrameLayout
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 购物讲解卡片
 */
class ShoppingProductExplainCard : FrameLayout {

  private val logTag = "ShoppingProductExplainCard"
  private var productInfo: ProductInfo? = null
  private var cardView: View? = null
  /**
   * Only the first constructor sets this, so cards inflated from XML always take the goodsUrl path
   * on click.
   */
  private var isBdEnt: Boolean = false
  /**
   * Holds the running shrink AnimatorSet so that detaching can cancel it. It is cleared when the
   * set ends.
   */
  private var animator: Animator? = null
  /**
   * Only one timer is kept; scheduleSimpleCard disposes the previous one before replacing it.
   */
  private var timerDisposable: Disposable? = null
  private var clickCallback: (() -> (Unit))? = null

  constructor(context: Context, isBDEnt: Boolean = false, listener: (() -> (Unit))? = null) : super(context) {
    isBdEnt = isBDEnt
    // get() runs while the listener parameter is still referenced, so clickCallback holds the
    // listener itself.
    clickCallback = WeakReference(listener).get()
    initView()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initView()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The delay is in seconds, so the card shrinks 10 s after each attach, and attaching again
    // restarts the countdown.
    scheduleSimpleCard(10)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // On Android, cancel() also delivers onAnimationEnd, so updateDscLayout still runs when the
    // view is detached mid-shrink.
    animator?.cancel()
    animator = null
    RxUtils.dispose(timerDisposable)
  }

  /**
   * Re-runs on every update and looks each view up by id; views missing from the layout are
   * skipped. The button's enabled state and the sold-out label depend only on the sign of count.
   * For example, count = 0 disables the button and shows the label, while both -1 and 5 enable it
   * and hide the label.
   */
  fun bindProductInfo(info: ProductInfo) {
    MLog.info(logTag, "update info=$info")
    productInfo = info
    val ivPic = findViewById<ImageView>(R.id.product_iv)
    ivPic?.let {
      Glide.with(context).load(info.imgUrl)
          .apply(RequestOptions().placeholder(R.drawable.default_portrait))
          .into(it)
    }
    val tvCount = findViewById<TextView>(R.id.product_count_tv)
    tvCount?.text = info.numId.toString()
    if (info.count < 0) {
      val tvBug = findViewById<TextView>(R.id.product_bug_btn)
      tvBug?.isEnabled = true
      val tvSell = findViewById<TextView>(R.id.product_sell_status)
      tvSell?.visibility = View.INVISIBLE
    } else if (info.count == 0) {
      val tvBug = findViewById<TextView>(R.id.product_bug_btn)
      tvBug?.isEnabled = false
      val tvSell = findViewById<TextView>(R.id.product_sell_status)
      tvSell?.visibility = View.VISIBLE
    } else {
      val tvBug = findViewById<TextView>(R.id.product_bug_btn)
      tvBug?.isEnabled = true
      val tvSell = findViewById<TextView>(R.id.product_sell_status)
      tvSell?.visibility = View.INVISIBLE
    }
    val tvDsc = findViewById<TextView>(R.id.product_dsc_tv)
    tvDsc?.text = createDscSpan(info.dsc)
    val tvPrice = findViewById<AppCompatTextView>(R.id.product_price)
    tvPrice?.text = createPriceSpan(info.price)
    val tvButton = findViewById<TextView>(R.id.product_bug_btn)
    // The action name is applied in every branch, so a disabled button still shows it.
    tvButton?.text = info.actionName
  }

  /**
   * Inflates without attaching and then adds the view. When the channel check passes, the card is
   * pinned to 267 x 81 dp, which are the start values of the shrink animation; otherwise the
   * layout's own size is used.
   */
  fun initView() {
    val view = LayoutInflater.from(context).inflate(R.layout.shopping_product_detail_layout, this, false)
    cardView = view
    val channelSid = ChannelApi.Factory.get().currentChannelInfo.topSid
    val tempId = ChannelApi.Factory.get().templateId
    if (MinLibChannelConst.isInRangeOrKnown(tempId, channelSid)) {
      addView(view, FrameLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(267),
          ScreenUtil.getInstance().dpToPx(81)))
    } else {
      addView(view)
    }
    cardView?.setOnClickListener {
      MLog.info(logTag, "on click listener scheme=${productInfo?.goodsUrl}")
      // Clicks before bindProductInfo has run do nothing, because productInfo is still null.
      productInfo?.let {
        // In this mode the click is reported with the goods id ("-1" when absent) and handed to
        // the callback instead of opening goodsUrl.
        if (isBdEnt) {
          val goodsId = (productInfo?.goodsId ?: "-1")
          ShoppingStatistic.shoppingExplainCardClick(it, goodsId, true)
          clickCallback?.invoke()
        } else {
          ShoppingStatistic.shoppingExplainCardClick(it)
          ShoppingReport.openSchema(it.goodsUrl, true, context)
        }
      }
    }
    // Stopping first means a repeated call restarts the ripple instead of stacking a second run.
    findViewById<SVGAImageView>(R.id.svga_ripple)?.stopAnimation()
    findViewById<SVGAImageView>(R.id.svga_ripple)?.let {
      SvgaUtils.run { it.startAutoSvgaAnim("shopping_ripples.svga", true) }
    }
  }

  /**
   * Runs after the shrink ends. It sets a 3 dp top margin and limits the description to one line.
   * It also removes the "券后价" label from the price and re-renders it, so "券后价¥9.9" becomes "¥9.9"
   * before styling.
   */
  private fun updateDscLayout() {
    val dscLayout = findViewById<RelativeLayout>(R.id.rl_product_dsc)
    val params = dscLayout?.layoutParams as RelativeLayout.LayoutParams
    // Falls back to system resources when the app context is unavailable; the same density lookup
    // is repeated in showSimpleCardAnim.
    val topMargin = (BasicConfig.getInstance()?.appContext?.resources
        ?: Resources.getSystem()).displayMetrics.density * 3f
    params.topMargin = topMargin.toInt()
    findViewById<RelativeLayout>(R.id.rl_product_dsc)?.layoutParams = params
    val tvDsc = findViewById<TextView>(R.id.product_dsc_tv)
    tvDsc?.maxLines = 1
    productInfo?.let {
      if (it.price.contains("券后价")) {
        val priceSpan = it.price.replace("券后价", "")
        val tvPrice = findViewById<AppCompatTextView>(R.id.product_price)
        tvPrice?.text = createPriceSpan(priceSpan)
      }
    }

  }

  /**
   * Clears the description down to its red prefix and removes the button from layout. It then
   * animates card width from 267 to 118 dp, card height from 81 to 52 dp, and the image square
   * from 75 to 45 dp. At density 3, width goes from 801 to 354 px. Each tick writes layoutParams
   * back, which forces a relayout.
   */
  private fun showSimpleCardAnim() {
    //清空文字
    val tvDsc = findViewById<TextView>(R.id.product_dsc_tv)
    tvDsc?.text = createDscSpan("")
    //隐藏按钮
    val tvBtn = findViewById<TextView>(R.id.product_bug_btn)
    tvBtn?.visibility = View.GONE
    cardView?.let {
      val startWidth = (BasicConfig.getInstance()?.appContext?.resources
          ?: Resources.getSystem()).displayMetrics.density * 267f
      val endWidth = (BasicConfig.getInstance()?.appContext?.resources
          ?: Resources.getSystem()).displayMetrics.density * 118f
      val widthAnimator = ValueAnimator.ofFloat(startWidth, endWidth)
      widthAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
          val params = cardView?.layoutParams
          params?.width = (animator.animatedValue as Float).toInt()
          cardView?.layoutParams = params
        }

      })

      val startHeight = (BasicConfig.getInstance()?.appContext?.resources
          ?: Resources.getSystem()).displayMetrics.density * 81f
      val endHeight = (BasicConfig.getInstance()?.appContext?.resources
          ?: Resources.getSystem()).displayMetrics.density * 52f
      val heightAnimator = ValueAnimator.ofFloat(startHeight, endHeight)
      heightAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
          val params = cardView?.layoutParams
          params?.height = (animator.animatedValue as Float).toInt()
          cardView?.layoutParams = params
        }

      })

      val startImgWidth = (BasicConfig.getInstance()?.appContext?.resources
          ?: Resources.getSystem()).displayMetrics.density * 75f
      val endImgWidth = (BasicConfig.getInstance()?.appContext?.resources
          ?: Resources.getSystem()).displayMetrics.density * 45f
      val imgAnimator = ValueAnimator.ofFloat(startImgWidth, endImgWidth)
      imgAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
          val imgLayout = findViewById<RoundAngleFrameLayout>(R.id.product_img_layout)
          val params = imgLayout?.layoutParams
          val width = (animator.animatedValue as Float).toInt()
          params?.width = width
          // The image layout gets the same value for width and height, so it stays square while it
          // shrinks.
          params?.height = width
          findViewById<RoundAngleFrameLayout>(R.id.product_img_layout)?.layoutParams = params
        }
      })

      val imgSet = AnimatorSet()
      // All three animators start together, and the 250 ms duration set on the AnimatorSet applies
      // to each of them.
      imgSet.play(widthAnimator).with(imgAnimator).with(heightAnimator)
      imgSet.duration = 250
      imgSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {
          updateDscLayout()
          animator = null
        }

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {}

      })
      // Stored before start so that onDetachedFromWindow can cancel it while it runs.
      animator = imgSet
      animator?.start()
    }
  }

  /**
   * The timer result is delivered on the main thread because showSimpleCardAnim changes view
   * layout.
   */
  private fun scheduleSimpleCard(delay: Long) {
    MLog.info(logTag, "showProductSimpleCardDelay delay=$delay")
    RxUtils.dispose(timerDisposable)
    timerDisposable = Observable.timer(delay, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { t: Long? ->
              MLog.info(logTag, "show simple card anim")
              showSimpleCardAnim()
            }
        )
  }

  private fun createDscSpan(dsc: String): Spannable {
    // A blank description gets three leading spaces and any other gets four. Only the prefix is
    // coloured, so "abc" yields "    讲解中 abc" with the first 7 characters red.
    val prefixLayout = if (dsc.isBlank()) {
      "   讲解中"
    } else {
      "    讲解中"
    }
    try {
      val span = SpannableStringBuilder("$prefixLayout $dsc")
      span.setSpan(
          ForegroundColorSpan(Color.parseColor("#FF3333")),
          0, prefixLayout.length,
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE
      )
      return span
    } catch (e: Exception) {
      MLog.error(logTag, "generateProductDscSpan error $e")
    }
    return SpannableStringBuilder("$prefixLayout $dsc")
  }

  /**
   * Colours the whole price red and then resizes it in dip units. If the price contains ¥, a space
   * is inserted before a non-leading symbol. Everything up to and including ¥ is set to 12 and the
   * digits after it to 18. For example, "券后价¥9.9" becomes "券后价 ¥9.9", with "券后价 ¥" at 12 and "9.9"
   * at 18.
   */
  private fun createPriceSpan(price: String): Spannable {
    try {
      val span = SpannableStringBuilder(price)
      span.setSpan(
          ForegroundColorSpan(Color.parseColor("#FF3333")),
          0, span.length,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE
      )

      if (span.contains("¥")) {
        var symbolIndex = span.indexOf("¥")
        if (symbolIndex != 0) {
          span.insert(symbolIndex, " ")
          symbolIndex++
        }
        span.setSpan(
            AbsoluteSizeSpan(12, true),
            0, symbolIndex + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            AbsoluteSizeSpan(18, true),
            symbolIndex + 1, span.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      }

      if (span.contains("Y币")) {
        // Uses the first 'Y' in the text. For "100Y币", a space is inserted to give "100 Y币", the
        // whole string is set to 18, and "Y币" is set to 12.
        var yIndex = span.indexOf("Y")
        if (yIndex != 0) {
          span.insert(yIndex, " ")
          yIndex++
        }
        span.setSpan(
            AbsoluteSizeSpan(18, true),
            0, span.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(
            AbsoluteSizeSpan(12, true),
            yIndex, span.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      }
      return span
    } catch (e: Exception) {
      MLog.error(logTag, "generateProductPriceSpan error $e")
    }
    // Reached only after an exception; it returns the raw price with no colour or size spans.
    return SpannableStringBuilder(price)
  }
}
