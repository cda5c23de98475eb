package com.yy.mobile.ui.basicchanneltemplate.component;

/**
 * Marks an interface that a component declares so the root can find it by that behaviour.
 */
public interface IComponentBehavior {
}
