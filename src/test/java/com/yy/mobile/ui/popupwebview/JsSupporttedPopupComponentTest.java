package com.yy.mobile.ui.popupwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.ui.widget.CommonTitleFragment;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsSupporttedPopupComponentTest {

    /**
     * The room's web popup, as the program's start (its YLink bridge) hands it out: shown with a page url, it
     * opens as a dialog holding the web fragment of that url, whose bridge tells the page it appeared.
     */
    @Test
    public void webPopupShowsTheWebFragmentOfItsUrl() {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        BasePopupComponent popup = CoreApiManager.getInstance().getApi(BasicFunctionApi.class)
                .getJsSupporttedComponentInstance(400, 800, 80);
        Bundle args = new Bundle();
        args.putString(JsSupporttedPopupComponent.WEB_URL, "http://127.0.0.1/act/page.html");
        popup.show(activity.getSupportFragmentManager(), args);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.getDialog().isShowing());
        BaseWebViewFragment web = (BaseWebViewFragment) popup.getChildFragmentManager().findFragmentByTag("web_content");
        assertTrue(web.isAdded());
        String url = web.getArguments().getString(BaseWebViewFragment.LOAD_URL);
        assertTrue(url, url.endsWith("://127.0.0.1/act/page.html"));
        WebView webView = web.getView().findViewById(R.id.mn_web_view);
        // The page's JS bridge is told that the popup appeared.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("onViewDidAppearEvent"));
    }

    /**
     * The user opens a second page inside the popup and taps the title's back button: the popup
     * goes back to the first page and stays open.
     */
    @Test
    public void titleBackAfterOpeningASecondPageGoesBackToTheFirst() {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        BasePopupComponent popup = CoreApiManager.getInstance().getApi(BasicFunctionApi.class)
                .getJsSupporttedComponentInstance(400, 800, 80);
        Bundle args = new Bundle();
        args.putString(JsSupporttedPopupComponent.WEB_URL, "http://127.0.0.1/act/page.html");
        popup.show(activity.getSupportFragmentManager(), args);
        shadowOf(Looper.getMainLooper()).idle();
        BaseWebViewFragment web = (BaseWebViewFragment) popup.getChildFragmentManager().findFragmentByTag("web_content");
        WebView webView = web.getView().findViewById(R.id.mn_web_view);
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/act/page.html");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/act/next.html");

        CommonTitleFragment title = (CommonTitleFragment) popup.getChildFragmentManager().findFragmentByTag("web_title");
        title.getView().findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(popup.isAdded());
        assertTrue(popup.getDialog().isShowing());
    }
}
