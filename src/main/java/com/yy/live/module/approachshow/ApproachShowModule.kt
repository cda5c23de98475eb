/*
 * Plays the entrance effects of users joining a channel. For each entry of an enter-channel
 * notification it downloads the horse resources, then posts a revenue message carrying the entry
 * on the plugin bus with ENTER_EFFECT priority. Horse-info messages go to an
 * ApproachShowHorseController kept in this module's layout, which is hidden in landscape and when
 * leaving the channel. initModule plays notification data already cached in the
 * IEnterChannelEffect core before requesting new data, and each handled notification clears that
 * cache. Events arrive through the generated event binder that is set up in onEventBind.
 */
package com.yy.live.module.approachshow

import android.text.TextUtils
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs
import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.marquee.event.ICavalierClient_onHorseInfoMsg_EventArgs
import com.yy.mobile.ui.startask.TaskChannelMessage
import com.yy.mobile.ui.utils.CompletionRateStatisticUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.entereffect.EnterChannelEffectNotify
import com.garvato.core.entereffect.IEnterChannelEffect
import com.garvato.core.entereffect.UserShowDataMob
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.shieldeffect.IShieldEffectCore
import io.reactivex.disposables.Disposable

class ApproachShowModule : ELBasicModule<Any>() {
    private var horseController: ApproachShowHorseController? = null
    /**
     * Downloads still running, keyed by their start time in milliseconds, raised past any key
     * already in use. Each one is disposed
     * when all its files arrive or when the module is disposed.
     */
    private var downloadDisposables = HashMap<Long,Disposable>()

    companion object{
        const val TAG : String = "ApproachShowModule"
    }

    /**
     * 返回是否需要展示
     * @param uid 用户的uid
     */
    private fun isEffectAllowed(uid:Long): Boolean {
        // Asks the shield-effect core whether effects tagged "item_approach_show_and_horse" may be
        // shown for this uid; a false result stops the entrance message from being posted.
        val shieldEffectCore = CoreFactory.getCore(IShieldEffectCore::class.java)
        return shieldEffectCore.isEffectShown(uid, "item_approach_show_and_horse")
    }

    override fun onDispose() {
        super.onDispose()
        MLog.info(TAG, "#onDispose")
        val enterChannelEffect = CoreFactory.getCore(IEnterChannelEffect::class.java)
        enterChannelEffect?.dispose()

        // Disposing stops pending downloads from delivering their results, so their callbacks
        // don't post messages after the module is gone.
        for (value in downloadDisposables.values) {
            value.dispose()
        }
        downloadDisposables.clear()
        horseController?.destroy()
    }

    override fun getPriority(): Int {
        return 20
    }

    override fun initModule(context: ELModuleContext?, extend: String?) {
        super.initModule(context,extend)
        MLog.info(TAG, "ApproachShowModule init")
        CompletionRateStatisticUtils.customizeTagInfo("Revenue_ApproachShowModuleInit", "pluginentlive")
        // The controller is built only on the first init and starts hidden.
        val parent = context?.allocateModuleLayout(this)
        if(horseController == null) {
            horseController = ApproachShowHorseController()
            horseController?.attach(activity)
            horseController?.create(context?.bundle,parent)
            horseController?.hide()
        }

        // Notification data already held by the core is played first, then reqEnterChannel asks
        // the core for new data.
        val enterChannelEffect = CoreFactory.getCore(IEnterChannelEffect::class.java)
        if(enterChannelEffect != null) {
            val enterChannelNotifyData = enterChannelEffect?.getNotifyData()
            if(enterChannelNotifyData != null) {
                MLog.info(TAG, "showEnterChannel form cache")
                onReceiveEnterChannelNotify(enterChannelNotifyData)
            }else {
                MLog.info(TAG, "getEnterChannelNotifyData =null")
            }
            enterChannelEffect?.reqEnterChannel()
        }
    }

    override fun onOrientationChanged(landscape: Boolean) {
        // Only a switch to landscape hides the horse; returning to portrait doesn't show it again.
        if(landscape){
            horseController?.hide()
        }
    }
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        horseController?.hide()

        val enterChannelEffect = CoreFactory.getCore(IEnterChannelEffect::class.java)
        // Clears the show data that onReceiveEnterChannelNotify stores for the logged-in user.
        enterChannelEffect?.setShowData(null)
    }
    fun onReceiveEnterChannelNotify(notify: EnterChannelEffectNotify) {
        // 横屏模式，先不播放
        if (isLandScape()) {
            return
        }

            MLog.info(TAG, "onReceiveEnterChannelNotify")
            for (data in notify.dataList) {
                /**
                 * 如果是主播模式并且对方主播退出了就不影响我
                 */
                if(TextUtils.equals("1", data.anchorOff)){
                    if(CoreFactory.getCore(IMobileLiveCore::class.java).isConnected){
                        MLog.info(TAG,"anchorOff is 1 and is anchor , filter , uid -> ${data.uid}")
                        continue
                    }
                }
                // An entry needs either horse info or a non-empty icon list to be played; for
                // example, an entry with no horse and an empty iconList is logged and skipped.
                var needShow = false
                val horseInfo = data.bizHorseInfo
                if (horseInfo == null) {
                    val shows = data.iconList
                    if (shows != null && !shows.isEmpty()) {
                        needShow = true
                    }
                } else {
                    needShow = true
                }
                if (!needShow) {
                    MLog.info(TAG, "no medal or horse ,can't play approachShow-> ${data.uid}")
                    continue
                }
                // The callback runs at once when there is nothing to download, and otherwise after
                // the downloads finish or fail, so the message may be posted after this loop has
                // returned.
                downloadApproachshowResource(data) {

                        MLog.info(TAG, "downloadApproachShowResource callback success")
                        val busEventArgs = TaskChannelMessage()
                        // A null uid becomes 0, and the 3000 time value travels with the message.
                        busEventArgs.uid = data.uid?.toLong() ?: 0
                        busEventArgs.time = 3000
                        busEventArgs.data = data
                        // The shield check happens after downloading, so resources are fetched
                        // even for users whose effect is then suppressed.
                        if (!isEffectAllowed(busEventArgs.uid)) {
                            return@downloadApproachshowResource
                        }

                        // When the entry belongs to the logged-in user, its data is stored in the
                        // core; onLeaveChannel clears it again.
                        if (busEventArgs.uid == LoginUtil.getCurrentUid()) {
                            MLog.info(TAG, "setMyEnterUserShowDataMob cache")
                            val enterChannelEffect = CoreFactory.getCore(IEnterChannelEffect::class.java)
                            enterChannelEffect?.setShowData(data)
                        }
                        MLog.info(TAG, "append ENTER_EFFECT")
                        PluginBus.INSTANCE.get().post(
                            IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(busEventArgs, MarqueePriority.ENTER_EFFECT)
                        )

                }

            }
            // Clearing the notify data means a later initModule won't replay this notification.
            val enterChannelEffect = CoreFactory.getCore(IEnterChannelEffect::class.java)
            enterChannelEffect?.setNotifyData(null)
    }

    fun onReceiveEnterChannelHorseInfoMessage(event: ICavalierClient_onHorseInfoMsg_EventArgs) {
        MLog.info(TAG, "onReceiveEnterChannelHorseInfoMessage==$event")
        horseController?.handleHorseMsg(event)
    }



    /**
     * 下载资源
     * @param callback 资源下载完成的回调
     */
    private fun downloadApproachshowResource(data:UserShowDataMob, callback: (() -> Unit)){
        // Chooses the files to fetch from bizHorseInfo. When resMp4 is null or empty, only resouce
        // is queued; otherwise resMp4 is queued with its own flags, along with resMp4Banner, so
        // there are at most two models. Entries without horse info queue nothing.
        val downloadUrl = mutableListOf<DownloadModel>()
        if(data.bizHorseInfo?.resMp4 == null || data.bizHorseInfo?.resMp4?.isEmpty() == true){
            data.bizHorseInfo?.let {
                if(it.resouce != null)
                    downloadUrl.add(DownloadModel(it.resouce!!))
            }
        }else{
            data.bizHorseInfo?.let {
                if(it.resMp4 != null)
                    downloadUrl.add(DownloadModel(it.resMp4!!, true,false))
            }
            data.bizHorseInfo?.let {
                if(it.resMp4Banner != null)
                    downloadUrl.add(DownloadModel(it.resMp4Banner!!))
            }
        }
        // With nothing to fetch, for example an icon-only entry, the callback runs synchronously
        // and no disposable is stored.
        if(downloadUrl.size == 0){
            callback()
            return
        }
        // Example: two calls in the same millisecond, 1000, get the keys 1000 and 1001.
        var currentTimeMillis = System.currentTimeMillis()
        while (downloadDisposables.containsKey(currentTimeMillis)) {
            currentTimeMillis++
        }


        // count() emits a single value, the number of files, and only once the download observable
        // completes; with both mp4 and banner delivered it is 2, which matches downloadUrl.size.
        val disposable = ApproachShowResourceHelper.getDownloadObservable(downloadUrl)
            .count()
            .subscribe({
                MLog.info(TAG,"getDownloadObservable count $it")
                // A count below the list size calls nothing and leaves the entry in the map.
                if(it.toInt() == downloadUrl.size){
                    callback()
                    downloadDisposables[currentTimeMillis]?.dispose()
                    downloadDisposables.remove(currentTimeMillis)
                }
            },{
                // On any download error the callback still runs, so the entrance message is posted
                // without its resources, and the map entry stays until onDispose.
                MLog.info(TAG,"pre download error")
                callback()
            })
        // Stored after subscribe under the key chosen above, so onDispose can cancel it.
        downloadDisposables[currentTimeMillis] = disposable
    }

    private var eventBinder: EventBinder<ApproachShowModule>? = null
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = `ApproachShowModule$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
