/*
 * Builds identifiers for a clicked view: its resource name, a path of class names and positions up
 * the view tree, and the name of the hosting activity. getActivityName first tries the view's
 * context. It then unwraps one ContextWrapper level through findActivity, and finally falls back
 * to the top running task through getTopActivityName.
 */
package satellite.yy.com.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import satellite.yy.log.SLog;

/**
 * Auto click event util
 */
public class AutoUtil {
    /**
     * Get the resource entry name of the given id, prefixed with "#".
     */
    public static String resolveResourceName(Context context, int id) {
        // Stays empty when the id has no resource entry, because the lookup throws and the prefix
        // step is skipped.
        String resourceName = "";
        try {
            resourceName = context.getResources().getResourceEntryName(id);
            resourceName = "#" + resourceName;
        } catch (Exception e) {
            SLog.error("AutoUtil", "getResourceId e " + e);
        }

        return resourceName;
    }


    /**
     * Retrieve the path to this view, including its parent hierarchy.
     *
     * @param view The view instance to identify.
     * @return The path to the given view.
     */
    public static String getViewPath(View view) {
        final StringBuilder builder = new StringBuilder();

        String nextObject = view.getClass().getSimpleName();

        do {
            int id = view.getId();
            int index = 0;
            // The specialised containers are tested before the generic ViewGroup because they are
            // ViewGroups too. They give the adapter position or, for ViewPager, the current page
            // rather than the child index.
            if (view.getParent() instanceof RecyclerView) {
                final RecyclerView parent = (RecyclerView) view.getParent();
                index = parent.getChildAdapterPosition(view);
            } else if (view.getParent() instanceof AdapterView) {
                final AdapterView parent = (AdapterView) view.getParent();
                index = parent.getPositionForView(view);
            } else if (view.getParent() instanceof ViewPager) {
                final ViewPager parent = (ViewPager)view.getParent();
                index = parent.getCurrentItem();
            } else if (view.getParent() instanceof ViewGroup) {
                final ViewGroup parent = (ViewGroup) view.getParent();
                index = parent.indexOfChild(view);
            }

            // Each segment is prepended, so the path grows from the leaf toward the root.
            builder.insert(0, "]");
            builder.insert(0, index);
            builder.insert(0, "[");
            builder.insert(0, nextObject);
            view = (ViewGroup) view.getParent();

            if (null != view) {
                nextObject = view.getClass().getSimpleName();
            }

            builder.insert(0, "/");

        } while (null != view && view.getParent() instanceof View);

        // The root gets no index. For example, a TextView at child 2 of a LinearLayout at child 0
        // of a FrameLayout whose parent is not a View gives
        // FrameLayout/LinearLayout[0]/TextView[2].
        builder.insert(0, nextObject);

        return builder.toString();
    }


    /**
     * Get activity name that contain the input view.
     */
    public static String getActivityName(View view) {
        Context context =  view.getContext();
        if (context instanceof Activity) {
            // Activity is itself a ContextWrapper, so this check has to come first.
            return context.getClass().getCanonicalName();
        } else if (context instanceof ContextWrapper) {
            Activity activity = findActivity(context);
            if (activity != null) {
                return activity.getClass().getCanonicalName();
            } else {
                return getTopActivityName(context);
            }
        } else {
            return "";
        }
    }

    public static Activity findActivity(Context context) {
        // The caller must pass a ContextWrapper. Only one level of base context is checked, so an
        // activity wrapped more deeply gives null.
        Context baseContext = ((ContextWrapper) context).getBaseContext();

        if (baseContext instanceof  Activity) {
            return (Activity) baseContext;
        } else {
            return  null;
        }
    }

    /**
     * Get top activity name
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent. The result is its top activity's short class
        // name, which may be relative to the package, or null when no task comes back.
        List<ActivityManager.RunningTaskInfo> rt =  am.getRunningTasks(1);
        if (rt != null && !rt.isEmpty()) {
            return rt.get(0).topActivity.getShortClassName();
        } else {
            return null;
        }
    }
}
