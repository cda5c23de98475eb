/*
 * Fills the two maps a KindMapSyringe receives: each experiment key to its Kind class, and each
 * Kind class to its wrapper class. It does this for a share-reward and a don't-stop-live
 * experiment. KindsTest registers the module key testKINDSshare, which matches the end of this
 * class's name.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.Kind;
import com.duowan.mobile.main.kinds.KindMapSyringe;
import com.duowan.mobile.main.kinds.wrapper.KindWrapper;
import com.yy.abtest.shareward.ShareRewardABTest;
import com.yy.abtest.stoplive.DontStopLiveABTest;

import java.util.Map;

/** A module table shaped like the generated ones, for two experiments' wrappers. */
public class KindMapSyringeKINDStestKINDSshare implements KindMapSyringe {
    @Override
    public void loadMappings(Map<String, Class<? extends Kind>> feature,
                             Map<Class<? extends Kind>, Class<? extends KindWrapper<?, ?>>> wrappers) {
        // These key strings are the layer names the AB test client is configured with in
        // KindsTest, and storageKey returns the first of them.
        feature.put("yy_android_735_share", ShareRewardABTest.class);
        wrappers.put(ShareRewardABTest.class, ShareRewardABTestWrapper.class);
        feature.put("yy_Android_736_withoutStoppingLive", DontStopLiveABTest.class);
        wrappers.put(DontStopLiveABTest.class, DontStopLiveABTestWrapper.class);
    }
}
