/*
 * Satisfies IMobileLiveShieldDiversity by fetching an ISpdtShieldMobileLive through Spdt.getOrNew2
 * on each call and returning its isShieldEnabled answer. XiRangShieldMobileLive is one such
 * implementation.
 */
package com.yy.mobile.ycloud.unionimpl.live;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.ycloud.IMobileLiveShieldDiversity;

public class UnionMobileLiveShieldDiversityImpl extends DartsTransfer implements IMobileLiveShieldDiversity {

    @Override
    public boolean isShieldEnabled() {

        return Spdt.getOrNew2(ISpdtShieldMobileLive.class).isShieldEnabled();
    }
}
