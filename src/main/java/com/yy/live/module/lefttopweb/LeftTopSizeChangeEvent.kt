/*
 * Immutable event payload that pairs a width with a right margin.
 */
package com.yy.live.module.lefttopweb

class LeftTopSizeChangeEvent(val width: Int, val rightMargin: Int)
