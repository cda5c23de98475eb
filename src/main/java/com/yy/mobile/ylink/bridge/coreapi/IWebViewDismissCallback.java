package com.yy.mobile.ylink.bridge.coreapi;

/**
 * Handed with a web popup (IBridgeToMainPluginCore.showPopupComponent) to hear of its dismissal.
 * No caller in the tree invokes a member of it, so it declares none.
 */
public interface IWebViewDismissCallback {
}
