/*
 * Round-trips an AllocationItem through nano protobuf bytes, serialising with toByteArray and
 * merging into a fresh instance, and expects tag and extra to come back unchanged.
 */
package com.yy.ent.allocation.domain.pb.nano;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class AllocationTest {

    @Test
    public void itemTagSurvivesTheWire() throws Exception {
        Allocation.AllocationItem item = new Allocation.AllocationItem();
        item.tag = "hot";
        item.extra = "x";
        Allocation.AllocationItem got = MessageNano.mergeFrom(new Allocation.AllocationItem(), MessageNano.toByteArray(item));

        assertEquals("hot", got.tag);
        assertEquals("x", got.extra);
    }
}
