// Stand-in for the UDB sign-in SDK's developer control, which points the signalling service at a
// test environment chosen in a developer tool. No such tool runs here, so nothing is applied.
package com.mobile.udb;

import com.renvaza.Hydra;

public class UDBDevCtr {
    /** Returns whether a test environment was applied to the params; none is configured here. */
    public static boolean applyTestEnv(Hydra.SvcInitExtendParam params) {
        return false;
    }
}
