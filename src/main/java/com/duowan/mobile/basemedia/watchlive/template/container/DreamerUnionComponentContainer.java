/*
 * Container fragment with no layout of its own that passes activity results on to its child
 * fragments.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

public class DreamerUnionComponentContainer extends AbstractComponentContainer {
    public static final String TAG = "GeneralComponentContainer";

    public View rootView;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward results to the hosted child fragments
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Every child gets the same request code, result code and data, whichever child
            // started the request, and each one must ignore codes it does not own.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
