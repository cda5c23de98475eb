package com.yy.mobile.plugin.homeapi;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.model.ReqAction;

/**
 * Request answered with the app's main activity.
 */
public final class GetMainActivityAction implements ReqAction<FragmentActivity> {
}
