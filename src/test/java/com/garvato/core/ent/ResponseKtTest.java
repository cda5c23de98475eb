/*
 * Checks that a Failure built from a timeout error hands that very error object to each reader:
 * the error callback of dispatch, exceptionOrNull, and the throw from getOrThrow.
 */
package com.garvato.core.ent;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResponseKtTest {

    @Test
    public void failureHandsItsCauseToEveryReader() {
        EntTimeoutError cause = new EntTimeoutError("Request timeout, max.min=1.2");
        Failure failure = new Failure(cause);
        // A one-slot array lets the lambda hand back what it receives, as a captured local must be
        // effectively final.
        Throwable[] seen = new Throwable[1];

        ResponseKt.dispatch(failure, null, t -> { seen[0] = t; return kotlin.Unit.INSTANCE; });
        assertSame(cause, seen[0]);
        assertSame(cause, ResponseKt.exceptionOrNull(failure));
        try {
            ResponseKt.getOrThrow(failure);
            fail("a failure must rethrow its cause");
        } catch (Throwable t) {
            assertSame(cause, t);
        }
    }
}
