/*
 * Three sex values, where ALL sits alongside WOMEN and MAN.
 */
package com.garvato.core.social

enum class Sex {
    WOMEN, MAN, ALL
}
