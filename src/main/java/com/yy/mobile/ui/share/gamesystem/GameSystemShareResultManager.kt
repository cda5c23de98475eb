/*
 * Delivers a game-system share result to the share core's shareToPlatform once an activity is in
 * front to receive it. All the work happens during construction. If the given activity is already
 * the current one, the result is passed on at once. Otherwise the manager listens to that
 * activity's lifecycle stream and passes the result on at its first resume or destroy, then clears
 * the subscription so the dispatch happens only once.
 */
package com.yy.mobile.ui.share.gamesystem

import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import com.yy.mobile.share.SharePlatform
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.garvato.core.ICoreManagerBase
import com.garvato.core.share.IGameSystemShareCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 操作分发分享结果
 */
class GameSystemShareResultManager constructor(
    /**
     * 分享的当前Activity
     */
    activity: RxFragmentActivity,

    /**
     * 分享结果
     */
    val isSuccess: Boolean,

    /**
     * 分享平台
     */
    val platform: SharePlatform,

    /**
     * 分享类型
     */
    val shareType: IGameSystemShareCore.ShareType?
) {

    companion object {
        const val TAG = "GameSystemShareResultManager"
    }

    /**
     * Holds the one lifecycle subscription made in init; the handler clears it after the first
     * matching event, so later resumes don't send the result again.
     */
    val disposables = CompositeDisposable()

    init {
        // 判断当前Activity是否是分享页面
        if (YYActivityManager.INSTANCE.getCurrentActivity() == activity) {
            ICoreManagerBase.getCore(IGameSystemShareCore::class.java)
                .shareToPlatform(activity, isSuccess, platform, shareType)
        } else {
            // 订阅生命周期
            disposables.add(activity.lifecycle()
                .filter {
                    // 只处理Resume和Destroy事件
                    it == ActivityEvent.RESUME || it == ActivityEvent.DESTROY
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On resume the share activity is in front again, so it receives the
                        // result. On destroy it is going away, so the result goes instead to
                        // whichever activity is current at that moment.
                        if (it == ActivityEvent.RESUME) {
                            ICoreManagerBase.getCore(IGameSystemShareCore::class.java)
                                .shareToPlatform(activity, isSuccess, platform, shareType)
                        } else {
                            ICoreManagerBase.getCore(IGameSystemShareCore::class.java)
                                .shareToPlatform(
                                    YYActivityManager.INSTANCE.getCurrentActivity(),
                                    isSuccess,
                                    platform,
                                    shareType
                                )
                        }
                        // 清理订阅
                        disposables.clear()
                    },
                    RxUtils.errorConsumer(TAG)
                ))
        }
    }
}
