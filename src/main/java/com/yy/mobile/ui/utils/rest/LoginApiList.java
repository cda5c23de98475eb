/*
 * Provides the login and registration deep-link handlers under the Login path. On the activity's
 * UI thread, the login handler either shows a login dialog or opens the login page, depending on
 * param.extra. The register handler routes to the phone-number page through ARouter. getList
 * returns both handlers, and the public helpers showLoginDialog5 and isActivityValid support the
 * dialog branch.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转登录页
 *
 */
public class LoginApiList implements IRestApiList {
    public static final String TAG = "Login";
    public static final String PATH = "Login";
    /**
     * Same text as the tag registerApi returns, though registerApi uses the literal rather than
     * this constant.
     */
    public static final String REGISTER = "Register";

    private IRestApiEx loginApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Login";
            }

            @Override

            public void run() {
                final INavParam param = getParam();
                final Object extra = param.extra;
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // instanceof is already false for null, so only a Boolean true chooses the
                        // dialog. Null, false or any other type opens the login page with flags
                        // (true, false).
                        if (extra != null && (extra instanceof Boolean) && (Boolean) extra) {
                            showLoginDialog5(param.activity);
                        } else {
                            NavigationUtils.toLoginWithFlags(param.activity, true, false);
                        }
                    }
                });


            }
        };
    }
    /**
     * When the activity is null, finishing or destroyed, nothing is shown and no error is
     * reported.
     */
    public void showLoginDialog5(Activity activity) {
        //页面有效时才弹出登录框
        if (isActivityValid(activity)) {
            CoreApiManager.getInstance().getApi(BaseActivityApi.class).showLoginDialog(activity);

        }
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(loginApi());
        list.add(registerApi());
        return list;
    }

    /**
     * Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so the version check keeps
     * older devices from calling it; there, a non-finishing activity counts as valid.
     */
    public boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Shares the Login host with loginApi and is told apart only by its "Register" tag.
     */
    private IRestApiEx registerApi() {
        return new NavRestApi() {

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Register";
            }

            @Override

            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Routes to "/Login/PhoneNum", with the activity as the navigation
                        // context.
                        ARouter.getInstance()
                                .build("/Login/PhoneNum")
                                .navigation(param.activity);
                    }
                });
            }
        };
    }
}
