/*
 * Step base whose execute and cancel do nothing, so subclasses override only what they need.
 */
package tv.athena.live.internal

import tv.athena.live.framework.arch.flows.Step

abstract class StepDelegate<I, O> : Step<I, O>() {

    override fun execute() {
        // 空实现
    }

    override fun cancel() {
        // 空实现
    }
}
