/*
 * Supplies the view for the multi-mic activity entry slot: onCreateView inflates the entry layout
 * and keeps the result in entryView so it can be reached after creation.
 */
package com.yy.mobile.ui.lianmai.mobilelive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.union.builtin.R;

public class MobileLiveMultiActEntryComponent extends Component {
    public static final String TAG = "MobileLiveMultiActEntryComponent";

    public View entryView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false leaves attaching the view to whoever receives it; entryView stays null
        // until this has run.
        entryView = inflater.inflate(R.layout.fragment_multi_act_entry, viewGroup, false);

        return entryView;
    }
}
