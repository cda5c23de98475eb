/*
 * Calls VeloceIocImpl.dispatchVeloceCall with a method name and a Bundle. For
 * veloce_sync_account_info, it checks that the account_info JSON ends up in the AccountController
 * singleton and that the call returns null; any other method must leave the stored account alone.
 * AccountController is shared by all tests, so clearAccount resets it with a null sync after each
 * test.
 */
package com.baidu.xirang.swanapp.impl.veloce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.baidu.xirang.swanapp.impl.account.AccountController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VeloceIocImplTest {

    @After
    public void clearAccount() {
        AccountController.getInstance().syncAccountInfo(null);
    }

    @Test
    public void syncAccountCallStoresTheAccountAndOtherCallsLeaveIt() throws Exception {
        VeloceIocImpl ioc = VeloceIocImpl_Factory.get();
        Bundle params = new Bundle();
        params.putString("account_info", "{\"uid\":\"42\"}");

        assertNull(ioc.dispatchVeloceCall("veloce_sync_account_info", params));
        // The uid is read back as a field of the stored account, which shows the JSON string was
        // parsed and not kept as raw text.
        assertEquals("42", AccountController.getInstance().getAccountInfo().getString("uid"));

        // Any other method is handed on as a result; the synced account stays as it was.
        ioc.dispatchVeloceCall("other_method", new Bundle());
        assertEquals("42", AccountController.getInstance().getAccountInfo().getString("uid"));
    }
}
