/*
 * Checks the `CoreApiManager` singleton. After `putApi` maps an interface to an implementation
 * class, `getApi` must return an instance of that class, and the same instance on later calls.
 * Registering again must switch to the new class. An interface never registered must give false
 * from `containsApi` and null from `getApi`. Because the manager is a shared singleton, the
 * `Greeter` registration outlives the test, and `Missing` is never registered anywhere.
 */
package com.yy.mobile.ylink.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreApiManagerTest {
    /**
     * Empty marker types; only their class identity matters to the manager.
     */
    public interface Greeter {
    }

    public static class GreeterImpl implements Greeter {
    }

    public static class OtherGreeter implements Greeter {
    }

    public interface Missing {
    }

    @Test
    public void apiIsCreatedOnceAndReplacedWhenReRegistered() {
        CoreApiManager manager = CoreApiManager.getInstance();
        manager.putApi(Greeter.class, GreeterImpl.class);
        Greeter first = manager.getApi(Greeter.class);
        assertTrue(first instanceof GreeterImpl);
        // The same instance on the second call shows the first instance is cached.
        assertSame(first, manager.getApi(Greeter.class));

        manager.putApi(Greeter.class, OtherGreeter.class);
        // After re-registration the cached `GreeterImpl` is no longer returned.
        assertTrue(manager.getApi(Greeter.class) instanceof OtherGreeter);
    }

    @Test
    public void unregisteredApiIsNull() {
        assertFalse(CoreApiManager.getInstance().containsApi(Missing.class));
        assertNull(CoreApiManager.getInstance().getApi(Missing.class));
    }
}
