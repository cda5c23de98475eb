/*
 * Implements the feedback navigation interface by handing each request to NavigationUtils or to
 * the BaseFragmentApi registered with CoreApiManager. The plain dialog variant is the titled
 * variant with a fixed title.
 */
package com.yy.mobile.ui.utils.feedback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.feedback.IFeedBackNavigationUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

public class FeedBackNavigationUtilsImpl implements IFeedBackNavigationUtils {

    @Override
    public void openFeedBackPage(Context context, String from) {
        NavigationUtils.toFeedbackWithPage(context, null, from);
    }

    @Override
    public void openFeedBackWebPage(Context context, String from) {
        NavigationUtils.toCustomerService(context, from);
    }

    @Override
    public void openFeedBackDialog(FragmentActivity context, String from, String subFrom, boolean isVertical, int width, int height) {
        // subFrom becomes the subtitle, and the title is always the fixed key "SUGGEST_YYENT".
        openFeedBackDialogWithTitles(context, from, "SUGGEST_YYENT", subFrom, isVertical, width, height);
    }

    @Override
    public void openFeedBackDialogWithTitles(FragmentActivity context, String from, String title, String subTitle, boolean isVertical, int width, int height) {
        // If no BaseFragmentApi is registered, the call does nothing and reports no error.
        if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class)
                    .showSuggestDialog(context, from, title, subTitle, isVertical, width, height);
        }
    }

    @Override
    public void openFeedBackFromComponent(IComponentRoot componentRoot, String from, int width, int height) {
        // Shows feedback as a popup inside the given component root, sized by width and height.
        NavigationUtils.showFeedbackPopup(componentRoot, from, width, height);
    }
}
