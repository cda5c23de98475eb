/*
 * Checks that parseVersion returns null for a string with only two dot groups, and reads the
 * middle group of a three-group string as minor.
 */
package com.yy.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VersionUtilTest {

    @Test
    public void aVersionWithTwoGroupsIsRejectedInsteadOfThrowing() {
        assertNull(VersionUtil.parseVersion("7.100"));
        assertEquals(100, VersionUtil.parseVersion("7.100.3").minor);
    }
}
