/*
 * Tests `Pack` and `Unpack` on three things: byte layout, round trips of nested containers and
 * scalars, and refusal to read past the data. `Seat` is a `Marshallable` whose `marshall` and
 * `unmarshall` handle the same fields in the same order. Values must be popped in exactly the
 * order they were pushed, because the format carries no field tags.
 */
package com.yy.mobile.yyprotocol.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackUnpackTest {

    /**
     * `uid`, then `nick`, then `extend`; changing the order in only one of the two methods breaks
     * every read after the first field.
     */
    static class Seat implements Marshallable {
        Uint32 uid = new Uint32(0);
        String nick = "";
        Map<String, String> extend = new HashMap<>();

        @Override
        public void marshall(Pack pack) {
            pack.push(uid).push(nick);
            MarshalContainer.marshalMapStringString(pack, extend);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Mirrors the push order in `marshall`.
            uid = unpack.popUint32();
            nick = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }
    }

    @Test
    public void valuesAreLittleEndianWithSixteenBitStringLengths() {
        // Traced: Uint32 0x01020304 gives 04 03 02 01, Uint16 0x0506 gives 06 05, and "ab" gives a
        // two-byte length 2, 0 followed by its bytes.
        byte[] bytes = new Pack().push(new Uint32(0x01020304)).push(new Uint16(0x0506)).push("ab").toBytes();

        assertArrayEquals(new byte[]{4, 3, 2, 1, 6, 5, 2, 0, 'a', 'b'}, bytes);
    }

    @Test
    public void aMessageWithNestedContainersReadsBackInOrder() {
        Seat seat = new Seat();
        // The largest unsigned 32-bit value must read back as 4294967295, not as a negative
        // number.
        seat.uid = new Uint32(0xFFFFFFFFL);
        // A non-ASCII nick checks that multi-byte characters survive the round trip.
        seat.nick = "主播";
        seat.extend.put("level", "3");
        List<Seat> seats = new ArrayList<>();
        seats.add(seat);
        Map<Uint32, List<Uint32>> relations = new HashMap<>();
        List<Uint32> fans = new ArrayList<>();
        fans.add(new Uint32(7));
        relations.put(new Uint32(1), fans);
        Pack pack = new Pack();
        MarshalContainer.marshalColMarshallable(pack, seats);
        MarshalContainer.marshalMap(pack, relations);
        // Uint64(-1L) is the bit pattern 2^64−1, so it reads back as 18446744073709551615; Int64
        // keeps -2 signed.
        pack.push(new Uint64(-1L)).push(new Int64(-2L)).push(true);

        // Reads follow the push order: seats, relations, then the three scalars.
        Unpack up = new Unpack(pack.toBytes());
        List<Seat> gotSeats = new ArrayList<>();
        UnmarshalContainer.unmarshalColMarshallable(up, gotSeats, Seat.class);
        Map<Uint32, List<Uint32>> gotRelations = new HashMap<>();
        UnmarshalContainer.unmarshalMapUint32ListUint32(up, gotRelations);

        assertEquals(4294967295L, gotSeats.get(0).uid.longValue());
        assertEquals("主播", gotSeats.get(0).nick);
        assertEquals("3", gotSeats.get(0).extend.get("level"));
        assertEquals(fans, gotRelations.get(new Uint32(1)));
        assertEquals("18446744073709551615", up.popUint64().toString());
        assertEquals(-2L, up.popInt64().longValue());
        assertTrue(up.popBoolean());
        // Size 0 means every byte was consumed, with nothing left over.
        assertEquals(0, up.size());
    }

    @Test
    public void aShortPacketFailsInsteadOfReadingPastItsEnd() {
        // "abc" packs to 2 length bytes plus 3 content bytes, 5 in all. A window of 4 bytes leaves
        // only 2 content bytes, so `popString` must throw.
        Unpack up = new Unpack(new Pack().push("abc").toBytes(), 0, 4);
        try {
            up.popString();
            fail();
        } catch (UnpackException expected) {
        }
        // Here 1000 is read as an element count with no elements after it, so reading the
        // collection must throw instead of reading on.
        Unpack counted = new Unpack(new Pack().push(new Uint32(1000)).toBytes());
        try {
            UnmarshalContainer.unmarshalColUint32(counted, new ArrayList<Uint32>());
            fail();
        } catch (UnpackException expected) {
        }
    }
}
