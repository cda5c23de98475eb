/*
 * Stores download records under the "_download" suffix using the inherited behavior.
 */
package com.yy.mobile.http.download.recoder.factory;

public class DownloadRecorder extends RecoderAbstract {

    @Override
    public String getSuffix() {
        return Recorder.DOWNLOAD_KEY;
    }
}
