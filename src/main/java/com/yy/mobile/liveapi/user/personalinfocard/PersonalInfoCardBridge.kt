/*
 * Decides whether a personal info card must wait for the user's role and, if so, fetches it and
 * hands it to the builder. checkUserType starts requestUserType and returns true only when the
 * live or scene check passes and the show API reports showing for a nonzero uid. lastRequestUid
 * and requestDisposable persist between calls, so a repeat request for a uid still in flight is
 * dropped. applyDiversity separately sets style code 1 when diversity is enabled.
 */
package com.yy.mobile.liveapi.user.personalinfocard

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.user.IUserCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object PersonalInfoCardBridge {
    private const val TAG = "PersonalInfoCardBridge"

    private var lastRequestUid: Long = 0
    /**
     * Cleared in doFinally, so once a request ends the same uid can be requested again.
     */
    private var requestDisposable: Disposable? = null

    /**
     * 获取用户身份
     */
    private fun requestUserType(builder: PersonalInfoCardBuilder): Unit {
        //无效uid不处理
        val uid = builder.params.uid
        if (uid == 0L) return
        //重复uid处理
        if (uid == lastRequestUid && requestDisposable?.isDisposed == false
        ) {
            MLog.info(TAG, "reqUserType req has send")
            return
        }
        MLog.info(TAG, "reqUserType uid:$uid")
        // Cancels any earlier request before tracking the new uid.
        RxUtils.dispose(requestDisposable)
        lastRequestUid = uid
        // Success and failure, including a one-second timeout, both end in onUserTypeLoaded on the
        // main thread; on success the role is stored first.
        requestDisposable = CoreFactory.getCore(IUserCore::class.java).getRoleInfo(uid)
            .timeout(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { requestDisposable = null }
            .subscribe({ roleEntity ->
                MLog.info(TAG, "reqUserType uid:$uid success:${roleEntity.roleCode}")
                builder.withRole(roleEntity.rrole)
                builder.onUserTypeLoaded("")
            }, { e ->
                MLog.errorWithThrowableTag(TAG, "reqUserType uid:$uid error:", e)
                builder.onUserTypeLoaded("")
            })
    }

    /**
     * @param builder
     * @return true 需要等待接口返回，false 不请求接口
     */
    fun checkUserType(builder: PersonalInfoCardBuilder): Boolean {
        val liveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        // Continues if the live core is connected or the scene is entertainment; for example, a
        // disconnected core in another scene returns false.
        if ((liveCore == null || !liveCore.isConnected())
            && BaseViewScene.ENTERTAINMENT != ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        ) {
            MLog.info(TAG, "checkUserType cur scene not entertainment")
            return false
        }
        val showApi = CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi::class.java)
        // True tells the caller to wait for onUserTypeLoaded.
        if (showApi?.isShowing == true && builder.params.uid != 0L) {
            requestUserType(builder)
            return true
        }
        MLog.info(TAG, "checkUserType not in guildAbtest")
        return false
    }

    /**
     * 开启多样式时设置卡片样式
     */
    fun applyDiversity(builder: PersonalInfoCardBuilder) {
        if (CoreFactory.getCore(IPersonalCardDiversity::class.java).isDiversityEnabled()) {
            builder.withStyleCode(1)
        }
    }
}
