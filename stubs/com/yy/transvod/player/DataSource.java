// Stand-in for the transvod VOD player SDK's DataSource: a media url and its type.
package com.yy.transvod.player;

public class DataSource {
    private final String url;
    private final int sourceFormat;

    public DataSource(String url, int sourceFormat) {
        this.url = url;
        this.sourceFormat = sourceFormat;
    }

    public String getUrl() {
        return url;
    }

    public int getSourceFormat() {
        return sourceFormat;
    }
}
