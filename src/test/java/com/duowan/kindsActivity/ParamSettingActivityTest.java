/*
 * Checks the experiment parameter screen. The activity is started with a parcelable list of
 * parameters under EXPERIMENT_PARAM and a test id under PARAM_TESTID. It shows either the list,
 * one editable row per parameter, or, for an empty list, the no-param view instead.
 */
package com.duowan.kindsActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.kindsActivity.bean.ParamEntity;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParamSettingActivityTest {

    /**
     * Builds and sets up the activity with the given parameters and test id 7 as intent extras;
     * the list goes in as a parcelable array list.
     */
    private ParamSettingActivity open(ArrayList<ParamEntity> params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamSettingActivity.class);
        intent.putParcelableArrayListExtra("EXPERIMENT_PARAM", params);
        intent.putExtra("PARAM_TESTID", 7);
        return Robolectric.buildActivity(ParamSettingActivity.class, intent).setup().get();
    }

    @Test
    public void paramsOfTheExperimentAreListedForEditing() {
        ArrayList<ParamEntity> params = new ArrayList<>();
        // Test id 7, name "bitrate", value "1200"; the row shows the name as text and the value in
        // the editable field.
        params.add(new ParamEntity(7, "bitrate", "1200"));
        ParamSettingActivity activity = open(params);

        ListView list = activity.findViewById(R.id.param_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_param).getVisibility());
        // Asks the adapter for row 0 directly, with no view to reuse, so the row's content is read
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("bitrate", ((TextView) row.findViewById(R.id.param_name)).getText().toString());
        assertEquals("1200", ((EditText) row.findViewById(R.id.param_edit_val)).getText().toString());
    }

    @Test
    public void experimentWithoutParamsShowsNoData() {
        // An empty list, not a missing extra: the list is hidden and no_param is shown.
        ParamSettingActivity activity = open(new ArrayList<>());
        assertEquals(View.GONE, activity.findViewById(R.id.param_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_param).getVisibility());
    }
}
