/*
 * Checks that LoginUtil's readers follow two stores. The test configures YCloudStore with the
 * account and login-state middlewares, dispatches an account and then a login state, and asserts
 * what LoginUtil reports after each step. A separate YYStore flag drives isYYStoreLogined and
 * LoginUtilHomeApi. A second test rebuilds an Account from an existing one and checks that the
 * fields it does not set carry over. The store singletons live on between tests, so @After
 * dispatches the guest state to both.
 */
package com.yy.mobile.bizmodel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware;
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware;
import com.yy.mobile.model.store.YCloudStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

    /** Back to a guest, so the later tests of this sandbox do not start logged in. */
    @After
    public void logOut() {
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.NotLogin));
        // Both stores are reset because the first test sets each one on its own; resetting only
        // YCloudStore would leave isYYStoreLogined true.
        YYStore.INSTANCE.dispatch(new YYState_LoginedAction(false));
    }

    @Test
    public void loginStateSetThroughTheStoresIsWhatLoginUtilReads() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // As the ycloud start configures YCloudStore.
        YCloudStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>(Arrays.asList(
                new UpdateCurrentAccountMiddleware(), new UpdateLoginStateMiddleware())));
        // YYStore gets an empty middleware list, so no middleware runs on its dispatches here.
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        Account account = new Account.Builder().setUserId(1234L).setLoginType(LoginType.YY).build();

        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(account));
        // Setting the account alone does not log in: the state stays NotLogin and the uid reads 0,
        // even though the account carries 1234.
        assertEquals(LoginStateType.NotLogin, LoginUtil.getLoginState());
        assertFalse(LoginUtil.isLogined());
        assertEquals(0L, LoginUtil.getCurrentUid());

        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.Logined));
        assertEquals(LoginStateType.Logined, LoginUtil.getLoginState());
        assertTrue(LoginUtil.isLogined());
        // Once Logined, the uid comes from the account dispatched earlier.
        assertEquals(1234L, LoginUtil.getCurrentUid());

        // LoginUtilSynchronizer copies the flag into YYStore, which the YYStore readers see.
        assertFalse(LoginUtil.isYYStoreLogined());
        YYStore.INSTANCE.dispatch(new YYState_LoginedAction(true));
        assertTrue(LoginUtil.isYYStoreLogined());
        assertTrue(LoginUtilHomeApi.isLoggedIn());
    }

    @Test
    public void anAccountRebuiltWithOneFieldChangedKeepsItsLoginFlags() {
        Account account = new Account.Builder().setUserId(1234L).setLoginFlags(5).build();

        Account renamed = new Account.Builder(account).setName("renamed").build();

        // The flags value 5 was set only on the source account, so this shows the copying builder
        // carries it across.
        assertEquals(5, renamed.loginFlags);
        assertEquals(1234L, renamed.userId);
    }
}
