/*
 * Implements the bubble switch by always reporting it closed.
 */
package com.yy.mobile.entlive.client.speakbubble

class SpeakBubbleShowImpl : ISpeakBubbleShowDeversity {
    override fun isOpen(): Boolean {
        return false
    }
}
