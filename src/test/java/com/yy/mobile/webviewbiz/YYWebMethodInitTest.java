package com.yy.mobile.webviewbiz;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.module.JsModules;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.webviewbiz.method.data.GetPersistenceWebCache;
import com.yy.mobile.webviewbiz.method.data.UpdatePersistenceWebCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYWebMethodInitTest {

    @Test
    public void injectRegistersTheWebModulesAndDataCacheRoundTrips() {
        YYWebMethodInit.Companion.inject();
        for (String name : new String[]{"data", "device", "ui", "union"}) {
            assertEquals(name, JsModules.INSTANCE.getModulesByName(name).get(0).moduleName());
        }

        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CommonPref.instance = null;
        List<String> answers = new ArrayList<>();
        new UpdatePersistenceWebCache().updatePersistenceWebCache("{\"webKey\":\"v1\"}", answers::add);
        new UpdatePersistenceWebCache().updatePersistenceWebCache("not json", answers::add);
        String cached = new GetPersistenceWebCache().getPersistenceWebCache("{\"key\":\"webKey\"}", answers::add);

        assertEquals("\"v1\"", cached);
        assertEquals("'\"v1\"'", answers.get(2));
        assertEquals(true, answers.get(0).contains("\"code\":0"));
        assertEquals(true, answers.get(1).contains("\"code\":-1"));
    }
}
