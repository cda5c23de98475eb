/*
 * Layout kinds, each tagged with the text looked for inside lianmaiParams values.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover

enum class LayoutType(val value: String) {
    T51("5+1"),
    T33("3+3"),
    T24("2+4"),
    T_UNKNOWN("UNKNOWN");
}
