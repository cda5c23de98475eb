package tv.athena.live.oldyyp

/**
 * 老新客转码相关常量的定义类
 */
object OldNewTransContacts {

    const val DEFAULT_FLAG = 1

    const val OP_INVALIDATE = 0     // 0：无效

    const val OP_REQUEST = 1        // 1：请求

    const val CANCEL_MANUAL = 0     // 0：手动取消

    const val CANCEL_AUTO = 1       // 1：自动取消

    const val CANCEL_TIMEOUT = 2    // 2：超时取消

    const val CANCEL_EXIT = 3       // 3：连麦结束

    /**
     * 以下定义是state字段，0:异常状态，1:连麦中，2:正在断开连麦
     */
    const val CODE_ZERO = 0      // 无效状态

    /**
     * CODE_ZERO to CODE_TWO are values of a state field: 0 invalid, 1 linked, 2 disconnecting.
     */
    const val CODE_ONE = 1       // 连麦中

    const val CODE_TWO = 2       // 正在断开连麦

    /**
     * 连麦操作枚举
     */
    enum class LIANMAI_OPERATION(val code: Int) {
        /**
         * 定义：无效操作
         * code = 0
         */
        loInvalidate(0),

        /**
         * 定义：请求连麦
         * code = 1
         */
        loRequestLianmai(1),

        /**
         * 定义：拒绝连麦
         * code = 2
         */
        loRejuctLianmai(2),

        /**
         * 定义：同意连麦
         * code = 3
         */
        loAgreeLianmai(3),

        /**
         * 定义：取消连麦
         * code = 4
         */
        loCancelLianmai(4),

        /**
         * 定义：total，用来表示有多少种操作
         * code = 5
         */
        loTotal(5)
    }

    /**
     * 连麦取消原因枚举
     */
    enum class LIANMAI_CANCEL_REASON(val code: Int) {
        /**
         * 定义：用户切换流
         * code = 100
         */
        lcrCancelByLasttShow(100),

        /**
         * 定义：用户停止直播
         * code = 101
         */
        lcrCancelByStopLiving(101),     // 停止直播

        /**
         * 定义：系统取消
         * code = 102
         */
        lcrCancelBySys(102),

        /**
         * 定义：用户自己取消
         * code = 103
         */
        lcrCancelByUser(103)            // 用户操作，包括取消
    }

    /**
     * 连麦取消类型
     */
    enum class CancelType(val code: Int) {
        /**
         * These codes match CANCEL_MANUAL through CANCEL_EXIT one for one.
         */
        manualCancel(0),    // 手动取消
        autoCancel(1),      // 自动取消
        timeoutCancel(2),   // 超时取消
        exitConnect(3)      // 连麦结束
    }

    /**
     * 取消原因统一转码方法
     * oldCode取值为
     *      CANCEL_MANUAL = 0
     *      CANCEL_AUTO = 1
     *      CANCEL_TIMEOUT = 2
     *      CANCEL_EXIT = 3
     */
    private fun toCancelReasonCode(oldCode: Int): Int {
        // Turns a CancelType code into a LIANMAI_CANCEL_REASON code. Manual (0) and auto (1) both
        // give lcrCancelByUser (103). Timeout (2) gives lcrCancelByStopLiving (101) and exit (3)
        // gives lcrCancelBySys (102). Any other value falls back to 103.
        return when (oldCode) {
            0 -> LIANMAI_CANCEL_REASON.lcrCancelByUser.code
            1 -> LIANMAI_CANCEL_REASON.lcrCancelByUser.code
            2 -> LIANMAI_CANCEL_REASON.lcrCancelByStopLiving.code
            3 -> LIANMAI_CANCEL_REASON.lcrCancelBySys.code
            else -> LIANMAI_CANCEL_REASON.lcrCancelByUser.code
        }
    }
}
