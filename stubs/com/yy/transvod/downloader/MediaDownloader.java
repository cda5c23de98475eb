// Stand-in for the transvod SDK's media (preload) downloader: it has no network engine; each started
// source gets a task id and is kept until it is stopped.
package com.yy.transvod.downloader;

import com.yy.transvod.player.DataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MediaDownloader {
    private static final AtomicLong NEXT_TASK_ID = new AtomicLong(1);
    private final MediaDownloaderOptions options;
    private final Map<String, DataSource> running = new ConcurrentHashMap<>();

    public MediaDownloader(MediaDownloaderOptions options) {
        this.options = options;
    }

    public void startDownloadMedia(DataSource source) {
        if (source == null || source.getUrl() == null) {
            return;
        }
        source.setTaskId(NEXT_TASK_ID.getAndIncrement());
        running.put(source.getUrl(), source);
    }

    public void stopDownloadMedia(DataSource source) {
        if (source != null && source.getUrl() != null) {
            running.remove(source.getUrl());
        }
    }
}
