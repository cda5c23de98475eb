/*
 * Gives "0" when subTitle is null or empty, as TextUtils.isEmpty judges it, and "1" otherwise.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import android.text.TextUtils

internal object SendVHolderClick20 : Function1<VHolderHiidoInfo, String> by ({
    if (TextUtils.isEmpty(it.subTitle)) "0" else "1"
})
