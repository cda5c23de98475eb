/*
 * Wraps Glide's LruResourceCache so that every overridden operation runs synchronized on the
 * instance. It logs gets, puts and removes when both ImageLoader and BasicConfig are debuggable
 * and MLog.isDebuggable3 holds. trimMemory only hands levels of TRIM_MEMORY_BACKGROUND or above to
 * Glide and halves the cache for lower levels.
 */
package com.yy.mobile.core

import android.content.ComponentCallbacks2

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.util.log.MLog

/**
 * The Int size is widened to the Long that the superclass takes as its maximum size.
 */
class YYLruResourceCache(size: Int) : LruResourceCache(size.toLong()) {

    companion object {
        const val logTag = "YYLruResourceCache"

        @JvmField
        val verboseLogging =
            ImageLoader.debuggable && BasicConfig.getInstance().isDebuggable()
    }

    /**
     * Reads also take the lock, so they never see a put or trim halfway through.
     */
    @Synchronized
    override fun contains(key: Key): Boolean {
        return super.contains(key)
    }

    @Synchronized
    override fun get(key: Key): Resource<*>? {
        val resource = super.get(key)
        if (verboseLogging && key != null) {
            if (resource != null) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(logTag, "get key:$key resource:$resource")
                }
            } else {
                if (MLog.isDebuggable3()) {
                    MLog.debug(logTag, "get key:$key resource null")
                }
            }
        }
        return resource
    }

    @Synchronized
    override fun getCurrentSize(): Long {
        return super.getCurrentSize()
    }

    @Synchronized
    public override fun getMaxSize(): Long {
        return super.getMaxSize()
    }

    @Synchronized
    override fun setSizeMultiplier(multiplier: Float) {
        super.setSizeMultiplier(multiplier)
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        MLog.info(logTag, "trimMemory, level=$level")
        // TRIM_MEMORY_RUNNING_LOW (10) is below TRIM_MEMORY_BACKGROUND (40), so a cache holding 60
        // MB is trimmed to 30 MB. At 40 or above, Glide's trimMemory decides. The getCurrentSize
        // call re-enters the same lock.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND){
            super.trimMemory(level)
        } else {
            // Below the background level only halve the current cache
            super.trimToSize(getCurrentSize() / 2)
        }
    }

    @Synchronized
    override fun trimToSize(size: Long) {
        super.trimToSize(size)
    }

    @Synchronized
    override fun put(key: Key, resource: Resource<*>?): Resource<*>? {
        // Logging needs both key and resource to be non-null, but a null resource is still passed
        // on to Glide's put.
        if (verboseLogging && key != null && resource != null) {
            if (MLog.isDebuggable3()) {
                MLog.debug(logTag, "put key:$key resource:$resource")
            }
        }
        return super.put(key, resource)
    }

    @Synchronized
    override fun remove(key: Key): Resource<*>? {
        // The key is logged before removal, whether or not an entry exists for it.
        if (verboseLogging && key != null) {
            if (MLog.isDebuggable3()) {
                MLog.debug(logTag, "remove key:$key")
            }
        }
        return super.remove(key)
    }
}
