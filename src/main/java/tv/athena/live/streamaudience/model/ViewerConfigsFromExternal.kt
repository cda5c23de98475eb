package tv.athena.live.streamaudience.model

/**
 * Mutable holder. The flag stays false until the caller sets it.
 */
class ViewerConfigsFromExternal {
    /**
     * 设置软解视频时，视频解码完成后，输出RGBA buffer的格式
     * 默认为false，即parser阶段dataCallBack回调Nv21 buffer, true: 回调RGBA Buffer.
     * 外部业务侧按需打开。
     */
    var hardDecodeOutputToBuffer  : Boolean = false

    override fun toString(): String {
        return "ViewerConfigsFromExternal(hardDecodeOutputToBuffer=$hardDecodeOutputToBuffer)"
    }


}
