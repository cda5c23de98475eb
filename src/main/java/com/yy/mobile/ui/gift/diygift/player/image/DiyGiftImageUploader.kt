/*
 * Crops a bitmap into three fixed-size images, uploads each as a PNG and returns their URLs, keyed
 * by name, to a callback. uploadImage first fetches an upload token through the entity core
 * protocol and then chains clipBitmap, saveImage and uploadFile once per size. The three uploads
 * run one after another. Every upload subscription is kept in a shared CompositeDisposable, so
 * dispose() cancels all uploads in flight, and any pending HTTP call is cancelled when its stream
 * ends. Temporary PNGs live in a "temp" folder under the base class's image directory and are
 * deleted once uploaded.
 */
package com.yy.mobile.ui.gift.diygift.player.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.text.TextUtils
import com.yy.mobile.http.OkHttpClientHelper
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.gift.diygift.player.data.DiyGiftEffectConfig
import com.yy.mobile.ui.gift.diygift.protocol.DiyGiftProtocol
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.HashMap

private const val TAG = "DiyGiftImageUploader"

class DiyGiftImageUploader : DiyGiftImageManager() {

    /**
     * Holds every upload that has not finished yet. Each upload removes itself in doFinally, so
     * size() counts the uploads currently running.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Emits the token from the first response, or fails when the response is unsuccessful or the
     * token is empty. The token is then sent with every file upload.
     */
    private fun requestToken(): Single<String> {
        return CoreFactory.getEntCore()
            .sendRequest(DiyGiftProtocol.DiyGiftGetBs2TokenRsp::class.java, DiyGiftProtocol.DiyGiftGetBs2TokenReq())
            .firstOrError()
            .map { rsp ->
                if (!rsp.isSuccess() || TextUtils.isEmpty(rsp.token)) {
                    throw Throwable("reqToken error ${rsp.errorMsg}")
                }
                return@map rsp.token
            }.subscribeOn(Schedulers.io())
    }

    override fun dispose() {
        disposables.dispose()
    }

    /**
     * The callback gets a map with four keys (mob_url, pc_url, mob_big_url, pc_big_url) on the
     * main thread, or null for a null bitmap or any failure. The passed bitmap is recycled when
     * the stream ends either way, so callers must not use it afterwards.
     */
    fun uploadImage(bitmap: Bitmap?, clipRect: DiyGiftEffectConfig.ClipRect?, callBack: (Map<String, String>?) -> Unit) {
        if (bitmap == null) {
            MLog.info(TAG, "uploadImage, bitmap is empty")
            callBack(null)
            return
        }
        // Assigned only after subscribe returns, so doFinally can remove this subscription from
        // disposables.
        var disposable: Disposable? = null
        var uploadToken = ""
        val uploadResults = HashMap<String, String>()
        requestToken()
            .map {
                uploadToken = it
                // 第一个开始上传得时候清除所有临时文件
                if (disposables.size() <= 1) {
                    val tempDir = getTempDir(true)
                    if (tempDir.exists() && tempDir.listFiles()?.isNotEmpty() == true) {
                        FileUtil.deleteRecursively(tempDir)
                    }
                }
                return@map bitmap
            }.toFlowable()
            .flatMap { bmp ->
                // 3张图进行拼接
                return@flatMap Single.concat(
                    clipBitmap(bmp, clipRect, 300, 300).flatMap {
                        return@flatMap uploadBitmap("mob_url", it, uploadToken)
                    },
                    clipBitmap(bmp, clipRect, 60, 60).flatMap {
                        return@flatMap uploadBitmap("pc_url", it, uploadToken)
                    },
                    clipBitmap(bmp, clipRect, 696, 945).flatMap {
                        return@flatMap uploadBitmap("mob_big_url", it, uploadToken)
                    }
                )
            }.observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                disposable?.let {
                    disposables.remove(it)
                }
            }.subscribe(
                {
                    // Called once per finished upload, so the map fills up in concat order.
                    // onComplete fires only after all three have arrived.
                    uploadResults[it.name] = it.url
                    // 客户端 mob_big_url 和 pc_big_url 是一样的
                    if (it.name == "mob_big_url") {
                        uploadResults["pc_big_url"] = it.url
                    }
                },
                {
                    MLog.errorWithThrowableTag(TAG, "uploadImage error", it)
                    callBack(null)
                },
                {
                    MLog.info(TAG, "uploadImage complete $uploadResults")
                    callBack(uploadResults)
                }
            ).also { disposable = it }.let {
                disposables.add(it)
            }
    }

    private fun clipBitmap(
        srcBitmap: Bitmap,
        clipRect: DiyGiftEffectConfig.ClipRect?,
        targetWidth: Int,
        targetHeight: Int,
        rotation: Float? = null
    ): Single<Bitmap> {
        return Single.just(srcBitmap).map {
            if (targetWidth <= 0 || targetHeight <= 0) {
                throw Throwable("targetWidth and targetHeight must be >= 0")
            }
            // Missing clip values default to the full height at horizontal centre 0.5. The crop is
            // clipHeight = srcHeight*heightRatio and clipWidth = clipHeight/ratio, centred on
            // centerX*srcWidth and starting at topY*srcHeight.
            val srcCenterY = clipRect?.topY ?: 0f
            val srcCenterX = clipRect?.centerX ?: 0.5f
            val ratio = clipRect?.modelAspectRatio ?: 1f
            val heightRatio = clipRect?.modelBoxHeightRatio ?: 1f
            if (srcCenterX < 0 || srcCenterY < 0 || ratio <= 0 || heightRatio <= 0) {
                throw Throwable("clipRect width and height must be >= 0")
            }
            val srcWidth = it.width.toFloat()
            val srcHeight = it.height.toFloat()

            if (srcWidth <= 0 || srcHeight <= 0) {
                throw Throwable("clipBitmap bitmap size empty")
            }
            val clipHeight = srcHeight * heightRatio
            val clipWidth = clipHeight / ratio
            // Only the horizontal edges are clamped to the bitmap; the bottom edge is not.
            // Example: a 1000x2000 source with topY 0.1, centerX 0.5, ratio 1.5 and heightRatio
            // 0.6 gives a clipHeight of 1200 and a width of 800, so the crop rect is (100, 200,
            // 900, 1400).
            val srcLeft = (srcCenterX * srcWidth - clipWidth / 2).let { left ->
                if (left < 0) 0f else left
            }
            val srcRight = (srcCenterX * srcWidth + clipWidth / 2).let { right ->
                if (right > srcWidth) srcWidth else right
            }
            val srcTop = srcCenterY * srcHeight
            val srcBottom = srcTop + clipHeight
            val srcRect = Rect(
                srcLeft.toInt(),
                srcTop.toInt(),
                srcRight.toInt(),
                srcBottom.toInt(),
            )
            // Fits the crop into the target while keeping its aspect, centring it and leaving the
            // rest of the new bitmap transparent. For the example above with a 300x300 target: 1 >
            // 800/1200, so width = 300*800/1200 = 200 and targetRect = (50, 0, 250, 300).
            val targetRect = if (targetWidth / targetHeight.toFloat() > (srcRight - srcLeft) / clipHeight.toFloat()) {
                // 扁的图片
                val width = targetHeight * (srcRight - srcLeft) / clipHeight
                Rect(((targetWidth - width) / 2f).toInt(), 0, ((targetWidth + width) / 2f).toInt(), targetHeight)
            } else {
                // 瘦高图片
                val height = targetWidth * clipHeight / (srcRight - srcLeft)
                Rect(0, ((targetHeight - height) / 2f).toInt(), targetWidth, ((targetHeight + height) / 2f).toInt())
            }

            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)//创建一个指定的新位图
            val canvas = Canvas(bitmap)//创建一个新画布
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // When a rotation is given, it turns the canvas about the target centre before
            // drawing.
            rotation?.let { rotationDegree ->
                canvas.rotate(rotationDegree, (targetWidth / 2).toFloat(), (targetHeight / 2).toFloat())
            }
            val paint = Paint()
            paint.isAntiAlias = true
            canvas.drawBitmap(it, srcRect, targetRect, paint)//把缩放后的位图绘制到画布上
            canvas.save()
            canvas.restore()
            return@map bitmap
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Tags the uploaded URL with its result key so the subscriber in uploadImage knows which map
     * entry to fill.
     */
    private fun uploadBitmap(name: String, bitmap: Bitmap, token: String): Single<UploadResult> {
        return saveImage(bitmap).flatMap { file ->
            uploadFile(file, token).map { url ->
                UploadResult(name, url)
            }
        }
    }

    private fun saveImage(srcBitmap: Bitmap): Single<File> {
        return Single.just(srcBitmap).map {
            // The file name comes from the current milliseconds. The saved file must exist
            // afterwards, or the chain fails.
            val targetFile = File(getTempDir(), "temp_${System.currentTimeMillis()}.png")
            this.saveBitmap(it, targetFile)
            if (!targetFile.exists()) {
                throw Throwable("saveImage error targetFile not exists")
            }
            return@map targetFile
        }.subscribeOn(Schedulers.io())
    }

    private fun uploadFile(file: File, token: String): Single<String> {
        // Tracks the in-flight request. The callbacks clear it on completion, so doFinally cancels
        // only a request that is still pending, for example after dispose.
        var currentCall: Call? = null
        return Single.create<String> { emitter ->
            val httpClient = OkHttpClientHelper.getDownloadClient()
            val mediaType = MediaType.parse("image/png")
            val requestBody = RequestBody.create(mediaType, file)

            // The multipart form carries the PNG as "file", the upload token, and the web token of
            // the current login.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, requestBody)
                .addFormDataPart("token", token)
                .addFormDataPart("ticket", LoginProtocol.Factory.get().webToken)
                .build()
            val request = Request.Builder().url(getUploadUrl()).post(body).build()
            currentCall = httpClient.newCall(request)
            currentCall?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Once the subscriber has gone, results are dropped, and the response is
                    // closed so its connection is released.
                    if (emitter.isDisposed) {
                        return
                    }
                    currentCall = null
                    emitter.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (emitter.isDisposed) {
                        response.close()
                        return
                    }
                    currentCall = null
                    // A missing body is treated as an empty string and becomes an error, just like
                    // an empty response.
                    val data = response.body()?.string() ?: ""
                    MLog.info(TAG, "receive upload response $data")
                    if (TextUtils.isEmpty(data)) {
                        emitter.onError(Throwable("responseData empty"))
                    } else {
                        emitter.onSuccess(data)
                    }
                }
            })
        }.map {
            // The response must be JSON whose "code" is 0 and whose "data" holds the URL. optInt
            // returns 0 when "code" is absent, so only a non-zero code fails here.
            val result = JSONObject(it)
            val code = result.optInt("code")
            val message = result.optString("message")
            if (code != 0) {
                throw Throwable("upload image error, code:$code, message:$message")
            }
            val url = result.optString("data")
            if (TextUtils.isEmpty(url)) {
                throw Throwable("upload image error, url is empty")
            }
            // The temp PNG is deleted only after a successful upload. Failed uploads leave their
            // files for the next first-upload cleanup.
            FileUtil.deleteRecursively(file)
            return@map url
        }.subscribeOn(Schedulers.io()).doFinally {
            currentCall?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }
            currentCall = null
        }
    }

    /**
     * Returns the "temp" subfolder of the image directory, creating it when missing.
     */
    private fun getTempDir(create: Boolean = true): File {
        return File(getImageDir(), "temp").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    /**
     * Picks the test or production upload endpoint from the current environment setting.
     */
    private fun getUploadUrl(): String {
        return if (EnvUriSetting.getUriSetting().isTestEnv) {
            "https://imagetest.example/upload/uploadImg"
        } else {
            "https://image.example/upload/uploadImg"
        }
    }

    private class UploadResult(val name: String, val url: String)

    companion object {
        private const val TAG = "DiyGiftImageUploader"
    }
}
