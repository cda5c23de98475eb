package com.yy.mobile.statistic;

/**
 * What every statistic report carries besides its models: the reporting user's uid.
 */
public abstract class AbstractReportProperty {
    public abstract long getUid();
}
