package tv.athena.easysignal.strategy

/**
 * No retry, 5 s timeout: the same defaults as the stream services' RetryStrategy().
 */
class DefaultReqStrategy : ReqStrategy(0, 5000L)
