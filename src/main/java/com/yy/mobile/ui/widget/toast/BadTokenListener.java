/*
 * Receives the platform toast for which a bad window token was caught.
 */
package com.yy.mobile.ui.widget.toast;

public interface BadTokenListener {
    void onBadTokenCaught(android.widget.Toast toast);
}
