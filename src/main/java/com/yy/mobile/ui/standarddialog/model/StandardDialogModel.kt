/*
 * Caches the latest scene rules and popup entities carried by an SDialogDataEventArgs on RxBus and
 * passes them to a caller's callback. requestData opens a one-shot subscription that replaces any
 * earlier one, and cancelSubscription drops it before data arrives. The fields are volatile so
 * that values written on the thread delivering the event are seen on other threads.
 */
package com.yy.mobile.ui.standarddialog.model

import com.yy.mobile.RxBus
import com.yy.mobile.ui.standarddialog.entity.SDialogDataEventArgs
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogRequestABHitEntity
import com.yy.mobile.ui.standarddialog.entity.SDialogSceneRateEntity
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.disposables.Disposable

/**
 *
 * 标准弹窗model数据层。保存最新的弹窗的Entity数据，当需要弹窗时通过回调机制返回给调用方
 */
internal class StandardDialogModel {

    /**
     * 场景数据
     */
    @Volatile
    var sceneRates:  List<SDialogSceneRateEntity>? = null

    /**
     * 弹窗数据
     */
    @Volatile
    var popupEntities: List<SDialogPopupEntity>? = null

    /**
     * service获取弹窗数据的时间
     */
    @Volatile
    var lastRequestTime: Long = 0

    /**
     * ab测试key
     */
    fun getABHitEntities(): List<SDialogRequestABHitEntity> {
        // Returns a new list of four fixed pairs on each call, and two of the pairs share the same
        // first value.
        val list =  arrayListOf<SDialogRequestABHitEntity>()
        list.add(SDialogRequestABHitEntity("newuser_guide","yy_android_735_newuser02"))
        list.add(SDialogRequestABHitEntity("newuser_guide","yy_android_739newuser2"))
        list.add(SDialogRequestABHitEntity("inactive_drainage","yy_android_734_lowtime"))
        list.add(SDialogRequestABHitEntity("chatroom_full_screen","yy_android_739_chatroom"))
        return list
    }

    /**
     * Current one-shot subscription, which stays null until requestData first runs.
     */
    private var disposable: Disposable? = null

    /**
     * After this the pending callback no longer runs, and the cached fields keep their last
     * values.
     */
    fun cancelSubscription() {
        disposable?.dispose()
    }

    fun requestData(callback: ((sceneRates:  List<SDialogSceneRateEntity>?, popupEntities: List<SDialogPopupEntity>?) -> Unit)? = null) {
        // A second call made before data arrives cancels the first caller's callback.
        disposable?.dispose()
        disposable = RxBus.getDefault().register(SDialogDataEventArgs::class.java).subscribe(
                {
                    MLog.info(TAG,"receive eventArgs:%s",it)
                    sceneRates = it.sceneRateEntities
                    popupEntities = it.popupEntities
                    lastRequestTime = it.userUid
                    callback?.invoke(sceneRates, popupEntities)
                    // Disposing after the first event means later events leave the cache unchanged
                    // until requestData runs again.
                    disposable?.dispose()
                },
                RxUtils.errorConsumer(TAG)
        )
    }

    companion object {
        private const val TAG = "StandardDialogModel"
        private const val KEY_SCENE_RATE = "key_standard_dialog_scene_rate"
        private const val KEY_POPUP_DATA = "key_standard_dialog_popup_data"
    }

}
