/*
 * Sets one mock entry naming the don't-disturb query's types and turns debuggable on. It then
 * sends that query under a service setting stored in CommonPref and reads the packet off the test
 * channel. Under Test, the head carries the mock uri's types, with the original types and the
 * entry's mark in headers; under Product, the types are the query's own and no mark header is set.
 * Setup changes process-wide state, so teardown puts each piece back.
 */
package com.garvato.core.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.v2.EntCoreV2Impl;
import com.garvato.core.mock.IMockCore;
import com.garvato.core.mock.MockBean;
import com.garvato.core.setting.DontDisturbProtocol;
import com.garvato.core.setting.IDontDisturbCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yyprotocol.core.Uint16;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The transport's mock rule: in a test environment a request whose types a mock entry names goes to
 * the mock uri with its own types and the entry's mark in the head; elsewhere it goes as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class EntCoreMockRedirectTest {

    private final EntTestChannel channel = new EntTestChannel();
    /**
     * Read when the test object is built, before setUp changes it, so tearDown can restore
     * whatever value the run had.
     */
    private final boolean debuggableBefore = BasicConfig.getInstance().isDebuggable();
    private IMockCore mocks;

    @Before
    public void setUp() {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        MockBean bean = new MockBean();
        // The entry's max and min come from the protocol classes, so the entry names the query
        // without hard-coding its types.
        bean.setMax(DontDisturbProtocol.MsgMaxType.maxType.intValue());
        bean.setMin(DontDisturbProtocol.QueryDontDisturbStatusReq.minType.intValue());
        bean.setMark("dnd-case-1");
        mocks = CoreFactory.getCore(IMockCore.class);
        mocks.setMockList(Collections.singletonList(bean));
        BasicConfig.getInstance().setDebuggable(true);
    }

    @After
    public void tearDown() {
        mocks.setMockList(Collections.<MockBean>emptyList());
        // Clears the setting that queryInEnvironment wrote, so later tests do not send under it.
        CommonPref.getInstance().remove("PREF_SVC_SETTING");
        BasicConfig.getInstance().setDebuggable(debuggableBefore);
        channel.close();
    }

    private EntTestChannel.Sent queryInEnvironment(BaseEnv.SvcSetting setting) {
        // The setting is stored as its ordinal and must be written before the query is sent, since
        // the sent packet differs by setting.
        CommonPref.getInstance().putInt("PREF_SVC_SETTING", setting.ordinal());
        CoreFactory.getCore(IDontDisturbCore.class).queryDontDisturbStatus(4242L);
        EntTestChannel.Sent sent = channel.pending(DontDisturbProtocol.QueryDontDisturbStatusReq.class);
        assertNotNull(sent);
        return sent;
    }

    @Test
    public void testEnvironmentSendsAMockedRequestToTheMockUri() {
        EntTestChannel.Sent sent = queryInEnvironment(BaseEnv.SvcSetting.Test);

        assertEquals(EntCoreV2Impl.TEST_MAX_TYPE, sent.getMobPacket().head.uriType.intValue());
        assertEquals(EntCoreV2Impl.TEST_MIN_TYPE, sent.getMobPacket().head.uriSubtype.intValue());
        // The original types travel as decimal text in the mock headers; EntTestChannel.pending
        // reads them back, which is how the lookup above still finds the request under its own
        // class.
        assertEquals("3123", sent.getMobPacket().head.headers.get(new Uint16(EntCoreV2Impl.KEY_MOCK_MAX_TYPE)));
        assertEquals("3", sent.getMobPacket().head.headers.get(new Uint16(EntCoreV2Impl.KEY_MOCK_MIN_TYPE)));
        assertEquals("dnd-case-1", sent.getMobPacket().head.headers.get(new Uint16(EntCoreV2Impl.KEY_MOCK_DATA)));
    }

    @Test
    public void productEnvironmentSendsTheRequestAsItIs() {
        EntTestChannel.Sent sent = queryInEnvironment(BaseEnv.SvcSetting.Product);

        assertEquals(3123, sent.getMobPacket().head.uriType.intValue());
        assertEquals(3, sent.getMobPacket().head.uriSubtype.intValue());
        assertEquals(null, sent.getMobPacket().head.headers.get(new Uint16(EntCoreV2Impl.KEY_MOCK_DATA)));
    }
}
