/*
 * Plays one of a fixed list of remote SVGA animations and shares parsed entities across every
 * instance of the view through companion-level maps keyed by the URL's index in svgaUrls. loadSvga
 * first tries the weak-reference entity cache. On a miss it queues a callback for that index and
 * starts at most one parse per index. parseSvga reads a locally cached file if one exists,
 * otherwise downloads the URL, and the result returns on the main thread to every queued callback.
 * Detaching drops the shared cache entry, and becoming visible again either replays a newer entity
 * or reloads.
 */
package com.yy.live.module.miclist

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.SvgaUntifyPlayerEntry
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.net.URL

class SuperSeatSVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SVGAImageView(context, attrs, defStyleAttr){

    companion object{

        //实体缓存，按 svgaUrls 中的下标存放
        val entityCache = HashMap<Int, WeakReference<SVGAVideoEntity>>()

        /**
         * indexOf on this array gives the key for all three maps; any URL not listed gets -1, so
         * all such URLs share the -1 entries.
         */
        var svgaUrls: Array<String> = arrayOf(
            "http://cdn.example/02b42392-473c-45e0-9b32-6b04c410dbe5.svga",
            "http://cdn.example/1bd25086-a65c-4ac6-ad8b-a18c832bb549.svga"
        )

        /**
         * A present entry means a parse for that index is in flight, and loadSvga then only queues
         * its callback instead of starting another.
         */
        val disposables: HashMap<Int, Disposable> = HashMap()

        /**
         * Each list is cleared after a success or a failure, so callbacks run at most once.
         */
        val pendingCallbacks: HashMap<Int, java.util.ArrayList<SVGADownloadSuccess>> = HashMap()

    }


    interface SVGADownloadSuccess{
        fun onSvgaReady(svga: SVGAVideoEntity?)
    }

    /**
     * Compared against the shared cache on reappearing, to tell whether another view loaded a
     * newer entity meanwhile.
     */
    private var videoEntity: SVGAVideoEntity? = null

    private var svgaUrl: String? = null

    private var seatIndex: Int = -1

    private var detached: Boolean = false

    private fun setVideoItemProxy(videoItem: SVGAVideoEntity) {
        videoEntity = videoItem
        setVideoItem(videoItem)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        // This removes the entry for every instance sharing the index, not just this view.
        entityCache.remove(seatIndex)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE && detached) {
            detached = false
            val svgaEntity = entityCache.get(seatIndex)
            if (svgaEntity?.get() != null) {
                // Same entity as last shown: the entry is dropped so the following loadSvga misses
                // the cache and parses again; a different entity is shown directly.
                if (svgaEntity.get()!! == videoEntity) {
                    entityCache.remove(seatIndex)
                    loadSvga(svgaUrl)
                } else {
                    setVideoItemProxy(svgaEntity.get()!!)
                    startAnimation()
                }
            } else {
                loadSvga(svgaUrl)
            }
        }
    }

    fun loadSvga(svgaUrl: String?) {
        svgaUrl ?: return
        val equal = TextUtils.equals(svgaUrl, this.svgaUrl)
        // Skips only when the URL is unchanged, its entity is still cached and playback is
        // running; any other case proceeds.
        if(equal && entityCache.get(seatIndex)?.get() != null && isAnimating){
            return
        }
        this.svgaUrl = svgaUrl
        seatIndex = svgaUrls.toList().indexOf(svgaUrl)
        var cache : SVGAVideoEntity? = entityCache.get(seatIndex)?.get()
        //如果缓存中有值,则直接获取,否则在存在请求则加入,最后获取
        if(cache != null){
            setVideoItemProxy(cache)
            startAnimation()
            return
        }
        val callback = object : SVGADownloadSuccess {
            override fun onSvgaReady(svga: SVGAVideoEntity?) {
                if (svga != null) {
                    setVideoItemProxy(svga)
                    startAnimation()
                }
            }
        }
        if (pendingCallbacks.get(seatIndex) == null) {
            pendingCallbacks.put(seatIndex, java.util.ArrayList())
        }
        // Added even when a request is already pending, so repeated calls from one view queue
        // repeated callbacks.
        pendingCallbacks.get(seatIndex)!!.add(callback)
        if (disposables.get(seatIndex) == null) {
            // Captured because seatIndex can change if loadSvga runs again before the parse
            // finishes.
            val requestIndex = seatIndex
            val svgaDisposable = parseSvga(context, svgaUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SVGAVideoEntity> { svgaVideoEntity ->
                    entityCache.put(requestIndex, WeakReference(svgaVideoEntity))
                    val callbacks = pendingCallbacks.get(requestIndex)
                    if (callbacks != null) {
                        for (i in 0 until callbacks.size) {
                            callbacks[i].onSvgaReady(svgaVideoEntity)
                        }
                        callbacks.clear()
                    }
                    val disposable = disposables.get(requestIndex)
                    disposable?.dispose()
                    // Freeing the slot lets a later cache miss start a new parse.
                    disposables.remove(requestIndex)
                }, Consumer<Throwable> {
                    // On failure the waiting callbacks are dropped without being called, so those
                    // views keep their current item.
                    pendingCallbacks.get(requestIndex)?.clear()
                    disposables.remove(requestIndex)
                })
            disposables.put(seatIndex, svgaDisposable)
        }
    }


    fun parseSvga(context: Context, svgaUrl: String) : Maybe<SVGAVideoEntity>{
        // If the context is collected before the io work runs, the Maybe errors instead of
        // parsing.
        val contextRef: WeakReference<Context> = WeakReference<Context>(context)
        // Because of observeOn(io), the flatMap body, including file or network access, runs on an
        // io thread.
        return Maybe.just(svgaUrl)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap { s ->
                Maybe.create<SVGAVideoEntity> { emitter ->
                    val context = contextRef.get()
                    if (context == null) {
                        emitter.onError(Throwable("context == null"))
                        return@create
                    }

                    var parser = SVGAParser(context)
                    //本地已有缓存文件则从文件解析，否则从网络地址解析
                    val pathCache = SvgaUtil.buildSvgaCachePath(s)
                    val svgaFile = File(pathCache)
                    val completion = object : SVGAParser.ParseCompletion {

                        override fun onError() {
                            emitter.onError(Throwable("inner parser error "))
                        }

                        override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                            emitter.onSuccess(svgaVideoEntity)
                            // Success is already terminal for a Maybe, so RxJava ignores this
                            // completion signal.
                            emitter.onComplete()
                        }

                    }
                    // Example: when the cache path built from the URL exists, the file stream is
                    // parsed; otherwise the URL is fetched.
                    if (svgaFile.exists()) {
                        SvgaUntifyPlayerEntry.playLocalFileSvga(parser, FileInputStream(svgaFile), pathCache, completion);
                    } else {
                        SvgaUntifyPlayerEntry.playUrlSvga(parser, URL(s), completion);
                    }
                }


            }
    }

}
