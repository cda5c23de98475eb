/*
 * Flavor choices used by CheckBeforeCall, whose flavor defaults to UNION.
 */
package com.yy.mobile.baselivemeta

enum class SupportFlavor() {
    YY, UNION,NONE
}
