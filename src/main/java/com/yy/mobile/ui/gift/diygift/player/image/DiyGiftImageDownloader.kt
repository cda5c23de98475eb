/*
 * Downloads a remote image and delivers a local PNG copy through a callback. Glide fetches the
 * file on the main thread, saveImage re-encodes it on the io thread, and the result returns on the
 * main thread. Each pending Single lives in a CompositeDisposable until it finishes, and dispose
 * cancels all of them.
 */
package com.yy.mobile.ui.gift.diygift.player.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.util.log.MLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * File-private, so it does not clash with the uploader's file-private tag.
 */
private const val TAG = "DiyGiftImageDownloader"

class DiyGiftImageDownloader : DiyGiftImageManager() {
  
  private val disposables = CompositeDisposable()
  
  /**
   * After this call, pending downloads are cancelled and no further callbacks arrive. Downloads
   * started afterwards are disposed immediately, because a CompositeDisposable that has been
   * disposed also disposes anything added to it.
   */
  override fun dispose() {
    disposables.dispose()
  }
  
  /**
   * 下载网络图片并缓存至本地
   *
   * @param context Context
   * @param url String
   * @param callBack Function1<File?, Unit>
   */
  fun downloadImage(context: Context, url: String?, callBack: (File?) -> Unit) {
    // An empty or null url answers null at once, without starting a request.
    if (TextUtils.isEmpty(url)) {
      MLog.info(TAG, "downloadImage url empty")
      callBack.invoke(null)
      return
    }
    
    // The doFinally lambda is built before subscribe returns, so it reads this var, which is
    // assigned below.
    var currentDisposable: Disposable? = null
    val disposable = Single.create<File> {
      glideCacheImage(context, url!!, it)
    }.subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(Schedulers.io())
      .map(::saveImage)
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        currentDisposable?.let {
          disposables.remove(it)
        }
      }
      .subscribe({
        MLog.info(TAG, "downloadImage success $url, ${it.absolutePath}")
        callBack.invoke(it)
      }, {
        // Any failure, from Glide or from saving, reaches the caller as null.
        callBack.invoke(null)
      })
    
    currentDisposable = disposable
    disposables.add(disposable)
  }
  
  /**
   * Adapts Glide's target callbacks to the emitter, so disposing the Single also cancels the Glide
   * request.
   */
  private fun glideCacheImage(context: Context, url: String, emitter: SingleEmitter<File>) {
    val target = object : SimpleTarget<File>() {
      // Set on success, failure or destroy, so the cancellable does not clear a target that has
      // already finished.
      var isFinished = false
      
      override fun onDestroy() {
        super.onDestroy()
        isFinished = true
      }
      
      override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // After disposal, the emitter is left alone.
        if (emitter.isDisposed) {
          return
        }
        isFinished = true
        emitter.onError(Throwable("glideCacheImage error"))
      }
      
      override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        if (emitter.isDisposed) {
          return
        }
        isFinished = true
        emitter.onSuccess(resource)
      }
    }
    
    // Runs on disposal and stops a load that is still in flight.
    emitter.setCancellable {
      if (!target.isFinished) {
        Glide.with(context).clear(target)
      }
    }
    
    Glide.with(context)
      .download(url)
      .apply(RequestOptions.circleCropTransform())
      .into(target)
  }
  
}
