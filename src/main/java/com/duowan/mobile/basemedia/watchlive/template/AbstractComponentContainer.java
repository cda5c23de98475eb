/*
 * Hosts a fragment that builds its child components from a container config and attaches them to
 * its child fragment manager, level by level in ascending init-level order. setup picks the config
 * and presenter, and onAttach (or reload) turns the config's component classes into buckets in
 * levelComponents and levelList. onViewCreated then commits the lowest level, and each
 * onComponentLoad removes one loaded component until the bucket is empty and the next level is
 * committed. When no level remains, onContainerInitDone runs the config, root and presenter hooks
 * once per init cycle. Bus events from the generated binder add, show, hide, remove or change the
 * visibility of children by name.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onHideComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onShowComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onShowPopupComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionImmersionCore;
import com.yy.mobile.mvp.MvpInnerDelegate;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentContainer;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the view and presenter types, and the presenter must be a
 * ContainerMvpPresenter because the lifecycle methods cast mPresenter to it.
 */
public abstract class AbstractComponentContainer
        <P extends ContainerMvpPresenter<V>, V extends MvpView>
        extends Component<P, V> implements IComponentContainer {
    public static final String TAG = "AbstractComponentContainer";
    public ComponentsMaker componentsMaker;
    /**
     * Maps an init level to the components still waiting to load at that level; a LinkedHashSet
     * keeps config order within a level and ignores duplicates.
     */
    public SparseArray<LinkedHashSet<IComponent>> levelComponents = new SparseArray<>();
    /**
     * Holds each pending level once, sorted ascending, so index 0 is always the level that is
     * being committed.
     */
    public List<Integer> levelList = new ArrayList<>();

    /**
     * Keyed by each component's concrete class; this is both the lookup table for getComponent and
     * the record that stops prepareComponentsFromConfig from creating a class twice.
     */
    public HashMap<Class<? extends IComponent>, IComponent> children = new HashMap<>();
    public int transition;
    /**
     * Set by onAttach(Context) and reload and cleared by onContainerInitDone or
     * onContainerDestroy, so the init-done hooks fire once per init cycle.
     */
    public boolean initStarted;
    /**
     * Index 0 holds the enter animation and index 1 the exit animation set by
     * overridePendingTransition.
     */
    public int[] transitionAnimations = new int[2];
    public TrunkContainerConfig containerConfig;
    public Class<? extends TrunkContainerConfig> rootConfigClass;
    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so later bind and unbind calls act on the same
        // subscriptions.
        if (mEventBinder == null) {
            mEventBinder = new AbstractComponentContainer$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    public AbstractComponentContainer() {
    }

    /**
     * Must run before reload or any lookup through componentsMaker, and the maker's caches are
     * cleared first so components from an earlier setup are not reused.
     */
    public void setup(ComponentsMaker componentsMaker) {
        this.componentsMaker = componentsMaker;
        if (componentsMaker != null) {
            componentsMaker.clearCaches();
        }
        setupInner(componentsMaker);
    }

    private void peekAndAttachComponents() {

        // Returns the bucket of the lowest pending level, or null once every level has been
        // consumed, and the null case finishes initialisation.
        Set<IComponent> set = peekInitComponents();
        if (set != null) {
            MLog.debug(TAG, "peekAndAttachComponents " +
                    "set:%d", set.size());
            initComponents(set);
        } else {
            MLog.debug(TAG, "peekAndAttachComponents " +
                    "set:null");
            onContainerInitDone();
        }
    }

    private Set<IComponent> peekInitComponents() {
        MLog.debug(TAG, "peekInitComponents " +
                "mLevelList size:%d", levelList.size());
        if (!levelList.isEmpty()) {
            int level = levelList.get(0);
            // Because levelList is sorted in prepareComponentsFromConfig, the first entry is the
            // smallest level still pending.
            return levelComponents.get(level);
        }
        return null;
    }

    public void initComponents(Collection<IComponent> collection) {
        if (collection != null && collection.size() > 0) {
            // A copy is passed, so components that report loaded during the commit and are removed
            // from the bucket do not disturb this loop.
            commitComponents(new ArrayList<IComponent>(collection));
        }
    }

    @Override
    public void onComponentLoad(IComponent c) {

        MLog.verbose(TAG, "Done:%s mLevelList size:%d", c.getClass().getSimpleName(), levelList.size());

        // If no level is pending (for example a component loaded after all levels finished), the
        // init-done hook is run again, but it only acts while initStarted is still set.
        if (levelList.isEmpty()) {
            onContainerInitDone();
        } else {
            int level = levelList.get(0);
            Set<IComponent> set = levelComponents.get(level);
            // A component that is not in the current level's set is only logged, and the level is
            // still checked for emptiness below.
            if (!set.remove(c)) {
                MLog.warn(TAG, "remove component from config error %s", c.getClass().getSimpleName());
            }
            // Once the last component of a level reports loaded, the level leaves both structures
            // and the next one is committed. Example: levels [1, 2] with level 1 holding {B}; B
            // loading empties level 1, levelList becomes [2], and level 2 is committed.
            if (set.isEmpty()) {
                levelList.remove(0);
                this.levelComponents.remove(level);
                peekAndAttachComponents();
            }


        }

    }

    private void prepareComponentsFromConfig() {
        // With no root config class nothing is planned, and onViewCreated then finds no level and
        // goes straight to onContainerInitDone.
        if (rootConfigClass == null) {
            return;
        }
        List<Class<? extends IComponent>> configs = componentsMaker.getConfigComponents(rootConfigClass);
        // A snapshot of the current children, so classes created earlier (for example before a
        // reload) are skipped and only new config classes are instantiated.
        HashMap<Class<? extends IComponent>, IComponent> lastExistChildren = new HashMap<>(children);

        MLog.info(TAG, "prepareComponentsFromConfig:"+rootConfigClass.getSimpleName()+" mConfigInstance:"+containerConfig+", list size: " + configs.size() + ", lastExistChildren: " + lastExistChildren.size());


        for (Class clz : configs) {
            boolean existed = !lastExistChildren.isEmpty() && lastExistChildren.containsKey(clz);
            if (!existed) {
                MLog.debug(TAG, "loop prepareComponentsFromConfig clz:%s actually",
                        clz.getSimpleName());
                ComponentWrapper wrapper = componentsMaker.getWrapper(clz);
                // Arguments and the init level are read from the wrapper for this root config, so
                // one component class can be placed differently under different roots.
                Bundle bundle = wrapper.getArguments2(rootConfigClass);

                IComponent component = componentsMaker.getComponentWithArgs(clz, bundle);
                LinkedHashSet<IComponent> set = levelComponents.get(
                        wrapper.getInitLevel(rootConfigClass));
                // The level is added to levelList only when its bucket is first created, which
                // keeps each level listed once. Example: A at level 2, B at level 1, C at level 2
                // gives levelList [2, 1] before sorting and buckets {1: {B}, 2: {A, C}}.
                if (set == null) {
                    set = new LinkedHashSet<>();
                    levelList.add(wrapper.getInitLevel(rootConfigClass));
                }
                set.add(component);
                levelComponents.put(wrapper.getInitLevel(rootConfigClass), set);
                component.setTemplate(this.getRoot());
                component.setParent(this);
                // A nested container gets the same maker, so it prepares its own children from its
                // own config when it is attached.
                if (component instanceof AbstractComponentContainer) {
                    MLog.verbose(TAG, "Nested componentContainer %s", component.getClass());
                    ((AbstractComponentContainer) component).setup(componentsMaker);
                }
                children.put(component.getClass(), component);
                MLog.debug(TAG, "mChildren" +
                                " put component" +
                                " class name = %s"
                        , component.getClass().getSimpleName());
            } else {
                MLog.debug(TAG, "loop prepareComponentsFromConfig clz:%s existed",
                        clz.getSimpleName());
            }
        }
        // Sorting ascending makes peekInitComponents take the lowest level first; the [2, 1] from
        // the example becomes [1, 2].
        Collections.sort(levelList, new Comparator<Integer>() {

            @Override
            public int compare(Integer a, Integer b) {
                return a.compareTo(b);
            }
        });


    }

    private void setChildrenTemplate(IComponentRoot template) {
        Collection<IComponent> collection = children.values();
        for (IComponent component : collection) {
            component.setTemplate(template);
        }
    }


    @SuppressWarnings("unchecked")
    private void setupInner(ComponentsMaker componentsMaker) {
        if (null != componentsMaker) {
            // The config is looked up by this container's runtime class, so each subclass can have
            // its own config.
            containerConfig = componentsMaker.createContainerConfig(getClass());
            if (containerConfig != null) {
                rootConfigClass = containerConfig.getRootConfigClz();
                Class dlContainerPresenter = containerConfig.getDLContainerPresenter();
                MLog.debug(TAG, "setUpInner this = %s," +
                                " mConfig = %s," +
                                " presenter = %s，" +
                                " mConfigInstance = %s",
                        this, rootConfigClass, dlContainerPresenter, containerConfig.getClass());

                // A presenter is built only when there is none yet or the current one is not of
                // the configured class, so calling setup or reload again with the same config
                // keeps the existing presenter.
                if (mPresenter == null || !((ContainerMvpPresenter) mPresenter).isOfClass(dlContainerPresenter)) {
                    if (dlContainerPresenter != null) {
                        try {
                            // The configured presenter must declare a constructor taking a
                            // ContainerMvpPresenter; the current presenter, possibly null, is
                            // passed in, and any reflection failure is only logged and leaves the
                            // old presenter in place.
                            Constructor constructor = dlContainerPresenter.getDeclaredConstructor(ContainerMvpPresenter.class);
                            DLContainerMvpPresenter presenter = (DLContainerMvpPresenter) constructor.newInstance(getPresenter());
                            if (presenter != null) {
                                setPresenter((P)presenter);
                            }
                        } catch (NoSuchMethodException e) {
                            MLog.error(TAG, e);
                        } catch (IllegalAccessException e) {
                            MLog.error(TAG, e);
                        } catch (java.lang.InstantiationException e) {
                            MLog.error(TAG, e);
                        } catch (InvocationTargetException e) {
                            MLog.error(TAG, e);
                        } catch (Throwable e) {
                            MLog.error(TAG, e);
                        }
                    }
                }
            }
        }
        // Whatever happened above, the container ends with a presenter, falling back to a plain
        // ContainerMvpPresenter.
        if (mPresenter == null) {
            setPresenter((P)new ContainerMvpPresenter());
        }
    }


    @Override
    public void setTemplate(IComponentRoot template) {
        super.setTemplate(template);
        // Children get the new root too, so components created before the root was known are kept
        // in step.
        setChildrenTemplate(template);
    }

    @Deprecated
    public boolean addComponent(String classPath) {
        try {
            // The name is resolved with Class.forName and the add is then routed by the config
            // position; an unknown class gives false.
            Class<? extends IComponent> clazz = (Class<? extends IComponent>) Class.forName(classPath);
            return addComponent(clazz);

        } catch (ClassNotFoundException e) {
            MLog.error(TAG, "addComponent", e);
        }

        return false;
    }


    public void addComponent(int resId, IComponent component) {
        if (component != null) {
            Fragment f = getChildFragmentManager().findFragmentById(resId);
            // Nothing is done when the slot already holds a fragment, so this never replaces a
            // component that is showing.
            if (f == null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(resId, (Fragment) component, component.getClass().getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public boolean addComponent(int containerId, Class<? extends IComponent> clazz) {
        ComponentWrapper wrapper = componentsMaker.getWrapper(clazz);
        Bundle bundle = wrapper.getArguments2(rootConfigClass);
        // The component is obtained from the maker before the slot is checked, so it is created
        // even when the method then returns false because the slot is occupied.
        IComponent component = componentsMaker.getComponentWithArgs(clazz, bundle);
        component.setTemplate(this.getRoot());
        Fragment f = getChildFragmentManager().findFragmentById(containerId);
        if (f == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(containerId, (Fragment) component, component.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public void commitComponents(ArrayList<IComponent> components) {
        // All components of one level share a single transaction, which is committed once at the
        // end with state loss allowed.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        for (IComponent component : components) {
            ComponentWrapper wrapper = componentsMaker.getWrapper(component.getClass());

            int resId = wrapper.getInitPosition(rootConfigClass);
            // A component whose config position is -1 gets no container and is not committed by
            // this loop.
            if (resId != -1) {
                commitComponents(resId, component, ft);
            }
        }

        ft.commitAllowingStateLoss();

    }

    private void commitComponents(int containerId, IComponent component, FragmentTransaction ft) {
        Fragment f;
        f = component.getContent();
        // A fragment that is already added is reported as loaded straight away so its level can
        // still complete.
        if (f.isAdded()) {
            MLog.info(TAG, "commit same component: %s", component.getClass().getSimpleName());
            onComponentLoad(component);
        } else {
            if (component.isInitHidden()) {
                // The unsigned shift keeps the top byte of the id; Android resource ids have a
                // nonzero package byte there (0x7f0a0012 >>> 24 is 0x7f), while an id such as 0
                // gives 0 and takes the else branch.
                if (containerId >>> 24 != 0) {
                    MLog.info(TAG, "commitComponents detach:" + component.getClass().getSimpleName());
                    // The detach is queued before the add in the shared transaction, and the
                    // fragment is tagged with its simple class name, the name findComponentByName
                    // falls back to.
                    ft.detach(f).add(containerId, f, component.getClass().getSimpleName());
                } else {
                    // not attached, reply ready
                    MLog.info(TAG, "commitComponents ignore:" + component.getClass().getSimpleName());
                    onComponentLoad(component);
                }
            } else {
                MLog.info(TAG, "commitComponents replace: " + component.getClass().getSimpleName() + " id = " + containerId);
                // A visible component replaces whatever occupies its container, under its simple
                // class name as tag.
                ft.replace(containerId, f, component.getClass().getSimpleName());
            }
        }


    }

    @Deprecated
    public boolean showComponent(String classPath) {
        try {
            Class<? extends IComponent> clazz = (Class<? extends IComponent>) Class.forName(classPath);
            return showComponent(clazz);
        } catch (ClassNotFoundException e) {
            MLog.error(TAG, "showComponent", e);
        }
        return false;
    }

    public boolean showComponent(Class<? extends IComponent> component) {
        ComponentWrapper wrapper = componentsMaker.getWrapper(component);

        int id = wrapper.getInitPosition(rootConfigClass);
        Fragment f = getChildFragmentManager().findFragmentById(id);
        // A component is shown only if its config position holds a fragment that is not detached;
        // a missing or detached fragment gives false.
        if (f != null && !f.isDetached()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.show(f);
            ft.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Deprecated
    public void hideComponent(String classPath) {

        Fragment f = findComponentByName(classPath);
        if (f != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(f);
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public <R extends IComponent> R removeComponent(Class<R> clazz) {
        ComponentWrapper wrapper = componentsMaker.getWrapper(clazz);

        int id = wrapper.getInitPosition(rootConfigClass);
        // The fragment found at the class's config position is removed, which may be a different
        // component if another class shares that position.
        return removeComponent(id);
    }

    public <R extends IComponent> R removeComponent(int id) {
        Fragment f = getChildFragmentManager().findFragmentById(id);
        if (f != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commitAllowingStateLoss();
        }
        // Returns the fragment found, or null when the slot was empty; with
        // commitAllowingStateLoss the removal is scheduled rather than done before this returns.
        return (R) f;

    }

    @Deprecated
    public void removeComponent(String classPath) {
        // Looked up by tag rather than by position, so the name must match the full or simple tag
        // used when the fragment was committed.
        Fragment hide = findComponentByName(classPath);

        if (hide != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(hide);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public <R extends IComponent> boolean addComponent(Class<R> component) {
        ComponentWrapper wrapper = componentsMaker.getWrapper(component);

        int id = wrapper.getInitPosition(rootConfigClass);
        return addComponent(id, component);
    }

    @Deprecated
    public void setComponentVisibility(final String classPath, final int componentVisibility) {
        MLog.info(TAG, "[setComponentVisibility] componentName=" + classPath + ", componentVisibility=" + componentVisibility);

        Fragment f = findComponentByName(classPath);
        if (f == null) {
            MLog.info(TAG, "[setComponentVisibility] fragment is null");
            return;
        }

        final View v = f.getView();
        if (v == null) {
            MLog.info(TAG, "[setComponentVisibility] v is null");
            return;
        }

        // Any other value, including 0 and negatives, makes the view visible.
        if (1 == componentVisibility) { // View.INVISIBLE = 4
            v.setVisibility(View.INVISIBLE);
        } else if (2 == componentVisibility) { // View.GONE = 8
            v.setVisibility(View.GONE);
        } else { // View.VISIBLE = 0
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void detachAllComponent() {
        // The activity check runs before the child fragment manager is used, so nothing is
        // detached when it fails.
        if (!checkActivityValid()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Collection<IComponent> values = children.values();
        for (IComponent value : values) {
            Fragment content = value.getContent();
            if (content != null && !content.isDetached()) {
                // Only components that report themselves created and whose fragment is not already
                // detached are detached, all in one transaction.
                if (value.isComponentCreated()) {
                    MLog.verbose(TAG, "detach component %s", content);
                    ft.detach(content);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public <R extends IComponent> R obtainComponent(Class<R> clz, Bundle arguments) {
        return componentsMaker.getComponentWithArgs(clz, arguments);
    }

    @Override
    public <R extends IComponent>  R obtainComponent(Class<R> clz) {
        return componentsMaker.getComponent(clz);
    }

    @Override
    public List<IComponent> getIncludeComponents() {
        List<IComponent> list = new ArrayList<>();

        // The container lists itself first, followed by its direct children only, not by those of
        // nested containers.
        list.add(this);
        list.addAll(children.values());
        return list;
    }

    public Fragment findComponentByName(String classPath) {
        Fragment fragment = null;
        // A null or empty name gives null. The full name is tried as a tag first, then the part
        // after the last dot, e.g. "a.b.FooComponent" falls back to "FooComponent", the tag the
        // commit methods use.
        if (!TextUtils.isEmpty(classPath)) {
            fragment = getChildFragmentManager().findFragmentByTag(classPath);
            if (fragment == null) {
                int index = classPath.lastIndexOf('.');
                if (index != -1) {
                    classPath = classPath.substring(index+1);
                    fragment = getChildFragmentManager().findFragmentByTag(classPath);
                }
            }
        }

        return fragment;
    }

    @Override
    public void setTransition(int transition) {
        this.transition = transition;
    }

    @Override
    public int getTransition() {
        return transition;
    }

    @Override
    public <R extends IComponent> R getComponent(Class<R> clazz) {
        // Exact class lookup first, then a search through nested containers that returns the first
        // match in the HashMap's iteration order, so which one is found is unspecified when
        // several containers hold the class.
        IComponent c = children.get(clazz);
        if (c == null) {
            Collection<IComponent> collection = children.values();
            for (IComponent component : collection) {
                if (component instanceof IComponentContainer) {
                    IComponent x = ((IComponentContainer) component).getComponent(clazz);
                    if (x != null) {
                        c = x;
                        break;
                    }
                }
            }
        }
        return (R)c;
    }

    @Override
    public void overridePendingTransition(int in, int out) {
        transitionAnimations[0] = in;
        transitionAnimations[1] = out;
    }

    @Override
    public int customEnterAnimation() {
        return transitionAnimations[0];
    }

    @Override
    public int customExitAnimation() {
        return transitionAnimations[1];
    }

    public void onContainerInit() {

        if (containerConfig != null) {
            containerConfig.onContainerInit(getArguments());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mPresenter != null) {
            ((ContainerMvpPresenter) mPresenter).onAttach(activity);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Init is marked as started before the plan is built so the later onContainerInitDone call
        // fires its hooks; the fragment lifecycle calls onAttach before onViewCreated, so the plan
        // is ready when components are committed.
        initStarted = true;
        onContainerInit();
        prepareComponentsFromConfig();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            ((ContainerMvpPresenter) mPresenter).onDetach2();
        }
    }

    @Override
    public void onOrientationChanged(boolean isPortrait2) {
        super.onOrientationChanged(isPortrait2);
        if (mPresenter != null) {
            ((ContainerMvpPresenter) mPresenter).onOrientationChanged(isPortrait2);
        }
    }

    public void onContainerDestroy() {
        initStarted = false;
        detachAllComponent();
        if (containerConfig != null) {
            containerConfig.onContainerUninit();
        }
        if (mPresenter != null) {
            ((ContainerMvpPresenter)mPresenter).onContainerDestroyed();
        }
    }

    public void onContainerInitDone() {

        MLog.info(TAG, "All Done");
        MLog.info(TAG, "isInitStart" + initStarted);
        MLog.info(TAG, "mConfigInstance" + containerConfig);
        MLog.info(TAG, "mPresenter" + mPresenter);

        if (containerConfig != null) {
            // Both a config and a started init are required; clearing initStarted afterwards turns
            // later calls into no-ops until reload or a new attach.
            if (initStarted) {
                containerConfig.onInitDone();

                getRoot().onContainerApplyDone();
                if (mPresenter != null) {
                    ((ContainerMvpPresenter) mPresenter).onContainerShown();
                }
                initStarted = false;
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation animation = null;
        if (containerConfig != null) {
            animation = containerConfig.onCreateAnimation(transit, enter);
        }
        if (animation != null && enter) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return animation;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.verbose(TAG, "onViewCreated %s", this);
        // Children are committed before the presenter hears of the view, starting with the lowest
        // level.
        peekAndAttachComponents();

        if (mPresenter != null) {
            ((ContainerMvpPresenter) mPresenter).onViewCreated(view, savedInstanceState);
        }
    }

    public void onSetComponentVisibility(ILiveComponentClient_onSetComponentVisibility_EventArgs args) {
        int componentId = args.getComponentId();
        String componentName = args.getComponentName();
        int componentVisibility = args.getComponentVisibility();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onSetComponentVisibility] context=" + componentId + ", componentName=" + componentName + ", componentVisibility=" + componentVisibility);
        }

        // Only events whose id equals this container's getActivityContext() value are applied, so
        // a container ignores requests meant for another context.
        if (componentId == getActivityContext()) {
            setComponentVisibility(componentName, componentVisibility);
        }

    }

    public void onRemoveComponent(ILiveComponentClient_onRemoveComponent_EventArgs args) {
        int componentId = args.getComponentId();
        String componentName = args.getComponentName();
        if (MLog.isDebuggable3()) {

            MLog.debug(TAG, "[onRemoveComponent] context=" + componentId + ", componentName=" + componentName);
        }
        if (componentId == getActivityContext()) {
            removeComponent(componentName);
        }

    }

    public void onShowPopupComponent(ILiveComponentClient_onShowPopupComponent_EventArgs args) {
        Class<? extends PopupComponent> clz = args.getPopupClass();
        Bundle mArgs = args.getPopupArgs();
        // Unlike the other handlers there is no id check, so every bound container handles a popup
        // request.
        MLog.info(TAG, "[onShowPopupComponent] clz " + clz.getName());
        // Fragment.instantiate creates the popup by class name through its public no-argument
        // constructor, then hands it with its arguments to the root to show.
        PopupComponent fragment = (PopupComponent)Fragment.instantiate(getContext(), clz.getName());
        fragment.setArguments(mArgs);
        getRoot().showPopupComponent(fragment);
    }

    public void onShowComponent(ILiveComponentClient_onShowComponent_EventArgs args) {
        int componentId = args.getComponentId();
        String componentName = args.getComponentName();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onShowComponent] context=" + componentId + ", componentName=" + componentName);
        }

        if (componentId == getActivityContext()) {
            showComponent(componentName);
        }
    }

    public void onHideComponent(ILiveComponentClient_onHideComponent_EventArgs args) {
        int componentId = args.getComponentId();
        String componentName = args.getComponentName();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onHideComponent] context=" + componentId + ", componentName=" + componentName);
        }

        if (componentId == getActivityContext()) {
            hideComponent(componentName);
        }
    }

    public void onAddComponent(ILiveComponentClient_onAddComponent_EventArgs args) {
        int componentId = args.getComponentId();
        String componentName = args.getComponentName();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onAddComponent] context=" + componentId + ", componentName=" + componentName);
        }
        if (componentId == getActivityContext()) {
            addComponent(componentName);
        }
    }

    public void reload() {
        MLog.info(TAG, "reload ");
        if (componentsMaker == null) {
            // Reload needs the maker stored by setup, so calling it earlier fails fast with this
            // exception.
            throw new IllegalStateException("plz invoke setup(ComponentsMaker maker) method first.");
        }
        // Runs the same steps as attach and view creation in one go; classes already in children
        // are skipped, so only components new to the config are created and committed.
        initStarted = true;
        setupInner(componentsMaker);
        onContainerInit();
        prepareComponentsFromConfig();
        peekAndAttachComponents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.verbose(TAG, "onDestroy %s", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.verbose(TAG, "onDestroyView %s", this);
        if (mPresenter != null) {
            ((ContainerMvpPresenter) mPresenter).onContainerDestroyed();
        }
    }

    public void setUpOrientation(Activity activity) {
        if (!shouldSetUpOrientation()) {
            return;
        }
        if (containerConfig != null) {
            // A value of 1 locks rotation and 2 unlocks it; any other value leaves the activity's
            // rotation setting as it is.
            if (containerConfig.getOrientationWhenAsRoot() == 1) {
                ScreenRotationUtils.disableRotation(activity);
            } else if (containerConfig.getOrientationWhenAsRoot() == 2) {
                ScreenRotationUtils.enableRotation(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpOrientation(getActivity());
    }

    @Override
    public MvpInnerDelegate<P, V> onCreateDelegate() {
        return new ContainerMvpInnerDelegate<P, V>(this);
    }

    private boolean shouldSetUpOrientation() {
        boolean result = true;
        // Without the immersion service orientation is always set up; with it, its
        // isImmersionAllowed answer decides.
        if (DartsApi.getDartsNullable(IUnionImmersionCore.class) != null) {
            result = DartsApi.getDartsNullable(IUnionImmersionCore.class).isImmersionAllowed();
        }
        MLog.info(TAG, "shouldSetUpOrientation:" + result);
        return result;
    }

}
