/*
 * Holds a single mutable visibility flag set by the constructor. toString renders it as, for
 * example, ChangeProgramInfoVisibilityArgs{isVisibile:false}.
 */
package com.garvato.event.programinfo;

/**
 * 修改本频道节目名的显示
 */
public class ChangeProgramInfoVisibilityArgs {
    public boolean visible;

    public ChangeProgramInfoVisibilityArgs(boolean visibile) {
        this.visible = visibile;
    }

    @Override
    public String toString() {
        return "ChangeProgramInfoVisibilityArgs{" +
                "isVisibile:" + visible +
                '}';
    }
}
