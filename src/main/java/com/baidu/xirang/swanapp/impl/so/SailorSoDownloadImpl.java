/*
 * Extends the default so-download adapter and overrides only one check, so it always reports that
 * no download is needed.
 */
package com.baidu.xirang.swanapp.impl.so;

import com.baidu.swan.facade.requred.webview.adapter.DefaultSailorSoDownloadAdapter;

public class SailorSoDownloadImpl extends DefaultSailorSoDownloadAdapter {

    @Override
    public boolean isNeedDownload() {
        return false;
    }
}
