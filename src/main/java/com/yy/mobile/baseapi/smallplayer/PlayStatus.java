package com.yy.mobile.baseapi.smallplayer;

/**
 * 播放状态回调定义
 */
public enum PlayStatus {
    /**
     * 未加载相关文件 - 这是播放器初始状态
     */
    NOT_READY,
    /**
     * 已调用播放方法 - 文件加载中
     */
    LOADING,
    /**
     * 已调用播放方法 - 视频播放中
     */
    PLAYING,
    /**
     * 已调用暂停方法 - 视频暂停播放中
     */
    STOP,
    /**
     * 正常播放结束，且不再重播
     */
    COMPLETE_ALL,
    /**
     * 正常播放结束，一轮结束，播放期间不会使用该状态
     */
    COMPLETE_EVERY,
    /**
     * 已调用播放方法 - 出现播放错误，播放已停止，方法同NOT_READY
     */
    ERROR
}
