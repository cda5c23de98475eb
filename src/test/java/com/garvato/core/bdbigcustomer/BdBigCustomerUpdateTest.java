package com.garvato.core.bdbigcustomer;

import static org.junit.Assert.assertEquals;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The big-customer state the server pushes (9601/102), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class BdBigCustomerUpdateTest {

    /** An update notify on the wire: uid, status (the level), then its extend map. */
    private static byte[] update(int level, long timestamp) {
        Map<String, String> extend = new HashMap<>();
        extend.put("status", "level" + level);
        extend.put("timestamp", String.valueOf(timestamp));
        Pack pack = new Pack();
        pack.push(new Uint64(7)).push(new Uint32(level));
        MarshalContainer.marshalMapStringString(pack, extend);
        return pack.toByteArray();
    }

    /** Two updates arriving out of order: the older one, coming last, does not replace the newer level. */
    @Test
    public void anOlderUpdateArrivingLateKeepsTheNewerLevel() {
        EntTestChannel channel = new EntTestChannel();
        try {
            IBdBigCustomerCore core = CoreFactory.getCore(IBdBigCustomerCore.class);
            channel.push(new BdBigCustomerProtocol.BigConsumerUpdateNotify(), update(5, 200));
            channel.push(new BdBigCustomerProtocol.BigConsumerUpdateNotify(), update(3, 100));
            assertEquals(Integer.valueOf(5), core.getBigConsumerInfo().getLevel());
            assertEquals("level5", core.getBigConsumerInfo().getStatus());
        } finally {
            channel.close();
        }
    }
}
