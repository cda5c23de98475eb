package com.garvato.core.mic.uicore;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;

/**
 * The room's online-audience page, looked up through the component root.
 */
public interface IOnlineBehavior extends IComponentBehavior {
    Fragment getComponent();
}
