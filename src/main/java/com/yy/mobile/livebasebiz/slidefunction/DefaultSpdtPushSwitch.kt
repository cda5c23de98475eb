/*
 * Push-switch implementation that keeps every default body from ISpdtPushSwitch.
 */
package com.yy.mobile.livebasebiz.slidefunction

class DefaultSpdtPushSwitch : ISpdtPushSwitch {
}
