/*
 * Checks the shopping JS bridge supplied by the entliveunionimpl Darts table. After init,
 * ICoreManagerBase.getCore returns its IShoppingJsMethodDiversity, and callJsMethod answers each
 * call through the callback it is given, which here appends to a list.
 */
package com.yy.mobile.entlive.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.ICoreManagerBase;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.entlive.client.shopping.IShoppingJsMethodDiversity;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionShoppingJsMethodImplTest {

    @Test
    public void remainTimeQueryFromTheEntLiveUnionTableAnswersTheJsCallback() {
        DartsApi.init(new entliveunionimpl$$$DartsFactory$$$proxy());
        IShoppingJsMethodDiversity shopping = ICoreManagerBase.getCore(IShoppingJsMethodDiversity.class);
        final List<String> results = new ArrayList<>();

        shopping.callJsMethod("{\"couponTaskId\":7}", results::add);
        shopping.callJsMethod("not json", results::add);

        // Both answers are present right after the calls, so each callback ran within callJsMethod
        // on the test thread.
        assertEquals(2, results.size());
        // An untracked coupon answers -1 for both times, quoted for the JS side.
        assertTrue(results.get(0), results.get(0).startsWith("'") && results.get(0).endsWith("'"));
        assertTrue(results.get(0), results.get(0).contains("remainTime") && results.get(0).contains("-1"));
        // A parameter that is not JSON answers code -1.
        assertTrue(results.get(1), results.get(1).contains("\"code\":-1"));
    }
}
