package com.garvato.core.download;

/**
 * Darts key of DownLoadCoreImpl (livebasesdkapi table).
 */
public interface IDownLoadCore {

    void addDownload(DownLoadFileInfo info, int index);
}
