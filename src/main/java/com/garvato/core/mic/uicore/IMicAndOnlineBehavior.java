package com.garvato.core.mic.uicore;

import androidx.fragment.app.DialogFragment;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;

/**
 * The room's online-audience and mic-queue popup, looked up through the component root.
 */
public interface IMicAndOnlineBehavior extends IComponentBehavior {
    DialogFragment getComponent();
}
