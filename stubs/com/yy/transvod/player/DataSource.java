// Stand-in for the transvod VOD player SDK's DataSource: a media url, its type and play options, the
// url properties set on it, and the task id a downloader gives it.
package com.yy.transvod.player;

public class DataSource {
    private final String url;
    private final int sourceFormat;
    private int sourceType;
    private int cachePolicy;
    private boolean isLive;
    private boolean fastAccess;
    private final Properties properties = new Properties();
    private long taskId = -1;

    public DataSource(String url, int sourceFormat) {
        this.url = url;
        this.sourceFormat = sourceFormat;
    }

    public DataSource(String url, int sourceType, int sourceFormat, int cachePolicy, boolean isLive) {
        this(url, sourceFormat);
        this.sourceType = sourceType;
        this.cachePolicy = cachePolicy;
        this.isLive = isLive;
    }

    public DataSource(String url, int sourceType, int sourceFormat, int cachePolicy, boolean isLive, boolean fastAccess) {
        this(url, sourceType, sourceFormat, cachePolicy, isLive);
        this.fastAccess = fastAccess;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(String key, String value) {
        properties.values.put(key, value);
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /** The source's url properties and the video codec and size the player is told to expect. */
    public static class Properties {
        public final java.util.Map<String, String> values = new java.util.HashMap<>();
        public int videoCodec;
        public int videoWidth;
        public int videoHeight;

        public void setVideoCodec264() {
            videoCodec = 264;
        }

        public void setVideoCodec265() {
            videoCodec = 265;
        }

        public void setVideoResolution(int width, int height) {
            videoWidth = width;
            videoHeight = height;
        }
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
