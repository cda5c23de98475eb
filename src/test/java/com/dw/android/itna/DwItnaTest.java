/*
 * Calls DwItna.exec with a three-byte input under Robolectric and expects a LinkageError instead
 * of an answer, since the native library is not loaded.
 */
package com.dw.android.itna;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DwItnaTest {

    @Test
    public void signatureGateRefusesWithoutItsNativeLibrary() {
        try {
            DwItna.exec(RuntimeEnvironment.getApplication(), new byte[]{1, 2, 3});
            // Reached only if exec returns normally.
            fail("the gate answered without its native library");
        } catch (LinkageError expected) {
            // UnsatisfiedLinkError on first use, NoClassDefFoundError afterwards
        }
    }
}
