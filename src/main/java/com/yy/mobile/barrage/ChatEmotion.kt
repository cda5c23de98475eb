/*
 * Serializable holder for one chat emotion: id, name, shortcut text and PNG and GIF image URLs,
 * with a toString listing each.
 */
package com.yy.mobile.barrage

import java.io.Serializable

class ChatEmotion : Serializable {

    var id: String? = null
    var name: String? = null
    var shortcut: String? = null
    var urlPngMob: String? = null
    var urlGifMob: String? = null

    override fun toString(): String {
        return "ChatEmotion{id='$id', name='$name', shortcut='$shortcut', urlPngMob='$urlPngMob', urlGifMob='$urlGifMob'}"
    }
}
