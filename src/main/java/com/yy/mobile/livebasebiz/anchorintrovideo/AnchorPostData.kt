/*
 * Pairs a screen orientation flag with the anchor intro network result in a single value.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

import com.yy.mobile.http.BaseNetData
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroData

data class AnchorPostData (val isPortrait: Boolean, val anchorIntro: BaseNetData<AnchorIntroData>)
