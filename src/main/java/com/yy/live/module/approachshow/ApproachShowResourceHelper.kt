/*
 * Turns a list of download models into one Observable of files. On subscription every model is
 * requested from YYResourcesManagerImpl and each delivered file is emitted. The stream completes
 * when the number of counted deliveries equals the list size. Any download or unzip error ends the
 * stream with an error. The Feature handles returned by the requests are kept, so that disposing
 * the subscription calls execute on each of them.
 */
package com.yy.live.module.approachshow

import com.yy.mobile.util.log.MLog
import com.garvato.core.resources.Feature
import com.garvato.core.resources.OnLoadResourcesListener
import com.garvato.core.resources.YYResourcesManagerImpl
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File

object ApproachShowResourceHelper {

    const val TAG = "ApproachShowResourceHelper"

    /**
     * 资源下载起始
     */
    fun getDownloadObservable(downloadModels: MutableList<DownloadModel>): Observable<File>{
        // Nothing is requested until subscription, and each subscription issues its own requests
        // with its own counter and handle list.
        return Observable.create(ObservableOnSubscribe<File> {emitter ->
            MLog.debug(TAG, "downloadUrls, url:$downloadModels")
            var cancelable : MutableList<Feature> = mutableListOf()
            var finishCount = 0
            // An empty list fails at once rather than completing with zero files.
            if(downloadModels.isEmpty()){
                emitter.onError(Throwable("url is empty"))
            }else{
                for (model in downloadModels) {
                    val id = YYResourcesManagerImpl.request3(model.url,object : OnLoadResourcesListener {
                        override fun onUnzipError(s: String) {
                            MLog.error(TAG, "downloadUrlForKey, download error: $s")
                            if (!emitter.isDisposed) {
                                emitter.onError(Throwable(s))
                            }
                        }

                        override fun onFileLoaded(file: File) {
                            MLog.info(TAG, "onUnzipSuccess $file")
                            if(!emitter.isDisposed){
                                emitter.onNext(file)
                                MLog.info(TAG, "emitter.onNext")
                                // finishCount is shared by all listeners of this subscription; for
                                // example, with two models, the second counted file triggers
                                // onComplete.
                                finishCount++
                                if(finishCount == downloadModels.size){
                                    emitter.onComplete()
                                }
                            }
                        }

                        override fun onFileUnzipped(file: File) {
                            MLog.info(TAG, "downloadUrlForKey, download succ, local path:${file.absolutePath}")

                            // onFileUnzipped is counted only for models whose isUnZip is false.
                            if(!emitter.isDisposed && !model.isUnZip){
                                emitter.onNext(file)
                                MLog.info(TAG, "emitter.onNext")
                                finishCount++
                                if(finishCount == downloadModels.size){
                                    emitter.onComplete()
                                }
                            }
                        }

                        override fun onError(errorTips: String) {
                            MLog.info(TAG, "onUnzipError $errorTips")
                            // Both error callbacks check isDisposed, so no error is sent to a
                            // disposed emitter.
                            if(!emitter.isDisposed){
                                emitter.onError(Throwable(errorTips))
                            }
                        }

                    }, model.withOutQueue, model.isUnZip)
                    cancelable.add(id)
                }

            }
            // The cancellable is installed after all requests have started; disposing runs execute
            // on every stored Feature and empties the list.
            emitter.setCancellable ({
                MLog.debug(TAG, "call setCancellable")
                for (feature in cancelable) {
                    feature.execute()
                }
                cancelable.clear()
            })
        })
    }
}
