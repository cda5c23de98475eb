/*
 * Adapts a Kotlin lambda to Runnable, invoking it on each run.
 */
package com.garvato.core.floatwatchlive

class FloatViewGlobeRunnableWrapper(val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
