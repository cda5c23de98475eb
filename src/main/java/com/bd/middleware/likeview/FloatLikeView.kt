/*
 * Animates up to ten like icons that float from the bottom of the view to the top along a
 * two-segment path, scaling and fading as they go. Requests enter through enqueueIcon into two
 * bounded queues of timestamps, and the queue for the user's own taps is drained before the other.
 * One repeating 2.5 s ValueAnimator drives the view: each frame it may turn one queued request
 * into a FloatingIcon in activeIcons, stores the shared progress and requests a redraw. onDraw
 * then places each icon by its own offset from that progress. Bitmaps are loaded from URL lists by
 * LoadBitmapTask runnables handed to LikeModule.support, which must be set before the view is
 * built.
 */
package com.bd.middleware.likeview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import com.yy.mobile.util.dpToPx
import tv.athena.klog.api.KLog

/**
 * 点赞浮动动画View，管理浮动图标的添加和移除
 */
class FloatLikeView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(ctx, attrs,defStyleAttr,0), IFloatingLikeView {

    /**
     * When true and customBitmaps has content, new icons take images from customBitmaps instead of
     * defaultBitmaps; detaching resets it.
     */
    private var useCustomIcons = false

    /**
     * Bitmap supplied through addBitmapIcon; only the next spawn from the primary queue shows it.
     */
    private var pendingBitmap: Bitmap? = null

    companion object {

        const val TAG = "FloatLikeView"

        //最多同屏显示多少个点赞图标
        private const val MAX_ICONS = 10

        /**
         * Shared by all instances; each LoadBitmapTask reads whatever list this holds when it
         * runs, not when it was created.
         */
        var iconUrls = listOf<String>()

        val DEFAULT_ICON_URLS = listOf(
            "http://icons.example/png/bdg_icon_like_love_3x.png?id=16665",
            "http://icons.example/png/bdg_icon_like_666_3x.png?id=16664",
            "http://icons.example/png/bdg_icon_like_praise_3x.png?id=16667",
            "http://icons.example/png/bdg_icon_like_smile_3x.png?id=16666",
            "http://icons.example/png/bdg_icon_like_fire_3x.png?id=16668",
            "http://icons.example/png/bdg_icon_like_respect_3x.png?id=16663",
        )

        /**
         * Target size for loadBitmap: 24 dp converted to pixels on both sides.
         */
        internal val ICON_WIDTH = 24.dpToPx().toInt()
        internal val ICON_HEIGHT = 24.dpToPx().toInt()
    }

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Latest animator value in 0..1; each icon records the value at its birth and measures its age
     * from it.
     */
    private var animProgress = 0f

    private var animator: ValueAnimator? = null

    /**
     * Set on attach and cleared on detach; enqueueIcon drops requests while it is false.
     */
    @Volatile
    private var attached = false

    /**
     * Queue capacities, changed only through setQueueSize, which also rebuilds the matching queue.
     */
    private var primaryCapacity = 100

    private var secondaryCapacity = 200

    private val defaultBitmaps = mutableListOf<Bitmap?>()

    private val customBitmaps = mutableListOf<Bitmap?>()

    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        alpha = 255
    }

    /**
     * Makes the path points be computed once, on the first measure, so later size changes do not
     * move them.
     */
    private val layoutInitialized = AtomicBoolean(false)

    //动画起点（底部）
    private val startPoint = PointF()

    //动画终点（顶部）
    private val endPoint = PointF()

    //中间点1
    private val midLeftPoint = PointF()

    //中间点2
    private val midRightPoint = PointF()

    /**
     * Third middle point; icons routed through it fly 1.25 times faster (see onDraw).
     */
    private val topPoint = PointF()

    /**
     * Candidate bend points; each spawn picks one at random.
     */
    private val spawnPoints = arrayOf(
        midLeftPoint, midRightPoint, topPoint
    )

    /**
     * Icons in flight, keyed by their path's hash code; the animator listener caps the count at
     * MAX_ICONS and onDraw removes finished ones.
     */
    private val activeIcons = ConcurrentHashMap<Int, FloatingIcon>()

    /**
     * Requests from the user's own taps; each element is only the enqueue time.
     */
    private var primaryQueue = ArrayBlockingQueue<Long>(primaryCapacity)

    /**
     * Requests from others, served only while primaryQueue is empty.
     */
    private var secondaryQueue = ArrayBlockingQueue<Long>(secondaryCapacity)

    /**
     * Time of the last spawn; the next spawn waits until more than 200 ms have passed.
     */
    private var lastIconTime = 0L

    /**
     * True while no icon is in flight; only the change from false to true cancels the animator.
     */
    private var animationStopped = AtomicBoolean(true)

    /**
     * Loading runnable currently handed to the host; setIconsUrl replaces it and detach removes
     * it.
     */
    private var bitmapLoader = LoadBitmapTask(defaultBitmaps)

    init {
        // Also queues the default bitmap load, so LikeModule.init must run first; reading an unset
        // lateinit support throws.
        setupAnimator()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LikeModule.support.removeTask(bitmapLoader)
        attached = false
        // After detach, new icons use the default bitmaps until setIconsUrl is called again.
        useCustomIcons = false
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (customBitmaps.isEmpty() && defaultBitmaps.isEmpty()) return
        if (isSizeInvalid()) return

        canvas?.clipRect(0, 0, viewWidth, viewHeight)

        val iterator = activeIcons.entries
        val completed = ArrayList<Int>()

        for ((key, icon) in iterator) {
            val measure = icon.pathMeasure
            val pathLen = measure.length
            val matrix = icon.matrix
            matrix.reset()

            //经过topPoint的图标动画进度加快
            val topMax = if (icon.point == topPoint) 1.25f else 1f

            //动画进度
            val timeProgress = (animProgress - icon.animValueOffset)
            // Icon age in animator cycles; a negative difference means the animator wrapped since
            // birth, so 1 is added. Example: born at 0.7, now 0.2 gives -0.5 + 1 = 0.5, and a
            // topPoint icon gets 0.5 × 1.25 = 0.625.
            val completeProgress = (timeProgress + (if (timeProgress >= 0) 0 else 1)) * topMax

            //动画结束，移除
            if (completeProgress > 0.99f) {
                // A normal icon finishes just before one full 2.5 s cycle, a topPoint icon at
                // about 0.79 of it, near 2 s.
                completed.add(key)
                continue
            }

            measure.getMatrix(
                pathLen * completeProgress,
                matrix,
                PathMeasure.POSITION_MATRIX_FLAG
            )

            // An icon without a bitmap still ages and is removed, but it is never drawn.
            val bitmap = icon.bitmap ?: continue
            val scale = computeScale(completeProgress, topMax)

            // preScale scales the bitmap's own coordinates before the path transform is applied.
            matrix.preScale(scale, scale)
            val alpha = computeAlpha(completeProgress, icon.fromSelf)

            iconPaint.alpha = alpha

            canvas?.drawBitmap(bitmap, matrix, iconPaint)
        }

        if(completed.isNotEmpty()){
            // Removal runs in a posted runnable, after this draw pass has finished iterating.
            post {
                completed.forEach { activeIcons.remove(it) }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = measuredWidth
        viewHeight = measuredHeight

        // Only the first measure sets the points, so startPoint follows the height measured then.
        initLayoutPoints()

        KLog.i(TAG, "view width = $viewWidth, height = $viewHeight")
    }

    /**
     * 图标资源列表
     */
    override fun setIconsUrl(icons: List<String>) {
        KLog.d(TAG, "set icon list size ${icons.size}")
        // An empty list switches back to the default bitmaps without reloading them.
        if (icons.isNotEmpty()) {
            //先清空之前的bitmap
            customBitmaps.clear()
            iconUrls = icons
            // Replacing the reference means onDetachedFromWindow removes only this newest task.
            bitmapLoader = LoadBitmapTask(customBitmaps)
            LikeModule.support.addTask(bitmapLoader)
            useCustomIcons = true
        } else {
            iconUrls = DEFAULT_ICON_URLS
            useCustomIcons = false
        }
    }

    private fun setAnimationStopped(stop: Boolean) {
        // compareAndSet succeeds only on a real change, so the animator is cancelled once, when
        // the state flips to stopped; passing false never touches it.
        if (animationStopped.compareAndSet(!stop, stop)
            && animationStopped.get()
        ) {
            animator?.cancel()
        }
    }

    fun clearIcons() {
        KLog.i(TAG, "clear anim")
        primaryQueue.clear()
        secondaryQueue.clear()
        activeIcons.clear()
        postInvalidate()
    }

    private fun isSizeInvalid(): Boolean {
        val invalid = viewWidth <= 0 || viewHeight <= 0
        if (invalid) {
            KLog.e(TAG, "param invalid: width = $viewWidth, height = $viewHeight")
        }
        return invalid
    }

    private fun initLayoutPoints() {
        if (layoutInitialized.compareAndSet(false, true)) {
            startPoint.apply {
                x = 26.dpToPx()
                // Start sits 12 dp above the bottom edge; the other points are fixed dp offsets
                // from the top.
                y = viewHeight - 12.dpToPx()
            }

            endPoint.apply {
                x = 27.dpToPx()
                y = 1.dpToPx()
            }

            midLeftPoint.apply {
                x = 18.dpToPx()
                y = 190.dpToPx()
            }

            midRightPoint.apply {
                x = 37.dpToPx()
                y = 192.dpToPx()
            }

            topPoint.apply {
                x = 30.dpToPx()
                y = 12.dpToPx()
            }
        }
    }

    private fun setupAnimator() {
        iconUrls = DEFAULT_ICON_URLS
        LikeModule.support.addTask(bitmapLoader)
        // Progress runs linearly from 0 to 1 every 2500 ms and repeats; one cycle is the whole
        // flight of a normal icon.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 2500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                //动画进度 [0-1]
                animProgress = animator.animatedValue as Float

                var queue = primaryQueue

                if (queue.isEmpty()) {
                    queue = secondaryQueue
                }

                // At most one spawn per frame, only below MAX_ICONS active icons and more than 200
                // ms after the previous spawn; with 10 icons in flight, requests wait until one
                // finishes.
                if (queue.isNotEmpty() && activeIcons.size < MAX_ICONS
                    && System.currentTimeMillis() - lastIconTime > 200
                ) {
                    queue.poll()
                    // The icon counts as the user's own by which queue was polled, not by the
                    // polled timestamp.
                    spawnFloatingIcon(queue == primaryQueue)
                    setAnimationStopped(false)
                }

                if (activeIcons.isEmpty()) {
                    // With nothing in flight the animator is cancelled; the next enqueueIcon
                    // restarts it through startAnim.
                    setAnimationStopped(true)
                    return@addUpdateListener
                }

                postInvalidate(0, 0, viewWidth, viewHeight)
            }
        }
    }

    override fun startAnim() {
        // Starts only when the animator is neither started nor running.
        if (animator?.isStarted != true) {
            if (animator?.isRunning != true) {
                KLog.i(TAG, "startAnim animator = $animator")
                animator?.start()
            }
        }
    }

    override fun stopAnim() {
        KLog.i(TAG, "stopAnim")
        animator?.cancel()
        animator?.removeAllUpdateListeners()
    }

    /**
     * 路径：起点 -> 中间点 -> 终点 的折线
     */
    private fun buildPath(point: PointF): Path {
        val path = Path()
        // Bottom start, then the chosen bend point, then the top end.
        path.moveTo(startPoint.x, startPoint.y)

        path.lineTo(point.x, point.y)

        path.lineTo(endPoint.x, endPoint.y)

        return path
    }

    /**
     * 计算缩放比例：开始阶段放大，中间保持，结束阶段缩小
     */
    private fun computeScale(progress: Float, topMax: Float): Float {
        // The rise takes 8% and the fall 12% of progress, both scaled by topMax. With topMax 1,
        // the icon grows over 0–0.08, stays full to 0.88, and at 0.94 has scale 0.06 / 0.12 = 0.5;
        // with 1.25 the bounds become 0.1 and 0.85.
        val increaseEnd = topMax * 0.08f
        val decreaseStart = 1 - topMax * 0.12f
        return when {
            progress < increaseEnd -> progress / increaseEnd // 0→1
            progress in increaseEnd..decreaseStart -> 1f // 保持1
            else -> (1 - progress) / (topMax * 0.12f)      // 1→0
        }
    }

    private fun computeAlpha(progress: Float, showAnim: Boolean): Int {
        // Own icons peak at 0.9 opacity and others at 0.5, held up to progress 0.5 and then
        // falling linearly to zero. Example: an own icon at 0.75 gives 255 × 0.9 × 0.5 = 114.
        val maxAlpha = if (showAnim) 0.9f else 0.5f

        val bai = when (progress) {
            in 0.0..0.5 -> 1f
            else -> {
                (1 - progress) / 0.5f
            }
        }
        return (255 * maxAlpha * bai).toInt()
    }

    private fun spawnFloatingIcon(boost: Boolean) {
        // Custom bitmaps are used only once at least one has loaded.
        val iconList = if (useCustomIcons && customBitmaps.size > 0) customBitmaps else defaultBitmaps
        val point = spawnPoints.random()
        val path = buildPath(point)

        val bitmap = if (boost && pendingBitmap != null) pendingBitmap else {
            iconList[Random.nextInt(0, iconList.size)]
        }
        // Cleared after every spawn, so a supplied bitmap is shown at most once.
        pendingBitmap = null

        val index = path.hashCode()
        // animValueOffset is the birth progress that onDraw subtracts, and fromSelf selects the
        // higher peak opacity.
        val windIcon = FloatingIcon(
            point = point,
            path = path,
            pathMeasure = PathMeasure(path, false),
            matrix = Matrix().apply {
                setRotate(90f)
            },
            animValueOffset = animProgress,
            fromSelf = boost,
            bitmap = bitmap
        )

        activeIcons[index] = windIcon
        lastIconTime = System.currentTimeMillis()
    }

    /**
     * boost：是否是用户自己点击的
     */
    override fun enqueueIcon(boost: Boolean) {
        startAnim()
        // While detached, before any bitmap loads or before the view has a size, the request is
        // dropped; startAnim has already run either way.
        if (!attached) {
            KLog.i(TAG, "attachStates false")
            return
        }

        if (customBitmaps.isEmpty() && defaultBitmaps.isEmpty()) {
            KLog.i(TAG, "bitmap set is empty")
            return
        }

        if (isSizeInvalid()) return

        if (boost) {
            // offer drops the request when the queue is full, for example the 101st pending own
            // tap at the default capacity of 100.
            primaryQueue.offer(System.currentTimeMillis())
        } else {
            secondaryQueue.offer(System.currentTimeMillis())
        }
    }

    /**
     * 主动添加bitmap
     */
    override fun addBitmapIcon(bitmap: Bitmap) {
        // Stored before enqueuing so the next primary spawn picks it up; if enqueueIcon drops the
        // request, the bitmap stays pending.
        pendingBitmap = bitmap
        enqueueIcon(true)
    }

    /**
     * 重新设置大小
     */
    fun setQueueSize(primary: Int, second: Int) {
        // take(count) keeps the oldest pending requests up to the new capacity, because building
        // an ArrayBlockingQueue from a larger collection throws. Example: 150 pending with a new
        // capacity of 100 keeps the first 100.
        val genNewQueue = { old: ArrayBlockingQueue<Long>, count: Int ->
            if(old.isEmpty()){
                ArrayBlockingQueue(count)
            }else{
                val oldList = old.toList()
                val newList = oldList.take(count)
                ArrayBlockingQueue<Long>(count, false, newList)
            }
        }
        // Zero, negative or unchanged sizes leave that queue as it is.
        if (primary > 0 && primaryCapacity != primary) {
            primaryCapacity = primary
            primaryQueue = genNewQueue.invoke(primaryQueue,primary)
        }

        if (second > 0 && secondaryCapacity != second) {
            secondaryCapacity = second
            secondaryQueue = genNewQueue.invoke(secondaryQueue, second)
        }
    }

    /**
     * 赞
     */
    override fun addIcons(count: Int) {
        // Each count becomes one secondary request; a count below 1 enqueues nothing.
        for (j in 1..count) {
            enqueueIcon(false)
        }
    }

    /******** 封装一个浮动图标对象，方便管理和动画 ********/
    class FloatingIcon(
        val point: PointF,
        val path: Path,
        val pathMeasure: PathMeasure,
        val matrix: Matrix,
        val animValueOffset: Float,
        val fromSelf: Boolean,
        var bitmap: Bitmap?,
    )

    /**  图片加载资源  **/
    class LoadBitmapTask(bitmapSet: MutableList<Bitmap?>) : Runnable {

        /**
         * Either defaultBitmaps or customBitmaps of the view, appended to directly.
         */
        val targetBitmaps: MutableList<Bitmap?> = bitmapSet

        override fun run() {
            KLog.i(TAG, "start load bitmap.")
            // URLs whose load returns null are skipped, so the list can end shorter than iconUrls.
            iconUrls.forEach {
                val bitmap = LikeModule.support.loadBitmap(it, ICON_HEIGHT, ICON_WIDTH)
                if (bitmap != null) {
                    targetBitmaps.add(bitmap)
                }
            }
            KLog.i(TAG, "load finish, bitmap size = ${targetBitmaps.size}")
        }
    }
}
