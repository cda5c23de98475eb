/*
 * Loads a remote image into an ImageView by one of two paths, chosen anew on each call by whether
 * the YCloud plugin is loaded. Without the plugin, the image is downloaded with the shared
 * OkHttpClient, and the bytes are decoded into a Bitmap on the UI thread. With the plugin, the
 * work is handed to the IGlideLoadCore service obtained through DartsApi. Callers reach every
 * method through the lazily created singleton from getInstance, and scaleBitmap is a standalone
 * resizing helper.
 */
package com.yy.mobile.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.IGlideLoadCore
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog
import java.io.IOException
import java.lang.ref.SoftReference
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 *
 * Description : 图片加载工具类
 */
class ImageLoadUtils private constructor() {
    companion object {
        const val TAG = "ImageLoadUtils"

        private var instance: ImageLoadUtils? = null

        /**
         * The outer null check skips the lock once the instance exists. The inner check, made
         * under the class lock, stops two racing first callers from each creating an instance. The
         * return type is nullable, although the instance is assigned before it is returned.
         */
        fun getInstance(): ImageLoadUtils? {
            if (instance == null) {
                synchronized(ImageLoadUtils::class.java) {
                    if (instance == null) {
                        instance = ImageLoadUtils()
                    }
                }
            }
            return instance
        }
    }

    /**
     * One client serves every request made through the singleton, so all downloads share its
     * connection pool and dispatcher.
     */
    val client = OkHttpClient()

    /**
     * enqueue returns at once and calls cb on an OkHttp background thread. That is why every load
     * method posts its view updates through runOnUiThread.
     */
    fun requestByGetAsync(url: String, cb: Callback) {
        MLog.debugWithObject(TAG, "#requestByGet url = %s", arrayOf(url))

        val request = Request.Builder()
                .url(url)
                .method("GET", null)
                .build()

        client.newCall(request).enqueue(cb)
    }

    /**
     * execute blocks the calling thread until the response arrives or an IOException is thrown.
     * The caller receives the open Response and is responsible for its body.
     */
    @Throws(IOException::class)
    fun requestByGetSync(url: String): Response {
        MLog.debugWithObject(TAG, "#requestByGet url = %s", arrayOf(url))

        val request = Request.Builder()
                .url(url)
                .method("GET", null)
                .build()

        return client.newCall(request).execute()
    }

    /**
     * On the download path a failure is ignored, and the view keeps its current content. The HTTP
     * status is not checked, so any non-empty body is decoded. decodeByteArray returns null for
     * bytes it cannot decode, and setImageBitmap(null) then clears the view.
     */
    fun loadImage(imageView: ImageView, imageUrl: String){
        val pluginLoaded = SmallProxy.isPluginLoaded2(Plugin.YCloud.id)
        MLog.debugWithObject(TAG, "#load( url= %s pluginLoaded=%s", arrayOf(imageUrl, pluginLoaded))

        // Only this soft reference is captured by the callback, so the view can still be reclaimed
        // under memory pressure while the request is pending.
        val iv = SoftReference(imageView)
        if (!pluginLoaded) {
            requestByGetAsync(imageUrl, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.body() != null) {
                        // bytes() reads the whole body into memory on the OkHttp thread, before
                        // anything is posted to the UI thread.
                        val imageBytes = response.body()?.bytes()
                        // A null or zero-length body ends the load here, and the view is left
                        // untouched.
                        if(imageBytes != null && imageBytes.isNotEmpty()) {
                            runOnUiThread {
                                //get bitmap data from response body
                                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size);
                                // If the view was reclaimed before this runnable ran, the decoded
                                // bitmap is simply dropped.
                                iv.get()?.let {
                                    it.setImageBitmap(bitmap)
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            })
        } else {
            val imageView = iv.get()
            if (imageView == null) {
                return
            }

            // If no IGlideLoadCore service is registered, getDartsNullable yields null, and the
            // call does nothing at all.
            DartsApi.getDartsNullable(IGlideLoadCore::class.java)?.load2(imageView, imageUrl)
        }

    }

    /**
     * Shows fallbackRes in these cases: an empty URL, a network failure, a non-2xx status, or a
     * body that does not decode.
     */
    fun loadImageWithFallbackRes(imageView: ImageView, imageUrl: String, fallbackRes: Int) {
        val pluginLoaded = SmallProxy.isPluginLoaded2(Plugin.YCloud.id)
        MLog.debugWithObject(TAG, "#load( url= %s pluginLoaded=%s", arrayOf(imageUrl, pluginLoaded))

        val iv = SoftReference(imageView)
        // An empty URL is handled synchronously on the caller's thread, and no request is made on
        // either path.
        if (imageUrl.isEmpty()) {
            iv.get()?.setImageResource(fallbackRes)
            return
        }

        if (!pluginLoaded) {
            requestByGetAsync(imageUrl, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        iv.get()?.setImageResource(fallbackRes)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.body() != null) {
                        val imageBytes = response.body()?.bytes()
                        if(imageBytes != null && imageBytes.isNotEmpty()) {
                            runOnUiThread {
                                //get bitmap data from response body
                                val bitmap = if (response.isSuccessful) BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) else null
                                iv.get()?.let {
                                    if (bitmap == null) {
                                        it.setImageResource(fallbackRes)
                                    } else {
                                        it.setImageBitmap(bitmap)
                                        it.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            })
        } else {
            val imageView = iv.get()
            if (imageView == null) {
                return
            }

            // On the plugin path, fallbackRes is passed as the placeholder argument.
            DartsApi.getDartsNullable(IGlideLoadCore::class.java)?.loadWithPlaceholder(imageView, imageUrl, fallbackRes)
        }
    }

    /**
     * 加载图片
     * @param imageView 要加载图片的ImageView
     * @param imageUrl 图片地址
     * @param placeholderRes 加载中显示的占位图
     * @param errorRes 失败的占位图
     */
    fun loadImageWithFallbackResSized(
            imageView: ImageView,
            imageUrl: String,
            placeholderRes: Int,
            errorRes: Int
    ) {
        // Matches loadImageWithFallbackRes, but with errorRes in place of the fallback.
        // placeholderRes is used only on the plugin path; the download path shows nothing while
        // loading.
        val pluginLoaded = SmallProxy.isPluginLoaded2(Plugin.YCloud.id)
        MLog.debugWithObject(TAG, "#load( url= %s pluginLoaded=%s", arrayOf(imageUrl, pluginLoaded))

        val iv = SoftReference(imageView)
        if (imageUrl.isEmpty()) {
            iv.get()?.setImageResource(errorRes)
            return
        }

        if (!pluginLoaded) {
            requestByGetAsync(imageUrl, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        iv.get()?.setImageResource(errorRes)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.body() != null) {
                        val imageBytes = response.body()?.bytes()
                        if(imageBytes != null && imageBytes.isNotEmpty()) {
                            runOnUiThread {
                                //get bitmap data from response body
                                val bitmap = if (response.isSuccessful) BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) else null
                                iv.get()?.let {
                                    if (bitmap == null) {
                                        it.setImageResource(errorRes)
                                    } else {
                                        it.setImageBitmap(bitmap)
                                        it.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            })
        } else {
            val imageView = iv.get()
            if (imageView == null) {
                return
            }

            DartsApi.getDartsNullable(IGlideLoadCore::class.java)?.loadWithPlaceholderAndError(
                    imageView, imageUrl, placeholderRes, errorRes)
        }
    }

    /**
     * 加载图片并缓存到内存缓存
     * @param imageView 要加载图片的ImageView
     * @param imageUrl 图片地址
     * @param fallbackRes 加载失败的占位图
     * @param cacheKey 缓存key
     */
    fun loadImageWithFallbackResCached(
            imageView: ImageView,
            imageUrl: String,
            fallbackRes: Int,
            cacheKey: Long
    ) {
        // Matches loadImageWithFallbackRes, and also stores a successfully decoded bitmap in the
        // avatar drawable cache held by IFakeService, under cacheKey.
        val pluginLoaded = SmallProxy.isPluginLoaded2(Plugin.YCloud.id)
        MLog.debugWithObject(TAG, "#load( url= %s pluginLoaded=%s", arrayOf(imageUrl, pluginLoaded))

        val iv = SoftReference(imageView)
        if (imageUrl.isEmpty()) {
            iv.get()?.setImageResource(fallbackRes)
            return
        }

        if (!pluginLoaded) {
            requestByGetAsync(imageUrl, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        iv.get()?.setImageResource(fallbackRes)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.body() != null) {
                        val imageBytes = response.body()?.bytes()
                        if(imageBytes != null && imageBytes.isNotEmpty()) {
                            runOnUiThread {
                                //get bitmap data from response body
                                val bitmap = if (response.isSuccessful) BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) else null
                                // return@runOnUiThread leaves only this lambda. A failed decode
                                // therefore shows the fallback and writes nothing to the cache.
                                if (bitmap == null) {
                                    iv.get()?.setImageResource(fallbackRes)
                                    return@runOnUiThread
                                }
                                iv.get()?.let {
                                    it.setImageBitmap(bitmap)
                                }
                                // This line uses the imageView parameter captured by the closure,
                                // not the soft reference.
                                imageView.visibility = View.VISIBLE

                                // Only positive keys are cached. For example, cacheKey 0 or -1
                                // still displays the image but stores nothing.
                                if (cacheKey > 0) {
                                    // The drawable is wrapped in a SoftReference, so the cache
                                    // entry does not keep the bitmap alive on its own. The
                                    // drawable is built with the application Resources, not the
                                    // view's.
                                    DartsApi.getDartsNullable(IFakeService::class.java)?.getCacheAvatarDrawables()?.put(cacheKey,
                                            SoftReference(BitmapDrawable(
                                                    BasicConfig.getInstance().appContext.resources,
                                                    bitmap)))
                                }
                            }
                        }
                    }
                }
            })
        } else {
            val imageView = iv.get()
            if (imageView == null) {
                return
            }

            DartsApi.getDartsNullable(IGlideLoadCore::class.java)?.loadWithAvatarCache(imageView, imageUrl, fallbackRes, cacheKey)
        }
    }

    /**
     * closeCallBack(true) is called synchronously for an empty URL, or on the UI thread after a
     * network failure. A successful or empty download on this path never calls it. imageBtn is
     * used only by the plugin path.
     */
    fun loadImageWithCloseCallback(imageView: ImageView, imageBtn: ImageView, imageUrl: String, closeCallBack: (closed: Boolean) -> Unit) {
        val pluginLoaded = SmallProxy.isPluginLoaded2(Plugin.YCloud.id)
        MLog.debugWithObject(TAG, "#load( url= %s pluginLoaded=%s", arrayOf(imageUrl, pluginLoaded))

        val iv = SoftReference(imageView)
        if (imageUrl.isEmpty()) {
            closeCallBack(true)
            return
        }

        if (!pluginLoaded) {
            requestByGetAsync(imageUrl, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        closeCallBack(true)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.body() != null) {
                        val imageBytes = response.body()?.bytes()
                        if(imageBytes != null && imageBytes.isNotEmpty()) {
                            runOnUiThread {
                                //get bitmap data from response body
                                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size);
                                iv.get()?.let {
                                    it.setImageBitmap(bitmap)
                                    it.visibility = View.VISIBLE
                                    // The visibility assignment is repeated. Setting the same
                                    // value twice leaves the view in the same state as setting it
                                    // once.
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            })
        } else {
            val imageView = iv.get()
            if (imageView == null) {
                return
            }

            DartsApi.getDartsNullable(IGlideLoadCore::class.java)?.loadWithCloseCallback(imageView, imageBtn, imageUrl,
                    closeCallBack)
        }
    }

    /**
     * Scales each axis on its own, so the aspect ratio can change. For example, 200×100 scaled to
     * 100×100 gives factors 0.5 and 1.0. The new bitmap is built from the whole source with
     * filtering turned on.
     */
    fun scaleBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val width = bm.width
        val height = bm.height
        val matrix = Matrix()
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }
}
