/*
 * Shows one timed tip per fragment lifecycle and dismisses it again. obtain keeps one TipsManager
 * per LifecycleProvider in a companion map, and the init block removes that entry and dismisses
 * the current handler on DESTROY. showTip builds an Rx chain that checks the text, duration and
 * optional interceptor, waits for the delay, then shows the tip through a ShowTipHandler on the
 * main thread. It then waits for the duration and dismisses the tip. Starting a new showTip
 * disposes the previous chain, so at most one tip timer runs per manager.
 */
package com.yy.mobile.util

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.widget.bubblelayout.BubblePopupWindow
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TipsManager private constructor(private val lifecycleProvider: LifecycleProvider<FragmentEvent>,
                                      private var tipHandler: ShowTipHandler,
                                      private var tipInterceptor: ShowTipInterceptor?) {

    /**
     * This holds the chain started by the latest showTip; the next call disposes it before its own
     * work begins.
     */
    private var disposable: Disposable? = null

    interface ShowTipHandler {
        /**
         * 展示提示
         */
        fun show(tip: String, view: View?)

        /**
         * 关闭提示
         */
        fun dismiss()
    }

    /**
     * Reuses one popup across calls: a showing popup is dismissed and given the new content before
     * being shown again.
     */
    open class ArrowUpHandler(private val context: Context) : ShowTipHandler {

        private var popup: BubblePopupWindow? = null

        override fun show(tip: String, view: View?) {
            if (view == null) return
            val yOffset = DensityUtil.dip2px(context, 10F)
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_bubble_subscribe_tip, null) as TextView
            contentView.text = tip
            val popWindow = popup?.apply { if (isShowing) dismiss(); setContent(contentView) } ?: run {
                // 传入 view
                BubblePopupWindow(context).apply {
                    setContent(contentView)
                }
            }
            // The x offset lines the bubble's right edge up with the anchor's right edge, then
            // shifts it right by the offset; for example, a 200 px anchor, 150 px content and 30
            // px offset give x = 80.
            popWindow.showAsDropDown(view, view.measuredWidth - popWindow.contentWidth + yOffset, 0)
            popup = popWindow
        }

        override fun dismiss() {
            popup?.let {
                it.takeIf { pop ->
                    pop.isShowing
                }?.dismiss()
                popup = null
            }
        }
    }

    /**
     * The same reuse scheme as ArrowUpHandler, but with a different layout and the bubble placed
     * above the anchor.
     */
    open class ArrowDownHandler(private val context: Context) : ShowTipHandler {

        private var popup: BubblePopupWindow? = null

        override fun show(tip: String, view: View?) {
            if (view == null) return
            val yOffset = DensityUtil.dip2px(context, 5F)
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_bubble_share_tip, null) as TextView
            contentView.text = tip
            val popWindow = popup?.apply { if (isShowing) dismiss(); setContent(contentView) } ?: run {
                // 传入 view
                BubblePopupWindow(context).apply {
                    setContent(contentView)
                }
            }
            // showAsDropDown starts below the anchor, so subtracting the anchor height and the
            // content height lifts the bubble above it; for example, an offset of 15, anchor
            // height 100 and content height 60 give x = -15 and y = -175.
            popWindow.showAsDropDown(view, -yOffset, -yOffset - view.measuredHeight - popWindow.contentHeight)
            popup = popWindow
        }

        override fun dismiss() {
            popup?.let {
                it.takeIf { pop ->
                    pop.isShowing
                }?.dismiss()
            }
            popup = null
        }
    }

    /**
     * Replaces the handler of an instance that may be cached, since obtain ignores handler
     * arguments once an instance exists; returns this for chaining.
     */
    fun withHandler(handler: ShowTipHandler): TipsManager {
        tipHandler = handler
        return this
    }

    fun withInterceptor(interceptor: ShowTipInterceptor): TipsManager {
        tipInterceptor = interceptor
        return this
    }

    /**
     * 展示提示
     * tip 提示文字内容
     * view 展示提示相对的view, 作为showAsDropDown的锚点
     * delay 展示提示, 需要延时时长, 单位: ms
     * duration 提示展示时长, 单位: ms
     */
    fun showTip(tip: String, view: View?, delay: Long, duration: Long) {
        // The seed value is ignored, since its emission only starts the chain. Maybe.timer emits
        // on RxJava's computation scheduler, so each observeOn after a timer moves the work back
        // to the main thread.
        disposable = Single.just("王小明")
            .doOnSubscribe {
                // doOnSubscribe runs inside subscribe, before the new Disposable is assigned, so
                // this still disposes the previous tip's chain.
                disposable?.dispose()
            }
            .filter {
                // 如果没有提示展示,或者展示时间小于等于0, 不展示
                !TextUtils.isEmpty(tip) && duration > 0
            }
            .filter {
                // 如果没有 tipInterceptor 或者 没有展示过, 则展示提示
                tipInterceptor == null || !tipInterceptor!!.hasTipBeenShown()
            }
            .flatMap {
                // 展示 tip 延时
                Maybe.timer(delay, TimeUnit.MILLISECONDS)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // 再次验证 没有 tipInterceptor 或者 没有展示过, 则展示提示
                tipInterceptor == null || !tipInterceptor!!.isTipShown()
            }
            .doOnSuccess {
                MLog.info(TAG, "展示提示: $tip 相对view: $view")
                tipHandler.show(tip, view)
                // The tip is marked shown only after the handler has been asked to show it, so
                // later interceptor checks can skip it.
                tipInterceptor?.markTipShown()
            }
            .flatMap {
                // 展示 tip 后 提示持续时间
                Maybe.timer(duration, TimeUnit.MILLISECONDS)
            }
            .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MLog.info(TAG, "提示消失")
                // The timer emits off the main thread, so the observeOn above moves dismiss back
                // to the main thread. If DESTROY arrives first, the chain ends here and the
                // DESTROY handler in init dismisses the tip.
                tipHandler.dismiss()
                tipInterceptor?.onTipDismissed()
            }
    }

    companion object {
        private const val TAG = "TipsManager"

        /**
         * Holds a strong reference to each provider and its manager until that provider emits
         * DESTROY.
         */
        private val managers = HashMap<LifecycleProvider<FragmentEvent>, TipsManager>()

        /**
         * 获取 TipsManager 实例
         */
        @JvmStatic
        fun obtain(fragment: RxFragment): TipsManager {
            // On first creation this uses the default ArrowUpHandler and no interceptor.
            return obtain(fragment, fragment.requireContext())
        }

        /**
         * 获取 TipsManager 实例
         */
        @JvmStatic
        fun obtain(lifecycleProvider: LifecycleProvider<FragmentEvent>,
                   context: Context,
                   handler: ShowTipHandler = ArrowUpHandler(context),
                   interceptor: ShowTipInterceptor? = null)
            : TipsManager {

            // On a cache hit the handler and interceptor arguments are ignored; use withHandler or
            // withInterceptor to change them.
            val tipsManager = managers[lifecycleProvider] ?: run {
                TipsManager(lifecycleProvider, handler, interceptor)
            }
            managers[lifecycleProvider] = tipsManager
            return tipsManager
        }
    }

    /**
     * Subscribes at construction; on DESTROY the entry is dropped and whichever handler is current
     * then is dismissed.
     */
    init {
        lifecycleProvider.lifecycle()
            .filter { event ->
                event == FragmentEvent.DESTROY
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                managers.remove(lifecycleProvider)
                tipHandler.dismiss()
            }
    }
}
