/*
 * Builds underscore-joined strings from arguments. generate also appends an atomically incremented
 * counter, seeded from the low 16 bits of the clock, so successive ids differ.
 */
package tv.athena.easysignal.utils

import java.util.concurrent.atomic.AtomicInteger

class IdGenerator {
    private val sequence = AtomicInteger(
        (System.currentTimeMillis() and 0xffff).toInt()
    )

    /**
     * join("a", "b") gives "a_b", with no trailing separator.
     */
    fun join(vararg args: Any) = StringBuilder().apply {
        args.forEachIndexed { index, elem ->
            append(elem)
            if (index != args.size - 1) {
                append("_")
            }
        }
    }.toString()

    fun generate(vararg args: Any) = StringBuilder().apply {
        args.forEach {
            append(it)
            append("_")
        }
        // With the counter at 100, generate("a", 5) returns "a_5_101".
        append(sequence.addAndGet(1))
    }.toString()
}
