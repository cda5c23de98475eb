/*
 * Gives "1" only when extra equals HomeItemInfo.FLAG_CLICK_GUIDE, and "0" for any other extra
 * value.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import com.garvato.core.live.livedata.HomeItemInfo

internal object SendVHolderClick18 : Function1<VHolderHiidoInfo, String> by ({
    if (it.extra == HomeItemInfo.FLAG_CLICK_GUIDE) "1" else "0"
})
