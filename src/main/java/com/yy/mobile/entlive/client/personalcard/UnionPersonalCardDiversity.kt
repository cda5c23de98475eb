/*
 * Supplies the union variant's fixed answers for the personal info card and forwards blacklist
 * requests to IBlackListCore. Each blacklist call runs its Rx stream on the io scheduler and
 * reports the outcome on the main thread by posting an event to RxBus. Callers therefore listen
 * for these events rather than reading a return value. Whether the card is enabled comes from the
 * config center's PersonalCardConfigData.
 */
package com.yy.mobile.entlive.client.personalcard

import com.example.configcenter.Publess
import com.yy.mobile.RxBus
import com.yy.mobile.factoryapi.IBlackListCore
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.im.event.AddToBlackListEventArgs
import com.garvato.core.im.event.IsInBlackListByServerEventArgs
import com.garvato.core.im.event.RemoveOutBlackListEventArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UnionPersonalCardDiversity : IPersonalCardDiversity {
    override fun isFeatureOff() = false

    override fun isBlackListEnabled() = true

    override fun isUnionEnabled() = true

    override fun getDiversityType(uid: Long) = 0

    override fun getYYNumText(yyId: Long?, forOutPut: Boolean) = if (forOutPut) " " else ""

    @Deprecated("多余接口请勿使用")
    override fun isOnTopMic(builder: PersonalInfoCardBuilder) = builder.params.uid == ICoreManagerBase.getChannelLinkCore().currentTopMicId

    // 查询Ds中当前人在不在黑名单
    override fun queryUidInBlackList(uid: Long) {
        // When getCore returns null, the safe-call chain subscribes to nothing and no event is
        // posted.
        val blackListCore = ICoreManagerBase.getCore(IBlackListCore::class.java)
        // Code 200 is posted whether or not the uid is blacklisted; a failed query is reported as
        // not blacklisted.
        blackListCore?.isBlackListed(uid)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            RxBus.getDefault().post(IsInBlackListByServerEventArgs(200, uid, it))
        }, {
            MLog.errorWithThrowableTag("UnionPersonalCardDiversity", "queryUidInBlackList error -> ", it)
            RxBus.getDefault().post(IsInBlackListByServerEventArgs(200, uid, false))
        })
    }
    // 加入黑名单
    override fun addToBlackList(uid: Long) {
        val blackListCore = ICoreManagerBase.getCore(IBlackListCore::class.java)
        // A true result is posted as 200, and a false result or an error as -1.
        blackListCore?.addToBlackList(uid)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            RxBus.getDefault().post(AddToBlackListEventArgs(uid, if (it) 200 else -1))
        }, {
            MLog.errorWithThrowableTag("UnionPersonalCardDiversity", "addToBlackList error -> ", it)
            RxBus.getDefault().post(AddToBlackListEventArgs(uid, -1))
        })
    }

    override fun isPersonalCardEnabled(): Boolean {
        // The data's type depends on the loader registered in PersonalCardConfigData$$Initializer.
        val config = Publess.of(PersonalCardConfigData::class.java).data
        // PersonalCardConfigData starts with isClosed true, so the card stays disabled until a
        // parsed config string opens it.
        return !config.isClosed
    }
    // 从DS黑名单中移出
    override fun removeFromBlackList(uidList: MutableList<Long>, sid: Long) {
        // Each uid gets its own removal request and its own event. Every event carries the whole
        // uidList and sid, so one call can post up to uidList.size events.
        uidList.forEach {
            val blackListCore = ICoreManagerBase.getCore(IBlackListCore::class.java)
            blackListCore?.removeFromBlackList(it)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                // A true result is posted as 200, and a false result or an error as -1.
                RxBus.getDefault().post(RemoveOutBlackListEventArgs(uidList, sid,if (it) 200 else -1))
            },{
                MLog.errorWithThrowableTag("UnionPersonalCardDiversity", "addToBlackList error -> ", it)
                RxBus.getDefault().post(RemoveOutBlackListEventArgs(uidList, sid,-1))
            })
        }
    }

    override fun getCardDiversity() = 0

    override fun getDefaultCount() = 0

    override fun getNickShowType(uid: Long) = 0

    override fun isAnchorMomentEnabled() = true

    override fun isDiversityEnabled() = false

    override fun isCardRevisionEnabled() = true

    override fun isShowYYNum() = true

    override fun isUseTranslateAnimation() = false
}
