/*
 * Fragment that shows a single "no data" message. newInstance stores the tip in the arguments.
 * onCreateView reads the tip back, and onSaveInstanceState writes it out again so it survives
 * recreation.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.union.builtin.R;

public class NoDataFragment extends AbsStatusFragment {
    public static final String TIP_PARAM_KEY = "TIP_PARAM";
    public CharSequence tip;

    public static NoDataFragment newInstance(CharSequence tip) {
        Bundle args = new Bundle();
        args.putCharSequence(TIP_PARAM_KEY, tip);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.live_fragment_no_data_newstyle, container, false);

        // Saved state wins over arguments, and arguments win over the default. A null or empty tip
        // from any source falls back to the no_list_data string.
        if (savedInstanceState != null) {
            tip = savedInstanceState.getCharSequence(TIP_PARAM_KEY);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                tip = args.getCharSequence(TIP_PARAM_KEY);
            } else {
                tip = getString(R.string.no_list_data);
            }
        }
        if (tip == null || tip.length() <= 0) {
            tip = getString(R.string.no_list_data);
        }
        ((TextView) root.findViewById(R.id.no_data_text)).setText(tip);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores the resolved tip, which may already be the default text, so a recreated
        // fragment shows the same message.
        outState.putCharSequence(TIP_PARAM_KEY, tip);
    }
}
