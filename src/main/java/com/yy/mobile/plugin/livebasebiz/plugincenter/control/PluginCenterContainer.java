/*
 * Hosts plugin views inside a full-size RelativeLayout that attach adds to a parent layout. Add
 * and remove events arrive through the event binder and reach addView and removeView, which keep
 * viewStates sorted by ascending priority, keep the first entry's view visible and set outranked
 * views invisible. viewParamsMap holds each tag's layout config so onOrientationChange can resize
 * views. A pluginCenterViewShow event is posted with true when the first view arrives, and with
 * false when the last is removed or when views are cleared on joining a channel. destory unbinds
 * events and drops the container and activity.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_removePluginView_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPluginCenterClient_addPluginView_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterContainer;
import com.duowan.mobile.livebasebiz.plugincenter.data.PluginViewParams;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PluginCenterContainer extends EmptyEventCompat implements IPluginCenterContainer {

    public static final String TAG = "PluginCenterContainer";
    /**
     * Layout config per tag. Entries are removed with their view and cleared together with all
     * views.
     */
    public HashMap<String, PluginViewParams> viewParamsMap = new HashMap<>();
    /**
     * Set by attach and nulled by destory; addView and removeView do nothing while it is null.
     */
    public RelativeLayout container;
    /**
     * Checked by checkActivityValid before add and remove events are acted on.
     */
    public FragmentActivity activity;
    /**
     * Sorted by ascending priority after each add; index 0 is the entry whose view should be
     * shown.
     */
    public ArrayList<ViewStateInfo> viewStates = new ArrayList<>();
    /**
     * Orientation at attach time, updated by onOrientationChange. addView uses it to choose the
     * landscape or portrait config.
     */
    public boolean landscape;

    /**
     * Created lazily in onEventBind and reused after that.
     */
    public EventBinder eventBinder;

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void attach(FragmentActivity activity, RelativeLayout parentView) {
        this.activity = activity;

        // The container fills the parent so plugin views can align to its edges through their
        // margins and alignment rules.
        RelativeLayout container = new RelativeLayout(this.activity);
        parentView.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.container = container;
        this.landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Events are bound last, so no add or remove event reaches the container before the
        // container and activity are set.
        onEventBind();
    }

    public boolean checkActivityValid() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check only for
        // null and finishing.
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    @Override
    public void destory() {
        // Unbinding first stops events from touching views while they are cleared;
        // clearViews(true) does not post the hide event.
        onEventUnBind();
        clearViews(true);
        container = null;
        activity = null;
    }

    //移除tag的view
    public void removeView(String tag) {
        // After removal, the new first state's view is shown if it was hidden, or a hide event is
        // posted when no views remain. Example: with states [B(3) visible, A(5) hidden], removing
        // B leaves [A] and A is shown.
        if (!(tag == null || container == null)) {
            try {
                MLog.info(TAG, "removeView tag=" + tag);
                View view = container.findViewWithTag(tag);
                if (view != null) {
                    container.removeView(view);
                }
                // Only the first matching state is removed. Breaking right after remove keeps the
                // for-each iterator from throwing ConcurrentModificationException.
                for (ViewStateInfo viewState : viewStates) {
                    if (viewState != null && tag.equals(ViewStateInfo.getTag(viewState))) {
                        viewStates.remove(viewState);
                        break;
                    }
                }
                if (!viewStates.isEmpty()) {
                    ViewStateInfo firstState = viewStates.get(0);
                    if (firstState != null && ViewStateInfo.getTag(firstState) != null && !ViewStateInfo.isVisible(firstState)) {
                        View firstView = container.findViewWithTag(ViewStateInfo.getTag(firstState));
                        if (firstView != null) {
                            ViewStateInfo.setVisible(firstState, true);
                            firstView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(false));
                }

                // The params entry is dropped last, so if an earlier step throws, the tag's params
                // stay in the map.
                viewParamsMap.remove(tag);
            } catch (Exception localException) {
                MLog.info(TAG, "removeView error=" + localException.toString());
            }
        } else {
            MLog.info(TAG, "removeView tag or viewGroup is null");
        }
    }


    /**
     * If container is null, removeAllViews throws, the catch logs it, and viewParamsMap and
     * viewStates keep their entries. Only a clear that is not a destroy posts the hide event.
     */
    public void clearViews(boolean isDestroy) {
        try {
            container.removeAllViews();
            viewParamsMap.clear();
            viewStates.clear();
            if (!isDestroy) {
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(false));
            }
        } catch (Exception localException) {
            MLog.info(TAG, "removeView error=" + localException.toString());
        }
    }


    /**
     * Joining a channel drops every plugin view and posts the hide event.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        clearViews(false);
    }


    @Override
    public void onOrientationChange(boolean isLandscape) {
        // The flag is stored even when there is no container, so a later addView uses the right
        // config.
        landscape = isLandscape;
        // An invalid activity is only logged; the relayout below still runs.
        if (!checkActivityValid()) {
            MLog.info(TAG, "activity unvalid");
        }
        if (container == null) {
            return;
        }
        try {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = container.getChildAt(i);
                // Only children with a String tag, RelativeLayout params and a params entry are
                // laid out again; others keep their layout.
                if (childView != null && childView.getTag() instanceof String && childView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    if (viewParamsMap.get(childView.getTag()) != null) {
                        PluginViewParams params = viewParamsMap.get(childView.getTag());
                        // Size and margins are re-applied only when the landscape and portrait configs
                        // differ by equals.
                        if (params.landscape == null ? params.portrait != null : !params.landscape.equals(params.portrait)) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
                            if (isLandscape) {
                                if (params.landscape != null) {
                                    // A width or height of 0 means WRAP_CONTENT. For example,
                                    // width 0 and height 120 give a wrap-width view 120 tall.
                                    layoutParams.width = params.landscape.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.landscape.width;
                                    layoutParams.height = params.landscape.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.landscape.height;
                                    applyMargins(layoutParams, params.landscape);
                                }
                            } else {
                                if (params.portrait != null) {
                                    layoutParams.width = params.portrait.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.portrait.width;
                                    layoutParams.height = params.portrait.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.portrait.height;
                                    applyMargins(layoutParams, params.portrait);
                                }
                            }
                            // The params object is changed in place, so requestLayout is needed
                            // for the view to take the new size and margins.
                            childView.requestLayout();
                        }
                    }
                }
            }
        } catch (Exception localException) {
            MLog.info(TAG, "onOrientationChange error=" + localException.toString());
        }
    }


    /**
     * Per-view record of priority, tag and visibility. The static accessors take the instance and
     * the setters return the value set. They dereference their argument, so callers check for null
     * first.
     */
    public static class ViewStateInfo {
        public int priority;
        public String tag;
        public boolean visible;

        public static int getPriority(ViewStateInfo viewStateInfo) {
            return viewStateInfo.priority;
        }

        public static String getTag(ViewStateInfo viewStateInfo) {
            return viewStateInfo.tag;
        }

        public static boolean isVisible(ViewStateInfo viewStateInfo) {
            return viewStateInfo.visible;
        }

        public static int setPriority(ViewStateInfo viewStateInfo, int priority) {
            viewStateInfo.priority = priority;
            return priority;
        }

        public static String setTag(ViewStateInfo viewStateInfo, String tag) {
            viewStateInfo.tag = tag;
            return tag;
        }

        public static boolean setVisible(ViewStateInfo viewStateInfo, boolean visible) {
            viewStateInfo.visible = visible;
            return visible;
        }
    }

    private static class SortComparator implements Comparator<ViewStateInfo> {
        private SortComparator() {
        }

        @Override
        public int compare(ViewStateInfo info1, ViewStateInfo info2) {
            if (!(info1 == null || info2 == null)) {
                return ViewStateInfo.getPriority(info1) - ViewStateInfo.getPriority(info2);
            }
            return 0;
        }
    }

    public void onAddPluginView(IPluginCenterClient_addPluginView_EventArgs args) {
        // The plugin id becomes the view tag and the event's view id becomes the priority.
        String tag = args.getPluginId();
        int priority = args.getViewId();
        View view = args.getView();
        PluginViewParams params = args.getParams();
        MLog.infoTagged(TAG, "addPluginView tag = %s priority = %d ", tag, priority);
        // Add events are ignored while the activity is finishing, destroyed or unset.
        if (!checkActivityValid()) {
            MLog.info(TAG, "activity unvalid");
            return;
        }
        addView(tag, priority, view, params);

    }

    public void onRemovePluginView(IPluginCenterClient_removePluginView_EventArgs args) {
        // The remove event's view id is used as the tag, so it has to equal the plugin id the view
        // was added with.
        String tag = args.getViewId();
        MLog.infoTagged(TAG, "removePluginView tag = %s ", tag);
        if (!checkActivityValid()) {
            MLog.info(TAG, "activity unvalid");
            return;
        }
        removeView(tag);
    }

    public void addView(String tag, int priority, View view, PluginViewParams params) {
        // A view that already has a parent is rejected, because adding it to a second parent would
        // throw IllegalStateException. Tags are not checked for duplicates.
        if (container == null || view == null || tag == null || params == null || view.getParent() != null) {
            MLog.info(TAG, "viewGroup or context or view or tag or params is null or view.Parent is not null");
            return;
        }
        try {
            MLog.info(TAG, "addView tag=" + tag);
            ViewStateInfo currentStateInfo = new ViewStateInfo();
            ViewStateInfo.setPriority(currentStateInfo, priority);
            ViewStateInfo.setTag(currentStateInfo, tag);
            ViewStateInfo.setVisible(currentStateInfo, true);
            // The new view is shown only if its priority is strictly lower than the current first
            // entry's, and that entry is then hidden. Example: with A(5) first, adding B(3) hides
            // A and shows B, while adding C(5) leaves A shown and C invisible, because ties favor
            // the existing view.
            if (!viewStates.isEmpty()) {
                ViewStateInfo stateInfo = viewStates.get(0);
                if (stateInfo != null) {
                    if (ViewStateInfo.getPriority(stateInfo) <= priority) {
                        ViewStateInfo.setVisible(currentStateInfo, false);
                    } else {
                        View preView = container.findViewWithTag(ViewStateInfo.getTag(stateInfo));
                        if (preView != null) {
                            preView.setVisibility(View.INVISIBLE);
                            ViewStateInfo.setVisible(stateInfo, false);
                        }
                    }
                }
            }
            view.setTag(tag);
            if (!ViewStateInfo.isVisible(currentStateInfo)) {
                view.setVisibility(View.INVISIBLE);
            }
            // If the current orientation has no config, layoutParams stays null and the view gets
            // the container's default params, which wrap content.
            RelativeLayout.LayoutParams layoutParams = null;
            if (landscape) {
                if (params.landscape != null) {
                    int width = params.landscape.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.landscape.width;
                    int height = params.landscape.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.landscape.height;
                    layoutParams = new RelativeLayout.LayoutParams(width, height);
                    applyMargins(layoutParams, params.landscape);
                }
            } else {
                if (params.portrait != null) {
                    int width = params.portrait.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.portrait.width;
                    int height = params.portrait.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.portrait.height;
                    layoutParams = new RelativeLayout.LayoutParams(width, height);
                    applyMargins(layoutParams, params.portrait);
                }
            }
            if (layoutParams != null) {
                container.addView(view, layoutParams);
            } else {
                container.addView(view);
            }
            viewParamsMap.put(tag, params);
            viewStates.add(currentStateInfo);
            // Collections.sort is stable, so a new view tied with older ones lands after them and
            // does not displace index 0.
            Collections.sort(viewStates, new SortComparator());
            // A size of 1 after adding means this is the first view, so the show event is posted
            // once each time the list stops being empty.
            if (viewStates.size() == 1) {
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(true));
            }
        } catch (Exception localException) {
            MLog.info(TAG, "addView error=" + localException.toString());
        }
    }

    /**
     * Copies the margins and the four parent-alignment rules. A false flag passes 0, which clears
     * that rule, so switching orientation drops alignments left over from the other config.
     */
    private void applyMargins(RelativeLayout.LayoutParams layoutParams, PluginViewParams.ViewParamsconfig config) {
        layoutParams.leftMargin = config.leftMargin;
        layoutParams.rightMargin = config.rightMargin;
        layoutParams.topMargin = config.topMargin;
        layoutParams.bottomMargin = config.bottomMargin;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, config.alignParentLeft ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, config.alignParentTop ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, config.alignParentBottom ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, config.alignParentRight ? RelativeLayout.TRUE : 0);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its bindEvent registers only while its invoke
        // flag is false.
        if (eventBinder == null) {
            eventBinder = new PluginCenterContainer$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing if events were never bound.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }


}
