package tv.athena.live.streambase.services.base;

/**
 * Why an operation failed to complete.
 */
public enum LaunchFailure {
    RequestError,
    RequestTimeout,
    ResponseError,
    HttpRequestError,
    SvcUnReady
}
