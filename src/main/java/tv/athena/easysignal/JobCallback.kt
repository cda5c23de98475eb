/*
 * Reports a job's outcome: a nullable result, or a failure code and message.
 */
package tv.athena.easysignal

interface JobCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(code: Int, msg: String)
}
