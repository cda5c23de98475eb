/*
 * Event payload holding a single mutable isForcePortrait flag, false by default.
 */
package com.garvato.core.luckybag.event

data class GuradOpenExitDialogEventArgs constructor(
    var isForcePortrait: Boolean = false
)
