/*
 * Shows a like icon, a formatted like counter and a floating-icon layer, all driven by a
 * LikeViewModel shared across the host activity. Construction inflates the layout and subscribes
 * to the view model's LiveData with the activity as lifecycle owner. A tap runs the scale
 * animation and then the caller's listener. LikeModule must be initialized before any LikeView is
 * built.
 */
package com.bd.middleware.likeview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.yy.union.builtin.R
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * LikeView
 * 点赞和点赞数的数量总数，以及点赞动画都由LikeView控制
 * @property viewModel LikeViewModel
 * @property scaleAnimator ValueAnimator
 * @property clickListener Function0<Unit>?
 */
class LikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Scoped to the activity, so every LikeView in one activity gets the same instance; the
     * context must be a FragmentActivity or this cast throws during construction.
     */
    private val viewModel =
        ViewModelProvider(context as FragmentActivity)[LikeViewModel::class.java]

    /**
     * Squashes the icon to 60%, bounces to 120% and settles at full size over 300 ms; started on
     * each tap, cancelled on detach.
     */
    private val scaleAnimator: ValueAnimator =
        ValueAnimator.ofFloat(1.0f, 0.6f, 1.2f, 1.0f).apply {
            duration = 300L
            addUpdateListener {
                findViewById<ImageView>(R.id.iv_like)?.apply {
                    // 更新ImageView的缩放比例
                    scaleX = it.animatedValue as Float
                    scaleY = it.animatedValue as Float
                }
            }
        }
    private var clickListener: (() -> Unit)? = null
    private val formatter by lazy { DecimalFormat("#.#") }

    init {
        setupViews()
    }

    /**
     * 初始化view，并设置观察者
     */
    private fun setupViews() {
        if (!LikeModule.initialized.get()) {
            throw RuntimeException("like view module lack of necessary support, please invoke LikeModule.init(ILikeModuleSupport) first.")
        }
        // Must run before the lookups below, which find views from this layout.
        View.inflate(context, R.layout.layout_like_view, this)
        findViewById<ImageView>(R.id.iv_like).apply {
            setOnClickListener {
                scaleAnimator.start()
                clickListener?.invoke()
            }
        }
        viewModel.likeCount.observe(context as FragmentActivity) {
            findViewById<TextView>(R.id.tv_like_count).apply {
                text = formatCount(it)
            }
        }
        viewModel.likeEvent.observe(context as FragmentActivity) {
            findViewById<FloatLikeView>(R.id.v_floating_like).apply {
                // A count other than one goes to the floating layer in bulk; a single like is
                // queued along with whether it was the user's own.
                if (it.first != 1L) {
                    addIcons(it.first.toInt())
                } else {
                    enqueueIcon(it.second)
                }
            }
            // Only the user's own likes add to the counter, e.g. count 3 on a value of 10 posts
            // 13.
            if (it.second) {
                viewModel.likeCount.postValue(it.first + (viewModel.likeCount.value ?: 0))
            }
        }
        viewModel.selfIcon.observe(context as FragmentActivity) {
            findViewById<FloatLikeView>(R.id.v_floating_like).addBitmapIcon(it)
        }
        viewModel.liked.observe(context as FragmentActivity) {
            val likeCountView = findViewById<TextView>(R.id.tv_like_count)
            // INVISIBLE keeps the counter's space in the layout while hidden.
            likeCountView.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

    }

    // 从window移除时清除浮动图标并取消动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearFloatingIcons()
        scaleAnimator.cancel()
    }

    /**
     * 设置点赞头像的url
     * @param iconUrls List<String>
     */
    fun setLikeIconUrls(iconUrls: List<String>) {
        findViewById<FloatLikeView>(R.id.v_floating_like)?.setIconsUrl(iconUrls)
    }

    // 在点赞view被点击时调用的回调方法
    fun setOnLikeClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    // 清除浮动图标
    fun clearFloatingIcons() {
        findViewById<FloatLikeView>(R.id.v_floating_like)?.clearIcons()
    }

    // 移除所有的观察者
    fun releaseObservers() {
        findViewById<FloatLikeView>(R.id.v_floating_like)?.stopAnim()
        // removeObservers drops every observer tied to this activity on each LiveData, including
        // those of other LikeViews in it.
        val context = context as FragmentActivity
        viewModel.likeCount.removeObservers(context)
        viewModel.likeEvent.removeObservers(context)
        viewModel.liked.removeObservers(context)
        viewModel.selfIcon.removeObservers(context)
    }

    /**
     * Negative shows 0; below 10000 the plain number; below a million ten-thousands with one
     * decimal (12345 gives 1.2w); below 100 million whole ten-thousands (1234567 gives 123w);
     * beyond, hundred-millions (150000000 gives 1.5亿).
     */
    private fun formatCount(count: Long): String {
        return when (count) {
            in Long.MIN_VALUE until 0L -> "0"
            in 0L until 10000L -> formatter.format(count)
            in 10000L until 1000000L -> "${formatDivided(count, 10000L)}w"
            in 1000000L until 100000000L -> "${formatDivided(count, 10000L, 0)}w"
            else -> "${formatDivided(count, 100000000L)}亿"
        }
    }

    private fun formatDivided(dividend: Long, divisor: Long, scale: Int = 1): String {
        val a = BigDecimal(dividend)
        val b = BigDecimal(divisor)
        // ROUND_FLOOR truncates, so 19999 gives 1.9 not 2.0; the #.# pattern drops a trailing
        // zero, so 10000 gives 1w.
        return formatter.format(a.divide(b, scale, BigDecimal.ROUND_FLOOR))
    }

    fun setQueueSize(eventListSize: Int, cacheBitmapSize: Int) {
        findViewById<FloatLikeView>(R.id.v_floating_like)?.setQueueSize(eventListSize, cacheBitmapSize)
    }
}
