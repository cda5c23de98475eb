package com.yy.mobile.plugin.homeapi

/**
 * The template id of the room the user is in; -1 outside a room.
 */
object TemplateIdAction {
    var templateId: Int = -1
}
