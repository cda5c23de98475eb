// Stands in for the ARouter fork's plug-in route members: the jar's launcher (delegating to _ARouter) plus addPluginRouteMap (which starts the interceptors a plug-in adds), the fork's lost-route degrade and its business-service routes.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.core.PluginRouteCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.BusinessService;
import com.alibaba.android.arouter.facade.service.BusinessService2;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public final class ARouter {
    public static final String RAW_URI = "NTeRQWvye18AkPd6G";
    public static final String AUTO_INJECT = "wmHzgD4lOj5o4241";
    private static volatile ARouter instance = null;
    private static volatile boolean hasInit = false;
    private static Application application;
    public static ILogger logger;
    /** The lost routes this thread's DegradeService is handling. */
    private static final ThreadLocal<Set<String>> DEGRADING = ThreadLocal.withInitial(HashSet::new);

    private ARouter() {
    }

    public static void init(Application application) {
        if (!hasInit) {
            logger = _ARouter.logger;
            _ARouter.logger.info("ARouter::", "ARouter init start.");
            ARouter.application = application;
            hasInit = _ARouter.init(application);
            if (hasInit) {
                // arouter-api's own group (its interceptor and autowired services), which a device's dex scan finds.
                try {
                    LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                _ARouter.afterInit();
            }
            _ARouter.logger.info("ARouter::", "ARouter init over.");
        }
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            throw new InitException("ARouter::Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public static synchronized void openDebug() {
        _ARouter.openDebug();
    }

    public static boolean debuggable() {
        return _ARouter.debuggable();
    }

    public static synchronized void openLog() {
        _ARouter.openLog();
    }

    public static synchronized void printStackTrace() {
        _ARouter.printStackTrace();
    }

    public static synchronized void setExecutor(ThreadPoolExecutor tpe) {
        _ARouter.setExecutor(tpe);
    }

    public synchronized void destroy() {
        _ARouter.destroy();
        hasInit = false;
    }

    public static void attachBaseContext() {
        _ARouter.attachBaseContext();
    }

    public static void setLogger(ILogger userLogger) {
        _ARouter.setLogger(userLogger);
    }

    public void inject(Object thiz) {
        _ARouter.inject(thiz);
    }

    /** A link ("garvato://Group/path") is built as a uri; a path ("/Group/path") as the jar builds it. */
    public Postcard build(String path) {
        if (path != null && path.contains("://")) {
            return build(Uri.parse(path));
        }
        return _ARouter.getInstance().build(path);
    }

    public Postcard build(String path, String group) {
        return _ARouter.getInstance().build(path, group, false);
    }

    /**
     * The fork's links name the group as their host: garvato://Group/path is the route /Group/path (web links as the jar builds them).
     * Like the jar's build, a link goes through the PathReplaceService first.
     */
    public Postcard build(Uri url) {
        String scheme = url == null ? null : url.getScheme();
        if (scheme != null && !"http".equals(scheme) && !"https".equals(scheme) && !TextUtils.isEmpty(url.getAuthority())) {
            PathReplaceService replace = navigation(PathReplaceService.class);
            if (replace != null) {
                url = replace.forUri(url);
            }
            return new Postcard("/" + url.getAuthority() + url.getPath(), url.getAuthority(), url, null);
        }
        return _ARouter.getInstance().build(url);
    }

    public <T> T navigation(Class<? extends T> service) {
        return _ARouter.getInstance().navigation(service);
    }

    /**
     * A lost route goes to the DegradeService's interceptLostCallBack first (unless it is that call's own route, lost
     * again), then to the callback, else to its onLost.
     * A business-service route runs with the context (the application's when none is given), the uri and the
     * extras (or the postcard).
     */
    public Object navigation(final Context mContext, Postcard postcard, final int requestCode, final NavigationCallback callback) {
        Object result = _ARouter.getInstance().navigation(mContext, postcard, requestCode, new NavigationCallback() {
            public void onFound(Postcard p) {
                if (callback != null) callback.onFound(p);
            }

            public void onLost(Postcard p) {
                DegradeService degrade = navigation(DegradeService.class);
                // A route the DegradeService hands back (to a link handler that routes it here again) is not offered to it again.
                if (degrade != null && DEGRADING.get().add(p.getPath())) {
                    try {
                        if (degrade.interceptLostCallBack(mContext, p, requestCode, callback)) return;
                    } finally {
                        DEGRADING.get().remove(p.getPath());
                    }
                }
                if (callback != null) callback.onLost(p);
                else if (degrade != null) degrade.onLost(mContext, p);
            }

            public void onArrival(Postcard p) {
                if (callback != null) callback.onArrival(p);
            }

            public void onInterrupt(Postcard p) {
                if (callback != null) callback.onInterrupt(p);
            }
        });
        // As for other routes, a navigation without a context runs with the application's (the postcard's).
        Context context = mContext != null ? mContext : postcard.getContext();
        if (context != null && result instanceof BusinessService) {
            ((BusinessService) result).run(postcard.getUri(), context, postcard.getExtras());
        } else if (context != null && result instanceof BusinessService2) {
            ((BusinessService2) result).run(context, postcard);
        }
        return result;
    }

    /**
     * Loads a plug-in's route groups, providers and interceptors (started with the application the router was
     * started over); a plug-in without tables (null) adds none.
     */
    public void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer != null) {
            PluginRouteCenter.register(initalizer, application);
        }
    }
}
