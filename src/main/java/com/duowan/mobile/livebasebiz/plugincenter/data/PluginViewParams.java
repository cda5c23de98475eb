package com.duowan.mobile.livebasebiz.plugincenter.data;

/**
 * Where a plug-in view sits in its container, for each orientation; a null side means no layout
 * for it.
 */
public class PluginViewParams {
    public ViewParamsconfig landscape;
    public ViewParamsconfig portrait;

    /** Size (0 = wrap content), margins in px and parent alignments. */
    public static class ViewParamsconfig {
        public int width;
        public int height;
        public int leftMargin;
        public int rightMargin;
        public int topMargin;
        public int bottomMargin;
        public boolean alignParentLeft;
        public boolean alignParentTop;
        public boolean alignParentBottom;
        public boolean alignParentRight;
    }
}
