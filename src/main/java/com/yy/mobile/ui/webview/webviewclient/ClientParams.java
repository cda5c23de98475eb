package com.yy.mobile.ui.webview.webviewclient;

/**
 * Which urls a filtering web view client takes over: by scheme or host, with the client ids and,
 * for the browser client, the package that must be missing.
 */
public class ClientParams {
    public String scheme;
    public String host;
    public String pkgName;
    public int[] filterIdList;
}
