/*
 * Immutable event carrying one touch flag; as a data class it compares by value.
 */
package com.garvato.core.follow

data class UnionTouchEvent(val touch: Boolean)
