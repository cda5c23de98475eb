package com.garvato.core.mic.uicore;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;

/**
 * The room's mic-queue page, looked up through the component root.
 */
public interface IMicBehavior extends IComponentBehavior {
    Fragment getComponent();
}
