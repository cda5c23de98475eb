/*
 * Integer codes stored in TrackEvent.traceType, grouped by tens: 1 for init, the 20s for
 * activities, the 30s for views, the 40s for fragments, 60 and 61 for background and foreground,
 * 80 for custom events. describeType turns a code into a readable Chinese label for logs and
 * display.
 */
package satellite.yy.com.data;

public class TrackType {

    /**
     * App init
     */
    public static final int APP_INIT = 1;

    public static final int UNUSED_2 = 2;

    public static final int UNUSED_3 = 3;

    /**
     * activity 进场
     */
    public static final int ACTIVITY_ENTER = 20;

    /**
     * activity 退场
     */
    public static final int ACTIVITY_EXIT = 21;

    /**
     * 进Fragment
     */
    public static final int FRAGMENT_ENTER = 40;

    /**
     * 出Fragment
     */
    public static final int FRAGMENT_EXIT = 41;

    /**
     * 自定义上报
     */
    public static final int CUSTOM = 80;

    /**
     * view 点击上报
     */
    public static final int VIEW_CLICK = 30;

    /**
     * view 页面展示
     */
    public static final int VIEW_PAGE = 31;


    /**
     * 切后台
     */
    public static final int BACKGROUND = 60;
    /**
     * 切前台
     */
    public static final int FOREGROUND = 61;

    public static final int UNUSED_90 = 90;
    public static final int UNUSED_91 = 91;

    public static final int UNUSED_92 = 92;
    public static final int UNUSED_51 = 51;
    public static final int UNUSED_45 = 45;
    public static final int UNUSED_6 = 6;


    /**
     * Only the codes listed in the switch get a label; VIEW_PAGE, the UNUSED codes and any other
     * value fall to the default string.
     */
    public static String describeType(int typeId) {
        switch (typeId) {
            case TrackType.APP_INIT:
                return "应用初始化";
            case TrackType.VIEW_CLICK:
                return "view 点击";
            case TrackType.CUSTOM:
                return "自定义";
            case TrackType.ACTIVITY_ENTER:
                return "activity 进场";
            case TrackType.ACTIVITY_EXIT:
                return "activity 退场";
            case TrackType.FRAGMENT_ENTER:
                return "fragment 进场";
            case TrackType.FRAGMENT_EXIT:
                return "fragment 退场";
            case TrackType.BACKGROUND:
                return "切后台";
            case TrackType.FOREGROUND:
                return "切前台";
            default:
                return "玩我？";
        }
    }
}
