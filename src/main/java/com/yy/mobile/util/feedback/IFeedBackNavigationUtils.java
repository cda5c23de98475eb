/*
 * Declares the ways to open feedback: from a Context with a URL, as a page or a web page; from a
 * FragmentActivity as a dialog with title, size and full-screen options; or from a component root
 * with a URL and size.
 */
package com.yy.mobile.util.feedback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;

public interface IFeedBackNavigationUtils {

    void openFeedBackPage(Context context, String feedbackURL);

    void openFeedBackWebPage(Context context, String feedbackURL);

    void openFeedBackDialog(FragmentActivity activity, String fromWhere, String title, boolean isFullScreen, int width, int height);

    void openFeedBackDialogWithTitles(FragmentActivity activity, String fromWhere, String title, String urlParams, boolean isFullScreen, int width, int height);

    void openFeedBackFromComponent(IComponentRoot componentRoot, String feedbackUrl, int width, int height);
}
