/*
 * Experiment variant reporting IP version 1 and no IPv6 use, named as the v4 group.
 */
package com.yy.mobile.host.ab.athipv6;

public class AthIpv6AbTestV4 extends AthIpv6AbTest {
    @Override
    public int getIpVersion() {
        return 1;
    }

    @Override
    public boolean useIpv6() {
        return false;
    }

    @Override
    public String getName() {
        return "实验组v4";
    }
}
