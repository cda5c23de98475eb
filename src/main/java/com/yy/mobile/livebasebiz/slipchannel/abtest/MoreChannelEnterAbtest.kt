/*
 * Abstract Kind whose subclasses each supply a fixed isEnabled flag.
 */
package com.yy.mobile.livebasebiz.slipchannel.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class MoreChannelEnterAbtest : Kind {

    abstract val isEnabled: Boolean
}
