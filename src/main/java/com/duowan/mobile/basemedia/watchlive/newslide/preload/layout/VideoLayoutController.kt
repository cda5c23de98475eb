/*
 * Sizes and positions video views once a video's decoded width and height are known. onVideoDecode
 * first sets the top margin of the preload reference views, immersive or not, and then lays out
 * each main view. Portrait videos fill the parent. Landscape videos, and portrait videos with
 * template 33554533, get the parent's width, a height taken from the aspect ratio and a top margin
 * chosen by template. The template id is kept in a field that the posted landscape layout reads
 * later, and the callback runs after each main view is laid out.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.layout

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.yy.immersion.ImmersionBar
import com.yy.immersion.ImmersionType
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.log.MLog

const val TAG = "PreVideoLayoutController"

class VideoLayoutController {
    /**
     * Template id from the latest onVideoDecode call. The runnable posted by layoutHorizontal
     * reads it when it runs, so a newer call made before then changes the ratio and margin it
     * uses.
     */
    private var templateId: String? = null
    /**
     * Runs once for each non-null main view after it is laid out, not once per onVideoDecode call.
     */
    private var callback: (() -> Unit)? = null

    /**
     * 设置布局回调
     */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * 视频解码成功的处理
     */
    fun onVideoDecode(
        w: Int,
        h: Int,
        templateId: String?,
        views: List<View?>?,
        viewsPreloadLayoutRef: List<View?>?
    ) {
        // A null or empty main list also skips the preload layout, because that step comes after
        // this return.
        if (views.isNullOrEmpty()) {
            MLog.error(TAG, "view is null, do nothing")
            return
        }
        MLog.info(TAG, "onVideoDecode called with: width = $w, height = $h, templateId = $templateId")
        // Stored before any layout starts, because the deferred landscape runnable reads the field
        // instead of the parameter.
        this.templateId = templateId

        // 先进行预加载布局
        applyPreloadLayout(w, h, templateId, viewsPreloadLayoutRef)

        // Example: w=720 and h=1280 with any other template gives layoutVertical. The same size
        // with template 33554533 is forced to layoutHorizontal. When w equals h the view counts as
        // landscape.
        views.filterNotNull()
            .forEach { view ->
                if (w < h && !FP.equalsNullSafe("33554533", templateId)) {
                    // 视频是竖屏且非特定模板,应用竖屏布局
                    layoutVertical(view)
                } else {
                    // 横屏或特定模板应用横屏布局
                    if (w < h) {
                        MLog.info(TAG, "onVideoDecode called, vertical force to horizontal")
                    }
                    layoutHorizontal(w, h, view)
                }
            }
    }

    private fun applyPreloadLayout(
        w: Int,
        h: Int,
        templateId: String?,
        viewsPreloadLayoutRef: List<View?>?
    ) {
        // A null or empty reference list only skips this step; the main views are still laid out
        // afterwards.
        if (viewsPreloadLayoutRef.isNullOrEmpty()) {
            MLog.error(TAG, "view is null, do nothing")
            return
        }
        // Uses the same orientation test as onVideoDecode, always with a margin of 0 dp, so a
        // view's top is either 0 or the status bar height.
        viewsPreloadLayoutRef.filterNotNull()
            .forEach { view ->
                if (w < h && !FP.equalsNullSafe("33554533", templateId)) {
                    // 视频是竖屏且非特定模板,按无沉浸式布局
                    layoutWithoutImmersion(view, 0, "预加载")
                } else {
                    // 横屏或特定模板,按沉浸式布局
                    if (w < h) {
                        MLog.info(TAG, "onVideoDecode called, vertical force to horizontal")
                    }
                    layoutWithImmersion(view, 0, "预加载",ImmersionType.ALL)
                }
            }
    }

    /**
     * The margin is converted from dp to px. When supportImmersion is true, the status bar height
     * in px is added; with margin 10 at density 3, that gives statusBar+30. Params that are
     * neither Relative nor Frame layout params are left unchanged without a log entry.
     */
    fun layoutWithImmersion(view: View, margin: Int, log: String, type: ImmersionType) {
        val supportImmersion = ImmersionBar.c(type)
        MLog.info(TAG, "[abc][有沉浸式][$log] 页面=${type},是否支持=$supportImmersion")
        val layoutParams = view.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            if (supportImmersion) {
                layoutParams.topMargin = ScreenUtil.getStatusBarHeight() + SizeUtils.dipToPx(margin)
            } else {
                layoutParams.topMargin = SizeUtils.dipToPx(margin)
            }
            // Assigning the params back is what makes the new margin take effect.
            view.layoutParams = layoutParams
        } else if (layoutParams is FrameLayout.LayoutParams) {
            if (supportImmersion) {
                layoutParams.topMargin = ScreenUtil.getStatusBarHeight() + SizeUtils.dipToPx(margin)
            } else {
                layoutParams.topMargin = SizeUtils.dipToPx(margin)
            }
            view.layoutParams = layoutParams
        }
    }

    /**
     * Sets top (in dp) as the top margin and never adds the status bar height. Other param types
     * are only logged.
     */
    fun layoutWithoutImmersion(view: View, top: Int, log: String) {
        MLog.info(TAG, "[abc][无沉浸式][$log]top=$top")
        val layoutParams = view.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            MLog.info(TAG, "[abc][无沉浸式正常]")
            layoutParams.topMargin = SizeUtils.dipToPx(top)
            view.layoutParams = layoutParams
        } else if (layoutParams is FrameLayout.LayoutParams) {
            MLog.info(TAG, "[abc][无沉浸式正常]")
            layoutParams.topMargin = SizeUtils.dipToPx(top)
            view.layoutParams = layoutParams
        } else {
            MLog.info(TAG, "[abc][无沉浸式错误]")
        }
    }

    /**
     * 水平布局 - 用于横屏视频
     */
    private fun layoutHorizontal(width: Int, height: Int, view: View?) {
        // A zero width would make the height/width ratio infinite, so any zero size is rejected
        // here.
        if (width == 0 || height == 0 || view == null) {
            MLog.error(TAG, "layoutHorizontal failed, invalid w: $width, h:$height")
            return
        }

        // Posted to the view's queue, so the parent width, templateId and ratio are all read when
        // the runnable executes, not at call time.
        view.post(object : Runnable {
            override fun run() {
                // Example: 1920x1080 gives 0.5625, and a parent 1080 px wide gives a height of
                // 607. With template 33554533 the ratio is forced to 0.5625 whatever the input.
                var ratio = height * 1.0f / width
                if (FP.equalsNullSafe("33554533", templateId)) {
                    ratio = 0.5625f
                }
                // This return leaves only run(): no margin is set and the callback is not called.
                val parent = view.parent ?: run {
                    MLog.error(TAG, "layoutHorizontal failed, parent is null")
                    return
                }

                // Example: at density 3, NORMAL_MARGIN 133 dp becomes 399 px and SPECIAL_MARGIN 80
                // dp becomes 240 px.
                val margin = getMarginForTemplate(templateId)
                // This cast and the params assignment sit outside the try, so only the visibility
                // change is guarded.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

                layoutParams.width = (parent as ViewGroup).width
                layoutParams.height = (parent.width * ratio).toInt()
                // dp 转 px
                layoutParams.topMargin = (margin * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem())
                    .displayMetrics.density).toInt()
                view.layoutParams = layoutParams

                try {
                    view.visibility = View.VISIBLE
                } catch (e: StackOverflowError) {
                    MLog.errorWithThrowableTag(
                        TAG,
                        "StackOverflowError",
                        e
                    )
                } catch (e: ClassCastException) {
                    MLog.errorWithThrowableTag(
                        TAG,
                        "ClassCastException",
                        e
                    )
                }

                // 回调布局完成
                callback?.invoke()

                MLog.info(
                    TAG,
                    "layoutHorizontal, w: ${layoutParams.width}, h: ${layoutParams.height},margin: ${layoutParams.topMargin}"
                )
            }
        })
    }

    /**
     * 垂直布局 - 用于竖屏视频
     */
    private fun layoutVertical(view: View?) {
        if (view == null) {
            MLog.error(TAG, "layoutVertical view is null")
            return
        }

        MLog.info(TAG, "layoutVertical called")

        // Clears any earlier landscape height and margin. Unlike layoutHorizontal, this runs
        // synchronously, so its callback fires before any pending landscape runnables.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.topMargin = 0

        // Here the params assignment and the visibility change are both inside the try.
        try {
            view.layoutParams = layoutParams
            view.visibility = View.VISIBLE
        } catch (e: StackOverflowError) {
            MLog.errorWithThrowableTag(
                TAG,
                "StackOverflowError",
                e
            )
        } catch (e: ClassCastException) {
            MLog.errorWithThrowableTag(
                TAG,
                "ClassCastException",
                e
            )
        }

        // 回调布局完成
        callback?.invoke()
    }

    /**
     * Top margins in dp, chosen by template id for landscape layout.
     */
    companion object {
        // 默认顶部边距 (dp)
        const val NORMAL_MARGIN = 133

        // 特定模板顶部边距 (dp)
        const val SPECIAL_MARGIN = 80

        /**
         * 根据模板ID获取对应的顶部边距
         */
        fun getMarginForTemplate(templateId: String?): Int {
            // A null or unmatched id falls to NORMAL_MARGIN.
            return when {
                FP.equalsNullSafe("33554533", templateId) -> SPECIAL_MARGIN
                else -> NORMAL_MARGIN
            }
        }
    }
}
