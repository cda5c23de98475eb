/*
 * Plays .a2m effect files through a DynamicEffectY2APlayer view that it adds to a parent
 * container. A path is accepted when it is an .a2m file itself, or a folder that holds exactly one
 * .a2m file. onAttach must run before onPlay, because every player call in onPlay is a safe call
 * and does nothing while player is null. onPlay installs a listener that starts playback once
 * loading succeeds, keeps the playing flag current and sends failures to onError. onDetach removes
 * and closes the view, so a later onAttach builds a fresh one.
 */
package com.yy.mobile.ui.commomplayer.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.liveapi.dynamictextplayer.player.DynamicEffectY2APlayer
import com.yy.mobile.ui.commomplayer.ICommonPlayer
import com.yy.mobile.ui.commomplayer.PlayPath
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch
import com.yy.y2aplayerandroid.Y2APlayerListener
import java.io.File
import java.io.FilenameFilter

internal class Y2aPlayerImpl(private val context: Context) : ICommonPlayer {
    /**
     * Becomes true only when onPlayed reports code 0; loading, stopping and destruction all reset
     * it to false.
     */
    private var playing = false
    private var listener: Y2APlayerListener? = null
    private val logTag = "Y2aPlayerImpl"

    private var player: DynamicEffectY2APlayer? = null
    private var container: ViewGroup? = null

    override fun onStop() {
        MLog.debug(logTag, "onStop")
        playing = false
        player?.stop()
        listener = null
    }

    override fun onDetach() {
        // The view is removed and closed, and then the field is cleared so the next onAttach
        // creates a new player.
        container?.removeView(player)
        player?.let {
            it.stop()
            it.close()
        }
        player = null
    }

    override fun onAttach(parent: ViewGroup) {
        container = parent

        // An existing player is reused as it is; only container is updated.
        if(player == null){
            player =  DynamicEffectY2APlayer(context)
            parent.addView(player,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun isPlaying() = playing

    /**
     * Paths ending in .a2m are returned unchanged without checking that they exist. Any other path
     * is treated as a folder and yields "" unless it holds exactly one .a2m file.
     */
    override fun resolvePath(path: String): String {
        return when {
            path.endsWith(".a2m") -> {
                path
            }
            else -> {
                findA2mFilePath(path)
            }
        }
    }

    override fun playPath(path: PlayPath): Boolean {
        // Returns true for an existing .a2m file, or for a directory whose lookup finds exactly
        // one .a2m.
        if (File(path.local).isFile && path.local.endsWith(".a2m")){
            return true
        }else  if(File(path.local).isDirectory && findA2mFilePath(File(path.local).absolutePath).isNotEmpty()){
            return true
        }

        return false
    }
    private fun findA2mFilePath(a2mFileFolderPath: String): String {
        val a2mFileTempFile = File(a2mFileFolderPath)
        if (a2mFileTempFile.isDirectory && a2mFileTempFile.exists()) {
            val a2mFileArray = a2mFileTempFile.listFiles(FilenameFilter { dir, name -> name.endsWith(".a2m") })
            // Only a single match is accepted: a folder with a.a2m and b.a2m gives size 2, which
            // is logged, and the method returns "". A path that is not a directory also gives "".
            if (a2mFileArray.size == 1) {
                val a2mFilePath = a2mFileArray[0]
                return a2mFilePath.absolutePath
            }
            MLog.error(logTag, "[jdoe][findA2mFile] a2mFileSize: ${a2mFileArray.size}")
        }
        return ""
    }

    override fun onPlay(
        path: String,
        params: Map<String, String>?,
        onReady: ((View) -> Any)?,
        onFinish: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {

        // Falls back to one loop when the key is absent or tryCatch yields null.
        val loopCount = tryCatch { params?.get("loopCount")?.toInt() } ?: 1

        val listener = object : Y2APlayerListener {
            override fun onLoaded(errorCode: Int) {
                MLog.info(logTag, "onLoaded errorCode=$errorCode")
                playing = false
                if (errorCode == 0) {
                    player?.let {
                        // onReady receives the player view before playback starts, so the caller
                        // can place it first.
                        onReady?.invoke(it)
                        // scaleMode defaults to 1 in the same way loopCount does.
                        val scaleMode = tryCatch { params?.get("scaleMode")?.toInt() } ?: 1
                        player?.setScaleMode(scaleMode);
                        it.play(1f, loopCount)
                    }
                }else{
                    // A non-zero load code skips playback and reports onError only.
                    onError?.invoke()
                }
            }

            override fun onPlayed(errorCode: Int) {
                MLog.info(logTag, "onPlayed errorCode=$errorCode")
                playing = errorCode == 0
                when (errorCode) {
                    0 -> {
                        onFinish?.invoke()
                    }
                    else -> {
                        onError?.invoke()
                    }
                }
            }

            // A stop or destroy reaches onError, never onFinish.
            override fun onStopped() {
                MLog.info(logTag, "wwd Player onStopped!")
                playing = false
                onError?.invoke()
            }

            override fun onDestroyed() {
                playing = false
                onError?.invoke()
            }
        }
        // The listener is attached before load so that the onLoaded callback from this load is
        // delivered to it.
        this.listener = listener
        player?.setListener(listener)
        player?.load(path)
        // Registers the file's parent folder with the LRU helper only when a player exists; a
        // failure there is only logged and does not affect playback.
        player?.let {
            try {
                BaseLruHelper.putGiftLru(File(path).parent, "y2aplayer lru onY2aPlayerImpl")
            }catch (e: Exception){
                MLog.warn(logTag, "y2a lru fail")
            }

        }
    }
}
