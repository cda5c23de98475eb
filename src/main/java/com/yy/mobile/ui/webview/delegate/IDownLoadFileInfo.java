package com.yy.mobile.ui.webview.delegate;

/**
 * A file download that a web page asks its host to run.
 */
public interface IDownLoadFileInfo {
}
