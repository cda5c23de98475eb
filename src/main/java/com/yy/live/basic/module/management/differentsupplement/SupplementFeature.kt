/*
 * Wraps a DiffSupplement with an id taken from a shared counter that increments for each new
 * instance. Equality, hash and string form depend on that id alone, so two features with the same
 * diff are never equal.
 */
package com.yy.live.basic.module.management.differentsupplement

class SupplementFeature constructor(val diff: DiffSupplement) {
    private companion object {
        var idCounter = 0
    }

    val uniqueId = idCounter++

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != this.javaClass) {
            return false
        }

        val otherFeature = other as SupplementFeature
        return this.uniqueId == otherFeature.uniqueId
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }

    override fun toString(): String {
        return "uniqueId=${uniqueId}"
    }
}
