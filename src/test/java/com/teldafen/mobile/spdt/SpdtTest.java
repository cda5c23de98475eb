/*
 * Checks the Spdt lookup: the current flavour is expected to be an XIRANG instance, and a type
 * with no generated factory is expected to give null from getOrNull.
 */
package com.teldafen.mobile.spdt;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldafen.mobile.spdt.annotation.XIRANG;

import org.junit.Test;

public class SpdtTest {
    public interface Unbuilt {
    }

    @Test
    public void currentFlavourComesFromItsGeneratedFactory() {
        assertTrue(Spdt.getCurrentFlavor() instanceof XIRANG);
    }

    @Test
    public void typeWithoutFactoryGivesNull() {
        assertNull(Spdt.getOrNull(Unbuilt.class));
    }
}
