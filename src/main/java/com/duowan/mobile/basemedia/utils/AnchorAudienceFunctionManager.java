/*
 * Tracks, as a lazily created singleton, which business currently owns the anchor's functions and
 * which function bits are on. The constructor binds to the event bus, so change events reach the
 * change handler through the generated binder. The handler starts a new business, updates bits, or
 * ends the business. Every change to the bitmap notifies each registered listener with the current
 * business and bitmap, and the query methods test bits against the stored bitmap.
 */
package com.duowan.mobile.basemedia.utils;

import android.text.TextUtils;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.util.log.MLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Desc: 主播是否在玩法中管理类
 * 同一个时间，业务方之间是唯一的
 * 但同一个业务方可能有多个功能，可查看对应的功能是否开启
 */

public class AnchorAudienceFunctionManager implements EventCompat {

    public static final String TAG = "MobileLiveAnchorFunctionManager";
    public static final int FUNCTION_NONE = 0;
    public static AnchorAudienceFunctionManager instance;
    public Set<MobileLiveAnchorFunctionChangeListener> listeners = new HashSet<>();
    /**
     * Null until an event with non-zero bits arrives, and null again after the owning business
     * sends 0.
     */
    public AnchorAudienceFunctionConst.BusinessInfo businessInfo;
    //function是bitmap值
    public int function = FUNCTION_NONE;

    public AnchorAudienceFunctionManager() {
        onEventBind();
    }

    public static AnchorAudienceFunctionManager getInstance() {
        if (instance == null) {
            synchronized (AnchorAudienceFunctionManager.class) {
                if (instance == null) {
                    instance = new AnchorAudienceFunctionManager();
                }
            }
        }
        return instance;
    }

    //通知所有监听者
    private void notifyListeners() {
        // Iterates a snapshot of the set, so a listener may add or remove listeners inside its callback.
        for (MobileLiveAnchorFunctionChangeListener l : new HashSet<>(listeners)) {
            l.onFunctionChanged(businessInfo, function);
        }
    }

    /**
     * Example: with business A stored and bits 0b01, an event for A with 0b10 ORs them to 0b11. An
     * event for A with 0 clears the bits and drops A. An event for B with 0b100 replaces A and
     * sets the bits to exactly 0b100. An event for any other business with 0 is ignored.
     */
    public void onFunctionChange(AnchorAudienceFunctionChangeEventArgs args) {
        int function = args.getFunction();
        AnchorAudienceFunctionConst.BusinessInfo business = args.getBusinessInfo();
        MLog.infoFormat(TAG, "onMobileLiveAnchorFunctionChange called,mBusinessInfo = %s, businessInfo = %s, function = %d", businessInfo, business, function);
        // The business class's equality decides whether this is an update; a null business always
        // takes the new-business branch.
        if (business != null && business.equals(businessInfo)) { //此功能之前已经存在过，这里是更新状态
            if (function == FUNCTION_NONE) {
                clearFunctions();
                // Cleared only after clearFunctions, so the listeners notified there still receive
                // the business that is ending.
                businessInfo = null;
            } else {
                addFunction(function);
            }
        } else { //从无到有，表示是全新的玩法
            if (function == FUNCTION_NONE) {
                return;
            }
            businessInfo = business;
            setFunction(function);
        }
    }

    /**
     * Resets the bitmap and drops listeners without notifying them; the business and the bus
     * subscription stay as they are.
     */
    public void release() {
        MLog.info(TAG, "release called");
        function = FUNCTION_NONE;
        listeners.clear();
    }

    /**
     * 是否存在这些功能
     *
     * @param function function的值是bitmap
     */
    public boolean hasFunctions(int function) {
        // True only when every requested bit is set; a query of 0 returns true.
        return (this.function & function) == function;
    }

    public boolean isFunction(int function) {
        // Exact match: with 0b11 stored, isFunction(0b01) is false while hasFunctions(0b01) is
        // true.
        return (this.function == function);
    }

    public String getBusinessName() {
        String name;
        if (businessInfo == null || TextUtils.isEmpty(businessInfo.getName())) {
            name = "玩法";
        } else {
            name = businessInfo.getName();
        }
        MLog.info(TAG, "getBusinessName called, name = " + name);
        return name;
    }

    //bitmap用于赋值
    public void setFunction(int function) {
        this.function = function;
        MLog.infoFormat(TAG, "setFunction called, mBusinessInfo = %s, function = %d, mFunction = %d", businessInfo, function, this.function);
        notifyListeners();
    }

    public boolean isFunctionAbsent(int function) {
        // True when none of the requested bits are set, e.g. stored 0b10 and query 0b01 gives
        // true.
        return ((this.function & function) == FUNCTION_NONE);
    }

    /**
     * 添加功能，在原有的基础上，总功能bitmap = 原值|新加值
     */
    public void addFunction(int function) {
        this.function |= function;
        MLog.infoFormat(TAG, "addFunction called, mBusinessInfo = %s, function = %d, mFunction = %d", businessInfo, function, this.function);
        notifyListeners();
    }

    public void removeFunction(int function) {
        // Clears only the given bits, e.g. 0b111 minus 0b010 leaves 0b101; listeners are notified
        // even when nothing changed.
        this.function &= ~function;
        MLog.infoFormat(TAG, "removeFunction called, mBusinessInfo = %s, function = %d, mFunction = %d", businessInfo, function, this.function);
        notifyListeners();
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void clearFunctions() {
        MLog.infoFormat(TAG, "clearFunctions, mBusinessInfo = %s", businessInfo);
        function = FUNCTION_NONE;
        notifyListeners();
    }

    public void addListener(MobileLiveAnchorFunctionChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MobileLiveAnchorFunctionChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused, and its own guard blocks a second registration.
        if (eventBinder == null) {
            eventBinder = new AnchorAudienceFunctionManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;

    public interface MobileLiveAnchorFunctionChangeListener {
        void onFunctionChanged(AnchorAudienceFunctionConst.BusinessInfo businessInfo, int function);
    }
}
