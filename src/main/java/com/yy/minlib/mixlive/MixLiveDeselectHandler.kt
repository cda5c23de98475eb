/*
 * Keeps a process-wide list of deselect listeners and ignores null ones. handlerListener calls
 * onDeselect on each listener once, then empties the list, so listeners must register again to
 * hear the next deselect.
 */
package com.yy.minlib.mixlive

import com.yy.mobile.util.log.MLog

import java.util.ArrayList

/**
 * 管理 IMixLiveDeselect 监听，handlerListener 时逐个回调 onDeselect 后清空
 */
object MixLiveDeselectHandler {
    var mListenerList: ArrayList<IMixLiveDeselect?> = ArrayList()

    fun addListener(listener: IMixLiveDeselect?) {
        listener?.let {
            mListenerList.add(listener)
        }
        MLog.info("MixLiveDeselectHandler","addListener $listener")
    }

    fun removeListener(listener: IMixLiveDeselect?) {
        listener?.let {
            mListenerList.remove(listener)
        }
        MLog.info("MixLiveDeselectHandler","removeListener $listener")

    }

    fun handlerListener() {
        MLog.info("MixLiveDeselectHandler", "handlerListener start")
        var size = mListenerList.size
        // The loop walks a copy, so a listener that adds or removes listeners during onDeselect
        // does not change this pass.
        val snapshot = ArrayList(mListenerList)
        for (i in 0 until size) {
            snapshot[i]?.let {
                it.onDeselect()
            }
        }
        mListenerList.clear()
        MLog.info("MixLiveDeselectHandler", "handlerListener  end")
    }
}

private const val TAG = "MixLiveDeselectHandler"
