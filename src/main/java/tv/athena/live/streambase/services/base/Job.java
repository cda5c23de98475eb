package tv.athena.live.streambase.services.base;

/**
 * An instance of job represents an delivering package.
 */
public interface Job {

    /**
     * The min value.
     */
    int getMinCount();

    /**
     * The max value.
     */
    int getMaxCount();

    /**
     * 返回当前Operation的业务类型。
     */
    int serviceType();
}
