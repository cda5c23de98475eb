/*
 * Event object holding one integer type, set by its constructor and mutable afterwards.
 */
package com.yy.mobile.ui.utils.rest

class ScenePacketSelectEvent {
    var type: Int

    constructor(type: Int) {
        this.type = type
    }
}
