/*
 * Tests the lazy registry in InternalApiBridge. register stores a factory without calling it. The
 * first getApi runs the factory and later calls return the same instance. A class with no
 * registration gives null.
 */
package com.yy.mobile.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction;
import com.yy.mobile.internal.yy2union.YY2UnionSubscribeAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InternalApiBridgeTest {

    @Test
    public void registeredActionIsCreatedOnFirstUseOnly() {
        // Counts how many times the factory runs.
        AtomicInteger created = new AtomicInteger();
        InternalApiBridge.INSTANCE.register(YY2UnionDeviceInfoAction.class, () -> {
            created.incrementAndGet();
            return new YY2UnionDeviceInfoAction() {
                @Override
                public String getCUid() {
                    return "cuid-1";
                }

                @Override
                public String getZid() {
                    return "zid-1";
                }
            };
        });
        // Registering alone creates nothing.
        assertEquals(0, created.get());

        YY2UnionDeviceInfoAction action = InternalApiBridge.INSTANCE.getApi(YY2UnionDeviceInfoAction.class);
        assertEquals("cuid-1", action.getCUid());
        // The same object and a count of one show that getApi caches the first instance instead of
        // calling the factory again.
        assertSame(action, InternalApiBridge.INSTANCE.getApi(YY2UnionDeviceInfoAction.class));
        assertEquals(1, created.get());
    }

    @Test
    public void unregisteredActionIsNull() {
        // Nothing in these tests registers YY2UnionSubscribeAction, so getApi is expected to
        // return null rather than throw.
        assertNull(InternalApiBridge.INSTANCE.getApi(YY2UnionSubscribeAction.class));
    }
}
