package com.garvato.core.community.entity;

import android.os.Parcelable;

/**
 * Base of the discovery page's parcelable entries: each has an id.
 */
public abstract class BaseDiscovery implements Parcelable {
    public int id;
}
