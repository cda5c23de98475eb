/*
 * Declares a follow guide button that callers can show and hide.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

public interface IFollowGuideBtn {

    void show();

    void hide();

}
