/*
 * Declares a single query for whether voice input is enabled.
 */
package com.yy.mobile.entlive.client.mic

interface IVoiceInputSpdt {
    fun isVoiceInputEnabled(): Boolean
}
