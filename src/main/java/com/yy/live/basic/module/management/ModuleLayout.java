/*
 * Root view of one module whose actual visibility combines two requests: the module's own, through
 * setVisibility, and the manager's, through setVisibilityWithManager.
 */
package com.yy.live.basic.module.management;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 模块自己的根布局
 */
public final class ModuleLayout extends RelativeLayout {
    public int visibility = VISIBLE; // 模块自己controller的
    public int managerVisibility = VISIBLE; // 管理器的
    public String moduleKey;

    public ModuleLayout(Context context) {
        super(context);
    }

    public ModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public void setVisibility(int visibility) {
        // Stored separately so that a later manager change can reapply the module's own choice.
        this.visibility = visibility;
        applyVisibility();
    }

    public void setVisibilityWithManager(int visibility) {
        this.managerVisibility = visibility;
        applyVisibility();
    }

    private void applyVisibility() {
        // Only a manager GONE overrides the module. Manager GONE with module VISIBLE gives GONE,
        // while manager INVISIBLE with module VISIBLE gives VISIBLE.
        super.setVisibility(managerVisibility == GONE ? GONE : visibility);
    }

}
