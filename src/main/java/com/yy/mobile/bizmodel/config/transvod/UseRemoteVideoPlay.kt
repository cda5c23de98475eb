/*
 * Abstract Kind whose subclasses decide whether remote video playback is enabled.
 */
package com.yy.mobile.bizmodel.config.transvod

import com.duowan.mobile.main.kinds.Kind

abstract class  UseRemoteVideoPlay: Kind {

    abstract fun isRemoteVideoEnabled(): Boolean
}
