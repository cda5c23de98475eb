/*
 * Stores each URL's unzip directory path under the "_unzip" suffix.
 */
package com.yy.mobile.http.download.recoder.factory;

public class UnzipRecorder extends RecoderAbstract {

    @Override
    public String getSuffix() {
        return Recorder.UNZIP_KEY;
    }
}
