/*
 * Enumerates five view arrangements as bare constants without fields or methods.
 */
package com.yy.mobile.ui.widget.quickreturn;

public enum QuickReturnViewType {
    HEADER,
    FOOTER,
    BOTH,
    GOOGLE_PLUS,
    TWITTER
}
