/*
 * Checks the goods-list cache of the JS "data" module. The basebizunionimpl Darts table is
 * registered and JsManager injects the livebasebiz entry point's binders. One ApiModuleManagerV2
 * call then stores a quoted two-item array and a second call reads it back through the callback.
 * tearDown resets CommodityDataManager to its empty array so the singleton starts empty for other
 * tests.
 */
package com.yy.mobile.livebasebiz.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.basebizunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.js.JsManager;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.plugin.livebasebiz.BasePluginEntryPoint;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionCommodityDataMethodImplTest {

    @After
    public void tearDown() {
        CommodityDataManager.INSTANCE.setGoodsList(CommodityDataManager.EMPTY_JSON_ARRAY);
    }

    /**
     * The livebasebiz start registers the basebizunionimpl table and injects its JS binders: a
     * shopping page caches the room's goods list (the quotes the page wraps it in taken off) and
     * reads it back as a JS string result.
     */
    @Test
    public void shoppingPageCachesTheGoodsListAndReadsItBack() {
        DartsApi.init(new basebizunionimpl$$$DartsFactory$$$proxy());
        JsManager.INSTANCE.inject(BasePluginEntryPoint.INSTANCE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UiJsParam param = new UiJsParam();
        // The page is held weakly in UiJsParam as the context of the JS call.
        param.setContextHolder(new WeakReference<>(page));
        List<String> callbacks = new ArrayList<>();

        // The param is a JSON string literal whose content is the escaped array with the two gids
        // "1" and "2".
        new ApiModuleManagerV2(param).invoke("data", "setCacheGoodsList", "\"[{\\\"gid\\\":\\\"1\\\"},{\\\"gid\\\":\\\"2\\\"}]\"", callbacks::add);
        new ApiModuleManagerV2(param).invoke("data", "getCacheGoodsList", "{}", callbacks::add);

        // Two goods show that the outer quotes were removed and the array was parsed.
        assertEquals(2, CommodityDataManager.INSTANCE.getGoodsCount());
        // Only the get call produced a callback; the set call produced none.
        assertEquals(1, callbacks.size());
        // The result begins with a single quote and then "{", so the list is returned as a JS
        // string literal.
        assertTrue(callbacks.get(0), callbacks.get(0).startsWith("'{"));
        assertTrue(callbacks.get(0), callbacks.get(0).contains("gid"));
    }
}
