/*
 * Parses two tab categories with Gson and checks the decode helpers. The full one must yield the
 * expected name and true flags from its "true" strings. The sparse one, which has no name or
 * needQuery and has specialCategory "1", must yield empty text and false flags.
 */
package com.garvato.core.gift.config.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryInfoTest {

    @Test
    public void giftTabCategoryFromConfigDecodesItsNameAndFlags() {
        CategoryInfo hot = new Gson().fromJson("{\"categoryID\":5,\"categoryName\":\"54Ot6Zeo\","
                + "\"specialCategory\":\"true\",\"updateStamp\":3,\"needQuery\":\"true\"}", CategoryInfo.class);
        CategoryInfo plain = new Gson().fromJson("{\"categoryID\":6,\"specialCategory\":\"1\"}", CategoryInfo.class);

        assertEquals("热门", hot.decodeCategoryName());
        assertTrue(hot.decodeSpecialCategory());
        assertTrue(hot.decodeNeedQuery());
        assertEquals("", plain.decodeCategoryName());
        assertFalse(plain.decodeSpecialCategory());
        assertFalse(plain.decodeNeedQuery());
        // Categories parsed from different fields are not equal.
        assertFalse(hot.equals(plain));
    }
}
