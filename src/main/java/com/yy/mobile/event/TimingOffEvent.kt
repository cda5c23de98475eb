/*
 * A plain class carrying one integer type, compared by reference rather than by value.
 */
package com.yy.mobile.event

class TimingOffEvent(val type: Int)
