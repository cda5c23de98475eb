/*
 * Checks that starting the ycloud plug-in entry against a no-host manager registers its Darts
 * tables. initialize adds the Darts step, taskForDartsInitialize runs it, and the lookups that
 * follow show the ycloud implementations and the union implementation table are both in place.
 */
package com.yy.mobile.plugin.ycloud;

import static org.junit.Assert.assertTrue;

import com.garvato.core.logupload.ILogUploadCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.bizmodel.facedetection.IFaceDetectCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.ycloud.logupload.LogUploadCoreImpl;
import com.yy.mobile.ycloud.unionimpl.facedetect.FaceDetectCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YcloudPluginStartTest {

    @Test
    public void startRegistersTheYcloudTablesWithTheUnionImplementationsAdded() {
        // The app context must be set before the entry initializes.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        // The step initialize added registers the Darts tables first thing.
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();

        // getDartsNullable gives null when nothing is registered, and null is not an instance of
        // any class, so a missing table fails this check.
        assertTrue(DartsApi.getDartsNullable(ILogUploadCore.class) instanceof LogUploadCoreImpl);
        // Only the entry's listener adds the ycloudunionimpl table.
        assertTrue(DartsApi.getDartsNullable(IFaceDetectCore.class) instanceof FaceDetectCoreImpl);
    }
}
