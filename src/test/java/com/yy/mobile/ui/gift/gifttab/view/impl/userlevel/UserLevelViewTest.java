/*
 * Checks what the user-level view shows for a signed-in user whose level core returns a level with
 * only placeholder progress text. setUp sets a signed-in account with user id 7 in the store, then
 * uses register to put a proxy into DartsLauncher.mMarket for each core the view asks for. The
 * test builds the view in an activity, idles the main looper and reads its child views by id.
 * tearDown logs the user out and restores each entry that register replaced.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.userlevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.bdbigcustomer.IBdBigCustomerCore;
import com.garvato.core.level.IUserLevelCore;
import com.garvato.core.level.UserLevelInfo;
import com.garvato.core.level.UserLevelProgressInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.middleware.UpdateCurrentAccountMiddleware;
import com.yy.mobile.model.middleware.UpdateLoginStateMiddleware;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The gift tab's user-level strip for a signed-in user whose level core has no level yet: it shows
 * the core's placeholder text in place of the level icon, and with no big-consumer record the
 * big-consumer icon stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLevelViewTest {

    /**
     * Put into the progress info, then expected in the no-level text view.
     */
    private static final String NO_LEVEL_YET = "send a gift to reach level 1";
    /**
     * The entry each type had before register replaced it; a null value makes tearDown remove the
     * entry instead.
     */
    private final Map<Class, Darts> before = new HashMap<>();

    /**
     * The proxy's methods return false when their return type is boolean, answer when the return
     * type accepts it, and null otherwise. For IUserLevelCore, a method returning UserLevelInfo or
     * Object gets level, and a String method gets null; with a null answer every non-boolean
     * method returns null. Registering the same type twice would store this test's own entry as
     * the one to restore.
     */
    private <T> void register(Class<T> type, final Object answer) {
        before.put(type, DartsLauncher.mMarket.get(type));
        final Object impl = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getReturnType().isInstance(answer) ? answer : null);
        DartsLauncher.mMarket.put(type, new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        }));
    }

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Configured before the account and login-state actions below are dispatched through the
        // store.
        YCloudStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>(Arrays.asList(
                new UpdateCurrentAccountMiddleware(), new UpdateLoginStateMiddleware())));
        // User id 7 matches the id of the UserLevelInfo built below.
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(new com.yy.mobile.bizmodel.login.Account.Builder()
                .setUserId(7L).setLoginType(com.yy.mobile.bizmodel.login.LoginType.YY).build()));
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.Logined));
        UserLevelProgressInfo progress = new UserLevelProgressInfo();
        progress.setInitContent(NO_LEVEL_YET);
        // A level of 0 with progress info attached: the view should show the init content in place
        // of the level icon.
        UserLevelInfo level = new UserLevelInfo(7L, 0);
        level.setUserLevelProgressInfo(progress);
        register(IUserLevelCore.class, level);
        // With a null answer, the big-customer core returns no record, which is what leaves the
        // big-consumer icon GONE.
        register(IBdBigCustomerCore.class, null);
        register(IGiftBgDiversity.class, null);
    }

    @After
    public void tearDown() {
        // Logs out so the next test does not start signed in.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(com.yy.mobile.bizmodel.login.LoginStateType.NotLogin));
        for (Map.Entry<Class, Darts> e : before.entrySet()) {
            if (e.getValue() == null) {
                DartsLauncher.mMarket.remove(e.getKey());
            } else {
                DartsLauncher.mMarket.put(e.getKey(), e.getValue());
            }
        }
    }

    @Test
    public void userWithoutALevelSeesThePlaceholderText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserLevelViewImpl view = new UserLevelViewImpl(activity);
        activity.setContentView(view);
        // Runs work the view queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NO_LEVEL_YET, ((TextView) view.findViewById(R.id.tv_no_user_level)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_no_user_level).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_user_level).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_big_consumer).getVisibility());
        view.destroy();
    }
}
