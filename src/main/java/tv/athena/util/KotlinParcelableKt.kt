/*
 * Builds Parcelable.Creator objects from one parsing lambda and stores booleans in a Parcel as
 * ints, writing 1 or 0 and reading any non-zero value as true.
 */
@file:JvmName("KotlinParcelableKt")

package tv.athena.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Inline with a reified T so that newArray can create a typed array of nulls.
 */
inline fun <reified T> createParcelable(
    crossinline create: (Parcel) -> T?
): Parcelable.Creator<T> {
    return object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T? {
            return create(parcel)
        }

        override fun newArray(size: Int): Array<out T?> {
            return arrayOfNulls<T>(size)
        }
    }
}

fun Parcel.readBoolean(): Boolean {
    return readInt() != 0
}

fun Parcel.writeBoolean(input: Boolean) {
    writeInt(if (input) 1 else 0)
}
