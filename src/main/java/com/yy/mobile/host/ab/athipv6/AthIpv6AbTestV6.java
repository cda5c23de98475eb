/*
 * Experiment variant reporting IP version 2 with IPv6 in use, named as the v6 group.
 */
package com.yy.mobile.host.ab.athipv6;

public class AthIpv6AbTestV6 extends AthIpv6AbTest {
    @Override
    public int getIpVersion() {
        return 2;
    }

    @Override
    public boolean useIpv6() {
        return true;
    }

    @Override
    public String getName() {
        return "实验组v6";
    }
}
