package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * One piece of a template's screen: a fragment placed in a container of a component root.
 */
public interface IComponent {
    IComponentContainer getParent();

    void setParent(IComponentContainer container);

    IComponentRoot getRoot();

    void setTemplate(IComponentRoot root);

    Fragment getContent();

    void showSelf();

    void hideSelf();

    ComponentDimension getDimension();

    boolean isInitHidden();

    void setInitHidden(boolean initHidden);

    boolean isComponentCreated();

    void onOrientationChanged(boolean isLandscape);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
