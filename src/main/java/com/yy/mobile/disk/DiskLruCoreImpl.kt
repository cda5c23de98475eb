/*
 * Adapts IDiskLruCore onto DiskClearFacade, forwarding each call to one facade function. A
 * volatile enabled flag, true by default and changed only through setEnabled, gates every method
 * except getTagSize, setDebug and setEnabled. While the flag is false those calls return without
 * effect, so a task passed to runDelayed is dropped and never runs.
 */
package com.yy.mobile.disk

import android.text.TextUtils
import kotlin.jvm.Volatile

class DiskLruCoreImpl : IDiskLruCore {
    /**
     * Volatile so that a setEnabled call on one thread is seen by calls on other threads.
     */
    @Volatile
    private var enabled: Boolean = true
    /**
     * Not gated by enabled, so sizes can still be read while disabled.
     */
    override fun getTagSize(tag: String): Long {
        return DiskClearFacade.getCacheSize(tag)
    }

    override fun setDebug(debug: Boolean) {
    }

    override fun init() {
        if (enabled) {
            DiskClearFacade.initLru()
        }
    }

    override fun put(lruTag: String?, filePath: String?) {
        if (enabled) {
            // A null filePath is ignored.
            filePath?.let {
                // A null or empty lruTag falls back to DEFAULT_TAG, so put("", "/a") records the
                // path under "GIFT". TextUtils.isEmpty is true for null, so the !! below only sees
                // a non-empty tag.
                val tag: String = if (TextUtils.isEmpty(lruTag)) {
                    IDiskLruCore.DEFAULT_TAG
                } else {
                    lruTag!!
                }
                DiskClearFacade.putKey(tag, filePath)
            }
        }
    }

    override fun addFile(lruTag: String, filePath: String?) {
        if (enabled) {
            filePath?.let {
                DiskClearFacade.removeKey(lruTag, filePath)
            }
        }
    }

    override fun removeTag(tag: String) {
        if (enabled) {
            DiskClearFacade.evictLru(tag)
        }
    }

    override fun clearAll() {
        if (enabled) {
            DiskClearFacade.clearAll()
        }
    }

    override fun removeFile(lruTag: String, filePath: String?) {
        if (enabled) {
            filePath?.let {
                DiskClearFacade.removeCompat(lruTag, filePath)
            }
        }
    }

    override fun clearTag(tag: String) {
        if (enabled) {
            DiskClearFacade.deleteLruFile(tag)
        }
    }

    override fun addFilePriority(tag: String?, priority: Int) {
        if (enabled) {
            DiskClearFacade.recordMd5Index(tag, priority)
        }
    }

    override fun recordLruTime(lruTag: String, time: Long) {
        if (enabled) {
            DiskClearFacade.refreshCacheMaxSize(lruTag, time)
        }
    }

    override fun touchTag(tag: String, time: Long) {
        if (enabled) {
            DiskClearFacade.setMaxSize(tag, time)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun runDelayed(task: Runnable, delay: Long) {
        if (enabled) {
            DiskClearFacade.runTask(task, delay)
        }
    }
}
