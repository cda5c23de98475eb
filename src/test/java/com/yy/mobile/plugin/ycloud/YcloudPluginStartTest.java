package com.yy.mobile.plugin.ycloud;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.garvato.core.logupload.ILogUploadCore;
import com.yy.android.small.pluginbase.IPluginManager;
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

    private static final IPluginManager NO_HOST = new IPluginManager() {
        @Override public <T> T query(Class<T> service) { return null; }
        @Override public <T> void register(Class<T> service, T instance) { }
        @Override public <T> void unregister(Class<T> service) { }
        @Override public void startAction(Intent intent, Activity activity) { }
        @Override public void startAction(Intent intent, Activity activity, ViewGroup parent) { }
        @Override public String getLibraryPath(String plugin) { return null; }
    };

    @Test
    public void startRegistersTheYcloudTablesWithTheUnionImplementationsAdded() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(NO_HOST);
        // The step initialize added registers the Darts tables first thing.
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();

        assertTrue(DartsApi.getDartsNullable(ILogUploadCore.class) instanceof LogUploadCoreImpl);
        // Only the entry's listener adds the ycloudunionimpl table.
        assertTrue(DartsApi.getDartsNullable(IFaceDetectCore.class) instanceof FaceDetectCoreImpl);
    }
}
