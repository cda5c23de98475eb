/*
 * Round-trips packets through Mob. encodeRequest builds a packet from a major and a minor type, a
 * long, app data, a 64k flag, a further int and a payload, and decodeResponse parses it and
 * reports through a ResponseHandler, calling either onResponse with the parts or onFailure. The
 * decode helper flattens whatever the handler receives into one list, so each test reads the
 * types, app data and payload by position. A truncated packet must end in onFailure. A cut
 * compressed buffer must come back from decompress unchanged and without blocking.
 */
package tv.athena.live.streambase.services.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobTest {

    /**
     * Passes 1 as the third argument, the same value each encodeRequest here passes. onResponse
     * appends four entries in order (major, minor, app data, payload), and onFailure appends the
     * marker "failure".
     */
    private static List<Object> decode(byte[] bytes, boolean is64k) {
        final List<Object> out = new ArrayList<>();
        Mob.decodeResponse(bytes, is64k, 1, new Mob.ResponseHandler() {
            @Override
            public void onResponse(int majorType, int minorType, String appData, byte[] pack) {
                out.add(majorType);
                out.add(minorType);
                out.add(appData);
                out.add(pack);
            }

            @Override
            public void onFailure() {
                out.add("failure");
            }
        });
        return out;
    }

    @Test
    public void anEncodedRequestDecodesToItsTypesAppDataAndPayload() {
        byte[] payload = "hello".getBytes();
        // A short payload with the 64k flag off, decoded with false to match. The 55L passed in is
        // not among the values the handler reports.
        List<Object> out = decode(Mob.encodeRequest(3100, 7, 55L, "ctx", false, 1, payload), false);
        assertEquals(3100, out.get(0));
        assertEquals(7, out.get(1));
        assertEquals("ctx", out.get(2));
        assertArrayEquals(payload, (byte[]) out.get(3));
    }

    @Test
    public void aLargePayloadGoesThroughThe64kPathAndEmptyAppDataBecomesNull() {
        // 70000 bytes is more than 65536, and both encode and decode pass true for the 64k flag.
        // The i % 7 pattern makes a misplaced byte show up in the array compare.
        byte[] payload = new byte[70000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i % 7);
        }
        List<Object> out = decode(Mob.encodeRequest(1, 2, 0L, "", true, 1, payload), true);
        // An empty app data string comes back as null rather than as an empty string.
        assertEquals(null, out.get(2));
        assertArrayEquals(payload, (byte[]) out.get(3));
    }

    @Test
    public void aTruncatedPacketFails() {
        byte[] bytes = Mob.encodeRequest(1, 2, 0L, "a", false, 1, new byte[]{1, 2, 3});
        // Dropping the last two bytes of a valid packet must make decodeResponse call onFailure.
        byte[] cut = new byte[bytes.length - 2];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        List<Object> out = decode(cut, false);
        assertTrue(out.contains("failure"));
    }

    @Test
    public void aCutCompressedPayloadComesBackAsItWasInsteadOfHanging() throws InterruptedException {
        byte[] payload = new byte[4000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i % 7);
        }
        byte[] compressed = Mob.compress(payload);
        // Keeping only the first half of the compressed bytes gives an incomplete stream, and
        // decompress is expected to return its input unchanged.
        final byte[] cut = new byte[compressed.length / 2];
        System.arraycopy(compressed, 0, cut, 0, cut.length);
        final byte[][] out = new byte[1][];
        // Decompressing on a daemon thread with a 10-second join lets the test fail instead of
        // hanging if decompress never returns, and the daemon flag keeps a stuck thread from
        // holding the JVM open. If the join times out, out[0] is still null and the array compare
        // fails.
        Thread decoding = new Thread(new Runnable() {
            @Override
            public void run() {
                out[0] = Mob.decompress(cut);
            }
        });
        decoding.setDaemon(true);
        decoding.start();
        decoding.join(10000);
        assertArrayEquals(cut, out[0]);
    }
}
