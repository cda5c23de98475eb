package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeProtocol;
import com.yy.mobile.RxBus;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestEditUser_EventArgs;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The page's "data" methods, called the way a web page calls them after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PageDataMethodsFromStartTest {

    /** An edit-user answer that comes after the page has gone reaches no page any more. */
    @Test
    public void editUserAnswerAfterThePageIsReleasedReachesNoPage() {
        ProgramStart.start();
        List<String> answers = new ArrayList<>();
        ApiModuleManagerV2 page = new ApiModuleManagerV2(null);
        page.invoke("data", "modifyCurrentLoginUserInfo", "{\"nickName\":\"new nick\"}", answers::add);

        page.release();
        // The user core posts this when the server answers the edit.
        RxBus.getDefault().post(new IUserClient_onRequestEditUser_EventArgs(0, ""));
        ShadowLooper.idleMainLooper();

        assertTrue("the released page hears nothing: " + answers, answers.isEmpty());
    }

    /** The answer to a follow of another anchor comes first; the page still gets its own anchor's answer. */
    @Test
    public void followAnswerForAnotherAnchorLeavesThePageItsOwnAnswer() {
        EntTestChannel channel = new EntTestChannel();
        try {
            List<String> answers = new ArrayList<>();
            new ApiModuleManagerV2(null).invoke("data", "setFollowAnchor", "{\"anchorID\":4301}", answers::add);
            // Meanwhile the user follows another anchor elsewhere in the app.
            CoreFactory.getCore(ISubscribeCore.class).onSubscribeStart(4302L);
            EntTestChannel.Sent own = channel.pending(SubscribeProtocol.BookAnchorReq.class, body -> anchorOf(body) == 4301L);
            EntTestChannel.Sent other = channel.pending(SubscribeProtocol.BookAnchorReq.class, body -> anchorOf(body) == 4302L);
            assertNotNull("the page's follow request is sent", own);
            assertNotNull("the other follow request is sent", other);

            channel.answer(other, new SubscribeProtocol.BookAnchorRsp(), followAnswer(4302L));
            assertTrue("no answer yet for the page's anchor: " + answers, answers.isEmpty());
            channel.answer(own, new SubscribeProtocol.BookAnchorRsp(), followAnswer(4301L));

            assertEquals(1, answers.size());
            assertTrue(answers.get(0), answers.get(0).contains("\"result\":1"));
        } finally {
            channel.close();
        }
    }

    private static long anchorOf(Unpack body) {
        body.popUint32();
        return body.popUint32().longValue();
    }

    /** The server's accepted-follow answer for this anchor. */
    private static byte[] followAnswer(long anchorUid) {
        Pack body = new Pack();
        body.push(new Uint32(0)).push(SubscribeProtocol.BookAnchorReq.actionFollow).push(new Uint32(anchorUid));
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        return body.toBytes();
    }
}
