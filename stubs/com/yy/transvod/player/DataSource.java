// Stand-in for the transvod VOD player SDK's DataSource: a media url and its type.
package com.yy.transvod.player;

public class DataSource {
    private final String url;
    private final int sourceFormat;
    private int cachePolicy;

    public DataSource(String url, int sourceFormat) {
        this.url = url;
        this.sourceFormat = sourceFormat;
    }

    /** sourceType and isLive are not used by the stand-in. */
    public DataSource(String url, int sourceType, int sourceFormat, int cachePolicy, boolean isLive) {
        this(url, sourceFormat);
        this.cachePolicy = cachePolicy;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }

    public String getUrl() {
        return url;
    }

    public int getSourceFormat() {
        return sourceFormat;
    }
}
