/*
 * Checks CityShowAdapter's side-bar letter index. Four cities and one hot city go in, and each
 * position from getPositionForLetter is read back through the adapter's cities list or its view
 * type.
 */
package com.yy.mobile.ui.cityselect.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.cityselect.bean.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Run: mvn test -Dtest=CityShowAdapterTest
@RunWith(RobolectricTestRunner.class)
public class CityShowAdapterTest {

    /**
     * With the locate and hot rows in front of the cities, a letter on the side bar leads to the
     * first city of that letter.
     */
    @Test
    public void letterLeadsToItsFirstCityBehindTheLocateAndHotRows() {
        ProgramStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<City> all = new ArrayList<>(Arrays.asList(
                new City("安庆", "anqing", "340800"),
                new City("北京", "beijing", "110100"),
                new City("保定", "baoding", "130600"),
                new City("成都", "chengdu", "510100")));
        List<City> hot = new ArrayList<>(Arrays.asList(new City("北京", "beijing", "110100")));

        CityShowAdapter adapter = new CityShowAdapter(activity, all, hot);

        // 北京 comes before 保定 in the given list, although baoding sorts before beijing. B therefore
        // finds the first city of that letter in list order.
        assertEquals("安庆", adapter.cities.get(adapter.getPositionForLetter("A")).getName());
        assertEquals("北京", adapter.cities.get(adapter.getPositionForLetter("B")).getName());
        assertEquals("成都", adapter.cities.get(adapter.getPositionForLetter("C")).getName());
        // ★ stands for the hot rows, so its position holds a HOT_TYPE row rather than a city.
        assertEquals(CityShowAdapter.HOT_TYPE, adapter.getItemViewType(adapter.getPositionForLetter("★")));
    }
}
