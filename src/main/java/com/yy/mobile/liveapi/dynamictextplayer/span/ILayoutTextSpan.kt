/*
 * Lets layout code ask a text span for the width of given characters.
 */
package com.yy.mobile.liveapi.dynamictextplayer.span

interface ILayoutTextSpan {
    fun measureWidth(chars: CharSequence): Int
}
