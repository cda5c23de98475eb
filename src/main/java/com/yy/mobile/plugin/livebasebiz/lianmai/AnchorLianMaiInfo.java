package com.yy.mobile.plugin.livebasebiz.lianmai;

import com.yy.mobile.livebasebiz.lianmai.LianMaiInfo;

import java.util.HashMap;

public class AnchorLianMaiInfo extends BaseLianMaiInfo {
    public static final int TIMEOUT_MS = 5 * 1000;

    public LianMaiInfo linkInfo;
    public long startTime;

    public HashMap<String, LianMaiInfo> linkInfos = new HashMap<>();

    public int status;
    /**
     * 主播当前连接状态
     */
    public boolean available = true;
    /**
     * 主播当前连接等待服务器返回结果
     */
    public boolean pending = false;

    public long inviteTime;
    /** The user an admin is dragging onto the mic for a link, and when the drag started (0: none). */
    public long tuorenUid;
    public long tuorenTime;
    /** Number of pending applications to link with this anchor. */
    public int applyCount;
    /** The anchor's own apply switch and the system apply switch (from the apply service). */
    public boolean applySwitchOpen;
    public boolean applySysSwitchOpen;
    /**
     * 上次心跳的时间戳
     */
    public long lastHeartBeatTime;

    @Override
    public void reset() {
        // The base ready flag is restored too, before this class's own fields.
        super.reset();
        linkInfo = null;
        startTime = 0;
        linkInfos.clear();
        available = true;
        pending = false;
        status = 0;
        inviteTime = 0;
        tuorenUid = 0;
        tuorenTime = 0;
        applyCount = 0;
        applySwitchOpen = false;
        applySysSwitchOpen = false;
        lastHeartBeatTime = 0;
    }

    /**
     * Timed out once more than TIMEOUT_MS (5000 ms) has passed since the mic drag started
     * (tuorenTime; no heartbeat reaches this info). With no drag pending, tuorenTime is 0 and this
     * returns true.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() - tuorenTime > TIMEOUT_MS;
    }
}
