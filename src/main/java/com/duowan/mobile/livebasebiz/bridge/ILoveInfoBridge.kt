/*
 * Declares a read-only nullable string, so callers must handle null.
 */
package com.duowan.mobile.livebasebiz.bridge

interface ILoveInfoBridge {
    val loveInfo: String?
}
