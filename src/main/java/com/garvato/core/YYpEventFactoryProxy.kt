/*
 * Asks the booster factory for an event listener built from the page, post and trace ids. The
 * listener is stored on the given context, replacing any earlier one.
 */
package com.garvato.core

import com.yy.booster.httz.factory.YYpEventFactory
import com.garvato.core.ent.v2.EntContextV2

object YYpEventFactoryProxy {

    private val factory = YYpEventFactory.eventListenerFactory

    fun dispatchEvent(page: Int, postId: Int, postType: Int, tracesId: String, entContext: EntContextV2) {
        entContext.eventListener =
            factory.create(
                page,
                postId,
                postType,
                tracesId
            )
    }
}
