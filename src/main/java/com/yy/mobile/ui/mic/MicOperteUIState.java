package com.yy.mobile.ui.mic;

    /**
     * 麦序麦下麦上
     */
    public enum MicOperteUIState {
        /**
         * 用户正在换麦
         */
        huanmaRobSpeaking,
        /**
         * 用户正在换麦
         */
        huanmaSpeaking,
        /**
         * 下麦按钮（上麦状态）
         */
        downMic,
        /**
         * 上麦，听众权限
         */
        noMic,
        /**
         * 上麦，没有听众权限
         */
        noLintenerMic,
        /**
         * 没有登录
         */
        noLogin
    }
