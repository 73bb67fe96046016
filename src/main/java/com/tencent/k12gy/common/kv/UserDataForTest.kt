/*
 * Parcelable data class written field by field; createFromParcel must read the fields in the same
 * order: name, sex, age.
 */
package com.tencent.k12gy.common.kv

import android.os.Parcel
import android.os.Parcelable

/**
 * Sample record that KvUtilsExample stores as a Parcelable.
 */
data class UserDataForTest(val name: String, val sex: String, val age: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(sex)
        dest.writeInt(age)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<UserDataForTest> {
        override fun createFromParcel(source: Parcel) =
            UserDataForTest(source.readString()!!, source.readString()!!, source.readInt())

        override fun newArray(size: Int): Array<UserDataForTest?> = arrayOfNulls(size)
    }
}
