/*
 * Keeps one disk LRU cache per string tag and posts every change to those caches onto a single,
 * lazily created queue executor, so puts, refreshes, deletes and clears run in the order they were
 * submitted. Each public method logs, then posts a Runnable. The Runnable looks up the tag in
 * cacheMap and, where needed, builds and opens a cache under rootDir/LRU using the tag's size from
 * maxSizeMap. It then calls the IDiskCache. A size must be in maxSizeMap before a tag's cache is
 * built; GIFT is seeded at init. A separate md5Indexes map records hashed URL paths for
 * containsPath.
 */
package com.yy.mobile.disk

import android.text.TextUtils
import android.util.Log
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.disk.cache.DiskLruCacheFactory
import com.yy.mobile.disk.cache.IDiskCache
import com.yy.mobile.disk.diskLru.DefaultGiftKey
import com.yy.mobile.util.MD5Utils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.IQueueTaskExecutor
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.io.File
import tv.athena.klog.api.KLog

/**
 * diskLru 门面
 */
object DiskClearFacade {
    /**
     * Null until the queueExecutor getter first runs; after that, the same executor is reused for
     * the life of the object.
     */
    private var queueTask: IQueueTaskExecutor? = null
    const val TAG = "DiskClearFacade"
    /**
     * Written only inside queued tasks, but getCacheSize and getFile read it directly on the
     * caller's thread.
     */
    var cacheMap:MutableMap<String,IDiskCache?> = mutableMapOf()
    /**
     * Byte limit per tag, read when a cache is built and converted with toInt(), so a limit has to
     * fit in an Int.
     */
    var maxSizeMap:MutableMap<String,Long> = mutableMapOf()

    /***
     * md5 path map
     */
    private val md5Indexes: MutableMap<String, Int> = mutableMapOf()

    /**
     * Synchronized on the object so that two first callers cannot create two executors; one shared
     * queue is what keeps the tasks in order.
     */
    val queueExecutor:IQueueTaskExecutor?
    get() {
        synchronized(this) {
            if (queueTask == null) {
                queueTask = YYTaskExecutor.createQueueExecutor()
                logMessage(TAG ,"createQueueTask $queueTask")
            }
            return queueTask
        }
    }

    init {
        cacheMap.clear()
        maxSizeMap.clear()
        // setMaxSize refuses to change this entry; only refreshCacheMaxSize can replace it.
        maxSizeMap["GIFT"] = 120586240L // 115 MB
    }

    /**
     * 初始化磁盘缓存
     */
    fun initLru() {
        MLog.info(TAG, "lru init")
        // Delay 0; the GIFT cache is built and opened later on the queue, not during this call.
        createLruCache("GIFT",0)
    }

    /**
     * 移除某个key
     * @param tag
     * @param key
     */
    fun removeKey(tag:String,key: String?) {
        MLog.info(TAG, "lru remove $tag = $key")
        // Does nothing when the tag has no open cache; unlike putKey, it never builds one.
        queueExecutor?.executeDelayed(Runnable {
            cacheMap[tag]?.delete(DefaultGiftKey(key!!))
        }, 0) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    /**
     * 刷新某个key的更新时间
     * @param tag
     * @param key
     */
    fun refreshKeySize(tag :String, key: String?, keyBornTime: Long) {
        MLog.info(TAG, "lru freshKeySize $tag = $key")
        queueExecutor?.executeDelayed(Runnable {
            var targetCache = cacheMap[tag]
            if (targetCache == null) {
                // The exception is raised inside the queued task, on the queue thread, not to the
                // caller.
                if (!maxSizeMap.containsKey(tag)) {
                    throw IllegalStateException("must init $tag Lru maxSize")
                }
                targetCache = DiskLruCacheFactory(BasicConfig.getInstance().rootDir.path + File.separator + "LRU", tag,
                        maxSizeMap[tag]!!.toInt()).build()
                targetCache?.open()
                cacheMap[tag] = targetCache
            }
            targetCache?.refreshKeySize(DefaultGiftKey(key!!), keyBornTime)
        }, 0) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    /**
     * 添加key
     * @param key
     */
    fun putKey(tag: String, key: String?) {
        MLog.info(TAG, "lru put $tag = $key")
        queueExecutor?.executeDelayed(Runnable {
            var targetCache = cacheMap[tag];
            if (targetCache == null) {
                if (!maxSizeMap.containsKey(tag)) {
                    throw IllegalStateException("must init $tag Lru maxSize")
                }
                targetCache = DiskLruCacheFactory(BasicConfig.getInstance().rootDir.path + File.separator + "LRU", tag,
                        maxSizeMap[tag]!!.toInt()).build()
                targetCache?.open()
                cacheMap[tag] = targetCache
            }
            // Builds the tag's cache on first use, so a put can come before createLruCache for
            // that tag.
            targetCache?.put(DefaultGiftKey(key!!), 0)
        }, 0) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    /**
     * Returns 0 when the tag is null or its cache is not open yet, for example before initLru's
     * queued task has run.
     */
    fun getCacheSize(tag:String?):Long{
        var targetCache = cacheMap[tag];
        if (targetCache != null) {
            return targetCache.getSize();
        }
        return 0;
    }

    fun setMaxSize(tag:String,size: Long) {
        // Only updates the map, so an already open cache keeps its old limit; the new size applies
        // when the tag's cache is next built.
        if (tag != "GIFT"){
            maxSizeMap[tag] = size;
        }
    }

    /**
     * Falls back to android.util.Log while KLog has no MLog implementation, logging a null content
     * as an empty string.
     */
    private fun logMessage(tag: String, content: String?) {
        if (KLog.getMLogImpl() != null) {
            MLog.info(tag, content)
        } else {
            Log.i(tag, content ?: "")
        }
    }

    /**
     * Does nothing if the tag already has a cache; delayTime only postpones the check and the
     * build.
     */
    fun createLruCache(tag:String,delayTime:Long) {
        queueExecutor?.executeDelayed(Runnable {
            var targetCache = cacheMap[tag];
            logMessage(TAG, "createLruCache targetCache = $targetCache, tag = $tag")
            if (targetCache == null) {
                targetCache = DiskLruCacheFactory(BasicConfig.getInstance().rootDir.path + File.separator + "LRU", tag,
                         maxSizeMap[tag]!!.toInt()).build();
                targetCache?.open();
                logMessage(TAG, "lru cache(tag = $tag) init and open")
                cacheMap[tag] = targetCache;
            }
        }, delayTime) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    /**
     * 刷新MaxSize
     * @param fileSize
     */
    fun refreshCacheMaxSize(tag: String, fileSize: Long) {
        MLog.info(TAG, "lru freshSize $tag = $fileSize $cacheMap[tag]")
        queueExecutor?.executeDelayed(Runnable {
            // -1 stands for no size recorded yet, so any new size counts as a change.
            val currentFileMaxSize = maxSizeMap[tag] ?: -1
            // Stored even when no cache is open, so a later build uses the new size.
            maxSizeMap[tag] = fileSize;
            var targetCache = cacheMap[tag];
            if (targetCache != null) {
                val cacheSize = targetCache.getSize();
                // Example: stored 100, new 100, cache holding 120 calls setMaxSize; stored 100,
                // new 100, cache holding 80 skips it; stored 100, new 150 always calls it.
                if (currentFileMaxSize != fileSize || cacheSize > fileSize) {
                    targetCache.setMaxSize(fileSize);
                }
            }
        }, 0) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    /**
     * Remove mapping for the given key and an compat mapping for legacy cache keys
     *
     * @param tag
     * @param key
     */
    fun removeCompat(tag: String, key: String?) {
        MLog.info(TAG, "lru removeCompat $tag = $key")
        // Only acts on an already open cache, through deleteLegacy; a tag with no cache is
        // skipped.
        queueExecutor?.executeDelayed(Runnable { cacheMap[tag]?.deleteLegacy(DefaultGiftKey(key!!)) }, 0) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    fun clearAll() {
        // This runs on the queue, after the tasks already submitted. After it, later put or refresh calls
        // reopen caches.
        queueExecutor?.executeDelayed(Runnable {
            // Each cache is cleared, then the map is emptied, so the next putKey or refreshKeySize
            // for a tag builds a fresh cache.
            synchronized(cacheMap) {
                for ((_, value) in cacheMap) {
                    value?.clear()
                }
                cacheMap.clear()
            }
        }, 0)
    }

    /**
     * 只能在任务列表内执行
     * @param tag
     */
    fun deleteLruFile(tag: String) {
        MLog.info(TAG, "lru deleteLruFile ")
        queueExecutor?.executeDelayed(Runnable{
            // Tags whose cache is not open are skipped, not built.
            cacheMap[tag]?.removeLinkFiles();
        }, 0)
    }

    fun evictLru(tag: String) {
        if (!TextUtils.isEmpty(tag)) {
            // Runs on the queue, after the tasks already submitted, like clearAll.
            queueExecutor?.executeDelayed(Runnable {
                val targetCache: IDiskCache? = cacheMap[tag]
                if (targetCache != null) {
                    // Clears the cache and drops it from the map under the same lock that clearAll
                    // uses.
                    synchronized(cacheMap) {
                        targetCache.clear()
                        cacheMap.remove(tag)
                    }
                }
            }, 0)
        }
    }

    /**
     * Builds lruTag's cache if it is absent, then runs removeLinkFiles on every open cache, not
     * only on lruTag.
     */
    fun forceDeleteLru(lruTag: String = "GIFT") {
        MLog.info(TAG, "lru forceDeleteLru ")
        queueExecutor?.executeDelayed(Runnable {
            var giftLru:IDiskCache? = cacheMap[lruTag]
            logMessage(TAG, "forceDeleteLru giftlru = $giftLru")
            if (giftLru == null) {
                if (!maxSizeMap.containsKey(lruTag)) {
                    throw IllegalStateException("must init $lruTag Lru maxSize")
                }
                giftLru = DiskLruCacheFactory(BasicConfig.getInstance().rootDir.path + File.separator + "LRU", lruTag,
                        maxSizeMap[lruTag]!!.toInt()).build()
                giftLru?.open()
                logMessage(TAG, "forceDeleteLru init and open");
                cacheMap[lruTag] = giftLru ;
            }
            logMessage(TAG, "begin to forceDeleteLru " + (cacheMap.size));
            for ((_, value) in cacheMap) {
                value?.removeLinkFiles();
            }
            logMessage(TAG, "begin to forceDeleteLru end");
        }, 0) // 线程只创建一次保证之前的 put 操作执行完后才执行
    }

    fun recordMd5Index(urlPath: String?, delayTime: Int) {
        if (urlPath == null) {
            return
        }
        synchronized(md5Indexes) {
            // The key is the MD5 of the URL and the value is delayTime; recording the same URL
            // again overwrites its value.
            md5Indexes[MD5Utils.getStringMd5(urlPath)] = delayTime
        }
    }

    /**
     * Exact key match against the stored MD5 strings, so callers must pass an already hashed path.
     */
    fun containsPath(path: String): Boolean {
        synchronized(md5Indexes) {
            if (md5Indexes.containsKey(path)) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the cache synchronously, off the queue; returns null when path is null or the tag has
     * no open cache.
     */
    fun getFile(tag: String, path: String?): File? {
        logMessage(TAG, "getFile tag = $tag, filePath = $path")
        val targetCache: IDiskCache? = cacheMap[tag]
        return if (path != null && targetCache != null) {
            targetCache.getFile(DefaultGiftKey(path))
        } else null
    }

    /**
     * Uses the same queue as the cache tasks, so the task runs after everything submitted before
     * it; a null task is ignored.
     */
    fun runTask(task: Runnable?, delay: Long = 0) {
        logMessage(TAG, "lru runTask $task")
        if (task == null) {
            return;
        }

        logMessage(TAG, "begin to run task " + delay);
        queueExecutor?.executeDelayed(task, delay)
    }
}
