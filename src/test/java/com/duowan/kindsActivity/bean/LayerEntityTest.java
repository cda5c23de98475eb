/*
 * Round-trips a layer through an Android Parcel. The layer is written with writeToParcel, the
 * parcel is rewound, and it is read back through CREATOR. The id, name, current group index and
 * the nested group with its parameter must all survive.
 */
package com.duowan.kindsActivity.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LayerEntityTest {

    @Test
    public void layerKeepsItsGroupsThroughAParcel() {
        LayerEntity layer = new LayerEntity();
        layer.setLayerId("12");
        layer.setLayerName("player");
        ArrayList<ParamEntity> params = new ArrayList<>();
        params.add(new ParamEntity(7, "bitrate", "1200"));
        layer.getGroups().add(new GroupEntity("group A", 7, params));
        // The current group index is set so the trip also proves it is carried.
        layer.setCurrentGroup(0);

        Parcel parcel = Parcel.obtain();
        layer.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        LayerEntity read = LayerEntity.CREATOR.createFromParcel(parcel);
        // Recycled only after createFromParcel has read everything it needs.
        parcel.recycle();

        assertEquals("12", read.getLayerId());
        assertEquals("player", read.getLayerName());
        assertEquals(0, read.getCurrentGroup());
        assertEquals(1, read.getGroups().size());
        assertEquals("group A", read.getGroups().get(0).getName());
        assertEquals(7, read.getGroups().get(0).getTestId());
        assertEquals("1200", read.getGroups().get(0).getParams().get(0).getValue());
    }
}
