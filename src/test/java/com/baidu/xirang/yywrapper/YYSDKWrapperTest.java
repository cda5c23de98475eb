package com.baidu.xirang.yywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.nps.utils.ContextHolder;
import com.garvato.core.gift.XiRangGiftInfo;
import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.small.SmallProxy;
import com.yy.union.builtin.entrypoint.PluginEntryPointHelper;
import com.yy.mobile.xrapi.YY2UnionHostInfoAction;
import com.yy.union.channel.SimpleChannelMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live-room facade a host app drives: sign-in questions go to the host, the balance answers back. */
@RunWith(RobolectricTestRunner.class)
public class YYSDKWrapperTest {

    private final List<String> seen = new ArrayList<>();
    private Object smallBefore;

    @After
    public void tearDown() throws Exception {
        PluginEntryPointHelper.INSTANCE.setHasInit(false);
        Field small = SmallProxy.class.getDeclaredField("impl");
        small.setAccessible(true);
        small.set(null, smallBefore);
        Class<?> implUtil = Class.forName("com.yy.mobile.internal.ImplUtil");
        Field factories = implUtil.getDeclaredField("factories");
        factories.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) factories.get(implUtil.getField("INSTANCE").get(null));
        map.remove(YY2UnionLoginAction.class);
        map.remove(YY2UnionHostInfoAction.class);
    }

    @Test
    public void signInQuestionsReachTheHostAndTheBalanceAnswersBack() throws Exception {
        // The host's plug-in runtime holds the application, as the example host sets it.
        ContextHolder.setApplication(RuntimeEnvironment.getApplication());
        // The bundles' entry points were started by the host already (their start runs on a
        // background coroutine and is shown by LiveroomStartTest); the facade is what is tested.
        PluginEntryPointHelper.INSTANCE.setHasInit(true);
        Field small = SmallProxy.class.getDeclaredField("impl");
        small.setAccessible(true);
        smallBefore = small.get(null);
        YYSDKWrapper.initialize(RuntimeEnvironment.getApplication(), "hiido-key", 36, new HostCallback());

        YY2UnionLoginAction login = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);
        assertTrue(login.isHostLogined());
        assertEquals("open-1", login.getOpenId());
        assertEquals("anna", InternalApiBridge.INSTANCE.getApi(YY2UnionHostInfoAction.class).getUserName());

        login.getOpenAccessToken(RuntimeEnvironment.getApplication(), new OpenThirdPartyInfoCallback() {
            @Override
            public void onResult(String accessToken) {
                seen.add("token " + accessToken);
            }

            @Override
            public void onFailed(Exception e) {
                seen.add("failed " + e.getMessage());
            }
        }, true);
        YYSDKWrapper.oauthSuccess("tok-9");
        YYSDKWrapper.oauthSuccess("tok-10");

        YYSDKWrapper.getYYBalance("42", "app-token");

        assertEquals("ask token true", seen.get(0));
        assertEquals("token tok-9", seen.get(1));
        assertEquals(3, seen.size());
        assertTrue(seen.get(2), seen.get(2).startsWith("balance -1 "));
    }

    private class HostCallback implements YYSDKCallback {
        @Override
        public void getOpenAccessToken(boolean makeUserChoose) {
            seen.add("ask token " + makeUserChoose);
        }

        @Override
        public boolean isHostLogined() {
            return true;
        }

        @Override
        public String getOpenId() {
            return "open-1";
        }

        @Override
        public String getNickname() {
            return "anna";
        }

        @Override
        public void onJoinChannelResp(int code, String reason) {
        }

        @Override
        public void onChatInfoBroadcast(SimpleChannelMessage message) {
        }

        @Override
        public void onSendMessageResp(int code, String reason) {
        }

        @Override
        public void onGiftListNotify(List<XiRangGiftInfo> giftList) {
        }

        @Override
        public void onGiftComboNotify(int giftId, int comboNum) {
        }

        @Override
        public void onSendGiftResp(int code, String reason) {
        }

        @Override
        public void onVoteInfoNotify(MetaverseVote.VoteInfo[] voteInfos) {
        }

        @Override
        public void onYYBalanceResult(long balance, String errorReason) {
            seen.add("balance " + balance + " " + errorReason);
        }
    }
}
