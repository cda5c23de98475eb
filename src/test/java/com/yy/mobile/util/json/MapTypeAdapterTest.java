/*
 * Checks that MapTypeAdapter reads a 19-digit integer as an exact Long, a value a double cannot
 * hold exactly, and reads a fractional number as a Double.
 */
package com.yy.mobile.util.json;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;

public class MapTypeAdapterTest {

    @Test
    public void aSixtyFourBitIdIsReadExactly() throws IOException {
        Map<?, ?> map = (Map<?, ?>) new MapTypeAdapter().fromJson("{\"uid\":1234567890123456789,\"score\":2.5}");
        assertEquals(1234567890123456789L, map.get("uid"));
        assertEquals(2.5, map.get("score"));
    }
}
