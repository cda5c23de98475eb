package com.garvato.core.live.gson;

import android.os.Parcelable;

/** A home module (HomePageInfo, BannerList): its id and template id, parcelled by the subclass. */
public abstract class HomeBaseInfo implements Parcelable {
    public int id;
    public int templateId;
}
