/*
 * Hosts the noble seat display. onCreateView inflates its layout and builds a NobleSeatController,
 * initialised with the hosting activity and the component's fragment manager, so the controller is
 * rebuilt each time the view is created. onResume forwards to it, and onDestroyView disposes it.
 */
package com.yy.social.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.livebizwrapper.nobleseat.NobleSeatController;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.union.builtin.R;

public class NobleSeatComponent extends Component {


    public View rootView;

    public NobleSeatComponent() {
    }

    public static NobleSeatComponent newInstance() {
        return new NobleSeatComponent();
    }

    public NobleSeatController nobleSeatController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nobleseat_view, container, false);
        // Null is passed to the constructor; each view gets a fresh controller, matched by
        // onDispose in onDestroyView.
        nobleSeatController = new NobleSeatController(null);
        // The cast assumes the context is an Activity; getFragmentManager() is the manager this
        // component belongs to, not its child manager.
        nobleSeatController.init((Activity) getContext(), getFragmentManager());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(nobleSeatController != null)
            nobleSeatController.onDispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the first onCreateView, hence the check.
        if (nobleSeatController != null) {
            nobleSeatController.onResume();
        }
    }

}
