/*
 * Loads one page of a user's short videos from the small-video core, turns each entry into a
 * SmallVideoModel and hands the list to the view on the main thread. performRequest replaces any
 * running subscription before starting a new one, and onDestroy disposes the last one. Every path
 * ends in finishRequest. It passes true only when the server reports code 0 and returns at least
 * one video. It passes false on a nonzero code, an empty list or a stream error.
 */
package com.yy.mobile.ui.profile.presenter

import com.yy.mobile.ui.profile.model.SmallVideoModel
import com.yy.mobile.ui.profile.view.ISmallVideoView
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.sv.videoinfo.bean.proto.nano.ShortVideoAndShenQu
import com.garvato.core.ICoreManagerBase
import com.garvato.core.profile.ISmallVideoCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SmallVideoPresenter: BaseRequestPresenter<ISmallVideoView>() {
    companion object {
        const val TAG = "SmallVideoPresenter"
        const val PAGE_SIZE = 20
    }

    var disposable: Disposable? = null
    private var core: ISmallVideoCore? = null
    private var isLoading = false

    override fun performRequest(uid: Long, pageNumber: Int) {
        // core 字段不会被赋值，每次请求都重新获取
        if(core == null){
            val smallVideoCore = ICoreManagerBase.getCore(ISmallVideoCore::class.java)
            // Disposing first keeps a slower earlier page from delivering after a newer request
            // has started.
            RxUtils.safeDispose(disposable)
            disposable = smallVideoCore.getShortVideoAndShenqu(uid, pageNumber, PAGE_SIZE).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ShortVideoAndShenQu.GetShortVideoAndShenquResp> {
                    if(it.resultCode != 0){
                        MLog.error(TAG, "服务器返回数据失败" )
                        finishRequest(false)
                    }else {
                        // hasMore is kept in isLoading and later passed to the view as its
                        // isMoreData flag.
                        isLoading = it.hasMore
                        var videos: MutableList<SmallVideoModel> = mutableListOf()
                        for (video in it.videoList) {
                            videos.add(SmallVideoModel().apply {
                                playCount = video.videoType
                                title = video.title
                                coverUrl = video.coverUrl
                                dpi = video.dpi
                                shareCount = video.likeCount
                                commentCount = video.commentCount
                                createTime = video.videoId
                                likeCount = video.duration
                                playUrl = video.videoUrl
                                duration = video.shareCount
                                thumbnailUrl = video.nickname
                                ownerAvatar = video.location
                                ownerName = video.nickname
                                updateTime = video.createTime
                                extraInfo = video.tags
                            })
                            MLog.debug(TAG, video.toString())
                        }
                        // Code 0 with no videos is still reported as a failed request, so the view
                        // never receives an empty page.
                        if (videos.size > 0) {
                            // finishRequest runs before showVideos, and it still runs when view is
                            // null.
                            finishRequest(true)
                            view?.showVideos(videos, isLoading)
                        } else {
                            MLog.error(TAG, "load size <= 0")
                            finishRequest(false)
                        }
                    }
                }, Consumer {
                    // Stream errors are logged with their throwable and end the request as failed.
                    MLog.errorWithThrowable(TAG, it)
                    finishRequest(false)
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.safeDispose(disposable)
    }
}
