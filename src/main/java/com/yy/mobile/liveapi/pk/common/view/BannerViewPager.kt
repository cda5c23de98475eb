/*
 * Carousel of banners built on a ViewPager filled by an InfiniteAdapter. setBanners replaces the
 * adapter on every call. For more than one banner it jumps to a high starting page and starts an
 * RxJava interval that moves one page forward every 3 seconds on the main thread. A touch down
 * stops that timer and a touch up restarts it. Detaching from the window disposes it. The
 * isScrollable flag pauses page advancing without stopping the interval.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.bean.BannerInfo
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import androidx.viewpager.widget.ViewPager

class BannerViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var adapter: InfiniteAdapter<BannerInfo>? = null
    /**
     * Looked up with findViewById on every access, not cached.
     */
    private val banner_view_pager: ViewPager
        get() = findViewById(R.id.banner_view_pager)
    private var timerDisposable: Disposable? = null
    private var scrollable = false
    companion object {
        private const val TAG = "BannerView"
        val bannerHeight = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / 10)
            .plus(
                DensityUtil.dip2px(
                    BasicConfig.getInstance().appContext,
                    6f
                )
            )

        /**
         * Extension declared in the companion so it can read and write the private scrollable
         * field. When true, timer ticks leave the current page alone.
         */
        var BannerViewPager.isScrollable: Boolean
            get() = this.scrollable
            set(value) {
                scrollable = value
            }
    }


    init {
        View.inflate(context, R.layout.view_popup_banner_pager, this)
    }

    fun stopTimer() {
        timerDisposable?.dispose()
    }

    /**
     * 每3秒自动翻到下一页
     */
    fun timer() {
        // Assigns a new subscription to timerDisposable, and stopTimer only disposes the one
        // stored there. Errors are logged and end the interval.
        timerDisposable = Observable.interval(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!isScrollable) {
                    this.banner_view_pager.currentItem = this.banner_view_pager.currentItem.plus(1)
                }
            }, {
                MLog.error(TAG, it.toString())
            })
    }

    /**
     * Touch handling runs before the event reaches children, and super is always called, so the
     * pager still receives the swipe.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    stopTimer()
                }
                MotionEvent.ACTION_UP -> {
                    timer()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    /**
     * A new adapter is built on every call. With an empty list it gets no banners and the timer is
     * stopped.
     */
    fun setBanners(banners: List<BannerInfo>, fm: FragmentManager) {
        if (banners.isEmpty()) {
            MLog.info(TAG, "banners is empty")
            stopTimer()
            adapter = InfiniteAdapter(fm)
            this.banner_view_pager.adapter = adapter
            return
        }
        adapter = InfiniteAdapter(fm)
        this.banner_view_pager.adapter = adapter
        // A single banner without an image leaves the fresh adapter with no banners set.
        if (banners.size == 1 && banners[0].imageUrl == null) {
            MLog.info(TAG, "banner[0] imageUrl is null, $banners[0]")
            stopTimer()
        } else {
            stopTimer()
            adapter?.setBanners(banners)
            if (banners.size > 1) {
                // Starts at a multiple of the banner count, e.g. 4 banners gives page 12000.
                this.banner_view_pager.currentItem = banners.size.times(3000)
                timer()
            }
        }
    }

}
