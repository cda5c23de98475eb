/*
 * Registers one lazily created, shared implementation object under each of fifteen interface keys,
 * so a caller can look it up by Class. The constructor runs init, which fills a HashMap from
 * interface Class to a Darts whose InnerClass callback reads the static field of a private holder
 * class, and getDartsMap hands that map out. Each holder's instance is built the first time its
 * holder class is touched, either through the callback or through the matching public static
 * getter. Both paths return the same object for the life of the class loader.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.core.CoreTest;
import com.yy.mobile.core.GlideWrapperCoreImpl;
import com.yy.mobile.core.ICoreTest;
import com.yy.mobile.core.ProductFlavorCoreImpl;
import com.yy.mobile.core.UnionActAnimOptionCoreImpl;
import com.yy.mobile.core.UnionTelpCoreImpl;
import com.yy.mobile.core.VersionUtilImpl;
import com.yy.mobile.core.WXAppidCoreImpl;
import com.yy.mobile.core.smallwindow.ABShowSmallWindowCoreImpl;
import com.yy.mobile.core.smallwindow.IABShowSmallWindow;
import com.yy.mobile.core.union.CameraApiCoreImpl;
import com.yy.mobile.framework.unionapi.IActAnimOptionCore;
import com.yy.mobile.framework.unionapi.ICameraCore;
import com.yy.mobile.framework.unionapi.IGlideWrapperCore;
import com.yy.mobile.framework.unionapi.IOkHttpWrapperCore;
import com.yy.mobile.framework.unionapi.IProductFlavorCore;
import com.yy.mobile.framework.unionapi.ITelephonyCore;
import com.yy.mobile.framework.unionapi.IVersionUtilCore;
import com.yy.mobile.framework.unionapi.IWXAppidCore;
import com.yy.mobile.http.OkHttpWrapperCore;
import com.yy.mobile.http.intercepter.ImageCoreImpl;
import com.yy.mobile.http.interceptor.IImageCore;
import com.yy.mobile.richtext.IEmoticonDrawableCore;
import com.yy.mobile.richtext.IRichTextManagerCoreDiversity;
import com.yy.mobile.richtext.UnionEmoticonDrawableCoreImpl;
import com.yy.mobile.richtext.UnionRichTextManagerCoreDiversity;
import com.yy.mobile.svga.ISvgaPathTranCore;
import com.yy.mobile.svga.SvgaCoreImpl;
import com.yy.garvato.core.utils.MiscCoreImpl;
import com.garvato.core.utils.IMiscCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every implementation object lives in a static holder, so all instances of this factory share
 * them. Only the map belongs to each factory instance: each construction builds a fresh HashMap of
 * new Darts wrappers around the same shared objects.
 */
public final class unionframework$$$DartsFactory$$$proxy implements DartsFactory {
  public List<Darts> mDartsList;

  /**
   * Filled once by init during construction and not changed afterwards by this class. It is
   * public, and getDartsMap returns this same reference, so any put or remove by outside code
   * changes what later lookups see. The keys are all distinct, so no entry overwrites another.
   */
  public Map<Class, Darts> mDartsMap;

  /**
   * Calling init here means mDartsMap is non-null as soon as the constructor returns. No
   * implementation object is created at this point, only the Darts wrappers.
   */
  public unionframework$$$DartsFactory$$$proxy() {
    init();
  }

  /**
   * Each step wraps a holder read in an anonymous InnerClass and registers it under one interface
   * Class, passing true as the first Darts argument in every case. The callbacks capture nothing
   * from this method, so the holder's instance is the only state they reach.
   */
  private void init() {
    final Darts darts0 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return CameraApiCoreImplDartsInnerInstance.instance;
      }
    });
    // The map is allocated only after darts0 exists but before the first put. Moving any put above
    // this line would hit a null field and throw NullPointerException.
    mDartsMap = new HashMap<Class, Darts>();
    // Worked example: a lookup of ICameraCore.class returns darts0. The first getImplInstance call
    // on its callback initialises CameraApiCoreImplDartsInnerInstance, which constructs one
    // CameraApiCoreImpl, and a later getCameraApiCoreImplInstance() returns that same object
    // rather than a new one.
    mDartsMap.put(ICameraCore.class, darts0);

    final Darts darts1 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return ProductFlavorCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IProductFlavorCore.class, darts1);

    final Darts darts2 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return GlideWrapperCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IGlideWrapperCore.class, darts2);

    final Darts darts3 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return VersionUtilImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IVersionUtilCore.class, darts3);

    final Darts darts4 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionActAnimOptionCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IActAnimOptionCore.class, darts4);

    final Darts darts5 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return ABShowSmallWindowCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IABShowSmallWindow.class, darts5);

    final Darts darts6 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionTelpCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(ITelephonyCore.class, darts6);

    final Darts darts7 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return CoreTestDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(ICoreTest.class, darts7);

    final Darts darts8 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return WXAppidCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IWXAppidCore.class, darts8);

    final Darts darts9 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionRichTextManagerCoreDiversityDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IRichTextManagerCoreDiversity.class, darts9);

    final Darts darts10 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionEmoticonDrawableCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IEmoticonDrawableCore.class, darts10);

    final Darts darts11 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return OkHttpWrapperCoreDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IOkHttpWrapperCore.class, darts11);

    final Darts darts12 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return ImageCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IImageCore.class, darts12);

    final Darts darts13 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return SvgaCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(ISvgaPathTranCore.class, darts13);

    final Darts darts14 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return MiscCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IMiscCore.class, darts14);

  }

  /**
   * The JVM initialises this nested class, and so runs the constructor below, only on first access
   * to instance. Class initialisation is serialised by the JVM, so concurrent first callers still
   * see a single object. If the constructor throws, the first access fails with
   * ExceptionInInitializerError and every later access with NoClassDefFoundError.
   */
  private static class CameraApiCoreImplDartsInnerInstance {
    public static final CameraApiCoreImpl instance = new CameraApiCoreImpl();
  }

  /**
   * Returns the concrete type rather than Object, for callers that need it directly. It reads the
   * same holder as darts0, so it never creates a second instance.
   */
  public static CameraApiCoreImpl getCameraApiCoreImplInstance() {
    return CameraApiCoreImplDartsInnerInstance.instance;
  }


  private static class ProductFlavorCoreImplDartsInnerInstance {
    public static final ProductFlavorCoreImpl instance = new ProductFlavorCoreImpl();
  }

  public static ProductFlavorCoreImpl getProductFlavorCoreImplInstance() {
    return ProductFlavorCoreImplDartsInnerInstance.instance;
  }


  private static class GlideWrapperCoreImplDartsInnerInstance {
    public static final GlideWrapperCoreImpl instance = new GlideWrapperCoreImpl();
  }

  public static GlideWrapperCoreImpl getGlideWrapperCoreImplInstance() {
    return GlideWrapperCoreImplDartsInnerInstance.instance;
  }


  private static class VersionUtilImplDartsInnerInstance {
    public static final VersionUtilImpl instance = new VersionUtilImpl();
  }

  public static VersionUtilImpl getVersionUtilImplInstance() {
    return VersionUtilImplDartsInnerInstance.instance;
  }


  private static class UnionActAnimOptionCoreImplDartsInnerInstance {
    public static final UnionActAnimOptionCoreImpl instance = new UnionActAnimOptionCoreImpl();
  }

  public static UnionActAnimOptionCoreImpl getUnionActAnimOptionCoreImplInstance() {
    return UnionActAnimOptionCoreImplDartsInnerInstance.instance;
  }


  private static class ABShowSmallWindowCoreImplDartsInnerInstance {
    public static final ABShowSmallWindowCoreImpl instance = new ABShowSmallWindowCoreImpl();
  }

  public static ABShowSmallWindowCoreImpl getABShowSmallWindowCoreImplInstance() {
    return ABShowSmallWindowCoreImplDartsInnerInstance.instance;
  }


  private static class UnionTelpCoreImplDartsInnerInstance {
    public static final UnionTelpCoreImpl instance = new UnionTelpCoreImpl();
  }

  public static UnionTelpCoreImpl getUnionTelpCoreImplInstance() {
    return UnionTelpCoreImplDartsInnerInstance.instance;
  }


  /**
   * CoreTest is registered under ICoreTest like the other entries, so it is created only if that
   * key's callback or getCoreTestInstance is used.
   */
  private static class CoreTestDartsInnerInstance {
    public static final CoreTest instance = new CoreTest();
  }

  public static CoreTest getCoreTestInstance() {
    return CoreTestDartsInnerInstance.instance;
  }


  private static class WXAppidCoreImplDartsInnerInstance {
    public static final WXAppidCoreImpl instance = new WXAppidCoreImpl();
  }

  public static WXAppidCoreImpl getWXAppidCoreImplInstance() {
    return WXAppidCoreImplDartsInnerInstance.instance;
  }


  private static class UnionRichTextManagerCoreDiversityDartsInnerInstance {
    public static final UnionRichTextManagerCoreDiversity instance = new UnionRichTextManagerCoreDiversity();
  }

  public static UnionRichTextManagerCoreDiversity getUnionRichTextManagerCoreDiversityInstance() {
    return UnionRichTextManagerCoreDiversityDartsInnerInstance.instance;
  }


  private static class UnionEmoticonDrawableCoreImplDartsInnerInstance {
    public static final UnionEmoticonDrawableCoreImpl instance = new UnionEmoticonDrawableCoreImpl();
  }

  public static UnionEmoticonDrawableCoreImpl getUnionEmoticonDrawableCoreImplInstance() {
    return UnionEmoticonDrawableCoreImplDartsInnerInstance.instance;
  }


  private static class OkHttpWrapperCoreDartsInnerInstance {
    public static final OkHttpWrapperCore instance = new OkHttpWrapperCore();
  }

  public static OkHttpWrapperCore getOkHttpWrapperCoreInstance() {
    return OkHttpWrapperCoreDartsInnerInstance.instance;
  }


  private static class ImageCoreImplDartsInnerInstance {
    public static final ImageCoreImpl instance = new ImageCoreImpl();
  }

  public static ImageCoreImpl getImageCoreImplInstance() {
    return ImageCoreImplDartsInnerInstance.instance;
  }


  private static class SvgaCoreImplDartsInnerInstance {
    public static final SvgaCoreImpl instance = new SvgaCoreImpl();
  }

  public static SvgaCoreImpl getSvgaCoreImplInstance() {
    return SvgaCoreImplDartsInnerInstance.instance;
  }


  private static class MiscCoreImplDartsInnerInstance {
    public static final MiscCoreImpl instance = new MiscCoreImpl();
  }

  public static MiscCoreImpl getMiscCoreImplInstance() {
    return MiscCoreImplDartsInnerInstance.instance;
  }


  /**
   * Returns the field itself, not a copy, so callers share this factory's map; it is never null
   * once the constructor has finished.
   */
  @Override
  public Map<Class, Darts> getDartsMap() {
    return mDartsMap;
  }

  /**
   * The literal matches this class's simple name, so renaming the class without editing it would
   * make the reported name differ from the class.
   */
  @Override
  public String getDartsFactoryName() {
    return "unionframework$$$DartsFactory$$$proxy";
  }
}
