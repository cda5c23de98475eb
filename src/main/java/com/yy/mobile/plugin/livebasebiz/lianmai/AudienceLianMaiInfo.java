package com.yy.mobile.plugin.livebasebiz.lianmai;

public class AudienceLianMaiInfo extends BaseLianMaiInfo {
    /**
     * 主播当前连接状态
     */
    public boolean available = true;
    /**
     * 当前连接等待服务器返回结果
     */
    public boolean pending = false;
    /**
     * 邀请、应答，被kick连麦时间戳
     */
    public long timestamp;
    /** The top channel the audience member links in. */
    public long topSid;

    @Override
    public void reset() {
        // The inherited ready flag is reset first, then this class's own fields return to their
        // defaults.
        super.reset();
        available = true;
        pending = false;
        timestamp = 0;
        topSid = 0;
    }
}
