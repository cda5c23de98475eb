/*
 * Checks that `UnionShoppingDialogShowInterceptImpl` reports interception as enabled while an
 * interceptor whose `shouldIntercept` returns true is registered, and as disabled again after that
 * interceptor is removed and a null removal is made.
 */
package com.yy.mobile.ycloud.unionimpl.shopping;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionShoppingDialogShowInterceptImplTest {

    /** An added interceptor that asks to block stops the shopping dialog until it is removed again. */
    @Test
    public void addedInterceptorBlocksUntilRemoved() {
        UnionShoppingDialogShowInterceptImpl intercept = new UnionShoppingDialogShowInterceptImpl();
        IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor blocker =
                new IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor() {
                    @Override
                    public boolean shouldIntercept() {
                        return true;
                    }
                };
        // A new instance has no interceptors, so interception starts disabled.
        assertFalse(intercept.isInterceptEnabled());

        intercept.addInterceptor(blocker);
        assertTrue(intercept.isInterceptEnabled());

        intercept.removeInterceptor(blocker);
        // Removing null must neither throw nor change the state, as the next assertion checks.
        intercept.removeInterceptor(null);
        assertFalse(intercept.isInterceptEnabled());
    }
}
