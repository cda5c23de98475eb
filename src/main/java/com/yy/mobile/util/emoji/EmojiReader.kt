package com.yy.mobile.util.emoji

import java.text.BreakIterator

/**
 * Counts and cuts text by what the user sees as one character (a grapheme: an emoji with its
 * modifiers and joiners counts once), so a nickname is never cut through the middle of an emoji.
 */
object EmojiReader {

    private fun boundaries(text: CharSequence): List<Int> {
        val it = BreakIterator.getCharacterInstance()
        it.setText(text.toString())
        val result = ArrayList<Int>()
        var end = it.next()
        while (end != BreakIterator.DONE) {
            result.add(end)
            end = it.next()
        }
        return result
    }

    /** The number of visible characters. */
    fun getTextLength(text: CharSequence?): Int = if (text.isNullOrEmpty()) 0 else boundaries(text).size

    fun getLength(text: CharSequence?): Int = getTextLength(text)

    /** The first count visible characters (the whole text when it has no more). */
    fun subSequence(text: CharSequence?, count: Int): CharSequence {
        if (text.isNullOrEmpty() || count <= 0) return ""
        val ends = boundaries(text)
        return if (count >= ends.size) text else text.subSequence(0, ends[count - 1])
    }

    fun subString(text: CharSequence?, count: Int): String = subSequence(text, count).toString()
}
