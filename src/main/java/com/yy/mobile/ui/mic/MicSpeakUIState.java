package com.yy.mobile.ui.mic;

    /**
     * 美女补麦pk
     */
    public enum MicSpeakUIState {
        /**
         * 美女上麦
         */
        guestrobSpeaking,
        /**
         * 主播上
         */
        robSpeaking,
        /**
         * 上麦中
         */
        waitSpeaking,
        /**
         * 下麦点击抢麦
         */
        clickSpeaking,
        /**
         * 连麦状态
         */
        speaking,
        /**
         * 禁言状态
         */
        adminCtrlMic,
        /**
         * 管理员取消禁言
         */
        admindCloseCtrlMic,
        /**
         * 上麦后开播
         */
        startLiveing,
        /**
         * 闲置状态中开播
         */
        waitLiveing,
        /**
         * 开播中状态
         */
        liveing,
        /**
         * 主播邀请连麦
         */
        lianmaiinviting,
        /**
         * 观众取消上麦
         */
        lianmaicancel,
        /**
         * 没有登录
         */
        noLogin
    }
