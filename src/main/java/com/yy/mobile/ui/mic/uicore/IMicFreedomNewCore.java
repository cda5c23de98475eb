/*
 * Contract for a single on/off freedom flag, with a setter and a getter.
 */
package com.yy.mobile.ui.mic.uicore;

public interface IMicFreedomNewCore {

    void setFreedomEnabled(boolean enabled);

    boolean isFreedomEnabled();
}
