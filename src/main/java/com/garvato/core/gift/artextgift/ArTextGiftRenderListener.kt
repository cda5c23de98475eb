/*
 * Lets callers hear when a gift render ends; onRenderFinished does nothing by default.
 */
package com.garvato.core.gift.artextgift

interface ArTextGiftRenderListener {
    fun onRenderFinished() {}
}
