package com.baidu.xirang.yywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.host.ExampleHost;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.testing.ProgramStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live-room facade the host drives: sign-in questions go to the host's callback, the balance answers back. */
@RunWith(RobolectricTestRunner.class)
public class YYSDKWrapperTest {

    private final List<String> seen = new ArrayList<>();

    @Test
    public void signInQuestionsReachTheHostAndTheBalanceAnswersBack() {
        ProgramStart.start();
        ExampleHost.CALLS.clear();

        YY2UnionLoginAction login = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);
        assertFalse(login.isHostLogined());
        login.getOpenAccessToken(ProgramStart.start(), new OpenThirdPartyInfoCallback() {
            @Override
            public void onResult(String accessToken) {
                seen.add("token " + accessToken);
            }

            @Override
            public void onFailed(Exception e) {
                seen.add("failed " + e.getMessage());
            }
        }, true);
        // The callback was answered once: a later answer reaches nobody.
        YYSDKWrapper.oauthSuccess("tok-10");

        YYSDKWrapper.getYYBalance("42", "app-token");

        assertEquals("[failed not signed in]", seen.toString());
        assertEquals("getOpenAccessToken true", ExampleHost.CALLS.get(0));
        assertEquals(2, ExampleHost.CALLS.size());
        assertTrue(ExampleHost.CALLS.get(1), ExampleHost.CALLS.get(1).startsWith("onYYBalanceResult -1 "));
    }
}
