/*
 * Config data read from the config center, holding one nullable number.
 */
package com.garvato.core.mobilelive

class LiveCoverConfigData {
    /**
     * IMobileLiveCoverSizeDiversityV1 treats only 1 as enabled.
     */
    var config: Int? = 0

    override fun toString(): String {
        return "LiveCoverConfigData(config=$config)"
    }
}
