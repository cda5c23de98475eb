package com.yy.mobile.base.ui;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * A component with no content, handed out where a caller asks for a component that this room
 * does not have.
 */
public class BlankComponent extends Component {

    public static BlankComponent newInstance() {
        return new BlankComponent();
    }
}
