/*
 * Feeds the contribution core one rank answer and checks the ContributionListRspEvent it posts on
 * the plug-in bus and the key it keeps. The subscriber is registered before onProtocolSuccess and
 * disposed right after, so only that call's events are counted. The string values in the rank row
 * must be parsed: "42" to uid 42 and "1500" to contributionValue 1500. The self entry's "880"
 * becomes the current key.
 */
package com.yy.mobile.plugin.livebasebiz.contribution;

import static org.junit.Assert.assertEquals;

import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.yy.mobile.livebizwrapper.contribution.ContributionListRspEvent;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/** The contribution core turns a rank answer into the list event the room's rank view reads. */
@RunWith(RobolectricTestRunner.class)
public class ContributionCoreImplTest {

    @Test
    public void rankAnswerIsPostedAsListAndOwnValueKept() {
        ContributionCoreImpl core = new ContributionCoreImpl();
        List<ContributionListRspEvent> posted = new ArrayList<>();
        // Registering before the call matters, because only events posted after registration reach
        // the list.
        Disposable d = PluginBus.INSTANCE.get().register(ContributionListRspEvent.class).subscribe(posted::add);

        ContributionProtocol.PMobileContributionRsp rsp = new ContributionProtocol.PMobileContributionRsp();
        rsp.resultCode = new Uint32(0);
        Map<String, String> first = new HashMap<>();
        first.put("RANK_UID", "42");
        first.put("RANK_NAME", "fan");
        first.put("RANK_CTB", "1500");
        // One row keyed by the RANK_ names, which are the keys the core reads and converts.
        rsp.rankList = Collections.singletonList(first);
        rsp.selfInfo = Collections.singletonMap("self", "880");
        core.onProtocolSuccess(new IEntClient_onReceive_EventArgs(rsp, null));
        // Disposed right away, so later posts on the shared bus cannot change the list.
        d.dispose();

        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).rankData.size());
        assertEquals(42L, posted.get(0).rankData.get(0).uid);
        assertEquals(1500L, posted.get(0).rankData.get(0).contributionValue);
        assertEquals("880", core.getCurrentKey());
    }
}
