/*
 * Checks that once the framework and home-api Darts factory tables are registered, DartsApi
 * resolves IGlideWrapperCore and IHomeCore to their implementation classes.
 */
package com.baidu.searchbox.valrelin.yylib;

import static org.junit.Assert.assertTrue;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.core.GlideWrapperCoreImpl;
import com.yy.mobile.framework.unionapi.IGlideWrapperCore;
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;
import com.yy.mobile.homeapi.unionhomeapi.impl.HomeCoreImpl;
import com.yy.mobile.plugin.homeapi.core.IHomeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YylibDartsStartTest {

    /** yylib's preInitialize level 1: the unionframework and unionhomeapi tables answer through DartsApi. */
    @Test
    public void levelOneRegistersFrameworkAndHomeTables() {
        // Both tables are registered before the lookups; a lookup that finds nothing returns
        // something that fails instanceof, since null is never an instance.
        FrameworkDartFactoryInject.INSTANCE.init();
        HomeapiunionDartFactoryInject.INSTANCE.init();

        assertTrue(DartsApi.getDartsNullable(IGlideWrapperCore.class) instanceof GlideWrapperCoreImpl);
        assertTrue(DartsApi.getDartsNullable(IHomeCore.class) instanceof HomeCoreImpl);
    }
}
