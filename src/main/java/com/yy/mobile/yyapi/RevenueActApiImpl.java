/*
 * Tracks revenue activity entries as label-to-enabled flags and holds the inset and margins that
 * activity views use. setFeature records flags, isShowing reports whether any flag is enabled, and
 * hasFeature removes a label, notifying the plugin center when an enabled entry is removed.
 * setAnchor updates one side of the shared margin rectangle and posts an event with the new and
 * previous values.
 */
package com.yy.mobile.yyapi;

import android.graphics.Rect;

import androidx.collection.ArrayMap;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.event.RightBottomWebActMarginChangeEvent;
import com.garvato.core.pullperson.IAnswerCardCore;
import com.garvato.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.List;

public class RevenueActApiImpl extends IRevenueActApi {
    public static final String TAG = "RevenueActApiImpl";
    public final static String ASSIST_NEWER_ACT_KEY = "act_assistnewer";
    public int bottomInset = 0;
    public Rect marginRect = new Rect();
    /**
     * setFeature boxes a primitive, so stored values are never null and the unboxing in hasFeature
     * cannot fail.
     */
    public ArrayMap<String, Boolean> actFlags = new ArrayMap<>();

    @Override
    public void setFeature(String key, boolean en) {
        actFlags.put(key, en);
    }

    @Override
    public List<String> getLabels() {
        // Returns a fresh list, so callers can change it without touching actFlags.
        List<String> list = new ArrayList<>();
        for (String label : actFlags.keySet()) {
            list.add(label);
        }
        return list;
    }

    @Override
    public int getCount() {
        return bottomInset;
    }

    @Override
    public Rect getBounds() {
        // Returns the live rectangle, not a copy; setAnchor mutates this same object.
        return marginRect;
    }

    @Override
    public boolean isShowing() {
        // An empty map, for instance after hide, yields false.
        for (boolean en : actFlags.values()) {
            if (en) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasFeature(String label) {
        if (ASSIST_NEWER_ACT_KEY.equals(label)) {
            CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class)).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                @Override
                public void apply(IAnswerCardCore core) {
                    core.clearShare();
                }
            });
        }
        if (actFlags.containsKey(label)) {
            // Notification happens only for an enabled entry and only when the plugin center API
            // is available.
            if (actFlags.get(label) && CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
                CoreApiManager.getInstance().getApi(PluginCenterApi.class).onActEntryRemoved(101L);
            }
            // The label is removed whether enabled or not, and the return value is its stored
            // flag: {a=false} gives false with no notification, while {a=true} gives true.
            return actFlags.remove(label);
        }
        return false;
    }

    @Override
    public void hide() {
        actFlags.clear();
    }

    @Override
    public void setHeight(int height) {
        bottomInset = height;
    }

    @Override
    public int getHeight() {
        return bottomInset;
    }

    @Override
    public void setAnchor(IRevenueActApi.Direction direction, int margin) {
        MLog.info(TAG, "setRightBottomMargin direction:" + direction + ", margin:" + margin);
        // The snapshot is taken before the switch so the event carries the prior margins, and the
        // new rect is copied too. Example: margins (0,0,0,0) with RIGHT and 24 post new (0,0,24,0)
        // and old (0,0,0,0).
        Rect old = new Rect(marginRect);
        switch (direction) {
            case LEFT:
                marginRect.left = margin;
                break;
            case TOP:
                marginRect.top = margin;
                break;
            case RIGHT:
                marginRect.right = margin;
                break;
            case BOTTOM:
                marginRect.bottom = margin;
                break;
            default:
                // Unmatched directions return before posting, so no event fires.
                return;
        }
        PluginBus.INSTANCE.get().post(new RightBottomWebActMarginChangeEvent(new Rect(marginRect), old));
    }

}
