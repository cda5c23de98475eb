/*
 * Runs a caller-supplied block on a background dispatcher and delivers its result or exception to
 * callbacks on other contexts. The chained setters must run before execute or executeDelayed.
 * Execution launches on GlobalScope, waits the delay and runs the block. It then launches
 * onResponse on responseContext, or onError on errorContext, or rethrows on the main dispatcher
 * when no handler is set.
 */
package tv.athena.util.taskexecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CoroutinesTask<T>(
        private val mHeavyFunction: CoroutineScope.() -> T
) {

    private var taskContext: CoroutineContext = defaultContext
    private var errorContext: CoroutineContext = mainContext
    /**
     * Copies errorContext's initial value, the main dispatcher, so a later withErrorContext call
     * does not change it.
     */
    private var responseContext: CoroutineContext = errorContext
    private var onResponse: ((T) -> Unit)? = null
    private var onError: ((error: Throwable) -> Unit)? = null

    fun withTaskContext(contextType: CoroutineContext): CoroutinesTask<T> {
        taskContext = contextType
        return this
    }

    fun withErrorContext(contextType: CoroutineContext): CoroutinesTask<T> {
        errorContext = contextType
        return this
    }

    fun withResponseContext(contextType: CoroutineContext): CoroutinesTask<T> {
        responseContext = contextType
        return this
    }

    fun withOnError(onError: (error: Throwable) -> Unit): CoroutinesTask<T> {
        this.onError = onError
        return this
    }

    fun withOnResponse(onResponse: (response: T) -> Unit): CoroutinesTask<T> {
        this.onResponse = onResponse
        return this
    }

    fun execute() = executeDelayed(0)

    fun executeDelayed(time: Long): CoroutinesJob {

        var job: Job? = null

        try {
            // GlobalScope ties the job to no lifecycle, so it runs until it completes or its Job
            // is cancelled.
            job = GlobalScope.launch(taskContext) {
                if (!isActive) {
                    return@launch
                }

                delay(time)

                try {
                    val result = mHeavyFunction()

                    // Delivery runs as a child of the task coroutine, so cancelling the task job
                    // also drops a pending callback.
                    onResponse?.let { onResponse ->
                        launch(responseContext) {
                            onResponse.invoke(result)
                        }
                    }
                } catch (error: Exception) {
                    // Without an error handler the exception is rethrown on the main context
                    onError?.takeIf {
                        // launch always returns a Job, so the handler runs whenever onError is
                        // set, and the elvis branch is taken only when onError is null.
                        launch(errorContext) { it.invoke(error) } != null
                    } ?: launch(mainContext) { throw error }
                }
            }
        } catch (error: Exception) {
            // Handles an exception thrown by launch itself, with the same handler-or-rethrow
            // choice.
            onError?.takeIf {
                GlobalScope.launch(errorContext) { it.invoke(error) } != null
            } ?: GlobalScope.launch(mainContext) { throw error }
        }

        return CoroutinesJob(job)
    }

    companion object {

        @JvmField
        val mainContext: CoroutineContext = Dispatchers.Main

        @JvmField
        val defaultContext: CoroutineContext = Dispatchers.Default

    }
}
