package com.yy.mobile.plugin.ycloud;

import static org.junit.Assert.assertTrue;

import com.duowan.mobile.main.kinds.KindsManager;
import com.example.configcenter.Publess;
import com.garvato.core.config.model.AppBasicsConfig;
import com.garvato.core.config.model.AppBasicsData;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.diskconfig.YYDiskMgrConfigNew;
import com.yy.mobile.diskconfig.unionDiskConfigNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ycloud start's config step (PublessInit.init, in its core step) asks the config centre for each config it pulls:
 * the disk config through the tree's own YYDiskMgrConfigNewInitializer, the app basics (sign-in settings among them)
 * through its table.
 */
@RunWith(RobolectricTestRunner.class)
public class PublessInitTest {

    @Test
    public void configStepFindsEveryConfigItPulls() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The A/B kinds, whose ycloud modules the start's first step registers.
        KindsManager.init(RuntimeEnvironment.getApplication(), "key", "id").withProxy(true).build();
        KindsManager.registerModuleArray(BuildConfig.MODULE_NAMES);

        PublessInit.getInstance().init();

        assertTrue(Publess.of(YYDiskMgrConfigNew.class) instanceof unionDiskConfigNew);
        assertTrue(Publess.of(AppBasicsData.class) instanceof AppBasicsConfig);
    }
}
