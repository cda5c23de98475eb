/*
 * Abstract variant extending Kind; each subclass answers isEnabled with a fixed value.
 */
package com.garvato.core.usergrowntask.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class BottomBubbleTipsABTest : Kind {

    abstract fun isEnabled(): Boolean
}
