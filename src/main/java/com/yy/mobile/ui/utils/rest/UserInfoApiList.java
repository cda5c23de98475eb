package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

public class UserInfoApiList extends EmptyEventCompat implements IRestApiList {

    public static final String TAG = "UserInfoApiList";

    public static final String PATH = "UserInfo";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> temp = new ArrayList<>();
        temp.add(getUserInfoPageApi());
        temp.add(getUserInfoPageByUidApi());
        temp.add(getAnchorInfoCardApi());
        return temp;
    }

    /**
     * uid type(0：alias, 1:yyno)
     */
    public IRestApiEx getUserInfoPageApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam param = getParam();
                final Activity activity = param.activity;
                Uri uri = param.uri;
                // Segment 0 is the fixed UserInfoPage part, so segment 1 is the id and segment 2
                // the type; both are parsed on the calling thread, so a missing segment throws
                // here rather than inside the runnable.
                final long uid = StringUtils.safeParseLong(uri.getPathSegments().get(1));
                final int type = StringUtils.safeParseInt(uri.getPathSegments().get(2));
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An id of 0 opens the logged-in user's own /Me/Home tab, or the login
                        // prompt when nobody is logged in.
                        if(uid==0){
                            if (LoginUtil.isLogined()) {
                                NavigationUtils.toMainTabByName(activity, "/Me/Home");
                            } else {
                                ICoreManagerBase.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
                            }

                        }else{
                            // Type 1 opens the page by id, and every other value goes through the
                            // alias lookup.
                            if (type == 1) {
                                NavigationUtils.toUserView(activity, uid);
                            } else {
                                NavigationUtils.toUserViewAlias(activity, uid);
                            }
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "UserInfoPage/*/*"; // 页面link的tag UserInfoPage
            }
        };
    }

    /**
     * 主播卡片
     */
    public IRestApiEx getAnchorInfoCardApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam param = getParam();
                final Activity activity = param.activity;
                Uri uri = param.uri;
                final long uid = StringUtils.safeParseLong(uri.getPathSegments().get(2));
                final int type = StringUtils.safeParseInt(uri.getPathSegments().get(3));
                MLog.info(PATH, "user info " + uid + "," + type);
                // This check runs after parsing, so a link with too few segments fails before
                // reaching it; with no activity nothing is shown.
                if (activity == null) {
                    MLog.error(PATH, " context is null");
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The card needs a FragmentActivity's fragment manager; for any other
                        // activity the runnable does nothing.
                        if (activity != null && activity instanceof FragmentActivity) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;

                            if (uid != 0) {
                                // Type 1 calls showPersonalInfoCardWithFlag and any other type
                                // calls showPersonalInfoCardInFragment, both with false as the
                                // last argument.
                                if (type == 1) {
                                    ICoreManagerBase.getCore(IAnchorInfoCardCore.class)
                                            .showPersonalInfoCardWithFlag(fragmentActivity.getSupportFragmentManager(), uid, false);
                                } else {
                                    ICoreManagerBase.getCore(IAnchorInfoCardCore.class)
                                            .showPersonalInfoCardInFragment(fragmentActivity.getSupportFragmentManager(), uid, false);
                                }
                            } else {
                                MLog.info(PATH, "your uid is 0");
                            }
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Live/UserInfoCard/*/*/*"; // 页面link的tag Live/UserInfoCard
            }
        };
    }



    public IRestApiEx getUserInfoPageByUidApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam param = getParam();
                final Activity activity = param.activity;
                Uri uri = param.uri;

                // This handler navigates on the calling thread instead of posting to the UI
                // thread, and reads only segment 1, the id.
                final long uid = StringUtils.safeParseLong(uri.getPathSegments().get(1));
                // For an id of 0 a logged-in user gets no navigation at all, unlike
                // getUserInfoPageApi, which opens the Me tab; anyone not logged in sees the login
                // prompt.
                if (uid == 0) {
                    MLog.info(TAG, "gotoUserInfoPage uid is 0");
                    if (!LoginUtil.isLogined()) {
                        ICoreManagerBase.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
                    }
                    return;
                }

                NavigationUtils.toUserView(activity, uid);
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "UserInfoPage/*"; // 页面link的tag UserInfoPage
            }
        };
    }
}
