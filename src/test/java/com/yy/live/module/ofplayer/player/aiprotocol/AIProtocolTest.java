package com.yy.live.module.ofplayer.player.aiprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class AIProtocolTest {

    /** A 720x1280 frame of uid 42 with an unknown item (2 body bytes) and a gift extension item. */
    private static byte[] frame(int version) {
        ByteBuffer b = ByteBuffer.allocate(10 + 6 + 14); // big-endian
        b.put((byte) version).put((byte) 2).putShort((short) 720).putShort((short) 1280).putInt(42);
        b.put((byte) 9).put((byte) 0).putShort((short) 6).put((byte) 0x55).put((byte) 0x66);
        b.put((byte) 255).put((byte) 0).putShort((short) 14).putInt(100).putInt(5).putShort((short) 3);
        return b.array();
    }

    /**
     * An unknown item is skipped by its length so the next item still reads; only version 1
     * frames are accepted, and itemCount becomes the number of valid items.
     */
    @Test
    public void skipsUnknownItemsAndAcceptsOnlyVersionOne() {
        AIProtocol p = AIProtocol.parse(frame(1));
        assertTrue(p.isValid());
        assertEquals(720, p.getVWidth());
        assertEquals(42L, p.getHeader().uid);
        assertEquals(1, p.getHeader().itemCount.intValue());
        YYAIGiftItem gift = p.getExtentItem().getGiftItem();
        assertEquals(100L, gift.channelId);
        assertEquals(5L, gift.giftId);
        assertEquals(3, gift.giftIndex);

        AIProtocol other = AIProtocol.parse(frame(2));
        assertFalse(other.isValid());
        assertNull(other.getExtentItem());
    }
}
