/*
 * Sends subscription-popup and channel-entry events to the statistic core, looking up
 * IHiidoStatisticCore through ICoreManagerBase on every call. The popup events share app id
 * STAT_APP_ID, with separate event codes for show, confirm and cancel.
 */
package com.garvato.core.wxchannel

import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class WXChannelStatisticUtils {

    companion object{
        const val TAG="WXChannelStatisticUtils"

        const val STAT_APP_ID = "51425"
        private const val EVENT_SUBSCRIBE_SHOW = "0001" //显示订阅框
        private const val EVENT_SUBSCRIBE_CONFIRM = "0002"//确定订阅
        private const val EVENT_SUBSCRIBE_CANCEL = "0003"//点击取消
        //统计订阅显示弹窗
        @JvmStatic
        fun reportSubscribeShow(){
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STAT_APP_ID, EVENT_SUBSCRIBE_SHOW)
        }
        @JvmStatic
        fun reportChannelEntry(){
            // This event uses its own app and event ids instead of STAT_APP_ID.
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56001","0017")
        }

        @JvmStatic
        fun reportSubscribeResult(action: String){
            MLog.info(TAG,"subscribeResult action:$action")
            // Only the exact string confirm counts as a confirmation, so any other action,
            // including an empty one, is reported as a cancel.
            if("confirm" == action){
               reportSubscribeConfirm()
            }else{
                reportSubscribeCancel()
            }
        }


        //统计订阅结果
        @JvmStatic
        private fun reportSubscribeCancel(){
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STAT_APP_ID, EVENT_SUBSCRIBE_CANCEL)
        }
        @JvmStatic
        private fun reportSubscribeConfirm(){
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(STAT_APP_ID, EVENT_SUBSCRIBE_CONFIRM)
        }


    }

}
