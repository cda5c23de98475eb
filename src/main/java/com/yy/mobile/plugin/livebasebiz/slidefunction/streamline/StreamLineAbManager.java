/*
 * Picks which quality popup to build from the StreamLineAbTest switch, which is read through Kinds
 * on each call. It also holds a static abHit flag with a setter and a getter, and popup creation
 * does not read that flag.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import com.duowan.mobile.main.kinds.Kinds;
import com.yy.mobile.plugin.livebasebiz.slidefunction.resolution.ResolutionCodeRatePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;

/**
 * ab 管理类
 */
public class StreamLineAbManager {

    public static final String TAG = "StreamLineAbManager";

    //ab hit flag
    public static boolean abHit = false;

    public static void setAbHit(boolean hit) {
        abHit = hit;
    }

    /**
     * 创建清晰度弹框
     */
    public static PopupComponent createPopupComponent() {
        // The switch is read again and logged on every call, so a change to it takes effect the
        // next time the popup opens.
        if (isHitAbTest()) {
            return new ResolutionCodeRatePopupComponent();
        } else {
            return new StreamLineCodeRatePopupComponent();
        }
    }

    public static boolean isHitAbTest() {
        // check hit flag
        boolean hit = Kinds.get(StreamLineAbTest.class).isEnabled();
        MLog.info("StreamLineAbManager", "isHitAbTest = " + hit);
        return hit;
    }

    public static boolean getAbHit() {
        return abHit;
    }


}
