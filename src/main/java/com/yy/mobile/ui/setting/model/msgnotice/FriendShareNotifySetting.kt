/*
 * Binds a switch for friend-share message notifications to the server-side user message setting.
 * initItem sets the title and binds the switch so that each change sends an update request tagged
 * with a new task id. It also fetches the current state to seed the switch. onCreate listens on
 * RxBus for update results; a matching success writes the switch value into the settings cache,
 * and a matching failure fetches the server state again and resets the switch. All subscriptions
 * live in disposables, which onDestroy clears and nulls, so fetches started after that are
 * skipped.
 */
package com.yy.mobile.ui.setting.model.msgnotice

import com.duowan.mobile.main.feature.Feature
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.setting.item.BooleanSettingItem
import com.yy.mobile.ui.setting.item.Data
import com.yy.mobile.ui.setting.model.BooleanSettingModel
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.im.event.UpdateUserMsgSettingStateEventArgs
import com.garvato.core.im.request.FetchUserMsgSettingStateAction
import com.garvato.core.im.request.UpdateUserMsgSettingServerStateAction
import com.garvato.core.im.request.UpdateUserMsgSettingsCacheAction
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FriendShareNotifySetting(interceptor : SwitchEventInterceptor): BooleanSettingModel<Feature>() {

    /**
     * The first value passed to the binding sends no statistic event; every later one does.
     */
    private var isFirstEvent = true
    private var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Task id of the latest update request; results carrying any other id are ignored.
     */
    private var updateTaskId : Long = 0

    init {
        switchInterceptor = interceptor
    }

    override fun onCreate() {
        MLog.info(TAG, "onCreate")

        disposables?.add(RxBus.getDefault().register(UpdateUserMsgSettingStateEventArgs::class.java)
                .subscribe(Consumer { args: UpdateUserMsgSettingStateEventArgs? ->
                    args?.let {
                        handleUserMsgSettingState(it.taskId, it.uid, it.resCode)
                    }
                }, RxUtils.errorConsumer(TAG)))
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        disposables?.let {
            it.clear()
        }
        // Once this is null, later handlers skip adding subscriptions.
        disposables = null
    }

    private fun handleUserMsgSettingState(requestId: Int, uid: Long, resCode: Int) {
        MLog.info(TAG, "[onUpdateUserMsgSettingState] taskId=$requestId, uid=$uid, resCode=$resCode" + " updateUserMsgSettingStateTaskId:$updateTaskId")
        // only handle the result of this setting's own update request for the current user
        if (requestId != 0 && uid == LoginUtil.getCurrentUid() && requestId == updateTaskId.toInt()) {
            if (resCode == 0) {
                // On success the switch's current value is copied into the local settings cache.
                val item = this.item as BooleanSettingItem
                val data = item.checkedData
                val value = data.value
                value?.let{
                    YYStore.INSTANCE.requestAsync(UpdateUserMsgSettingsCacheAction("FRIEND_SHARE_MSG_NOTICE_SETTING_SWITCH", it))
                }
            } else {
                // On failure the server state is fetched again and written back into the switch,
                // which undoes the user's change.
                disposables?.let {
                    it.add(YYStore.INSTANCE.requestAsync(FetchUserMsgSettingStateAction("FRIEND_SHARE_MSG_NOTICE_SETTING_SWITCH")).subscribe(Consumer<Boolean>{
                        aBoolean ->
                        val item = this.item as BooleanSettingItem
                        item.checkedData.value = aBoolean
                    }, RxUtils.errorConsumer(TAG)))
                }
            }
        }
    }
    override fun initItem(item: BooleanSettingItem) {
        MLog.info(TAG, "bindData")
        item.title.value = "好友分享通知"
        item.checkedData.bind(object: Data.BindData<Boolean> {
            override fun get(checked: Boolean?) {
                checked?.run {
                    // This is a millisecond timestamp plus one, and toInt keeps only its low 32
                    // bits, so 0x1_0000_0005 becomes 5. A result whose task id is 0 is rejected in
                    // handleUserMsgSettingState.
                    updateTaskId = System.currentTimeMillis()+1
                    MLog.info(TAG, "click,update setting:$checked isFirstEvent:$isFirstEvent")
                    if (!isFirstEvent) {
                        Property().run {
                            putString("swth_ste", if (checked) "1" else "0")
                            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STATISTIC_EVENT_ID, STATISTIC_SUB_ID, this)
                        }
                    }
                    isFirstEvent = false
                    // The server update is sent for every value, including the first one, which
                    // sends no statistic.
                    YYStore.INSTANCE.requestAsync(
                            UpdateUserMsgSettingServerStateAction(
                                    updateTaskId.toInt(), "FRIEND_SHARE_MSG_NOTICE_SETTING_SWITCH", checked))

                }
            }
        })
        // If onDestroy has already run, disposables is null and no fetch is made.
        disposables?.let {
            it.add(YYStore.INSTANCE.requestAsync(FetchUserMsgSettingStateAction("FRIEND_SHARE_MSG_NOTICE_SETTING_SWITCH")).subscribe(Consumer<Boolean> { b ->
                MLog.info(TAG, "FetchUserMsgSettingStateAction isChecked:$b")
                item.checkedData.value = b
            }, RxUtils.errorConsumer(TAG)))
        }
    }

    companion object {
        const val TAG = "FriendShareNotifySetting"
        /**
         * Event id and sub id sent to the statistic core, with swth_ste set to 1 or 0.
         */
        const val STATISTIC_EVENT_ID = "51427"
        const val STATISTIC_SUB_ID = "0003"
    }
}
