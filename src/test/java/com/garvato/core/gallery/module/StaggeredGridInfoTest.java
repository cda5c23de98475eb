/*
 * Round-trips a StaggeredGridInfo through a Parcel: writeToParcel, then the Parcel constructor,
 * must bring back every field set and read exactly the bytes written.
 */
package com.garvato.core.gallery.module;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaggeredGridInfoTest {

    @Test
    public void parcelBringsBackTheAlbumAndTheLastPageFlag() {
        StaggeredGridInfo info = new StaggeredGridInfo();
        info.albumId = 42L;
        info.albumName = "trip";
        info.totalNum = 7;
        info.isEnd = 1;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds so the constructor reads from the first byte written.
        parcel.setDataPosition(0);

        StaggeredGridInfo back = new StaggeredGridInfo(parcel);

        assertEquals(42L, back.albumId);
        assertEquals("trip", back.albumName);
        assertEquals(7, back.totalNum);
        assertEquals(1, back.isEnd);
        // Nothing left unread shows the reader consumed all that the writer wrote.
        assertEquals(0, parcel.dataAvail());
        parcel.recycle();
    }
}
