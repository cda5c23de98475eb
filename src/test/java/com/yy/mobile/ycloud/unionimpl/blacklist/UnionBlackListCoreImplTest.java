package com.yy.mobile.ycloud.unionimpl.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.garvato.core.ICoreManagerBase;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.factoryapi.IBlackListCore;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnionBlackListCoreImplTest {
    private static final IPluginManager NO_HOST = new IPluginManager() {
        @Override public <T> T query(Class<T> service) { return null; }
        @Override public <T> void register(Class<T> service, T instance) { }
        @Override public <T> void unregister(Class<T> service) { }
        @Override public void startAction(Intent intent, Activity activity) { }
        @Override public void startAction(Intent intent, Activity activity, ViewGroup parent) { }
        @Override public String getLibraryPath(String plugin) { return null; }
    };

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final RequestManager requestsBefore = RequestManager.instance;

    @After
    public void tearDown() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        RequestManager.instance = requestsBefore;
    }

    @Test
    public void askingWhetherAUserIsBlackListedQueriesAndAddsNobody() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(NO_HOST);
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        final List<String> asked = new ArrayList<>();
        RequestManager.instance = new RequestManager() {
            @Override
            public void executeQuery(String url, RequestParam param, boolean cacheable, Map<String, String> headers,
                                     ResponseListener<String> listener, ResponseErrorListener errorListener,
                                     boolean cacheability) {
                asked.add(url);
                listener.onResponse("{\"code\":0,\"data\":false}");
            }
        };

        IBlackListCore blackList = ICoreManagerBase.getCore(IBlackListCore.class);
        boolean listed = blackList.isBlackListed(42L).blockingGet();

        assertFalse(listed);
        assertEquals(1, asked.size());
        assertEquals(UnionBlackListCoreImpl.Companion.getQueryUrl(), asked.get(0));
    }
}
