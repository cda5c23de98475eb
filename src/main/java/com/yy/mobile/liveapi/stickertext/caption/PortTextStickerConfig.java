/*
 * Holds a single int switch. The static isOpen reads the current instance through Publess and logs
 * the value before testing it.
 */
package com.yy.mobile.liveapi.stickertext.caption;

import com.example.configcenter.Publess;
import com.yy.mobile.util.log.MLog;

/**
 * 竖屏直播间贴纸配置
 */
public class PortTextStickerConfig {

    /**
     * 竖屏直播间贴纸开关
     * 0:关闭；1：开启
     */
    public int open;

    public static boolean isOpen() {
        int open = Publess.of(PortTextStickerConfig.class).getData().open;
        MLog.info("PortTextStickerConfig","open = " + open);
        // Only 1 counts as on, so the default 0 or any other value gives false.
        return open == 1;
    }

    @Override
    public String toString() {
        return "PortTextStickerConfig{" +
                "open=" + open +
                '}';
    }
}
