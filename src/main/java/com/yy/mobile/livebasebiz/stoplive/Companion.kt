/*
 * Declares an empty internal singleton object that has no members.
 */
package com.yy.mobile.livebasebiz.stoplive

internal object Companion
