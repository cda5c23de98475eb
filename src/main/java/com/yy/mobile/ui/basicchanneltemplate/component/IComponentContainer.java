/*
 * Contract for a component that holds child components looked up by class: it can get, add, obtain
 * with optional arguments, remove or detach them. It also carries transition and animation values.
 * onComponentLoad is the callback a child uses to report that it has finished loading.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;

import com.yy.mobile.util.DontProguardClass;

import java.util.List;

@DontProguardClass
public interface IComponentContainer extends IComponent {

    public <T extends IComponent> T getComponent(Class<T> what);

    public List<IComponent> getIncludeComponents();

    public <T extends IComponent> boolean addComponent(Class<T> what);

    public <T extends IComponent> T obtainComponent(Class<T> what);

    public <T extends IComponent> T obtainComponent(Class<T> what, Bundle args);

    public <T extends IComponent> T removeComponent(Class<T> what);

    public void detachAllComponent();

    void setTransition(int transition);

    int getTransition();

    void overridePendingTransition(int enterAnim, int exitAnim);

    int customEnterAnimation();
    int customExitAnimation();

    public void onComponentLoad(IComponent component);
}
