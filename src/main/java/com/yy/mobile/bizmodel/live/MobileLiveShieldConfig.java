/*
 * Reports shielding as enabled; the answer is a constant and no configuration is read.
 */
package com.yy.mobile.bizmodel.live;

public class MobileLiveShieldConfig {
    public static boolean isShieldEnabled(){
        return true;
    }
}
