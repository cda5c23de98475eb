/*
 * Counts down a retry budget with a fixed delay between attempts. -1 means unlimited retries, a
 * positive value allows that many retries, and zero or any other negative value allows none.
 */
package tv.athena.live.streambase.services.retrystrategies;

public class RetryStrategy {
    /**
     * 重试次数为INFINITE_RETRIES时无限重试
     */
    public static final int INFINITE_RETRIES = -1;

    /**
     * 剩余重试次数
     * = -1 表示无限重试
     * > 0 表示限次重试
     */
    public int retryCount;

    /**
     * 重试间隔 (ms)
     */
    public long delayMs;

    public RetryStrategy() {
        // By default no retries are allowed (count 0), and the delay is 5000 ms.
        this(0, 5000);
    }

    public RetryStrategy(int retryCount, long delayMs) {
        this.retryCount = retryCount;
        this.delayMs = delayMs;
    }

    /**
     * 消耗一次重试次数（无限重试时不消耗）。
     * 若返回true，表示可以重试
     */
    public boolean consumeRetry() {
        // Example: starting from count 2, the calls return true (1 left), true (0 left), then
        // false. A count of -1 is never decremented, so it returns true every time.
        if (this.retryCount > 0) {
            retryCount -= 1;
            return true;
        } else if (this.retryCount == RetryStrategy.INFINITE_RETRIES) {
            return true;
        }
        return false;
    }

    /**
     * 重试间隔 (ms)
     */
    public long getDelayMs() {
        return delayMs;
    }

    /**
     * 是否满足下一次重试的条件，这里不消耗重试次数
     */
    public boolean hasRetries() {
        return this.retryCount == RetryStrategy.INFINITE_RETRIES || this.retryCount > 0;
    }

}
