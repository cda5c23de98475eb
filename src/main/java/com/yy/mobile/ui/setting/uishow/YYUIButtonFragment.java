/*
 * Demo screen that only inflates its layout; it sets no listeners and keeps no state, and
 * newInstance is a plain factory.
 */
package com.yy.mobile.ui.setting.uishow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.union.builtin.R;

public class YYUIButtonFragment extends BaseLinkFragment {

    public static YYUIButtonFragment newInstance() {
        return new YYUIButtonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root layout attributes are not resolved against a parent;
        // the fragment framework attaches the view.
        return inflater.inflate(R.layout.yyuibutton_fragment, null);
    }
}
