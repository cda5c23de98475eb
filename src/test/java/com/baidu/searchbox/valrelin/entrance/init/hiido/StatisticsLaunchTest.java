package com.baidu.searchbox.valrelin.entrance.init.hiido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.searchbox.valrelin.entrance.NpsPluginEntryPoint;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.listener.ActAdditionListener;
import com.yy.hiidostatis.defs.obj.Act;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.YY2UnionBasicInfoAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The entrance's start (preInitialize's analytics step) launches the statistics SDK with the
 * entrance's app key, and every MBSDK_DO report gets the room and entry source added.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsLaunchTest {

    private final List<ActAdditionListener> listenersBefore = new ArrayList<>(HiidoSDK.instance().actAdditionListeners);

    @After
    public void tearDown() {
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        HiidoSDK.instance().actAdditionListeners.retainAll(listenersBefore);
        InternalApiBridge.INSTANCE.register(YY2UnionBasicInfoAction.class, () -> null);
    }

    @Test
    public void entranceStartLaunchesTheStatisticsSdk() throws Exception {
        List<String> reports = HiidoSDK.instance().reports;
        int before = reports.size();
        InternalApiBridge.INSTANCE.register(YY2UnionBasicInfoAction.class, () -> new YY2UnionBasicInfoAction() {
            @Override
            public String getHostVersionName() {
                return "13.0.0";
            }

            @Override
            public String getHostVersionCode() {
                return "130000";
            }

            @Override
            public String getCloudControlUrl() {
                return "";
            }
        });
        // The entrance's start runs again, also after an earlier start in this process.
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ExampleHost(activity).run(1001L, 1002L);

        List<String> launched = new ArrayList<>(reports.subList(before, reports.size()));
        assertTrue(launched.toString(), launched.contains("appStart " + HiidoStatisticHelper.getAppKey() + " uid=0"));
        List<ActAdditionListener> added = new ArrayList<>(HiidoSDK.instance().actAdditionListeners);
        added.removeAll(listenersBefore);
        assertEquals(1, added.size());
        assertEquals(Act.MBSDK_DO, added.get(0).getAct());
        Map<String, String> addition = added.get(0).getAdditionMap();
        assertEquals("0", addition.get("sid"));
        assertEquals("13.0.0", addition.get("host_ver"));
        assertTrue(addition.containsKey("entry_src"));
    }
}
