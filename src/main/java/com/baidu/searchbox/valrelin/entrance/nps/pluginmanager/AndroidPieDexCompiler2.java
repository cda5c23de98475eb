/*
 * Asks the system package manager to register and compile a secondary dex file on API 29 and
 * above. dexOptWithMode runs the fixed sequence: maybeInit caches the package service binder and
 * the app's package name in static fields, registerDexModule reports the dex path through a
 * reflectively built package manager, a "compile" shell command is sent, and a
 * "reconcile-secondary-dex-files" command follows. Shell commands are sent as raw binder
 * transactions on the cached binder, so sendCommand depends on maybeInit having run. Failures are
 * logged or silently ignored, so callers never see an exception.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Triggers secondary dex compilation through the package manager shell command (API 29+).
 */

public class AndroidPieDexCompiler2 {
    public static String TAG = "AndroidPieDexCompiler2";

    // binder shell command transaction code ('_CMD')
    public static final int TRANSACTION_CODE = ('_' << 24) | ('C' << 16) | ('M' << 8) | 'D';
    /**
     * Shared static state: set once by maybeInit and used by every sendCommand call; while null,
     * each command fails inside sendCommand's try block and is ignored.
     */
    public static IBinder packageManagerBinder;
    /**
     * Set together with the binder in maybeInit and appended as the last argument of both shell
     * commands; while null, an empty string takes its place.
     */
    public static String packageName;

    public static final String COMPILE_MODE_QUICKEN = "quicken";
    public static final String COMPILE_MODE_SPEED = "speed";

    public static void dexOptQuicken(Context contex, String dexPath) {
        dexOptWithMode(contex, dexPath, COMPILE_MODE_QUICKEN);
    }

    public static void dexOptSpeed(Context contex, String dexPath) {
        dexOptWithMode(contex, dexPath, COMPILE_MODE_SPEED);
    }

    /**
     * Call it to Android System when dex load to tell Android need dex opt!
     */
    public static void registerDexModule(Context contex, String dexPath) {
        try {
            PackageManager pm = getPackageManager(contex);
            // The method is searched up the class hierarchy with a callback parameter type, then
            // invoked with a null callback, so no completion result is received.
            Method method = findMethod(pm.getClass(), "registerDexModule", String.class, getDexModuleRegisterCallback());
            method.invoke(pm, dexPath, null);
        } catch (Throwable e) {
            e.printStackTrace();
            MLog.error(TAG, "registerDexModule==  notifyDexLoad error", e);
        }
        // Logged after the try block, so it appears even when registration failed.
        MLog.info(TAG, "registerDexModule==  notifyDexLoad");
    }

    public static void notifyDexLoad(Context contex, String dexPath) {
        if (dexPath == null) {
            return;
        }
        registerDexModule(contex, dexPath);
    }

    public static void dexOptWithMode(Context context, String dexPath, String mode) {
        // Q is API 29; below it the whole sequence returns without registering or compiling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        // Init must come first: the register call, the compile command and the reconcile command
        // all need the package name, and the last two also need the binder.
        maybeInit(context);
        notifyDexLoad(context, dexPath);
        dexOptInner(mode);
        unregisterDexModule();
    }

    public static void maybeInit(Context context) {
        if (context == null) {
            return;
        }
        // The lookup runs only while the binder is still null, so a failed lookup is retried on
        // the next call and the package name is refreshed with it.
        if (packageManagerBinder == null) {
            packageName = context.getPackageName();
            try {
                Method method = findMethod(Class.forName("android.os.ServiceManager"), "getService", String.class);
                packageManagerBinder = (IBinder) method.invoke(null, "package");
            } catch (Throwable e) {
                //do nothing
            }
            MLog.info(TAG, "maybeInit== bind:" + packageManagerBinder);
        }
    }

    public static void unregisterDexModule() {
        // Reconciles the package's secondary dex files through the same shell-command path as
        // compilation.
        sendCommand(reconcileCommand(), null);
        MLog.info(TAG, "unregisterDexModule==");
    }

    public static String getOdexPath(File apkOrFile) {
        // N_MR1 is API 25; on 25 and below an empty string is returned. For "/d/plugin.apk" on
        // arm64 the result is "/d/oat/arm64/plugin.odex".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            String curInstructionSet = getCurrentInstructionSet();
            File parent = apkOrFile.getParentFile();
            String fileName = apkOrFile.getName();
            final int lastDotIndex = fileName.lastIndexOf('.');
            // A dot at index 0 does not count as an extension, so ".apk" keeps its full name.
            String fileNameWithoutExt = lastDotIndex > 0 ? fileName.substring(0, lastDotIndex) : fileName;
            return parent.getAbsolutePath() + "/oat/" + curInstructionSet + "/" + fileNameWithoutExt + ".odex";
        }
        return "";
    }

    public static void dexOptInner(String filter) {
        sendCommand(compileCommand(filter), null);
        MLog.info(TAG, "dexOptInner== package =%s filter =%s ", packageName, filter);
    }

    public static Class getDexModuleRegisterCallback() {
        try {
            // Returns null if the nested callback class cannot be loaded on this platform version.
            return Class.forName("android.content.pm.PackageManager$DexModuleRegisterCallback");
        } catch (Throwable e) {
            return null;
        }
    }


    public static String getCurrentInstructionSet() {
        // Used as the fallback when the VMRuntime reflection fails for any reason.
        String arch = "arm64";
        try {
            Class<?> clazz = Class.forName("dalvik.system.VMRuntime");
            Method method = clazz.getDeclaredMethod("getCurrentInstructionSet");
            method.setAccessible(true);
            arch = (String) method.invoke(null);
        } catch (Throwable e) {
        }
        return arch;
    }


    /**
     * A one-element array acts both as the lock object and as the cache slot for the built package
     * manager.
     */
    public static final PackageManager[] packageManagerHolder = {null};

    public static PackageManager getPackageManager(final Context context) throws Throwable {
        synchronized (packageManagerHolder) {
            if (packageManagerHolder[0] == null) {
                final IBinder binder = (IBinder) findMethod(Class.forName("android.os.ServiceManager"), "getService", String.class)
                        .invoke(null, "package");
                // The dynamic proxy exposes the same interfaces as the real binder and forwards
                // every call to it.
                IBinder proxyBinder = (IBinder) Proxy.newProxyInstance(context.getClassLoader(), binder
                        .getClass().getInterfaces(), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("transact".equals(method.getName())) {
                            // The fourth argument of IBinder.transact is the flags word; setting
                            // it to 0 clears FLAG_ONEWAY, so every transaction through this proxy
                            // waits for a reply.
                            args[3] = 0;
                        }
                        return method.invoke(binder, args);
                    }
                });

                IInterface iPackageManager = (IInterface) findMethod(Class.forName("android.content.pm.IPackageManager$Stub"), "asInterface", IBinder.class)
                        .invoke(null, proxyBinder);

                // getDeclaredConstructor matches parameter types exactly, so one ContextWrapper
                // layer is removed to pass the underlying context's concrete class.
                Context ctx = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext()
                        : context;

                // The package manager is built over the proxied IPackageManager, so its binder
                // calls pass through the flag-clearing handler above.
                packageManagerHolder[0] = (PackageManager) Class.forName("android.app.ApplicationPackageManager")
                        .getDeclaredConstructor(ctx.getClass(), iPackageManager.getClass().getInterfaces()[0])
                        .newInstance(ctx, iPackageManager);
            }
            return packageManagerHolder[0];
        }
    }

    public static void sendCommand(String[] args, Object resultReceiver) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The parcel follows the layout Binder's shell-command transaction reads: the three
        // standard descriptors, the argument array, a shell callback binder (null here) and a
        // ResultReceiver.
        data.writeFileDescriptor(FileDescriptor.in);
        data.writeFileDescriptor(FileDescriptor.out);
        data.writeFileDescriptor(FileDescriptor.err);
        data.writeStringArray(args);
        data.writeStrongBinder(null);
        new ResultReceiver(null).writeToParcel(data, 0);
        try {
            // readException rethrows any error reported by the remote side; that, and a null
            // binder, land in the empty catch, and both parcels are recycled either way.
            packageManagerBinder.transact(TRANSACTION_CODE, data, reply, 0);
            reply.readException();
        } catch (Throwable e) {
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public static String[] compileCommand(String filter) {


        // For filter "speed" and package "pkg" this yields [compile, -m, speed, -f,
        // --secondary-dex, pkg].
        return argsOf("compile", "-m", filter,
            "-f",
            "--secondary-dex",
            packageName == null ? "" : packageName);
    }

    public static String[] reconcileCommand() {
        return argsOf("reconcile-secondary-dex-files", packageName == null ? "" : packageName);
    }

    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // Searches declared methods from the given class up through each superclass, returning the
        // first match made accessible; interfaces are not searched.
        for (Class aClass = clazz; aClass != null; aClass = aClass.getSuperclass()) {
            try {
                Method method = aClass.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }

        // Reached only when no class in the chain declares a method with these exact parameter
        // types.
        throw new NoSuchMethodException("Method "
            + methodName
            + " with parameters "
            + Arrays.asList(parameterTypes)
            + " not found in " + clazz);
    }

    public static String[] argsOf(String... args) {
        // Returns the varargs array itself, so each call site gets its own fresh array.
        return args;
    }

}
