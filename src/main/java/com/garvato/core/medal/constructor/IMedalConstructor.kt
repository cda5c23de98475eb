/*
 * Lets each medal builder declare which MedalType values it handles.
 */
package com.garvato.core.medal.constructor

import com.garvato.core.medal.MedalType

interface IMedalConstructor {
    fun getSupportedTypes(): Array<MedalType>
}
