/*
 * Implements ISpdtShieldMobileLive by returning MobileLiveShieldConfig's static isShieldEnabled
 * value unchanged, adding no logic of its own.
 */
package com.yy.mobile.ycloud.impl;

import com.yy.mobile.bizmodel.live.MobileLiveShieldConfig;
import com.yy.mobile.ycloud.unionimpl.live.ISpdtShieldMobileLive;

public class XiRangShieldMobileLive implements ISpdtShieldMobileLive {

    @Override
    public boolean isShieldEnabled() {

        return MobileLiveShieldConfig.isShieldEnabled();
    }

}
