/*
 * Checks that an uncaught crash reaches the Hiido statistic core as exactly one perfmonitor
 * content once reporting is turned on through ICrashDeversityCore. DartsApi is initialised with
 * two factories: the mainunionimpl factory, which supplies the crash core, and an inline factory
 * whose only entry maps IHiidoStatisticCore to a recording proxy. The test fetches the core
 * through ICoreManagerBase and switches reporting on. It then calls
 * UncatchCrashReporter.reportCrash and inspects the recorded sendStatisContent arguments.
 */
package com.yy.mobile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.mainunionimpl$$$DartsFactory$$$proxy;
import com.yy.hiidostatis.inner.BaseStatisContent;
import com.yy.mobile.crash.UncatchCrashReporter;
import com.yy.mobile.main.client.ICrashDeversityCore;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashDeversityCoreImplTest {

    @Test
    public void uncaughtCrashFoundThroughTheMainUnionTableIsReportedAsPerfMonitorContent() {
        // Each sendStatisContent call adds its argument array here; the asserts read args[0] as
        // the act name and args[1] as the content object.
        final List<Object[]> sent = new ArrayList<>();
        final IHiidoStatisticCore statistic = (IHiidoStatisticCore) Proxy.newProxyInstance(
                IHiidoStatisticCore.class.getClassLoader(), new Class[]{IHiidoStatisticCore.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendStatisContent")) {
                        sent.add(args);
                    }
                    return null;
                });
        // The second factory's map has the single IHiidoStatisticCore entry, and getImplInstance
        // returns the same proxy every time, so every lookup records into the one list.
        DartsApi.init(new mainunionimpl$$$DartsFactory$$$proxy(), new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(IHiidoStatisticCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return statistic;
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "statistic";
            }
        });

        ICrashDeversityCore core = ICoreManagerBase.getCore(ICrashDeversityCore.class);
        // Reporting is switched on before the crash is reported, so the one expected send comes
        // from this crash.
        core.reportUncatchCrashToHiido();
        UncatchCrashReporter.reportCrash(2, new IllegalStateException("boom"));

        assertEquals("MOBILEBAI", core.getChannel());
        // Exactly one send is expected; any other sendStatisContent call in this flow would fail
        // the test.
        assertEquals(1, sent.size());
        assertEquals("perfmonitor", sent.get(0)[0]);
        String content = ((BaseStatisContent) sent.get(0)[1]).getContent();
        // The content string doubles as the assertion message, so a failure shows the full
        // reported content.
        assertTrue(content, content.contains("perftype=ucsts"));
        assertTrue(content, content.contains("boom"));
    }
}
