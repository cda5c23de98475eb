/*
 * Drives a module manager and its module context through the hosting component's lifecycle.
 * onCreate builds the context from the view's component and saved bundle, initManager then creates
 * the manager for a component name and hands it that context, and createModuleViews sets the
 * container and starts the manager only if both exist. Pause, resume, orientation, back press and
 * state saving go to the manager when one exists. onDestroy disposes the manager, clears the
 * context's layouts and sets both fields to null.
 */
package com.yy.live.livetemplate;

import android.os.Bundle;
import android.view.ViewGroup;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.util.log.MLog;

public abstract class LiveBaseModulesComponentPresenter extends MvpPresenter<ILiveComponentMvpView> {

    public static final String TAG = "LiveBaseModulesComponentPresenter";

    /**
     * Null until initManager runs and reset to null by onDestroy and disposeModules, so every
     * forwarding method checks it first.
     */
    public ModuleManagerOperator moduleManager;

    /**
     * Created in onCreate and cleared in onDestroy; initManager passes whatever it holds at that
     * moment, so calling initManager before onCreate hands the manager null.
     */
    public ELModuleContext moduleContext;
    public String attachedComponentName;

    /* ********************************************* module method start *********************************************** */
    public void createModuleViews(final ViewGroup container) {
        MLog.info(TAG, "onCreateView: mModuleContext=null ? %s, mELModulesManager=null ? %s",
                moduleContext == null, moduleManager == null);
        if (moduleContext != null) {
            moduleContext.setContainer(container);
        }
        // Module creation is skipped unless both onCreate and initManager have run; the container
        // is stored on the context just above so it is already set when the manager's onCreate
        // runs.
        if (moduleManager != null && moduleContext != null) {
            moduleManager.onCreate();
        }
    }

    public void initManager(String component) {
        MLog.info(TAG, "initManager: attachedComponentName = " + component);
        this.attachedComponentName = component;
        // An existing manager is kept, so a second call with a different name only re-initialises
        // the first manager's context.
        if (moduleManager == null) {
            moduleManager = ELModulesManager.create(attachedComponentName);
        }

        moduleManager.initContext(this.moduleContext);
    }

    public boolean onBackPressed() {
        MLog.info(TAG, "onBackPressed()");
        // False when there is no manager; otherwise the manager's own answer.
        return moduleManager != null && moduleManager.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        MLog.info(TAG, "onCreate: ");
        moduleContext = new ELModuleContext();
        moduleContext.setComponent(getView().getComponent());
        moduleContext.setBundle(savedInstance);
    }
    /* ********************************************* module method end *********************************************** */

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (moduleManager != null) {
            moduleManager.onDispose();
            moduleManager = null;
        }
        if (moduleContext != null) {
            moduleContext.clearLayouts();
            moduleContext = null;
        }
    }

    public void onOrientationChanged(boolean isLandscapeMode) {
        if (moduleManager != null) {
            moduleManager.onOrientationChanges2(isLandscapeMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (moduleManager != null) {
            moduleManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (moduleManager != null) {
            moduleManager.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (moduleManager != null) {
            moduleManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unlike onDestroy, this leaves moduleContext and its layouts in place, and a later
     * initManager call creates a fresh manager.
     */
    public void disposeModules() {
        if (moduleManager != null) {
            moduleManager.onDispose();
            moduleManager = null;
        }
    }

}
