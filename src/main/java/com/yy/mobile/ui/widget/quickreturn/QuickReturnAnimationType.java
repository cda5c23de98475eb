/*
 * Lists three translation-based animation styles as bare enum constants.
 */
package com.yy.mobile.ui.widget.quickreturn;

public enum QuickReturnAnimationType {
    TRANSLATION_SIMPLE,
    TRANSLATION_SNAP,
    TRANSLATION_ANTICIPATE_OVERSHOOT
}
