package tv.athena.live.request.meta

/**
 * Retry annotations of a request api method.
 */
class RetryStrategy {
    /**
     * No retry; fails after timeout milliseconds.
     */
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NoRetry(val timeout: Long = 0L)

    /**
     * Retries after each delay of retryRange, in milliseconds.
     */
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CustomRetry(val retryRange: LongArray, val timeout: Long = 0L)

    /**
     * The service's own retry schedule.
     */
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DefaultRetry
}
