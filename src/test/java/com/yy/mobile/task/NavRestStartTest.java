package com.yy.mobile.task;

import static org.junit.Assert.assertEquals;
import android.net.Uri;
import com.garvato.core.rest.handler.NavRestHandler;
import com.garvato.core.rest.handler.RestMatcher;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main start's NavRestInit step hands the app's deep-link lists to the nav-rest core of the ycloud table. */
@RunWith(RobolectricTestRunner.class)
public class NavRestStartTest {

    private static int handled(String link) {
        NavRestHandler handler = NavRestHandler.getInstance();
        int code = handler.matchUri(link);
        return code != RestMatcher.NO_MATCH && handler.getHandler(code) != null ? 1 : 0;
    }

    private static String apiTag(String link) {
        NavRestHandler handler = NavRestHandler.getInstance();
        return ((IRestApiEx) handler.getHandler(handler.matchUri(link))).getTag();
    }

    @Test
    public void startAddsTheAppsDeepLinkListsToTheNavRestCore() {
        ProgramStart.start();

        assertEquals(1, handled("garvato://Login/Login"));
        assertEquals(1, handled("garvato://LiveCenter/Url/" + Uri.encode("https://page.example/a")));
        assertEquals(1, handled("yymobile://Web/Features/1/Url/" + Uri.encode("https://page.example/b")));
        assertEquals(0, handled("garvato://Login/NoSuchPage"));
        // The personal-centre links each reach their own api: a user's gallery, a user's page at a tab.
        assertEquals("toUserGallery/*", apiTag("garvato://PersonalCenter/toUserGallery/4242"));
        assertEquals("*/*", apiTag("garvato://PersonalCenter/4242/2"));
    }
}
