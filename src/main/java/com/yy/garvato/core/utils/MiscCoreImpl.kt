package com.yy.garvato.core.utils

import com.garvato.core.utils.IMiscCore

class MiscCoreImpl : IMiscCore {

    /**
     * Ignores the input and always returns an empty string.
     */
    override fun convert(input: String): String {
        return ""
    }
}
