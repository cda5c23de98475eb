/*
 * Checks how Kinds picks an experiment's variant. Each test registers module keys, optionally sets
 * a layer config through the AB test client, and checks the variant class Kinds.of returns. The
 * last test uses the build's own module keys, so it depends on the generated table of that module.
 */
package com.duowan.mobile.main.kinds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.abtest.YYABTestSDK;
import com.yy.abtest.shareward.ShareRewardABTest;
import com.yy.abtest.shareward.ShareRewardABTest1;
import com.yy.abtest.stoplive.DontStopLiveABTest;
import com.yy.abtest.stoplive.DontStopLiveDisableABTest;
import com.yy.mobile.abtest.ShakeABTest;
import com.yy.mobile.abtest.ShakeABTest1;
import com.yy.mobile.live_basesdk.BuildConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KindsTest {

    @Test
    public void experimentGivesTheVariantOfTheAssignedLayerValue() throws Exception {
        KindsManager.registerModuleArray(new String[]{"testKINDSshare"});
        // An action value of 1 on this layer yields ShareRewardABTest1, whose isRewardShown is
        // true.
        YYABTestSDK.client.setLayerConfig("yy_android_735_share", new JSONObject().put("action", 1));

        ShareRewardABTest kind = Kinds.of(ShareRewardABTest.class);

        assertTrue(kind instanceof ShareRewardABTest1);
        assertTrue(kind.isRewardShown());
        // The wrapper's storage key equals the experiment key the table maps to this Kind.
        assertEquals("yy_android_735_share", Kinds.getKindWrapper(ShareRewardABTest.class).storageKey());
    }

    @Test
    public void unassignedExperimentGivesTheVariantOfItsDefaultValue() {
        KindsManager.registerModuleArray(new String[]{"testKINDSshare"});

        // No layer config is set here, so Kinds.of returns the variant for the experiment's
        // default value.
        assertTrue(Kinds.of(DontStopLiveABTest.class) instanceof DontStopLiveDisableABTest);
    }

    @Test
    public void moduleKeysOfABuildLoadTheGeneratedTableOfTheirModule() throws Exception {
        // The module keys of the live_basesdk build, so the Shake experiment comes from that
        // module's generated table.
        KindsManager.registerModuleArray(BuildConfig.MODULE_KEYS);
        YYABTestSDK.client.setLayerConfig("yy_android_21_cjdsaaa", new JSONObject().put("action", 1));

        ShakeABTest kind = Kinds.of(ShakeABTest.class);

        assertTrue(kind instanceof ShakeABTest1);
        assertTrue(kind.isExperiment());
    }
}
