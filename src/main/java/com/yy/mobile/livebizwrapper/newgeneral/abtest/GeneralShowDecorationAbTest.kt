/*
 * Abstract experiment kind whose variants report whether the decoration is shown.
 */
package com.yy.mobile.livebizwrapper.newgeneral.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class GeneralShowDecorationAbTest : Kind {
    abstract fun isDecorationShown(): Boolean
}
