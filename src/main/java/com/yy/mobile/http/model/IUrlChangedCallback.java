/*
 * Single-method callback that passes a server URL string to its implementer.
 */
package com.yy.mobile.http.model;

public interface IUrlChangedCallback {

    void onUrlChanged(String larkServerUrl);
}
