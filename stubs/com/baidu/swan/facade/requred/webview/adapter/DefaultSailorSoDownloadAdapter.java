// Stand-in for the mini-program runtime's web kernel library download adapter: by default the library is fetched.
package com.baidu.swan.facade.requred.webview.adapter;

public class DefaultSailorSoDownloadAdapter {
    public boolean isNeedDownload() {
        return true;
    }
}
