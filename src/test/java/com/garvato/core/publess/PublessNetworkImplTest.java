/*
 * Exercises PublessNetworkImpl as the config centre's network. setUp replaces the IEntCore entry
 * in the Darts table with a proxy that records each three-argument send. The proxy replies with a
 * config response that echoes the request's business code, carries version 7 and holds one
 * gpu_quality_config entry. The test pulls GPUConfigData and then checks both the request that was
 * sent and the parsed answer. The config centre's static network field is saved by reflection in
 * setUp and put back in tearDown, along with the earlier IEntCore entry.
 */
package com.garvato.core.publess;

import static org.junit.Assert.assertEquals;

import com.example.configcenter.Publess;
import com.garvato.core.ent.IEntCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.config.GPUConfigData;
import com.yy.mobile.baseapi.model.store.PrivacyAllowMiddleware;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.YoungModuleMiddleware;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.yyprotocol.core.Int64;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.observers.TestObserver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config centre's network as the ycloud start sets it (Publess.performNetwork(PublessNetworkImpl)):
 * a pull sends the config request of its business code through the ent core, and the answer's configs
 * are parsed and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PublessNetworkImplTest {
    /**
     * Each request the proxy receives, in call order.
     */
    private final List<ConfigProtocol.MobConfigRequestMsg> sent = new ArrayList<>();
    /**
     * The IEntCore entry in the table before setUp, or null if there was none. tearDown restores
     * it.
     */
    private Darts entCoreBefore;
    /**
     * The value of ConfigCenter's static network field before the test.
     */
    private Object networkBefore;
    /**
     * Reflective handle to that field, made accessible in setUp so it can be read and written.
     */
    private Field network;

    @Before
    public void setUp() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // As DelayPrimaryTask.initYYStore sets up the global store (a request carries its state time).
        List<Middleware> middlewares = new ArrayList<>();
        middlewares.add(new YoungModuleMiddleware());
        middlewares.add(new PrivacyAllowMiddleware());
        YYStore.INSTANCE.configureMiddlewares(middlewares);
        IEntCore core = (IEntCore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IEntCore.class},
                (proxy, method, args) -> {
                    // Only a send with three arguments gets a reply, and the request is taken from
                    // its second argument. Every other IEntCore call returns null.
                    if (!method.getName().equals("send") || args.length != 3) {
                        return null;
                    }
                    ConfigProtocol.MobConfigRequestMsg request = (ConfigProtocol.MobConfigRequestMsg) args[1];
                    sent.add(request);
                    ConfigProtocol.MobConfigResponseMsg response = new ConfigProtocol.MobConfigResponseMsg();
                    response.bssCode = request.bssCode;
                    response.bssVersion = new Int64(7);
                    // The value is JSON whose gpuinfo field is itself a JSON string, which is why
                    // the quotes are escaped twice. It yields one Adreno entry with level_2 of 5,
                    // and isOpen of 1.
                    response.configs.put("gpu_quality_config", "{\"gpuinfo\":\"[{\\\"brand\\\":\\\"Adreno\\\","
                            + "\\\"level_1\\\":2,\\\"level_2\\\":5,\\\"pass\\\":1}]\",\"isOpen\":\"1\"}");
                    // A one-item Flowable emits the response and then completes, so the pull has a
                    // single answer to wait for.
                    return Flowable.just(response);
                });
        // Map.put returns the previous value, and that return value is how the old IEntCore entry
        // is saved.
        entCoreBefore = DartsLauncher.mMarket.put(IEntCore.class, new Darts<>(true, () -> core));
        Class<?> center = Class.forName("com.example.configcenter.ConfigCenter");
        // The field is static, so it is read and written with null as the target object.
        network = center.getDeclaredField("network");
        network.setAccessible(true);
        networkBefore = network.get(null);
    }

    @After
    public void tearDown() throws Exception {
        if (entCoreBefore != null) {
            DartsLauncher.mMarket.put(IEntCore.class, entCoreBefore);
        } else {
            DartsLauncher.mMarket.remove(IEntCore.class);
        }
        network.set(null, networkBefore);
        // If no network had been set before, the Publess state is also pushed back to Idle.
        if (networkBefore == null) {
            Publess.state.onNext(Publess.State.Idle);
        }
    }

    @Test
    public void pullSendsTheBusinessCodeThroughTheEntCoreAndStoresTheAnswer() {
        // Installs the implementation under test as Publess's network before any pull happens.
        Publess.performNetwork(new PublessNetworkImpl());
        // Subscribes to concern() before the pull, so the test can later wait for the stored
        // value.
        TestObserver<GPUConfigData> stored = Publess.of(GPUConfigData.class).concern().test();

        GPUConfigData data = Publess.of(GPUConfigData.class).pull().blockingGet();

        // Takes the last recorded request, which is the one this pull sent even if earlier sends
        // were recorded.
        ConfigProtocol.MobConfigRequestMsg request = sent.get(sent.size() - 1);
        assertEquals(Publess.of(GPUConfigData.class).getBssCode(), request.bssCode);
        assertEquals("android", request.client);
        assertEquals("Adreno", data.getGpuList().get(0).getBrand());
        assertEquals(5, data.getGpuList().get(0).getLevel_2());
        // awaitCount(1) waits until concern() has emitted once, so getData is read only after the
        // answer has been stored.
        stored.awaitCount(1);
        assertEquals(1, Publess.of(GPUConfigData.class).getData().isOpen());
    }
}
