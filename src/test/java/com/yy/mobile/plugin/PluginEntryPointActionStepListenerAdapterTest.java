/*
 * Checks that a plug-in entry's factory filter can append its own Darts table after the base
 * tables, and that DartsApi then serves implementations from both. A helper builds single-entry
 * factories. The test passes the base array through filterFactories, whose override adds the union
 * table, and registers the result with DartsApi.init, so lookups resolve against the combined
 * list.
 */
package com.yy.mobile.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginEntryPointActionStepListenerAdapterTest {

    interface BaseApi {
    }

    interface UnionApi {
    }

    /**
     * Builds a factory whose map has one entry, api to a Darts whose supplier returns impl; the
     * name is what getDartsFactoryName reports.
     */
    private static DartsFactory table(String name, Class api, Object impl) {
        Darts darts = new Darts(false, () -> impl);
        return new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(api, darts);
            }

            @Override
            public String getDartsFactoryName() {
                return name;
            }
        };
    }

    @Test
    public void entryAppendsItsUnionTableOnceAfterTheBaseTables() {
        BaseApi baseImpl = new BaseApi() {
        };
        UnionApi unionImpl = new UnionApi() {
        };
        DartsFactory base = table("base", BaseApi.class, baseImpl);
        DartsFactory union = table("union", UnionApi.class, unionImpl);
        PluginEntryPointActionStepListenerAdapter listener = new PluginEntryPointActionStepListenerAdapter() {
            @Override
            public void filterFactoryList(List<DartsFactory> dartsFactoryList) {
                dartsFactoryList.add(union);
            }
        };

        // filterFactories gives the list to the filterFactoryList override and returns the outcome
        // as an array; the assertion below expects [base, union], with union appended exactly
        // once.
        DartsFactory[] factories = listener.filterFactories(new DartsFactory[]{base});
        DartsApi.init(factories);

        assertArrayEquals(new DartsFactory[]{base, union}, factories);
        // assertSame requires the lookup to return the very object the supplier lambda holds.
        assertSame(baseImpl, DartsApi.getDartsNullable(BaseApi.class));
        assertSame(unionImpl, DartsApi.getDartsNullable(UnionApi.class));
    }
}
