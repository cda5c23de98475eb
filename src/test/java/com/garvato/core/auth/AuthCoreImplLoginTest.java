/*
 * Checks that a passport login attempt through the ILoginCore implementation ends in the
 * not-logged-in state when no sign-in answer comes back. The test sets the app context, forces the
 * login state to NotLogin through YCloudStore and registers the three Darts tables. Before trying
 * the login, it confirms that the login core resolved from those tables is AuthCoreImpl.
 */
package com.garvato.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.core.user.UserInfo;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.store.YCloudStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthCoreImplLoginTest {

    @Test
    public void passwordLoginWithNoSignInServiceFailsBackToNotLoggedIn() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Starting from NotLogin makes the final assertions show a rollback, not a state left over
        // from another test in the same run.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.NotLogin));
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new ycloudunionimpl$$$DartsFactory$$$proxy(),
                new unionminlibrary$$$DartsFactory$$$proxy());

        ILoginCore core = DartsApi.getDartsNullable(ILoginCore.class);
        // The login core is looked up through DartsApi, so this check fails if another registered
        // table supplies a different implementation.
        assertTrue(core instanceof AuthCoreImpl);

        core.loginWithLoginType("nobody", "secret", LoginType.Passport, UserInfo.OnlineState.Online);

        // The UDB stand-in sends nothing, so the attempt is refused and the state rolls back.
        assertEquals(LoginStateType.NotLogin, LoginUtil.getLoginState());
        assertFalse(LoginUtil.isLogined());
    }
}
