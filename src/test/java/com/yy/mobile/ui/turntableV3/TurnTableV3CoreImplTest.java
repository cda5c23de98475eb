package com.yy.mobile.ui.turntableV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class TurnTableV3CoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
    }

    /**
     * The ent-live table's turntable core, once it has the entry info, takes the server's status
     * notices: one whose new config is not a JSON array is passed over, and the next notice with a
     * good config still reaches the core and replaces the config.
     */
    @Test
    public void aConfigNoticeAfterABadOneIsStillTaken() {
        ITurnTableV3Core core = CoreFactory.getCore(ITurnTableV3Core.class);
        Disposable query = core.getTurnTableInfo().subscribe(info -> { }, error -> { });
        EntTestChannel.Sent request = channel.pending(TurnTableV3Protocol.PGetEntryInfoMobReq.class);
        assertNotNull("the entry info is asked for", request);
        channel.answer(request, new TurnTableV3Protocol.PGetEntryInfoMobRsp(), entryInfo("1"));
        query.dispose();
        assertEquals("1", core.getCachedTurnTableInfo().getCfgVer());

        channel.push(new TurnTableV3Protocol.PStatusUpdateNoticeMob(), statusNotice("2", "not a list"));
        channel.push(new TurnTableV3Protocol.PStatusUpdateNoticeMob(),
                statusNotice("3", "[{\"show_id\":1,\"gift_id\":90,\"gift_num\":2,\"tips\":\"x2\"}]"));
        ShadowLooper.idleMainLooper();

        TurnTableInfoV3 info = core.getCachedTurnTableInfo();
        assertEquals("3", info.getCfgVer());
        assertEquals(90, info.getTurnTableCfg().get(0).getItems().get(0).getGiftId());
    }

    private static List<Map<String, String>> config(String configInfo) {
        Map<String, String> cfg = new HashMap<>();
        cfg.put("lottery_type", "1");
        cfg.put("l_times", "1");
        cfg.put("config_info", configInfo);
        return Collections.singletonList(cfg);
    }

    /** A successful entry reply with config version ver and an empty config list. */
    private static byte[] entryInfo(String ver) {
        Pack pack = new Pack();
        pack.push(new Uint32(0)).push(new Uint32(0));
        MarshalContainer.marshalColMapStringString(pack, Collections.<Map<String, String>>emptyList());
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        pack.push(ver);
        MarshalContainer.marshalColMapStringString(pack, Collections.<Map<String, String>>emptyList());
        for (int i = 0; i < 4; i++) {
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        }
        return pack.toBytes();
    }

    /** A status notice with config version ver and one config whose config_info is as given. */
    private static byte[] statusNotice(String ver, String configInfo) {
        Pack pack = new Pack();
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        pack.push(ver);
        MarshalContainer.marshalColMapStringString(pack, config(configInfo));
        for (int i = 0; i < 3; i++) {
            MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        }
        return pack.toBytes();
    }
}
