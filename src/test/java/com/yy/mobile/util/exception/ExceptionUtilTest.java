/*
 * Checks throwOrWriteLog against BasicConfig's debuggable flag. When the flag is false the call
 * returns normally. When it is true the call throws DebugException, whose message is the format
 * string filled with the arguments, so "bad id %d" with 7 gives "bad id 7".
 */
package com.yy.mobile.util.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionUtilTest {

    /**
     * BasicConfig is a singleton, so the flag is put back to false; otherwise the debuggable
     * setting would carry into later tests.
     */
    @After
    public void tearDown() {
        BasicConfig.getInstance().setDebuggable(false);
    }

    @Test
    public void debugBuildsFailAtOnceWithTheFormattedMessageReleaseBuildsOnlyLog() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BasicConfig.getInstance().setDebuggable(false);
        // Must return without throwing; an exception here would end the test before the debug
        // branch.
        ExceptionUtil.throwOrWriteLog("T", "bad id %d", 7);

        BasicConfig.getInstance().setDebuggable(true);
        try {
            ExceptionUtil.throwOrWriteLog("T", "bad id %d", 7);
            fail("a debug build throws");
        } catch (DebugException e) {
            assertEquals("bad id 7", e.getMessage());
        }
    }
}
