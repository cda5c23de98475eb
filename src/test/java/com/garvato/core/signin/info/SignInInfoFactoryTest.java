/*
 * Tests the JSON parsing in SignInInfoFactory. An empty or null sign-in reply falls back to
 * DEFAULT_FOOT for its foot text. The function switcher is enabled only by a well-formed reply and
 * stays off for truncated or empty input.
 */
package com.garvato.core.signin.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInInfoFactoryTest {

    @Test
    public void signInReplyKeepsItsFootOrGetsTheDefault() {
        // A non-empty foot value is kept exactly as sent.
        assertEquals("see you", SignInInfoFactory.parseSignInRespInfo("{\"foot\":\"see you\"}").foot);
        assertEquals(SignInInfoFactory.DEFAULT_FOOT, SignInInfoFactory.parseSignInRespInfo("{\"foot\":\"\"}").foot);
        assertEquals(SignInInfoFactory.DEFAULT_FOOT, SignInInfoFactory.parseSignInRespInfo(null).foot);
    }

    @Test
    public void switcherIsOnOnlyWhenTheServerSaysSoAndMalformedJsonKeepsItOff() {
        // A well-formed object carrying android4_3 enables the switcher, even though the value is
        // 0; the truncated object and the empty string below both leave it disabled.
        assertTrue(SignInInfoFactory.parseFuncSwitcher("{\"android4_3\":0}").isEnabled());
        assertFalse(SignInInfoFactory.parseFuncSwitcher("{\"android4_3\":").isEnabled());
        assertFalse(SignInInfoFactory.parseFuncSwitcher("").isEnabled());
    }
}
