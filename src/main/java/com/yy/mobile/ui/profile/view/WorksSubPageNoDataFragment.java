/*
 * Empty-state fragment showing a single tip text. newInstance stores the tip in the arguments.
 * onCreateView takes it from saved state first, then from the arguments, then from the
 * no_list_data string, and onSaveInstanceState writes back the tip in use.
 */
package com.yy.mobile.ui.profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.union.builtin.R;

public class WorksSubPageNoDataFragment extends AbsStatusFragment {

    public static final String KEY_TIP_PARAM = "TIP_PARAM";
    public CharSequence tipText;

    public static WorksSubPageNoDataFragment newInstance(CharSequence tip) {
        Bundle arg = new Bundle();
        arg.putCharSequence(KEY_TIP_PARAM, tip);
        WorksSubPageNoDataFragment page = new WorksSubPageNoDataFragment();
        page.setArguments(arg);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.works_sub_page_no_data, container, false);
        // Saved state wins over the arguments, so a recreated fragment keeps the tip it last
        // displayed.
        if (savedInstanceState != null) {
            tipText = savedInstanceState.getCharSequence(KEY_TIP_PARAM);
        } else {
            Bundle parent = getArguments();
            if (parent != null) {
                tipText = parent.getCharSequence(KEY_TIP_PARAM);
            } else {
                tipText = getString(R.string.no_list_data);
            }
        }
        // Covers a null or empty tip from either source; for example, newInstance("") also shows
        // no_list_data.
        if (tipText == null || tipText.length() <= 0) {
            tipText = getString(R.string.no_list_data);
        }
        TextView tv = root.findViewById(R.id.no_data_text);
        tv.setText(tipText);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved tip, so a restore gets the fallback text rather than the original
        // empty value.
        outState.putCharSequence(KEY_TIP_PARAM, tipText);
    }
}
