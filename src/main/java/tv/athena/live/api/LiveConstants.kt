/*
 * Groups live SDK constants in nested classes, each keeping its values in a companion object: a
 * parameter validity check, step name strings, integer state and mode codes, and stream metadata
 * keys. Codes in different groups reuse the same numbers, so a value has meaning only together
 * with its group.
 */
package tv.athena.live.api

class LiveConstants {

    class Param {
        companion object {
            //默认参数，0表示没有值
            const val DEFAULT_VALUE = "0"

            /**
             * 是否是有效参数
             */
            fun isValid(value: String?): Boolean {
                // Rejects only null and the "0" placeholder; "123" and even "" return true.
                return value != null && value != DEFAULT_VALUE
            }
        }
    }

    // 当前step名称
    class StepName {

        companion object {
            const val JOIN_CHANNEL = "SignalJoinChannelStep"
            const val TPL_MIC_MODE = "SignalTplMicModeStep"
            const val GRAB_MIC = "SignalGrabMicStep"
            const val START_LIVE = "StartLiveStep"
            const val PUBLISH_STREAM = "PublishStreamStep"
            const val STOP_LIVE = "StopLiveStep"
        }
    }

    // 开播状态通知
    class StartLive {

        /**
         * Each odd state reports a success and the next even state the failure of the same action,
         * e.g. 5 is push success and 6 push failure.
         */
        companion object {
            // 开播成功
            const val STATE_1 = 1
            // 开播失败
            const val STATE_2 = 2
            // 停止开播成功
            const val STATE_3 = 3
            // 停止开播失败
            const val STATE_4 = 4
            // 推流成功
            const val STATE_5 = 5
            // 推流失败
            const val STATE_6 = 6
            // 停止推流成功
            const val STATE_7 = 7
            // 停止推流失败
            const val STATE_8 = 8
        }
    }

    // 结束直播直播状态通知
    class StopLive {

        /**
         * Value 1 here equals StartLive.STATE_1, so a receiver must know which group a state came
         * from.
         */
        companion object {
            // 结束成功
            const val STATE_1 = 1
        }
    }

    class StepFlow {
        companion object {
            // 直播流程
            const val FLOW_1 = 1
        }
    }

    class PushStream {
        companion object {
            // 直播模式 麦序|普通模式
            const val MODE_0 = 0
            // 带身份校验
            const val MODE_1 = 1
            // 带信令连接
            const val MODE_2 = 2
            // 带pushCDN连接
            const val MODE_3 = 3
            // 不带校验
            const val MODE_4 = 4
        }
    }

    class PbService {
        companion object {
            const val SERVICE_1 = 1
            const val SERVICE_2 = 2
            const val SERVICE_3 = 3
        }
    }


    class StreamMetaKey {
        /**
         * META_TYPE is typed Short, unlike the String keys beside it.
         */
        companion object {
            /**
             * 做事务标记
             */
            const val META_TYPE: Short = 95
            /**
             * 连麦模式
             */
            const val LIANMAI_TYPE = "lianmaiType"
            /**
             * 吊传的透传内容
             */
            const val BUSI_EXTEND = "busi_extend"
            /**
             * 连麦参数
             */
            const val LIANMAI_PARAMS = "lianmaiParams"
        }
    }

    class LiveType {
        companion object {
            // 默认直播
            const val DEFAULT_TYPE = 0
        }
    }
}
