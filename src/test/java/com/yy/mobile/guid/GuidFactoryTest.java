/*
 * Checks that GuidFactory's singleton, started in a fresh Robolectric app, produces an id
 * asynchronously and then keeps it. await polls a condition, idling the main looper between tries,
 * for up to 250 rounds of 20 ms. The test then checks the id's form and that a second getInstance
 * call returns the same id.
 */
package com.yy.mobile.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.file.FileRequestManager;

import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuidFactoryTest {

    private static void await(Callable<Boolean> done) throws Exception {
        // await returns quietly on timeout; the assertions that follow report the failure.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartWithNoSavedIdMakesOneThatLaterCallsKeep() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FileRequestManager.getInstance().init(RuntimeEnvironment.getApplication());

        IGuid guid = GuidFactory.getInstance();
        guid.init();
        await(() -> guid.getGuid().length() > 0);
        String id = guid.getGuid();
        // Exactly 36 characters, each a letter, a digit or a hyphen.
        assertTrue(id.matches("[A-Za-z0-9\\-]{36}"));

        assertEquals(id, GuidFactory.getInstance().getGuid());
    }
}
