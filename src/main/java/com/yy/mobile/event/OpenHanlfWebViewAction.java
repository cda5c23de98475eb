/*
 * Plain holder for a title, a url and a FragmentActivity, all null until assigned.
 */
package com.yy.mobile.event;

import androidx.fragment.app.FragmentActivity;

public class OpenHanlfWebViewAction {

    public String title;
    public String url;
    public FragmentActivity activity;
}
