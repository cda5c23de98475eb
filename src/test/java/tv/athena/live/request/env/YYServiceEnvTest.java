/*
 * Checks YYServiceEnv.getServiceType: TEST turns 15013 into 60035, PRODUCT turns both 60035 and
 * 22014 into 15013 and keeps 61299, and either env gives 0 for null or an unknown type such as 1.
 */
package tv.athena.live.request.env;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class YYServiceEnvTest {

    @Test
    public void eachEnvMapsTheOtherEnvsServiceTypeToItsOwnAndUnknownToZero() {
        assertEquals(60035, YYServiceEnv.TEST.getServiceType(15013));
        assertEquals(15013, YYServiceEnv.PRODUCT.getServiceType(60035));
        assertEquals(15013, YYServiceEnv.PRODUCT.getServiceType(22014));
        assertEquals(61299, YYServiceEnv.PRODUCT.getServiceType(61299));
        assertEquals(0, YYServiceEnv.TEST.getServiceType(null));
        assertEquals(0, YYServiceEnv.PRODUCT.getServiceType(1));
    }
}
