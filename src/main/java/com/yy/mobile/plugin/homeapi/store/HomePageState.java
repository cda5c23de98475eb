/*
 * Holds the home page's values as an immutable snapshot whose eleven final fields are filled only
 * from a Builder. To make a new snapshot, seed a Builder from the current one, change fields
 * through its chained setters and call build. The private constructor copies each Builder field
 * across through the static peek helpers. Values are read either through the static peek methods,
 * which take the state as an argument, or through the instance getters, which log at debug level
 * when a reference field is null. createReducers supplies the reducer list the store is
 * initialised with.
 */
package com.yy.mobile.plugin.homeapi.store;

import android.util.Log;

import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.store.State;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_ActivityEntranceListReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_DelayPluginsLoadedReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_HomeFragmentStateReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_LocationCacheReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_MainActivityClassReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_QuickEntryOfficialMsgReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_TemplateIdReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_ViewPagerCurItemReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_YoungDialogFinishedReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_isOpenMicStatusReduce;
import com.yy.mobile.plugin.homeapi.store.reduce.HomePageState_unreadNumForImReduce;
import com.yy.mobile.ui.activity.ActivityEntranceInfo;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.official_activity_msg.QuickEntryYYAtyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页的State, 命名规范 通过peekxxx来获取某个具体的值
 */
public final class HomePageState extends State {

  /**
   * Log tag shared by the null warnings in the reference getters below.
   */
  public final static String TAG = "HomePageState";

  /**
   * Like every boolean here, this is false in a state built from an empty Builder; int fields are
   * 0 and reference fields are null in that case.
   */
  public final boolean delayPluginsLoaded;

  /**
   * 麦序操作状态
   */
  public final boolean openMicStatus;

  /**
   * 记录当前定位信息
   */
  public final LocationCache locationCache;

  /**
   * Raw Class reference; nothing in this class checks which class is stored.
   */
  public final Class mainActivityClass;

  public final FragmentState homeFragmentState;

  /**
   * 记录首页viewPager当前选择
   */
  public final int viewPagerCurItem;

  /**
   * 模板ID
   */
  public final int templateId;

  public final ActivityEntranceInfo activityEntranceInfo;

  /**
   * 未读消息数
   */
  public final int unreadNumForIm;

  /**
   * 首页官方群发入口的数据
   */
  public final QuickEntryYYAtyEntity quickEntryYYAtyEntity;

  /**
   * 少儿弹窗是否结束判断
   */
  public final boolean youngDialogFinished;

  /**
   * Each static peek returns one field straight from the given state with no null logging, and a
   * null state argument throws NullPointerException.
   */
  public static boolean peekDelayPluginsLoaded(final HomePageState state) {
    return state.delayPluginsLoaded;
  }

  public static boolean peekOpenMicStatus(final HomePageState state) {
    return state.openMicStatus;
  }

  public static LocationCache peekLocationCache(final HomePageState state) {
    return state.locationCache;
  }

  public static Class peekMainActivityClass(final HomePageState state) {
    return state.mainActivityClass;
  }

  public static FragmentState peekHomeFragmentState(final HomePageState state) {
    return state.homeFragmentState;
  }

  public static int peekViewPagerCurItem(final HomePageState state) {
    return state.viewPagerCurItem;
  }

  public static int peekTemplateId(final HomePageState state) {
    return state.templateId;
  }

  public static ActivityEntranceInfo peekActivityEntranceInfo(final HomePageState state) {
    return state.activityEntranceInfo;
  }

  public static int peekUnreadNumForIm(final HomePageState state) {
    return state.unreadNumForIm;
  }

  public static QuickEntryYYAtyEntity peekQuickEntryYYAtyEntity(final HomePageState state) {
    return state.quickEntryYYAtyEntity;
  }

  public static boolean peekYoungDialogFinished(final HomePageState state) {
    return state.youngDialogFinished;
  }

  /**
   * Private so instances come only from Builder.build. super(builder) runs first, then every field
   * is read from the builder. Primitive values are fixed from then on, while reference fields
   * point at the same objects the builder held.
   */
  private HomePageState(final Builder builder) {
    super(builder);
    delayPluginsLoaded = Builder.peekDelayPluginsLoaded(builder);
    openMicStatus = Builder.peekOpenMicStatus(builder);
    locationCache = Builder.peekLocationCache(builder);
    mainActivityClass = Builder.peekMainActivityClass(builder);
    homeFragmentState = Builder.peekHomeFragmentState(builder);
    viewPagerCurItem = Builder.peekViewPagerCurItem(builder);
    templateId = Builder.peekTemplateId(builder);
    activityEntranceInfo = Builder.peekActivityEntranceInfo(builder);
    unreadNumForIm = Builder.peekUnreadNumForIm(builder);
    quickEntryYYAtyEntity = Builder.peekQuickEntryYYAtyEntity(builder);
    youngDialogFinished = Builder.peekYoungDialogFinished(builder);
  }

  /**
   * Returns a new list on each call with one reducer instance per field, eleven in all, in the
   * order added here. A new field needs a reducer here as well as a field, a constructor line, a
   * Builder copy line and a setter.
   */
  public static List<Reducer<HomePageState, ? extends StateAction>> createReducers() {
    final List<Reducer<HomePageState, ? extends StateAction>> reducers = new ArrayList<>();
    reducers.add(new HomePageState_DelayPluginsLoadedReduce());
    reducers.add(new HomePageState_isOpenMicStatusReduce());
    reducers.add(new HomePageState_LocationCacheReduce());
    reducers.add(new HomePageState_MainActivityClassReduce());
    reducers.add(new HomePageState_HomeFragmentStateReduce());
    reducers.add(new HomePageState_ViewPagerCurItemReduce());
    reducers.add(new HomePageState_unreadNumForImReduce());
    reducers.add(new HomePageState_ActivityEntranceListReduce());
    reducers.add(new HomePageState_TemplateIdReduce());
    reducers.add(new HomePageState_QuickEntryOfficialMsgReduce());
    reducers.add(new HomePageState_YoungDialogFinishedReduce());
    return reducers;
  }

  /**
   * The null check only writes a debug log, whose text reads getActivityEntranceList, and null is
   * still returned to the caller.
   */
  public ActivityEntranceInfo getActivityEntranceInfo() {
    if (null == activityEntranceInfo) {
      Log.d(TAG, "getActivityEntranceList will return null.");
    }
    return activityEntranceInfo;
  }

  /**
   * As with the other reference getters, a null value is logged and then returned, so callers must
   * check for it.
   */
  public FragmentState getHomeFragmentState() {
    if (null == homeFragmentState) {
      Log.d(TAG, "getHomeFragmentState will return null.");
    }
    return homeFragmentState;
  }

  public LocationCache getLocationCache() {
    if (null == locationCache) {
      Log.d(TAG, "getLocationCache will return null.");
    }
    return locationCache;
  }

  public Class getMainActivityClass() {
    if (null == mainActivityClass) {
      Log.d(TAG, "getMainActivityClass will return null.");
    }
    return mainActivityClass;
  }

  public QuickEntryYYAtyEntity getQuickEntryYYAtyEntity() {
    if (null == quickEntryYYAtyEntity) {
      Log.d(TAG, "getQuickEntryOfficialMsg will return null.");
    }
    return quickEntryYYAtyEntity;
  }

  /**
   * Primitive getters have no null case and return 0 or false for a state built from an empty
   * Builder.
   */
  public int getUnreadNumForIm() {
    return unreadNumForIm;
  }

  public int getViewPagerCurItem() {
    return viewPagerCurItem;
  }

  public int getTemplateId() {
    return templateId;
  }

  public boolean getDelayPluginsLoaded() {
    return delayPluginsLoaded;
  }

  public boolean getOpenMicStatus() {
    return openMicStatus;
  }

  public boolean getYoungDialogFinished() {
    return youngDialogFinished;
  }

  /**
   * Mutable counterpart of the state. Its fields are public, so they can be assigned directly or
   * through the setters, and each setter returns this for chaining.
   */
  public static final class Builder extends State.Builder<HomePageState> {

    public boolean delayPluginsLoaded;
    public boolean openMicStatus;
    public LocationCache locationCache;
    public Class mainActivityClass;
    public FragmentState homeFragmentState;
    public int viewPagerCurItem;
    public int templateId;
    public ActivityEntranceInfo activityEntranceInfo;
    public int unreadNumForIm;
    public QuickEntryYYAtyEntity quickEntryYYAtyEntity;
    public boolean youngDialogFinished;

    /**
     * Delegates with null, which leaves every field at its Java default of false, 0 or null.
     */
    public Builder() {
      this(null);
    }

    /**
     * Copies every field from an existing state, which is how an update starts: new
     * Builder(current).setTemplateId(5).build() gives a state equal to current except that
     * templateId is 5. A null state returns early and keeps the defaults.
     */
    public Builder(final HomePageState state) {
      if (null == state) {
        return;
      }
      delayPluginsLoaded = HomePageState.peekDelayPluginsLoaded(state);
      openMicStatus = HomePageState.peekOpenMicStatus(state);
      locationCache = HomePageState.peekLocationCache(state);
      mainActivityClass = HomePageState.peekMainActivityClass(state);
      homeFragmentState = HomePageState.peekHomeFragmentState(state);
      viewPagerCurItem = HomePageState.peekViewPagerCurItem(state);
      templateId = HomePageState.peekTemplateId(state);
      activityEntranceInfo = HomePageState.peekActivityEntranceInfo(state);
      unreadNumForIm = HomePageState.peekUnreadNumForIm(state);
      quickEntryYYAtyEntity = HomePageState.peekQuickEntryYYAtyEntity(state);
      youngDialogFinished = HomePageState.peekYoungDialogFinished(state);
    }

    /**
     * Each call makes a fresh HomePageState from the builder's current values, so one builder can
     * produce several states.
     */
    @Override
    public HomePageState build() {
      return new HomePageState(this);
    }

    /**
     * Each setter assigns one field and returns the same builder. A null reference is accepted and
     * later shows up as a debug log in the state's getter.
     */
    public Builder setDelayPluginsLoaded(final boolean delayPluginsLoaded) {
      this.delayPluginsLoaded = delayPluginsLoaded;
      return this;
    }


    public Builder setOpenMicStatus(final boolean openMicStatus) {
      this.openMicStatus = openMicStatus;
      return this;
    }

    public Builder setLocationCache(final LocationCache locationCache) {
      this.locationCache = locationCache;
      return this;
    }

    public Builder setViewPagerCurItem(final int viewPagerCurItem) {
      this.viewPagerCurItem = viewPagerCurItem;
      return this;
    }

    public Builder setYoungDialogFinished(final boolean youngDialogFinished) {
      this.youngDialogFinished = youngDialogFinished;
      return this;
    }

    public Builder setTemplateId(final int templateId) {
      this.templateId = templateId;
      return this;
    }

    public Builder setMainActivityClass(final Class mainActivityClass) {
      this.mainActivityClass = mainActivityClass;
      return this;
    }

    public Builder setHomeFragmentState(final FragmentState homeFragmentState) {
      this.homeFragmentState = homeFragmentState;
      return this;
    }

    public Builder setActivityEntranceInfo(final ActivityEntranceInfo activityEntranceInfo) {
      this.activityEntranceInfo = activityEntranceInfo;
      return this;
    }

    public Builder setUnreadNumForIm(final int unreadNumForIm) {
      this.unreadNumForIm = unreadNumForIm;
      return this;
    }

    public Builder setQuickEntryYYAtyEntity(final QuickEntryYYAtyEntity quickEntryYYAtyEntity) {
      this.quickEntryYYAtyEntity = quickEntryYYAtyEntity;
      return this;
    }

    /**
     * Static readers the state's private constructor uses to copy fields out of the builder.
     */
    public static boolean peekDelayPluginsLoaded(final Builder builder) {
      return builder.delayPluginsLoaded;
    }

    public static boolean peekOpenMicStatus(final Builder builder) {
      return builder.openMicStatus;
    }

    public static boolean peekYoungDialogFinished(final Builder builder) {
      return builder.youngDialogFinished;
    }

    public static LocationCache peekLocationCache(final Builder builder) {
      return builder.locationCache;
    }

    public static Class peekMainActivityClass(final Builder builder) {
      return builder.mainActivityClass;
    }

    public static FragmentState peekHomeFragmentState(final Builder builder) {
      return builder.homeFragmentState;
    }

    public static int peekViewPagerCurItem(final Builder builder) {
      return builder.viewPagerCurItem;
    }

    public static int peekTemplateId(final Builder builder) {
      return builder.templateId;
    }

    public static ActivityEntranceInfo peekActivityEntranceInfo(final Builder builder) {
      return builder.activityEntranceInfo;
    }

    public static int peekUnreadNumForIm(final Builder builder) {
      return builder.unreadNumForIm;
    }

    public static QuickEntryYYAtyEntity peekQuickEntryYYAtyEntity(final Builder builder) {
      return builder.quickEntryYYAtyEntity;
    }
  }
}
