/*
 * Immutable payload carrying one integer top padding value for receivers.
 */
package com.duowan.mobile.entlive.events

class ChangeMarqueeTopPaddingEvent(val topPadding: Int) {
}
