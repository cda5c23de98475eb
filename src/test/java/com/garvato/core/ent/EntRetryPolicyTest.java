/*
 * Checks the two retry policies and the service-state mapping as plain JUnit tests. The default
 * policy allows one retry, growing its timeout on each failure, and rethrows the same error on the
 * second failure. The no-retry policy rethrows the first failure.
 */
package com.garvato.core.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EntRetryPolicyTest {

    @Test
    public void defaultPolicyRetriesOnceWithBackoffThenThrows() throws EntError {
        DefaultEntRetryPolicy policy = new DefaultEntRetryPolicy();
        EntError timeout = new EntTimeoutError("Request timeout, max.min=1.2");

        policy.onFailure(timeout);
        assertEquals(1, policy.getAttemptCount());
        // After one failure the timeout is 7500 and after the second 11250, which is 1.5 times
        // 7500, so both expected values move together if the growth changes.
        assertEquals(7500, policy.getTimeout());

        try {
            policy.onFailure(timeout);
            fail("second failure must be thrown");
        } catch (EntError e) {
            assertSame(timeout, e);
        }
        assertEquals(11250, policy.getTimeout());
    }

    @Test
    public void noRetryPolicyThrowsTheFirstFailure() {
        EntNoRetryPolicy policy = new EntNoRetryPolicy();
        assertFalse(policy.isRetryable());
        assertEquals(DefaultEntRetryPolicy.DEFAULT_TIMEOUT, policy.getTimeout());
        EntError error = new EntNoConnectionError("network not available");
        try {
            policy.onFailure(error);
            fail("no-retry policy must throw");
        } catch (EntError e) {
            assertSame(error, e);
        }
    }

    @Test
    public void unknownServiceStatesMapToUnknownError() {
        assertEquals(IEntClient.SvcConnectState.STATE_READY, IEntClient.SvcConnectState.toSvcConnectState(2));
        // Both 6 and -1 fall outside the known states and map to STATE_UNKNOW_ERROR rather than
        // throwing.
        assertEquals(IEntClient.SvcConnectState.STATE_UNKNOW_ERROR, IEntClient.SvcConnectState.toSvcConnectState(6));
        assertEquals(IEntClient.SvcConnectState.STATE_UNKNOW_ERROR, IEntClient.SvcConnectState.toSvcConnectState(-1));
    }
}
