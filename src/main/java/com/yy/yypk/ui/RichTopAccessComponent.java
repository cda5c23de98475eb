/*
 * Hosts a RichTopAccess view inside a channel component: onCreate keeps the saved-state bundle,
 * onCreateView inflates the layout and, if the activity check passes, builds a live-mode
 * RichTopAccess and creates it into the inner container, and onDestroyView and
 * onOrientationChanged forward to it.
 */
package com.yy.yypk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.richtop.RichTopAccess;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class RichTopAccessComponent extends Component {
    public static final String TAG = "RichTopAccessComponent";

    public View rootView;
    public ViewGroup contentContainer;
    public Bundle savedState;
    public RichTopAccess richTopAccess;

    public static RichTopAccessComponent newInstance() {
        return new RichTopAccessComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info(TAG, "RichTopAccessComponent onCreate");
        super.onCreate(savedInstanceState);
        // Kept because RichTopAccess.create() runs later in onCreateView and is given this bundle
        // rather than that method's own argument.
        savedState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "RichTopAccessComponent onCreateView");
        // attachToRoot is false, so the view is returned for the host to add rather than being
        // added to container here.
        rootView = inflater.inflate(R.layout.fragment_richtop_view, container, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.rich_top_access_fragment);
        // If the check fails, the bare layout is returned and richTopAccess stays null, which is
        // why the destroy and orientation handlers test it for null.
        if (!checkActivityValid()) {
            return rootView;
        }

        richTopAccess = new RichTopAccess(RichTopAccess.EnvType.LIVE);
        richTopAccess.setRichWebUrl("");
        richTopAccess.attach(getActivity());
        richTopAccess.create(savedState, contentContainer);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        MLog.info(TAG, "RichTopAccessComponent onDestroyView");
        super.onDestroyView();
        if (richTopAccess != null){
            richTopAccess.destroy();
        }
    }


    @Override
    public void onOrientationChanged(boolean landscape) {
        MLog.info(TAG, "onOrientationChanged isLandscape:" + landscape);
        super.onOrientationChanged(landscape);
        if (richTopAccess != null){
            richTopAccess.orientationChanged(landscape);
        }
    }
}
