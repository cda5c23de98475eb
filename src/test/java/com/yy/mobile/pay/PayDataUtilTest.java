/*
 * Checks that PayDataUtil.putCommonDataToMap adds channel ids, source and host fields to the
 * caller's category map while keeping the caller's own entries. It also checks that an order
 * extra-info entry is added. ProgramStart supplies the host values that are read back here.
 * convertMapToJson turns each inner map into a JSON string and returns null for an empty outer
 * map.
 */
package com.yy.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.config.BasicConfig;

import com.yy.mobile.testing.ProgramStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayDataUtilTest {

    @Test
    public void payExtrasCarryTheChannelAndHostAndKeepCallerValues() {
        // The program's start gives the host's id, name and version.
        ProgramStart.start();
        // The ids are set as longs and read back as strings, so 1001 becomes "1001" in the
        // category map.
        PayDataUtil.INSTANCE.setCids(1001L, 2002L);
        HashMap<String, HashMap<String, Object>> ext = new HashMap<>();
        HashMap<String, Object> category = new HashMap<>();
        category.put("from", "giftPanel");
        ext.put(PayConstantsKt.EXT_CATEGORY, category);

        // The existing category map is filled in place, so the asserts read the same object the
        // test put in, next to its "from" entry.
        PayDataUtil.INSTANCE.putCommonDataToMap(ext);

        assertEquals("giftPanel", category.get("from"));
        assertEquals("kuainan", category.get("source"));
        assertEquals("1001", category.get("topCid"));
        assertEquals("2002", category.get("subCid"));
        assertEquals("1", category.get("hostId"));
        assertEquals("xirang", category.get("hostName"));
        assertEquals(true, ext.containsKey(PayConstantsKt.EXT_ORDER_ADDI_INFO));
        // Copied into a map with Map values, the type convertMapToJson takes.
        Map<String, String> json = PayDataUtil.INSTANCE.convertMapToJson(new HashMap<String, Map<String, Object>>(ext));
        assertEquals(true, json.get(PayConstantsKt.EXT_CATEGORY).contains("\"topCid\":\"1001\""));
        assertNull(PayDataUtil.INSTANCE.convertMapToJson(new HashMap<String, Map<String, Object>>()));
    }
}
