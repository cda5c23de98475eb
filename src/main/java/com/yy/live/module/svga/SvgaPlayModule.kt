/*
 * Queues sponsor and identity-grabbing notices from the event bus and plays them one at a time as
 * SVGA animations, in a view inflated into the layout the module is given. PlayEventBinder
 * receives the bus events and calls the public handlers. Those handlers add notices to a locked
 * queue, and TopEvents are inserted ahead of the other notices. A coroutine loop on IO polls that
 * queue every 100 ms and hands each item to a main-thread runway method, which loads the SVGA from
 * its URL, fills in names and images, and starts a single-loop animation. The volatile playing
 * flag links the two sides: it is set when an item is taken and cleared by onFinished or by any
 * load or build failure. onCreate must run first because it creates the view, the loop and the
 * parser; onDispose stops the loop.
 */
package com.yy.live.module.svga

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.svga.event.TopEvent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.SvgaUntifyPlayerEntry
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.event.sponsor.AddSponsorNoticeEvent
import com.garvato.event.sponsor.IdentityGrabbingNoticeEvent
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class SvgaPlayModule : ELBasicModule<Any>(), SVGACallback {
    companion object {
        const val TAG = "SvgaPlayComponent"
    }

    /**
     * Created lazily by onEventBind and reused across rebinds; onEventUnBind releases its
     * subscriptions.
     */
    private var eventBinder: PlayEventBinder? = null

    /**
     * 播放队列,添加赞助通知和生动通知
     */
    private val queue: LinkedList<Any> = LinkedList()

    /**
     * 处理队列的协程作用域
     */
    private var scope: CoroutineScope? = null

    /**
     * 播放状态
     */
    private var running: Boolean = false
    /**
     * True from when the loop takes an item until onFinished or a load error. The polling loop takes
     * nothing while it is true.
     */
    @Volatile
    private var playing: Boolean = false

    /**
     * svga解析器
     */
    private var parser: SVGAParser? = null

    /**
     * 根布局
     */
    var rootView: View? = null

    /**
     * svga播放布局
     */
    var svgaView: SVGAImageView? = null

    /**
     * 开始做事
     */
    private fun startWork() {
        // Set before launching so the loop condition holds on its first check; onDispose clears it
        // to end the loop.
        running = true
        // Cancelling any earlier scope stops a previous loop and its pending handlers, so a
        // repeated call to startWork still leaves only one loop polling the queue.
        scope?.cancel()
        // The scope's default dispatcher is Main, so handlers launched from inside the loop
        // without a dispatcher run on the main thread, where the SVGA view may be changed.
        scope = CoroutineScope(Dispatchers.Main)
        // The polling runs on IO, so its 100 ms delays never block the main thread.
        scope?.launch(Dispatchers.IO) {
            while (running) {
                if (!playing) {
                    // Polled under the same lock the bus handlers hold when adding, so taking and
                    // inserting never interleave; poll returns null on an empty queue.
                    val work = synchronized(queue) { queue.poll() }
                    if (work != null) { //有数据
                        // Raised on the IO thread before the main-thread handler starts, so the
                        // next pass cannot take a second item while this one is being prepared;
                        // the volatile field makes the write visible across threads.
                        playing = true
                        scope?.launch { //主线程处理每一条消息事件
                            // Each runway method takes over the flag from here: it sets playing
                            // again from whether the notice is null and clears it itself when
                            // loading fails.
                            when (work) {
                                is AddSponsorNoticeEvent -> showAddSponsor(work)
                                is IdentityGrabbingNoticeEvent -> showIdentityGrabbing(work)
                                is TopEvent -> onTopEvent(work)
                            }
                        }
                    } else { //队列为空，等100ms检测
                        // Idle polling interval, so an item enqueued just after an empty poll
                        // waits up to about 100 ms before it starts.
                        delay(100)
                    }
                } else {
                    // 正在播放中，等待结束回调
                    delay(100)
                }
            }
        }
    }

    /**
     * 添加赞助 AddSponsorNoticeEvent
     */
    fun onAddSponsorEvent(event: AddSponsorNoticeEvent) {
        MLog.info(TAG, "#onAddSponsorEvent  event = $event")
        // Sponsor notices always go to the tail, so they play in arrival order behind anything
        // already queued.
        synchronized(queue) { queue.offer(event) }
    }

    /**
     * 生动通知IdentityGrabbingNoticeEvent
     */
    fun onIdentityGrabbingNoticeEvent(event: IdentityGrabbingNoticeEvent) {
        val notice = event.notice
        // Only notices whose extendInfo has an mp4Url key become TopEvents; onTopEvent later uses
        // that value when svgaUrl is empty.
        if (notice != null && notice.extendInfo != null
                && notice.extendInfo.containsKey("mp4Url")) {
            val topEvent = TopEvent(event.notice)
            // enqueue depends on the caller holding the queue lock, because it searches and then
            // inserts in two separate steps.
            synchronized(queue) { enqueue(topEvent) }
            MLog.info(TAG, "#TopEvent  event = $topEvent")
        } else {
            // Plain identity notices are appended at the tail, just like sponsor notices.
            synchronized(queue) { queue.offer(event) }
            MLog.info(TAG, "#onIdentityGrabbingNoticeEvent  event = $event")
        }
    }

    /**
     * 添加
     */
    private fun enqueue(work: Any) {
        // Example: for a queue of [TopEvent A, AddSponsor B, IdentityGrabbing C], findInsertIndex
        // returns 1, so a new TopEvent lands between A and B.
        var index = findInsertIndex(work)
        MLog.info(TAG, "#addMsg  index = $index")
        // A negative index means no insert position was found, so the item is appended.
        if (index > -1) {
            queue.add(index, work)
        } else {
            queue.offer(work)
        }
        MLog.info(TAG, "#addMsg  mQueen = $queue")
    }

    /**
     * 查找插入索引
     */
    private fun findInsertIndex(work: Any): Int {
        // Walks from the head and stops at the first sponsor or identity notice, so TopEvents end
        // up ahead of all of those while keeping arrival order among themselves.
        queue.forEach {
            if (it is IdentityGrabbingNoticeEvent || it is AddSponsorNoticeEvent) {
                // Returns the position of this first non-top item, which becomes the insert point.
                return queue.indexOf(it)
            }
        }
        // Reached only when the queue is empty or holds nothing but TopEvents. The new item is
        // normally not queued yet, so this returns -1 and the item is appended; if an equal item
        // is already queued, the new one is inserted at that item's position.
        return queue.lastIndexOf(work)
    }

    /**
     * 赞助人跑道
     */
    private fun showAddSponsor(
            event: AddSponsorNoticeEvent
    ) {
        // The sponsor runway uses a 250 by 250 dp view. The size is reset for every item because
        // onTopEvent switches it to 375 dp.
        getContext()?.let {
            setSvgaLayoutSize(it.dpToPx(250f), it.dpToPx(250f))
        }
        val notice = event.notice
        // A null notice leaves the flag false, so the loop moves on to the next item at its next
        // check.
        playing = notice != null
        if (notice != null) {
            try {
                // Set before the asynchronous parse so the loop takes nothing more. onError, the
                // MalformedURLException handler, the onComplete exception handler and onFinished
                // clear it.
                playing = true
                // The URL constructor runs before any parse starts and throws
                // MalformedURLException on a bad svgaUrl; the catch at the end of this method
                // handles that case.
                SvgaUntifyPlayerEntry.playUrlSvga(
                        parser,
                        URL(notice.svgaUrl),
                        object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                // Clearing the flag on a failed load lets the loop take the next
                                // item instead of waiting for an onFinished that will not arrive.
                                playing = false
                            }

                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                try {
                                    if (null == getContext()) {
                                        return
                                    }

                                    // Holds the replacements for named slots of the animation;
                                    // keys such as name1 and name2 are matched against slot names
                                    // inside the SVGA file.
                                    val dynamicEntity = SVGADynamicEntity()
                                    // Building a URL here serves only as a format check. A
                                    // malformed address is logged and its slot is left unset,
                                    // while the rest of the animation still plays.
                                    try {
                                        // 校验地址
                                        URL(notice.aLogo)
                                        dynamicEntity.setDynamicImage(notice.aLogo, "name1")
                                    } catch (e: MalformedURLException) {
                                        MLog.warn(TAG, "alogo=%s", notice.aLogo)
                                    }

                                    try {
                                        URL(notice.logo)
                                        dynamicEntity.setDynamicImage(notice.logo, "name2")
                                    } catch (e: MalformedURLException) {
                                        MLog.warn(TAG, "logo=%s", notice.logo)
                                    }

                                    // A colour without a leading hash is prefixed, so ff8800
                                    // becomes #ff8800; a missing entry falls back to a fixed
                                    // default.
                                    var userColor = notice.extendInfo["nickColor"]
                                    if (userColor != null) {
                                        if (!userColor.startsWith("#")) {
                                            userColor = "#$userColor"
                                        }
                                    } else {
                                        userColor = "#4b1b07"
                                    }
                                    var nickPaint = TextPaint()
                                    nickPaint.isAntiAlias = true
                                    nickPaint.textSize = 18f
                                    // Color.parseColor throws on a string it cannot read. That
                                    // exception reaches the outer catch, which clears playing and
                                    // drops this notice.
                                    nickPaint.color = Color.parseColor(userColor)
                                    nickPaint.isFakeBoldText = true
                                    // Nicks longer than six characters are cut to six plus an
                                    // ellipsis, so abcdefgh becomes abcdef..., while a
                                    // six-character nick is kept whole. Both nicks share one paint
                                    // and one colour.
                                    var aUserNick = if (notice.aNick.length > 6) notice.aNick.subSequence(
                                            0,
                                            6
                                    ).toString() + "..."
                                    else notice.aNick
                                    var userNick = if (notice.nick.length > 6) notice.nick.subSequence(
                                            0,
                                            6
                                    ).toString() + "..."
                                    else notice.nick
                                    dynamicEntity.setDynamicText(aUserNick, nickPaint, "name3")
                                    dynamicEntity.setDynamicText(userNick, nickPaint, "name4")

                                    var investorPaint = TextPaint()
                                    investorPaint.isAntiAlias = true
                                    investorPaint.isFakeBoldText = true
                                    investorPaint.textSize = 16f
                                    // Follows the same hash-prefix and default rule as the nick
                                    // colour, applied to the investor name.
                                    var investorColor =
                                        notice.extendInfo["investorColor"]
                                    if (investorColor != null) {
                                        if (!investorColor.startsWith("#")) {
                                            investorColor = "#$investorColor"
                                        }
                                    } else {
                                        investorColor = "#f0d197"
                                    }
                                    investorPaint.color = Color.parseColor(investorColor)
                                    dynamicEntity.setDynamicText(
                                            notice.investorName,
                                            investorPaint,
                                            "name5"
                                    )

                                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                                    svgaView?.let {
                                        it.setImageDrawable(drawable)
                                        // With one loop the animation ends once and calls
                                        // onFinished, which clears playing and lets the loop take
                                        // the next notice.
                                        it.loops = 1
                                        it.callback = this@SvgaPlayModule
                                        // Set again on the main thread right before the animation
                                        // starts.
                                        playing = true
                                        it.startAnimation()
                                    }
                                } catch (e: Exception) {
                                    // Any failure while building the dynamic content clears
                                    // playing, so the queue is not held up behind this notice.
                                    playing = false
                                    MLog.info(TAG, e.message ?: "svga data is invalid")
                                }
                            }
                        }
                )
            } catch (e: MalformedURLException) {
                // Reached when svgaUrl is not a valid URL. No parse was started, so the flag is
                // cleared here.
                playing = false
                MLog.info(TAG, "parse svga error  svgaUrl=" + notice.svgaUrl)
            }
        }
    }

    /**
     * 生动通知跑道
     */
    private fun showIdentityGrabbing(
            event: IdentityGrabbingNoticeEvent
    ) {
        // Identity notices use the same 250 dp square as sponsor notices.
        getContext()?.let {
            setSvgaLayoutSize(it.dpToPx(250f), it.dpToPx(250f))
        }
        val notice = event.notice
        playing = notice != null
        if (notice != null) {
            try {
                // Set before the asynchronous parse, as in showAddSponsor, so the loop takes
                // nothing more meanwhile.
                playing = true
                SvgaUntifyPlayerEntry.playUrlSvga(
                        parser,
                        URL(notice.svgaUrl),
                        object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                playing = false
                            }

                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                try {
                                    if (null == getContext()) {
                                        return
                                    }

                                    val dynamicEntity = SVGADynamicEntity()
                                    try {
                                        // The logo goes into the userhead slot only when logoUrl
                                        // parses as a URL; otherwise that slot is left unset.
                                        URL(notice.logoUrl)
                                        dynamicEntity.setDynamicImage(notice.logoUrl, "userhead")
                                    } catch (e: MalformedURLException) {
                                        MLog.warn(TAG, "logoUrl=%s", notice.logoUrl)
                                    }

                                    var mTextPaint = TextPaint()
                                    mTextPaint.isAntiAlias = true // 抗锯齿
                                    mTextPaint.isFilterBitmap = true // 对位图进行滤波处理
                                    // Fill-and-stroke combined with fake bold thickens the glyphs;
                                    // TextPaint sizes are in pixels.
                                    mTextPaint.style = Paint.Style.FILL_AND_STROKE
                                    mTextPaint.isFakeBoldText = true // 模拟的粗体
                                    mTextPaint.textSize = 20f

                                    // Writes the prefixed colour back into the notice, so the
                                    // event object itself is changed.
                                    if (!notice.textColor.startsWith("#")) {
                                        notice.textColor = "#" + notice.textColor
                                    }

                                    // The truncation is also written back into the notice: a
                                    // userNick longer than six characters becomes its first six
                                    // plus an ellipsis.
                                    if (notice.userNick.length > 6) {
                                        notice.userNick =
                                            notice.userNick.substring(0, 6) + "..."
                                    }

                                    // Each line is a label followed by a value, text1 with
                                    // userNick and text2 with identityName, and each part gets its
                                    // own colour.
                                    var userContent = SpannableString(notice.text1 + notice.userNick)
                                    setColorSpan(userContent, notice.text1, notice.textColor)
                                    setColorSpan(userContent, notice.userNick, notice.nickColor)
                                    var titleContent = SpannableString(notice.text2 + notice.identityName)
                                    setColorSpan(titleContent, notice.text2, notice.textColor)
                                    setColorSpan(titleContent, notice.identityName, notice.nickColor)

                                    // Widths are measured on the plain concatenated strings with
                                    // the same paint and become each layout's width; toInt drops
                                    // the fractional part.
                                    var userWidth = mTextPaint.measureText(notice.text1 + notice.userNick).toInt()
                                    var titleWidth = mTextPaint.measureText(notice.text2 + notice.identityName).toInt()

                                    // A StaticLayout is passed instead of a plain string so the
                                    // coloured spans survive into the username and title slots.
                                    dynamicEntity.setDynamicText(
                                            createLayout(userContent, mTextPaint, userWidth),
                                            "username"
                                    )
                                    dynamicEntity.setDynamicText(
                                            createLayout(titleContent, mTextPaint, titleWidth),
                                            "title"
                                    )

                                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                                    svgaView?.let {
                                        it.setImageDrawable(drawable)
                                        it.loops = 1
                                        it.callback = this@SvgaPlayModule
                                        playing = true
                                        it.startAnimation()
                                    }
                                } catch (e: Exception) {
                                    playing = false
                                    MLog.info(TAG, e.message ?: "svga data is invalid")
                                }
                            }
                        }
                )
            } catch (e: MalformedURLException) {
                playing = false
                MLog.info(TAG, "parse svga error  svgaUrl=" + notice.svgaUrl)
            }
        }
    }

    /**
     * 置顶跑道
     */
    private fun onTopEvent(
            event: TopEvent
    ) {
        MLog.info(TAG, "#onHandleTopNoticeEvent  event = $event")
        getContext()?.let {
            // Top notices use a larger 375 by 375 dp view than the other two kinds.
            setSvgaLayoutSize(it.dpToPx(375f), it.dpToPx(375f))
        }

        val notice = event.notice
        playing = notice != null
        if (notice != null) {
            try {

                playing = true
                // Falls back to the mp4Url entry that made this notice a TopEvent; the value is
                // written into the notice before the URL is built from it.
                if (StringUtils.isEmpty(notice.svgaUrl)) {
                    // toString on a null entry gives the text null, which the URL constructor
                    // rejects, so the MalformedURLException path clears playing.
                    notice.svgaUrl = notice.extendInfo["mp4Url"].toString()
                }
                SvgaUntifyPlayerEntry.playUrlSvga(
                        parser,
                        URL(notice.svgaUrl),
                        object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                playing = false
                            }

                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                try {
                                    if (null == getContext()) {
                                        return
                                    }

                                    val dynamicEntity = SVGADynamicEntity()
                                    try {
                                        URL(notice.logoUrl)
                                        // name1 receives the notice logo and name2 the optional
                                        // topIcon; each is set only when its address parses as a
                                        // URL.
                                        dynamicEntity.setDynamicImage(notice.logoUrl, "name1")

                                    } catch (e: MalformedURLException) {
                                        MLog.warn(TAG, "logoUrl=%s", notice.logoUrl)
                                    }

                                    try {
                                        // topIcon is optional, so without the key the name2 slot
                                        // is left unset and nothing is logged.
                                        if (notice.extendInfo.containsKey("topIcon")) {
                                            val url = notice.extendInfo["topIcon"].toString()
                                            URL(url)
                                            dynamicEntity.setDynamicImage(url, "name2")
                                        }
                                    } catch (e: MalformedURLException) {
                                        MLog.warn(TAG, "logoUrl=%s", notice.logoUrl)
                                    }

                                    var mTextPaint = TextPaint()
                                    mTextPaint.isAntiAlias = true // 抗锯齿
                                    mTextPaint.isFilterBitmap = true // 对位图进行滤波处理
                                    mTextPaint.style = Paint.Style.FILL_AND_STROKE
                                    mTextPaint.isFakeBoldText = true // 模拟的粗体
                                    mTextPaint.textSize = 18f


                                    // Defaults fill whatever the notice leaves empty: text1 gets a
                                    // fixed prefix, textColor becomes white and nickColor a fixed
                                    // yellow. A topTxt entry in extendInfo always replaces text2.
                                    if (StringUtils.isEmpty(notice.text1)) {
                                        notice.text1 = "恭喜 "
                                    }
                                    if (notice.extendInfo.containsKey("topTxt")) {
                                        notice.text2 = notice.extendInfo["topTxt"].toString()
                                    }

                                    if (StringUtils.isEmpty(notice.textColor)) {
                                        notice.textColor = "#FFFFFF"
                                    }
                                    if (StringUtils.isEmpty(notice.nickColor)) {
                                        notice.nickColor = "#ffe44f"
                                    }
                                    // text2 is coloured with topTxtColor when that entry is
                                    // present and non-empty, and with nickColor otherwise.
                                    var textPaint2 = notice.nickColor
                                    if (notice.extendInfo.containsKey("topTxtColor")) {
                                        var color = notice.extendInfo["topTxtColor"]
                                        if (color != null && !StringUtils.isEmpty(color.toString())) {
                                            textPaint2 = color.toString()
                                        }
                                    }

                                    // Top notices allow eight characters before truncating,
                                    // against six for the other two kinds.
                                    if (notice.userNick.length > 8) {
                                        notice.userNick =
                                            notice.userNick.substring(0, 8) + "..."

                                    }

                                    // The single line is text1, the nick, a fixed connecting word
                                    // with a space on each side, then text2. For example, text1 "A
                                    // ", nick "bob" and text2 "VIP" give "A bob 成为 VIP".
                                    var content = SpannableString(
                                        notice.text1 + notice.userNick +
                                                " " + "成为 " + notice.text2
                                    )
                                    setColorSpan(content, notice.text1, notice.textColor)
                                    setColorSpan(content, notice.userNick, notice.nickColor)
                                    // The connector is searched for together with its surrounding
                                    // spaces, which matches the space inserted after the nick.
                                    setColorSpan(content, " 成为 ", notice.textColor)
                                    setColorSpan(content, notice.text2, textPaint2)

                                    // Measured on the same string the spannable holds, so the
                                    // layout width matches the text.
                                    var mTextWidth = mTextPaint.measureText(notice.text1 + notice.userNick +
                                            " 成为 " + notice.text2).toInt()

                                    dynamicEntity.setDynamicText(

                                            createLayout(content, mTextPaint, mTextWidth),
                                            "name3"
                                    )

                                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                                    svgaView?.let {
                                        it.setImageDrawable(drawable)
                                        it.loops = 1
                                        it.callback = this@SvgaPlayModule
                                        playing = true
                                        it.startAnimation()
                                    }
                                } catch (e: Exception) {
                                    playing = false
                                    MLog.info(TAG, e.message ?: "svga data is invalid")
                                }
                            }
                        }
                )
            } catch (e: MalformedURLException) {
                playing = false
                MLog.info(TAG, "parse svga error  svgaUrl=" + notice.svgaUrl)
            }
        }

    }

    /**
     * Colours only the first occurrence of text, so if the same characters appear earlier, for
     * instance a nick that is also part of text1, the span lands there. Text that is not found
     * leaves the string unchanged.
     */
    private fun setColorSpan(spanString: SpannableString, text: String, color: String) {
        var start = spanString.indexOf(text)
        if (start < 0) return
        try {
            // A colour string that parseColor cannot read is caught below and logged, and that
            // part keeps the paint's own colour.
            var colorSpan = ForegroundColorSpan(Color.parseColor(color))
            spanString.setSpan(colorSpan, start, start + text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Throwable) {
            MLog.error(TAG, "setColorSpan error:", e)
        }
    }

    /**
     * 播放结束回调
     */
    override fun onFinished() {
        // The end of a one-loop animation is the only normal path that reopens the queue after a
        // successful start.
        playing = false
    }

    /**
     * Repeats and frame steps need no handling; only the end of playback matters to the queue.
     */
    override fun onRepeat() {

    }

    override fun onStep(frame: Int, percentage: Double) {

    }

    private fun createLayout(content: SpannableString, textPaint: TextPaint, textWidth: Int): StaticLayout {
        // Centred, with normal line spacing and no extra font padding; a line wraps only when the
        // text is wider than textWidth.
        return StaticLayout(
                content,
                0,
                content.length,
                textPaint,
                textWidth,
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false
        )
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private fun Context.dpToPx(dp: Float): Int {
        // Rounds to the nearest pixel: at density 3.0, 250 dp gives 250 * 3 + 0.5 = 750.5, which
        // truncates to 750.
        var scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }


    override fun onDispose() {
        super.onDispose()
        svgaView?.stopAnimation()
        // Clearing running ends the loop at its next check, and cancelling the scope stops it and
        // any pending main-thread handler right away; items still queued are left in place.
        running = false
        playing = false
        scope?.cancel()
    }

    fun setSvgaLayoutSize(width: Int, height: Int) {
        // A new FrameLayout params object centres the view, and it is set for every item because
        // each runway kind uses its own size.
        svgaView?.layoutParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }
    }


    /**
     * Binds at most once per instance: compareAndSet lets only the first bindEvent register the
     * three bus subscriptions, and projectEventConsume ignores events while invoke is false.
     */
    class PlayEventBinder : EventProxy<SvgaPlayModule>() {
        override fun bindEvent(target: SvgaPlayModule) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                val disposables = mSniperDisposableList
                // All three subscriptions feed the same consumer, which dispatches by event type
                // in projectEventConsume.
                disposables.add(
                        RxBus.getDefault().register<AddSponsorNoticeEvent>(
                                AddSponsorNoticeEvent::class.java,
                                true
                        )
                        .subscribe(mProjectConsumer)
                )
                disposables.add(
                        RxBus.getDefault().register<IdentityGrabbingNoticeEvent>(
                                IdentityGrabbingNoticeEvent::class.java,
                                true
                        )
                        .subscribe(mProjectConsumer)
                )
                // 离开房间时停止播放
                disposables.add(
                        RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(
                                IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                                true
                        )
                        .subscribe(mProjectConsumer)
                )
            }
        }

        /**
         * Each handler runs inside its own try, so a throwing handler is reported through
         * BusEventErrorHandler instead of propagating into the bus subscription.
         */
        override fun projectEventConsume(event: Any) {
            if (invoke.get()) {
                if (event is AddSponsorNoticeEvent) {
                    try {
                        target.onAddSponsorEvent(event)
                    } catch (exception: Throwable) {
                        BusEventErrorHandler.reportError(
                                target,
                                "onAddSponsorEvent",
                                event,
                                exception
                        )
                    }

                }

                if (event is IdentityGrabbingNoticeEvent) {
                    try {
                        target.onIdentityGrabbingNoticeEvent(event)
                    } catch (exception: Throwable) {
                        BusEventErrorHandler.reportError(
                                target,
                                "onIdentityGrabbingNoticeEvent",
                                event,
                                exception
                        )
                    }
                }
                if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        target.leaveCurrentChannel(event)
                    } catch (exception: Throwable) {
                        BusEventErrorHandler.reportError(
                                target,
                                "leaveCurrentChannel",
                                event,
                                exception
                        )
                    }
                }

            }
        }
    }

    /**
     * 离开房间
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "#leaveCurrentChannel")
        // Only stops the current animation; notices already in the queue stay there.
        svgaView?.stopAnimation()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {

    }

    override fun onCreate(
        moduleContext: ELModuleContext, s: String?
    ) {
        super.onCreate(moduleContext, s)
        // The allocated group receives the container: it is inflated with attachToRoot false and
        // then added explicitly, so rootView is the container view itself.
        val group = moduleContext.allocateModuleLayout(this)
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_svga_container,
            group, false)
        group.addView(rootView)
        // svgaView must be found before any item plays; every runway method reaches it through a
        // null-safe call and skips starting an animation when it is null.
        svgaView = rootView?.findViewById(R.id.svga_view)

        CoreFactory.getCore(ISponsorCore::class.java)
        // startWork begins the polling loop here and parser is created right after it; every
        // runway method passes parser to SvgaUntifyPlayerEntry.
        startWork()
        parser = SVGAParser(getContext())
    }


    override fun onEventBind() {
        super.onEventBind()
        // A single binder is reused when events are bound again, and bindEvent itself ignores a
        // second call on the same binder.
        if (eventBinder == null) {
            eventBinder = PlayEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Releases the bus subscriptions through the binder; the playback loop keeps running until
        // onDispose.
        eventBinder?.unBindEvent()
    }

    class ModuleProxy : IModuleProxy {

        override fun getModule(): IEntModule {
            // Each call builds a new module instance with its own queue, loop and view.
            return SvgaPlayModule()
        }
    }
}
