/*
 * Checks the search result screen for A/B layers. The search key arrives as the SEARCH extra,
 * layers whose name matches it are listed, and no match shows the no-data view. The first test
 * starts the kinds manager so the screen's storage is ready, then stores two layers; only
 * "gift_panel" contains "gift". The second test stores nothing itself and searches a key that none
 * of these layers holds.
 */
package com.duowan.kindsActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.kindsActivity.bean.GroupEntity;
import com.duowan.kindsActivity.bean.LayerEntity;
import com.duowan.kindsActivity.bean.ParamEntity;
import com.duowan.kindsActivity.sqlite.DBManager;
import com.duowan.mobile.main.kinds.KindsManager;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Makes a layer with one group "A" of test id 11 and no params, enough for a row to show a
     * group line.
     */
    private static LayerEntity layer(String id, String name) {
        LayerEntity layer = new LayerEntity();
        layer.setLayerId(id);
        layer.setLayerName(name);
        layer.getGroups().add(new GroupEntity("A", 11, new ArrayList<ParamEntity>()));
        return layer;
    }

    /**
     * Opens the screen with the key as the SEARCH extra, the name the A/B screen sends its search
     * under.
     */
    private SearchResultActivity search(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("SEARCH", key);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void matchingLayersAreListedWithTheirGroups() {
        // the debug storage of the A/B kinds starts the screens' storage, as at the program's start
        KindsManager.init(RuntimeEnvironment.getApplication(), "key", "id").withProxy(true).build();
        // Two layers so the filter has something to exclude: "pk_bar" does not contain "gift", so
        // one row of two is expected.
        DBManager.getInstance(RuntimeEnvironment.getApplication())
                .addLayers(Arrays.asList(layer("l1", "gift_panel"), layer("l2", "pk_bar")));
        SearchResultActivity activity = search("gift");

        RecyclerView list = activity.findViewById(R.id.activity_setting_container);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Creates and binds row 0 through the adapter so its text can be read without laying out
        // the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("gift_panel", ((TextView) row.itemView.findViewById(R.id.layer_title)).getText().toString());
        // The group line shows this fixed label rather than the group name "A" or its test id 11.
        assertEquals("获取服务器配置", ((TextView) row.itemView.findViewById(R.id.layer_group)).getText().toString());
    }

    @Test
    public void noMatchShowsNoData() {
        // No layer is stored in this test, and the key "nothing" is not part of any name used
        // here.
        SearchResultActivity activity = search("nothing");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_search_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_setting_container).getVisibility());
    }
}
