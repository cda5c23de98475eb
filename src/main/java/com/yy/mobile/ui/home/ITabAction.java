/*
 * Declares callbacks for a tab becoming selected or unselected.
 */
package com.yy.mobile.ui.home;

public interface ITabAction {
    void onTabSelected();

    void onTabUnselected();
}
