/*
 * Forwards pick messages to MultiMicPkComponent and keeps the gift panel's recipient list in step
 * with the anchors. onCreate subscribes to ActPickBroadcast and GiftPickUnicast from
 * INewPkActivitiesCore on the main thread and passes matching messages to the view. onDestroy
 * clears those subscriptions and unregisters the gift supplier. updateGiftPanel, called from the
 * view's updateStatus, registers one SendGiftSupplier lazily and rewrites its players on every
 * call.
 */
package com.yy.mobile.ui.pk

import android.os.Bundle
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.pk.intf.IMultiMicPkView
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.ui.pk.utils.formatGiftPickUnicast
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * 多麦连麦PK模块 presenter
 */
class MultiMicPkPresenter : MvpPresenter<IMultiMicPkView>() {

    /**
     * Holds both broadcast subscriptions; they are cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    private fun subscribeActivityEvents() {
        disposables.add(CoreFactory.getCore(INewPkActivitiesCore::class.java)
            .observeBroadcast(ActivityTemplateMutiAnchor.ActPickBroadcast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Only type 5 messages pass. A zero sendTime forces status 1, which the component
                // treats as STATUS_READY, so it shows the ready view.
                if (PK_TYPE_ACT == it.type) {
                    if (it.sendTime == 0L) {
                        it.status = 1
                    }
                    view?.onActPickBroadcast(it)
                }
            }))

        disposables.add(CoreFactory.getCore(INewPkActivitiesCore::class.java)
            .observeBroadcast(ActivityTemplateMutiAnchor.GiftPickUnicast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "on Gift success: " + it.formatGiftPickUnicast())
                if (PK_TYPE_ACT == it.giftId) {
                    if (it.giftCount == LoginUtil.getCurrentUid()) {
                        PkBarComponent.statusCache?.put(it.giftPrice, true)
                    }
                    view?.onGiftPickUnicast(it)
                }
            }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        subscribeActivityEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        disposables.clear()
        // A supplier exists only if updateGiftPanel has ever seen anchors, so otherwise nothing is
        // removed.
        supplier?.let {
            CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)
                .removeSupplier(it)
        }
    }

    private var supplier: SendGiftSupplier? = null

    fun updateGiftPanel(statusModel: MultiMicPkStatusModel) {
        // Null or empty anchors leave the panel untouched. The first non-empty list registers a
        // supplier whose actId stays fixed; later calls only replace its players.
        if (!statusModel.anchors.isNullOrEmpty()) {
            if (supplier == null) {
                MLog.info(TAG, "updateGiftPanel")
                val giftSupplier = SendGiftSupplier(statusModel.actId)
                CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)
                    .addSupplier(giftSupplier)
                supplier = giftSupplier
            }
            supplier?.updatePlayers(statusModel)
        }
    }

    /**
     * 连麦面板礼物主播选择逻辑
     *
     * @property actId [Long]模块id
     * @property players [MutableList]连麦主播信息
     */
    private class SendGiftSupplier(
        val actId: Long,
        private val players: MutableList<IMultiPlayerSendGiftCore.PlayerInfo> = ArrayList()
    ): IMultiPlayerSendGiftCore.Supplier {

        /**连麦情况下礼物优先级*/
        private val priority: IMultiPlayerSendGiftCore.Priority = IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_MULTI_PK

        override fun get(): IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo {
            // Returns the fixed prompt strings together with actId and the players list.
            return IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo("请选择赠送对象", "请选择赠送对象", "赠送对象", 0, actId, players, true)
        }

        override fun getPriority(): IMultiPlayerSendGiftCore.Priority {
            return priority
        }

        fun updatePlayers(statusModel: MultiMicPkStatusModel) {
            // Clears the list first, so players mirrors the latest anchors; each uid and name
            // becomes a PlayerInfo with a blank third argument.
            players.clear()
            MLog.info(TAG, "update")
            statusModel.anchors?.let {
                it.forEach {
                    players.add(IMultiPlayerSendGiftCore.PlayerInfo(it.uid, it.name, ""))
                }
            }
        }
    }

    companion object {
        /**
         * The private PK_TYPE_ACT here has the same value 5 as the component's constant, but it is
         * a separate declaration.
         */
        const val TAG = "MultiMicPkPresenter"
        /**挑战玩法类型*/
        private const val PK_TYPE_ACT = 5
    }

}
