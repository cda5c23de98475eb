/*
 * Base for the IPv6 experiment variants, each reporting an IP version and flag.
 */
package com.yy.mobile.host.ab.athipv6;

import com.duowan.mobile.main.kinds.Kind;

public abstract class AthIpv6AbTest implements Kind {
    public abstract int getIpVersion();

    public abstract boolean useIpv6();
}
