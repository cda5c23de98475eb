package com.yy.newuserlink.hido

/**
 * Event ids and label/step codes for Hiido reports. The same code string repeats across groups, so
 * a label only has meaning together with the event id it is sent with.
 */
class HiidoConst {
    companion object {

        /**
         * 8钮，展示纯视频 +转为音频，音频展示
         */
        const val STEP_1 = "0001"   //视频+音频按钮展现
        const val STEP_2 = "0002"   //视频解码成功
        const val STEP_3 = "0003"   //视频下行次数
        const val STEP_4 = "0004"   //视频下行总时长
        const val STEP_5 = "0005"   //音频下行次数
        const val STEP_6 = "0006"   //音频下行总时长
        const val STEP_7 = "0007"   //视频+音频 混流次数及每次混流时长
        const val STEP_8 = "0008"   //音频下行主播uid统计

        /**
         *
         * 8钮，语音连线连麦统计
         */
        const val EVENT_51084 = "51084"     //展现的总次数
        /**
         * These step codes reuse the values of STEP_1 to STEP_3 above. Only the event id tells
         * them apart.
         */
        const val EVENT_51085_STEP_1 = "0001"   //点击申请成功次数，点击申请失败次数
        const val EVENT_51085_STEP_2 = "0002"   //取消申请次数，取消申请次数
        const val EVENT_51085_STEP_19 = "0019"   //点击申请所有次数
        const val EVENT_51085_STEP_3 = "0003"   //取消成功
        const val EVENT_51085_STEP_18 = "0018"  //成功挂断

        /**
         * 互动主链路
         */
        const val EVENT_51085 = "51085"
        const val LABEL_1 = "0001"  //* 访问浮层
        const val LABEL_2 = "0002"  //* 进入道具浮层
        const val LABEL_3 = "0003"     //* 进入我的关注
        const val LABEL_4 = "0004"  //* 点击下一个
        const val LABEL_5 = "0005"  //* 进入我的PK
        const val LABEL_6 = "0006"  //* 财富图标点击
        const val LABEL_7 = "0007"  //*视频连线（视频，音频连线点击次数）
        const val LABEL_8 = "0008"  //* 访问主播
        const val LABEL_9 = "0009"  //* 关注点击（非关注主播视频底部点击）
        const val LABEL_10 = "0010" //* 连麦展现
        const val LABEL_11 = "0011" //* 关注

        /**
         * 8色钮，连麦曝光，连麦点击,关注点击,关注按钮曝光
         */
        const val EVENT_56801 = "56801" //互动点击事件
        /**
         * NewUserLinkStatistic sends "0013" and "0015" under 56801, and "0010" under 56802, as
         * literals. Editing these constants does not change what it reports.
         */
        const val LABEL_12 = "0012" //* 连麦曝光
        const val SUB_LABEL_10 = "0010"       //* 连麦曝光

        const val LABEL_13 = "0013" //* 连麦点击
        const val SUB_LABEL_11 = "0011"       //* 连麦点击

        const val LABEL_14 = "0014"         //*关注曝光
        /**
         * This is the exposure event id. NewUserLinkStatistic.reportLinkShown pairs it with
         * "0010".
         */
        const val EVENT_56802 = "56802"     //互动曝光事件
        const val LABEL_15 = "0015"         //* 关注点击
        const val SUB_LABEL_3 = "0003"      //* 直播间更多按钮

        const val LABEL_16 = "0016"         //*关注点赞或评论
        const val SUB_LABEL_4 = "0004"      //* 我的关注

        const val SUB_LABEL_5 = "0005"      //* 频道列表关注success
        const val SUB_LABEL_8 = "0008"      //* 频道列表关注fail


        /**
         * 三折线专用 互动主链路
         */
        const val ALT_LABEL_11 = "0011" //* 关注
        const val ALT_LABEL_14 = "0014"         //*关注曝光
        const val ALT_LABEL_15 = "0015"         //* 关注点击
        const val ALT_LABEL_13 = "0013" //* 连麦点击
        /**
         * Same value as ALT_LABEL_15, so reports from the two cannot be told apart.
         */
        const val ALT_LABEL_15_B = "0015"         //*频道列表关注点击
        const val ALT_LABEL_7 = "0007"  //*视频连线（视频，音频连线点击次数）
        const val ALT_LABEL_9 = "0009"  //* 关注点击（非关注主播视频底部点击）
        const val ALT_LABEL_10 = "0010" //* 连麦展现
        const val ALT_LABEL_12 = "0012" //* 连麦曝光


        //8绿三角
        // 带宽
        const val EVENT_53704 = "53704"   //直播过程中消息通道的ping的丢包次数和总次数
        const val EVENT_53705 = "53705"   //直播过程中sdk拉流下行速度，上行速度

        /**
         * guide 曝光
         */
        const val ALT2_LABEL_1 = "0001"         //* 入口曝光
        const val ALT2_LABEL_2 = "0002"         //* 入口点击
        const val ALT2_LABEL_3 = "0003"         //* 申请成功
        const val ALT2_LABEL_4 = "0004"         //* 申请失败
        const val ALT2_LABEL_5 = "0005"         //* 挂断
        const val ALT2_LABEL_6 = "0006"         //* 心动浓度
        const val ALT2_LABEL_7 = "0007"         //* 财富点击
    }
}
