/*
 * Holds one pi run's outcome: the iterations done, the estimate and the time budget in
 * milliseconds. Equality checks all three fields, and the hash combines the same fields with
 * factor 31.
 */
package com.yy.performance

data class PiResult(val iterations: Long, val pi: Double, val userTime: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PiResult) return false
        return iterations == other.iterations &&
                pi.compareTo(other.pi) == 0 &&
                userTime == other.userTime
    }

    override fun hashCode(): Int {
        var result = iterations.hashCode()
        result = 31 * result + pi.hashCode()
        result = 31 * result + userTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "PiResult(iter=$iterations, pi=$pi, userTime=$userTime)"
    }
}
