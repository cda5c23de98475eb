/*
 * Event that carries a new template id; toString prints it for logs.
 */
package com.duowan.mobile.basemedia.api.channel.event

class TemplateIdUpdateEvent(
    val templateId : String
) {
    override fun toString(): String {
        return "TemplateIdUpdateEvent(templateId=$templateId)"
    }
}
