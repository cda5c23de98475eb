/*
 * Parcelable holder of a list of Modules. It writes the list as a typed list and rebuilds it with
 * Modules.CREATOR.
 */
package com.garvato.core.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 新发现
 */

public class DiscoveryEntity implements Parcelable {

    public List<Modules> modules = new ArrayList<>();

    public DiscoveryEntity() {
        modules = new ArrayList<>();
    }

    public static final Creator<DiscoveryEntity> CREATOR = new Creator<DiscoveryEntity>() {
        @Override
        public DiscoveryEntity createFromParcel(Parcel source) {
            return new DiscoveryEntity(source);
        }

        @Override
        public DiscoveryEntity[] newArray(int size) {
            return new DiscoveryEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through Modules.writeToParcel; the parcel constructor must read
        // with Modules.CREATOR to match.
        dest.writeTypedList(modules);
    }

    public DiscoveryEntity(Parcel parcel) {
        modules = new ArrayList<>();
        // readTypedList fills the list it is given, so a fresh list is created first.
        parcel.readTypedList(modules, Modules.CREATOR);
    }
}
