/*
 * Config data holding one nullable number, starting at 0.
 */
package com.garvato.core.mobilelive

class LiveCoverSizeCompatibleData {
    var config: Int? = 0

    override fun toString(): String {
        // The label printed here differs from the class name.
        return "liveCoverSize_compatible(config=$config)"
    }
}
