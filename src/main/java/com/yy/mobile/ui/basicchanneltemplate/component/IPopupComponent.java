package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * A component shown over the template as a popup, added under its class's canonical name.
 */
public interface IPopupComponent extends IComponent {
    boolean isShowing();

    void show(FragmentManager manager, Bundle param);

    void hide();
}
