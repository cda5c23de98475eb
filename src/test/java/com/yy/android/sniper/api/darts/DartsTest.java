/*
 * Exercises DartsApi with two factories: the generated livebasesdk proxy, and a one-entry factory
 * that factoryOf builds around a counting implementation. Each test calls DartsApi.init with its
 * factory before any lookup. It then checks three things: an implementation is created once, later
 * lookups reuse it and it is reported as done, and an unregistered type gives null.
 */
package com.yy.android.sniper.api.darts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.apt.darts.livebasesdk$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.livebasesdk.defaultimpl.DefaultIWebViewTimer;
import com.yy.mobile.webview.interfaces.IWebViewTimersCore;

import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DartsTest {

    interface Counter {
    }

    /**
     * Counts its onDartsCreated callbacks in created, so a test can see how many times DartsApi
     * announced the creation.
     */
    static class CountingImpl extends DartsTransfer implements Counter {
        int created;

        @Override
        public void onDartsCreated() {
            created++;
        }
    }

    /**
     * Wraps a single key-to-Darts pair as a DartsFactory whose map holds only that entry.
     */
    static DartsFactory factoryOf(final Class key, final Darts darts) {
        return new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(key, darts);
            }

            @Override
            public String getDartsFactoryName() {
                return "test";
            }
        };
    }

    @Test
    public void generatedFactoryGivesItsImplementationOnce() {
        DartsApi.init(new livebasesdk$$$DartsFactory$$$proxy());

        IWebViewTimersCore core = DartsApi.getDartsNullable(IWebViewTimersCore.class);

        assertTrue(core instanceof DefaultIWebViewTimer);
        // The second lookup must return the very same object, so the first created instance has to
        // be kept and reused.
        assertSame(core, DartsApi.getDartsNullable(IWebViewTimersCore.class));
        assertTrue(DartsApi.queryDartsDone(IWebViewTimersCore.class));
    }

    @Test
    public void transferHearsOfItsCreationOnceAndUnregisteredGivesNull() {
        final CountingImpl impl = new CountingImpl();
        DartsApi.init(factoryOf(Counter.class, new Darts<>(true, () -> impl)));
        assertFalse(DartsApi.queryDartsDone(Counter.class));

        // The lookup and beforehand both reach the same entry, and created must still end at 1.
        DartsApi.getDartsNullable(Counter.class);
        DartsApi.beforehand(Counter.class);

        assertEquals(1, impl.created);
        assertNull(DartsApi.getDartsNullable(Runnable.class));
    }
}
