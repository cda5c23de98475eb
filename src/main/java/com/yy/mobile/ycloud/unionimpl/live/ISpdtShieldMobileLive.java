/*
 * Lookup contract, resolved through Spdt, that answers whether shielding is enabled.
 */
package com.yy.mobile.ycloud.unionimpl.live;

public interface ISpdtShieldMobileLive {

    boolean isShieldEnabled();

}
