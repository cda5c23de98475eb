/*
 * A share card, made of its parsed data, the view built for it, and the ShareContext that says
 * what gets posted when the card is shared.
 */
package com.yy.mobile.ui.share.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ShareModule<DATA extends BaseShareData, WhatToShare extends ShareContext> {

    DATA getData();

    View createView(Context context, LayoutInflater inflater, ViewGroup parent);

    WhatToShare getShareContext();
}
