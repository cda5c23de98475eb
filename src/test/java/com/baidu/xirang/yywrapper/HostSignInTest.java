/*
 * Runs the host sign-in path end to end against in-process test servers. ProgramStart boots the
 * plug-in, ExampleHost signs in a host user, and joinChannel starts the plug-in's third-party
 * login. answerSignIn then plays the sign-in server: it waits for the login request captured by
 * SignalServer and answers with a login-result packet and then a user-info packet built with
 * ProtoPacket. It finally idles until LoginUtil reports a signed-in user, and other test classes
 * reuse it with the same field layout.
 */
package com.baidu.xirang.yywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.searchbox.host.ExampleHost;
import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.testing.ProgramStart;
import com.yy.udbauth.AuthJNI;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The host's signed-in user: the host's join signs the plug-in in as the sign-in server answers. */
@RunWith(RobolectricTestRunner.class)
public class HostSignInTest {

    @Test
    public void theHostsJoinSignsInWithTheUidTheServerGives() throws Exception {
        ProgramStart.start();
        ExampleHost.signIn("open-7", "Ann");
        YYSDKWrapper.joinChannel(1001L, 1002L);

        answerSignIn("open-7", 2000001234L);

        assertEquals(2000001234L, LoginUtil.getUid());
    }

    /**
     * The sign-in server's answer to the plug-in's third-party login of the host's user (open id):
     * the login's result (signed in as uid), then the user's info; waits until the plug-in counts as signed in.
     */
    public static void answerSignIn(String openId, long uid) throws Exception {
        JSONObject login = null;
        // Polls up to 100 rounds of about 200 ms each; every round drains the captured auth
        // requests and keeps the last third_party_login found.
        for (int i = 0; i < 100 && login == null; i++) {
            idle();
            for (AuthJNI.Request request : SignalServer.take(AuthJNI.Request.class)) {
                JSONObject json = new JSONObject(new String(request.body, StandardCharsets.UTF_8));
                if ("third_party_login".equals(json.getString("type"))) {
                    login = json;
                }
            }
        }
        assertNotNull("the third-party login reaches the sign-in server", login);
        assertEquals(openId, login.getString("partner_uid"));
        // Both answers repeat the request's context string at their head.
        String context = login.getString("context");
        JSONObject result = new JSONObject().put("type", "third_party_login").put("context", context)
                .put("uiAction", 0).put("uid", String.valueOf(uid));
        // The result packet is pushed in a fixed order: the context, an empty string, the result
        // code, the JSON result as 32-bit-length bytes, then a trailing 0.
        ProtoPacket answer = new ProtoPacket();
        answer.pushString16(context);
        answer.pushString16("");
        answer.pushInt(AuthLoginEvent.LoginResNGEvent.RES_UAUTH);
        answer.pushBytes32(result.toString().getBytes(StandardCharsets.UTF_8));
        answer.pushInt(0);
        // The login result goes out before the user info.
        SignalServer.sendAuth(AuthLoginEvent.EvtType.ETLOGIN_RES_NG, answer.marshall());
        ProtoPacket info = new ProtoPacket();
        info.pushString16(context);
        info.pushString16("");
        // one number (the uid), no strings
        info.pushInt(1);
        info.pushInt(AuthLoginEvent.UInfoKeyVal.UINFO_UID);
        info.pushInt(uid);
        info.pushInt(0);
        SignalServer.sendAuth(AuthLoginEvent.EvtType.ETLOGIN_MYINFO, info.marshall());
        // Waits up to 50 idle rounds for LoginUtil.isLogined and returns without failing if it
        // never turns true, leaving the caller's assertion to catch that.
        for (int i = 0; i < 50 && !LoginUtil.isLogined(); i++) {
            idle();
        }
    }

    /**
     * Runs queued main-looper tasks with the clock moved on 100 ms, then sleeps 100 ms of real
     * time so work on background threads can progress too.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }
}
