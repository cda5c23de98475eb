/*
 * FrameLayout host that plays an animation from a local file or a remote URL through an
 * ICommonPlayer supplied by a factory given the SVGA, Y2A and MP4 implementations. playUrl wraps a
 * YYResourcesManagerImpl download in a Maybe, switches to the main thread and hands the file to
 * play, which creates, attaches and starts a player. The current player and the pending download
 * are shared state: stop halts both but keeps the player, while detaching from the window also
 * detaches and drops it.
 */
package com.yy.mobile.ui.commomplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.yy.mobile.ui.commomplayer.impl.Mp4PlayerImpl
import com.yy.mobile.ui.commomplayer.impl.SvgaPlayerImpl
import com.yy.mobile.ui.commomplayer.impl.Y2aPlayerImpl
import com.yy.mobile.util.log.MLog
import com.garvato.core.resources.Feature
import com.garvato.core.resources.OnLoadResourcesListener
import com.garvato.core.resources.YYResourcesManagerImpl

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.HashMap

class CommonAnimationPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val logTag = "CommonAnimationPlayer"

    private val playerFactoryLazy = lazy {
        AnimationPlayerFactory(context)
    }

    /**
     * Delegates to the lazy above; the init block reads it, so the factory is built during
     * construction.
     */
    private val playerFactory: AnimationPlayerFactory by playerFactoryLazy

    init {
        // Runs at construction, so the factory holds these three classes before any play call.
        playerFactory.addPlayers(
                SvgaPlayerImpl::class.java,
                Y2aPlayerImpl::class.java,
                Mp4PlayerImpl::class.java
        )
    }

    /**
     * Set by play and cleared only on window detach; while it is non-null and playing, play and
     * playUrl return without doing anything.
     */
    private var player: ICommonPlayer? = null
    private var downloadDisposable: Disposable? = null

    /**
     * Created on the first getViewById call; entries stay until clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun stop() {
        MLog.debug(logTag, "stop")
        // Disposing runs the download's cancellable before the player is told to stop.
        downloadDisposable?.dispose()
        player?.onStop()
    }

    override fun onDetachedFromWindow() {
        MLog.debug(logTag, "onDetachedFromWindow")
        super.onDetachedFromWindow()
        downloadDisposable?.dispose()
        player?.onDetach()
        // Dropping the reference lets the next play create a fresh player after reattaching.
        player = null
    }


    /**
     * @param playerCallback    支持创建播放器想要实现的回调
     * @param viewCallback      展示对播放内容进行控制的方法
     * @param startCallback     动画播放开始
     * @param endCallback       动画播放结束
     */
    fun play(
            path: PlayPath,
            playerCallback: ((ICommonPlayer) -> Unit)? = null,
            viewCallback: ((View) -> Any)? = null,
            startCallback: (() -> Unit)? = null,
            endCallback: (() -> Unit)? = null
    ) {
        MLog.info(logTag, "play, path:$path, player:$player, isPlaying:${player?.isPlaying() ?: false}")
        // A call made while an animation is playing is ignored, and none of its callbacks fire.
        if (player == null || !player!!.isPlaying()) {
            // createPlayer may return null, which leaves player null and plays nothing. Otherwise
            // the order is: attach to this layout, let the caller configure it through
            // playerCallback, then start with the resolved local path.
            playerFactory.createPlayer(path).also { player = it }?.apply {
                onAttach(this@CommonAnimationPlayer)
                playerCallback?.invoke(this)
                onPlay(resolvePath(path.local), path.extend, viewCallback, startCallback, endCallback)
            }
        }
    }

    /**
     * @param playerCallback    支持创建播放器想要实现的回调
     * @param viewCallback      展示对播放内容进行控制的方法
     * @param startCallback     动画播放开始
     * @param endCallback       动画播放结束
     * @param errorCallback     动画播放失败
     */
    fun playUrl(
            url: PlayUrl,
            playerCallback: ((ICommonPlayer) -> Unit)? = null,
            viewCallback: ((View) -> Any)? = null,
            startCallback: (() -> Unit)? = null,
            endCallback: (() -> Unit)? = null,
            errorCallback: (() -> Unit)? = null
    ) {
        MLog.info(logTag, "play, url:$url, player:$player, isPlaying:${player?.isPlaying() ?: false}")
        if (player == null || !player!!.isPlaying()) {
            // Only the latest request survives: a pending earlier download is disposed, so its
            // file never reaches play.
            downloadDisposable?.dispose()
            downloadDisposable = downloadFile(url.url, url.withOutQueue, url.isUnZip)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // play checks isPlaying again here, so if another animation started during
                        // the download, this file is dropped and errorCallback is not called.
                        play(PlayPath(it.absolutePath, url.extend), playerCallback, viewCallback, startCallback, endCallback)
                    }, Consumer {
                        errorCallback?.invoke()
                        MLog.error(logTag, "play error:$it")
                    })
        }
    }

    private fun downloadFile(
            url: String,
            withOutQueue: Boolean = true,
            isUnZip: Boolean = true
    ): Maybe<File> {
        return Maybe.create(DownloadObserver(url, withOutQueue, isUnZip))
    }

    /**
     * 按 id 获取 View，并缓存结果
     */
    fun getViewById(id: Int): View? {
        if (null == viewCache) {
            viewCache = hashMapOf()
        }
        // A cached null counts as a miss, so an id that is absent is looked up again on every call
        // and is found once the view exists.
        return viewCache?.get(id) ?: findViewById<View>(id).also {
            viewCache?.put(id, it)
        }
    }

    /**
     * 清除viewCache
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    class DownloadObserver(
            val url: String,
            val withOutQueue: Boolean,
            val unZip: Boolean
    ) : MaybeOnSubscribe<File> {
        private val tag = "CommonAnimationPlayer"

        override fun subscribe(emitter: MaybeEmitter<File>) {
            MLog.debug(tag, "downloadUrl, url:$url")
            var feature: Feature? = null
            // An empty URL fails at once; feature stays null, so the cancellable below does
            // nothing.
            if (url.isEmpty()) {
                emitter.onError(Throwable("url is empty"))
            } else {
                feature = YYResourcesManagerImpl.request3(url, object : OnLoadResourcesListener {
                    override fun onFileLoaded(file: File) {
                        // The disposed checks stop callbacks that arrive after disposal from
                        // reaching the emitter.
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(file)
                            emitter.onComplete()
                        }
                    }

                    override fun onFileUnzipped(file: File) {
                        MLog.debug(tag, "downloadUrlForKey, download succ, local path:${file.absolutePath}")
                        // when unzipping, wait for the unzipped result instead
                        if (!emitter.isDisposed && !unZip) {
                            emitter.onSuccess(file)
                            emitter.onComplete()
                        }
                    }

                    override fun onError(e: String) {
                        if (!emitter.isDisposed) {
                            emitter.onError(Throwable(e))
                        }
                    }

                    // Unzip failures end the Maybe with an error as well, which reaches playUrl's
                    // errorCallback.
                    override fun onUnzipError(error: String) {
                        MLog.error(tag, "downloadUrlForKey, download error: $error")
                        if (!emitter.isDisposed) {
                            emitter.onError(Throwable(error))
                        }
                    }
                }, withOutQueue, unZip)
            }
            // Registered after request3 returns, so disposal from playUrl, stop or detach calls
            // execute on the returned feature.
            emitter.setCancellable(Cancellable {
                MLog.debug(tag, "call setCancellable")
                feature?.execute()
            })
        }
    }
}
