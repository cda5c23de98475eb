/*
 * Process-wide LiveDanMuUtil singleton that the danmu component drives, created lazily with
 * double-checked locking on a volatile field so other threads see a fully built instance; the
 * default danmaku position is BOTTOM.
 */
package com.yy.live.module.giftdanmu;

import com.yy.mobile.ui.basicgunview.bulletscreen.util.DanMuPosition;
import com.yy.mobile.ui.danmu.BasicDanMuUtil;

public class LiveDanMuUtil extends BasicDanMuUtil {

    public static DanMuPosition getDefaultPosition() {
        return DanMuPosition.BOTTOM;
    }



    public static LiveDanMuUtil getInstance() {
        if (instance == null) {
            synchronized (LiveDanMuUtil.class) {
                if (instance == null)
                    instance = new LiveDanMuUtil();
            }
        }
        return instance;
    }

    public static volatile LiveDanMuUtil instance;

}
