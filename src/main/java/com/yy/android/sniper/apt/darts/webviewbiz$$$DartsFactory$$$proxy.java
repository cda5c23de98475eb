/*
 * Registers eight implementation singletons, from JsMethodPluginCoreImpl to WebTimerCoreImpl,
 * under the interface classes used as map keys. init fills a fresh HashMap with one Darts per
 * interface, each wrapping a callback that calls the matching static getter, and getDartsMap
 * returns that map. Each getter reads the static field of its own private holder class, so an
 * implementation is constructed the first time its callback or getter runs, not when the map is
 * built. The objects are static and thus shared by all instances of this factory, while each
 * instance has its own map.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.ui.common.core.WebViewPopupCoreImpl;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsMethodPluginCoreImpl;
import com.yy.mobile.ui.ylink.bridge.WebViewApiImpl;
import com.yy.mobile.webviewbiz.impl.WebNavigationCoreImpl;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.garvato.core.jscallmethod.IJsMethodPluginCore;
import com.garvato.core.shake.IShakeCore;
import com.garvato.core.shake.ShakeCoreImpl;
import com.garvato.core.webbus.IWebBusCore;
import com.garvato.core.webbus.WebBusCoreImpl;
import com.garvato.core.webtimer.IWebTimerCore;
import com.garvato.core.webtimer.WebTimerCoreImpl;
import com.garvato.core.webview.IWebViewCore;
import com.garvato.core.webview.WebViewCoreImpl;
import com.garvato.core.webview.popup.IWebViewPopupCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class webviewbiz$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    public webviewbiz$$$DartsFactory$$$proxy() {
        // Calling init from the constructor guarantees mDartsMap is non-null before getDartsMap
        // can be called on this object.
        init();
    }


    private void init() {
        // Each key below is a different interface class, so no put overwrites another. A second
        // entry for the same interface would silently replace the first, since HashMap keeps the
        // last value per key.
        mDartsMap = new HashMap();

        Darts darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getJsMethodPluginCoreImplInstance();
            }
        });
        mDartsMap.put(IJsMethodPluginCore.class, darts);
        Darts darts1 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getWebViewApiImplInstance();
            }
        });
        // The key is WebViewFragmentApi while the object is WebViewApiImpl. Only interface classes
        // are keys, so WebViewApiImpl.class itself is not among them.
        mDartsMap.put(WebViewFragmentApi.class, darts1);
        Darts darts2 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getWebBusCoreImplInstance();
            }
        });
        mDartsMap.put(IWebBusCore.class, darts2);
        Darts darts3 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getWebViewCoreImplInstance();
            }
        });
        mDartsMap.put(IWebViewCore.class, darts3);
        Darts darts4 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getShakeCoreImplInstance();
            }
        });
        mDartsMap.put(IShakeCore.class, darts4);
        Darts darts5 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getWebNavigationCoreImplInstance();
            }
        });
        mDartsMap.put(IWebNavigationCore.class, darts5);
        Darts darts6 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getWebViewPopupCoreImplInstance();
            }
        });
        mDartsMap.put(IWebViewPopupCore.class, darts6);
        Darts darts7 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getWebTimerCoreImplInstance();
            }
        });
        mDartsMap.put(IWebTimerCore.class, darts7);
    }


    // These static getters may be called directly and return the same object the matching Darts
    // callback returns, because both read one holder field.
    public static JsMethodPluginCoreImpl getJsMethodPluginCoreImplInstance() {
        return JsMethodPluginCoreImplDartsInnerInstance.instance;
    }

    public static WebViewApiImpl getWebViewApiImplInstance() {
        return WebViewApiImplDartsInnerInstance.instance;
    }

    public static WebBusCoreImpl getWebBusCoreImplInstance() {
        return WebBusCoreImplDartsInnerInstance.instance;
    }

    public static WebViewCoreImpl getWebViewCoreImplInstance() {
        return WebViewCoreImplDartsInnerInstance.instance;
    }

    public static ShakeCoreImpl getShakeCoreImplInstance() {
        return ShakeCoreImplDartsInnerInstance.instance;
    }

    public static WebNavigationCoreImpl getWebNavigationCoreImplInstance() {
        return WebNavigationCoreImplDartsInnerInstance.instance;
    }

    public static WebViewPopupCoreImpl getWebViewPopupCoreImplInstance() {
        return WebViewPopupCoreImplDartsInnerInstance.instance;
    }

    public static WebTimerCoreImpl getWebTimerCoreImplInstance() {
        return WebTimerCoreImplDartsInnerInstance.instance;
    }

    // Hands out the field itself, so changes a caller makes to the map are visible to every later
    // caller of this factory instance.
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    // The string repeats the class's simple name as a fixed literal, so it must be edited by hand
    // if the class is renamed.
    @Override
    public String getDartsFactoryName() {
        return "webviewbiz$$$DartsFactory$$$proxy";
    }

    // The JVM initializes this nested class, and thus constructs JsMethodPluginCoreImpl, once on
    // first access of instance. Its class-initialization lock makes concurrent first calls agree
    // on one object, and the holders below work the same way for their own types.
    private static class JsMethodPluginCoreImplDartsInnerInstance {
        public static final JsMethodPluginCoreImpl instance = new JsMethodPluginCoreImpl();

        public JsMethodPluginCoreImplDartsInnerInstance() {}
    }

    private static class WebViewApiImplDartsInnerInstance {
        public static final WebViewApiImpl instance = new WebViewApiImpl();

        public WebViewApiImplDartsInnerInstance() {}
    }

    private static class WebBusCoreImplDartsInnerInstance {
        public static final WebBusCoreImpl instance = new WebBusCoreImpl();

        public WebBusCoreImplDartsInnerInstance() {}
    }

    private static class WebViewCoreImplDartsInnerInstance {
        public static final WebViewCoreImpl instance = new WebViewCoreImpl();

        public WebViewCoreImplDartsInnerInstance() {}
    }

    private static class ShakeCoreImplDartsInnerInstance {
        public static final ShakeCoreImpl instance = new ShakeCoreImpl();

        public ShakeCoreImplDartsInnerInstance() {}
    }

    private static class WebNavigationCoreImplDartsInnerInstance {
        public static final WebNavigationCoreImpl instance = new WebNavigationCoreImpl();

        public WebNavigationCoreImplDartsInnerInstance() {}
    }

    private static class WebViewPopupCoreImplDartsInnerInstance {
        public static final WebViewPopupCoreImpl instance = new WebViewPopupCoreImpl();

        public WebViewPopupCoreImplDartsInnerInstance() {}
    }

    // If a constructor here throws, class initialization fails, and any later read of instance
    // throws NoClassDefFoundError instead of retrying; the same holds for every holder above.
    private static class WebTimerCoreImplDartsInnerInstance {
        public static final WebTimerCoreImpl instance = new WebTimerCoreImpl();

        public WebTimerCoreImplDartsInnerInstance() {}
    }
}
