/*
 * Contract for a slide-focus list component: it exposes its Component, accepts a focus view, and
 * lets callers read, set and reset a float slide offset.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import android.view.View;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public interface ILiveSlideFocusListComponent {

    Component getComponent();

    void setFocusView(View view);

    float getSlideOffset();

    void setSlideOffset(float offset);

    void resetSlide();
}
