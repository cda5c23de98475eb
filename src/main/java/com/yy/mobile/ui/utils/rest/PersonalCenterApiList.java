/*
 * Registers four navigation handlers under the PersonalCenter authority. Each handler turns a
 * URI's path segments into profile, profile-tab or gallery navigation. getList builds a fresh
 * instance of each handler and returns them. Each handler reads its INavParam from getParam() and
 * parses ids from the path, then posts the navigation onto the activity's UI thread. In the three
 * profile handlers a uid of 0 means the viewer's own page: a logged-in user is routed to /Me/Home,
 * and anyone else gets the login prompt.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.im.request.IsMyFriendAction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 跳转入口
 */
public class PersonalCenterApiList implements IRestApiList {
    public static final String TAG = "PersonalCenterApiList";
    /**
     * Every handler's getPath returns this value, so all four sit under one authority and differ
     * only by their tags.
     */
    public static final String AUTHORITY = "PersonalCenter";

    /**
     * 个人主页
     */
    public IRestApiEx personalCenterRest() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                // Parsed before posting, so a non-numeric first segment throws
                // NumberFormatException on the calling thread and nothing is navigated;
                // PersonalCenter/12345 gives uid 12345.
                final long uid = Long.valueOf(uri.getPathSegments().get(0));
                // The navigation opens UI, so the branch is posted to the activity's main thread.
                navParam.activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // A uid of 0 stands for the current user rather than a real
                                // profile id.
                                if (uid == 0) {
                                    if (LoginUtil.isLogined()) {
                                        NavigationUtils.openRoute(activity, "/Me/Home");
                                    } else {
                                        ICoreManagerBase.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
                                    }
                                } else {
                                    NavigationUtils.toUserView(activity, uid);
                                }
                            }
                        }
                );
            }

            @Override
            public String getTag() {
                // One wildcard segment, which run reads as the uid.
                return "*";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    /**
     * 个人主页/个人主页/个人详细资料
     */
    public IRestApiEx personalCenterWithUserRest() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                // Segment 0 is the uid and segment 1 is the tab index passed to toUserViewTab; a
                // path of 12345/2 opens tab 2 of user 12345.
                final long uid = StringUtils.safeParseLong(uri.getPathSegments().get(0));
                final int index = StringUtils.safeParseInt(uri.getPathSegments().get(1));
                navParam.activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (uid == 0) {
                                    if (LoginUtil.isLogined()) {
                                        NavigationUtils.openRoute(activity, "/Me/Home");
                                    } else {
                                        ICoreManagerBase.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
                                    }
                                } else {
                                    NavigationUtils.toUserViewTab(activity, uid, index);
                                }
                            }
                        }
                );
            }

            @Override
            public String getTag() {
                // Two wildcard segments, read by run as uid and then tab index.
                return "*/*";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    /**
     * 贴吧的个人主页
     */
    public IRestApiEx tiebaPersonalCenterRest() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                // Here the uid is the second segment and the friend flag the third; segment 0 is
                // not read.
                final String uId = uri.getPathSegments().get(1);
                final String isFriend = uri.getPathSegments().get(2);
                // Long.valueOf throws on a non-numeric uid before anything is posted to the UI
                // thread.
                final long uid = Long.valueOf(uId);
                if (MLog.isDebugEnabled()) {
                    MLog.debug("tlee", "tiebaGotoPersonalCenter uid=" + uid);
                }
                navParam.activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (uid == 0) {
                                    if (LoginUtil.isLogined()) {
                                        NavigationUtils.openRoute(activity, "/Me/Home");
                                    } else {
                                        ICoreManagerBase.getCore(ILoginPromptCore.class).showLoginPrompt(activity);
                                    }
                                } else {
                                    // A flag of "0" starts an asynchronous IsMyFriendAction
                                    // request through YYStore, and the view opens only when its
                                    // answer arrives; errors go to RxUtils.errorConsumer(TAG)
                                    // instead of the consumer. Any other flag opens the profile at
                                    // once.
                                    if (null == isFriend || isFriend.equals("0")) {
                                        // 先查询是否好友，再决定跳转页面
                                        YYStore.INSTANCE
                                                .requestAsync(new IsMyFriendAction(uid))
                                                .subscribe(
                                                        new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean isMyFriend) throws Exception {
                                                                // Both outcomes of the friend lookup open the same
                                                                // user view.
                                                                if (isMyFriend) {
                                                                    NavigationUtils.toUserView(activity, uid);
                                                                } else {
                                                                    NavigationUtils.toUserView(activity, uid);
                                                                }
                                                            }
                                                        },
                                                        RxUtils.errorConsumer(TAG)
                                                );
                                    } else {
                                        NavigationUtils.toUserView(activity, uid);
                                    }
                                }
                            }
                        }
                );
            }

            @Override
            public String getTag() {
                // Five wildcard segments, of which run reads only the second and third.
                return "*/*/*/*/*";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    /**
     * H5文档打开我的相册
     */
    public IRestApiEx userGalleryRest() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam navParam = getParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                navParam.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pth = uri.getPathSegments();
                        // The segment check runs inside the UI runnable; a path with fewer than
                        // two segments does nothing at all.
                        if (pth != null && pth.size() > 1) {
                            long uid = StringUtils.safeParseLong(pth.get(1));
                            NavigationUtils.toUserGallery(activity, uid, true);
                        }
                    }
                });
            }

            @Override
            public String getTag() {
                // A literal toUserGallery segment followed by the uid, which is why run reads
                // index 1.
                return "toUserGallery/*";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        // Built fresh on each call, so every call returns new handler instances in this order.
        List<IRestApiEx> list = new ArrayList<>();
        list.add(userGalleryRest());
        // 配导航个人主页
        list.add(personalCenterRest());
        // 个人主页/个人主页/个人详细资料
        list.add(personalCenterWithUserRest());

        list.add(tiebaPersonalCenterRest());
        return list;
    }
}
