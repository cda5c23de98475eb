/*
 * Declares a profile view contract with click-listener setters for four actions and the head icon,
 * plus a visibility toggle.
 */
package com.yy.mobile.ui.profile;

import android.view.View;

public interface IProfileBasicBehavior {

    void setOnClickPrimaryListener(View.OnClickListener listener);

    void setOnClickSecondaryListener(View.OnClickListener listener);

    void setOnClickTertiaryListener(View.OnClickListener listener);

    void setOnClickQuaternaryListener(View.OnClickListener listener);

    void setOnClickHeadIconListener(View.OnClickListener listener);

    void setVisible(boolean visible);
}
