/*
 * Parcelable base whose describeContents defaults to 0, leaving only writeToParcel to implement.
 */
package tv.athena.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable的kt扩展
 *
 */
interface KotlinParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
}
