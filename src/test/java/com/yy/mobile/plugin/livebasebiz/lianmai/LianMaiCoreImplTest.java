package com.yy.mobile.plugin.livebasebiz.lianmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.livebasebiz.lianmai.LianMaiRoleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lian-mai core's state as an audience member answers an anchor's invitation. */
@RunWith(RobolectricTestRunner.class)
public class LianMaiCoreImplTest {

    @Test
    public void acceptingAnInvitationMakesTheAudienceConnecting() {
        LianMaiCoreImpl core = new LianMaiCoreImpl();
        assertFalse(core.isConnecting());

        // respondType 1 refuses: no link is being set up.
        core.requestLianMaiWithReason(1002L, 42L, 7L, 1001L, 1002L, 1, "1");
        assertFalse(core.isConnecting());

        // respondType 0 accepts: this user becomes the audience side of a link being connected.
        core.requestLianMaiWithReason(1002L, 42L, 7L, 1001L, 1002L, 0, "");
        assertTrue(core.isConnecting());
        assertEquals(LianMaiRoleHolder.Role.Audience, LianMaiRoleHolder.getInstance().getRole());
    }
}
