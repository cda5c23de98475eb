package com.yy.mobile.ui.speakguide

/**
 * 气泡猜想四期可观测打点类
 */
object BubbleHiidoStatistic {
    // 事件Id: 51012
    const val eventPage = "51012"

    //event  气泡展示 ：0005
    const val codeShow = "0005"

    //event  气泡被点击 ：0006
    const val codeTap = "0006"

    //event  气泡被关闭 ：0007
    const val codeDismiss = "0007"

    //event  定时发送跳过 ：0008
    const val codeSkip = "0008"

    //event  全局配置的定时发送 ：0009
    const val codeAuto = "0009"

    //event  关闭策略时立即发送：0010
    const val codeExtra = "0010"
}
