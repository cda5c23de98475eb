/*
 * Turns noble type and level numbers into titles and states for display. getTitle maps a type to a
 * Chinese rank name, getNobleTitle appends a positive level to it, and getNobleTip picks which
 * type and level to show for a progress bar from a NobleInfoBean and two values read from
 * INNobleCore. getUpgradeGroup and getUpgradeState map type and level pairs to small integers, and
 * getDisplayWidth measures text in half-width cells.
 */
package com.garvato.core.noble;

import com.garvato.core.CoreFactory;
import com.garvato.core.noble.bean.NobleInfoBean;

public class NobleUtil {

    public final static String GIFT_ICON_RED_DOT_KEY = "MarquireGiftIconRedDotKey";
    public final static String MY_NOBLE_BUTTON_RED_DOT_KEY = "MarquisMyNobleButtonRedDotKey";

    //勋爵
    public static final int NOBLE_TYPE_7 = 7;   //勋爵
    public static final int NOBLE_TYPE_6 = 6;   //男爵
    public static final int NOBLE_TYPE_5 = 5;   //子爵
    public static final int NOBLE_TYPE_4 = 4;   //伯爵
    public static final int NOBLE_TYPE_3 = 3;   //侯爵
    public static final int NOBLE_TYPE_2 = 2;   //公爵
    public static final int NOBLE_TYPE_1 = 1;   //国王
    public static final int NOBLE_TYPE_1001 = 1001;   //富
    public static final int NOBLE_TYPE_1002 = 1002;   //骑士

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_16 = 16;

    /**
     * getNobleTip compares the VIP type with this value, type 2.
     */
    public static final int DEFAULT_TYPE = NOBLE_TYPE_2;

    /**
     * 拼接勋爵等级别称：type等级level
     *
     * @param type
     * @param level
     * @return
     */
    public static String getNobleTitle(int type, int level) {
        StringBuffer title = new StringBuffer();
        title.append(getTitle(type));
        // Levels of 0 or below are left off, so getNobleTitle(4, 2) gives "伯爵2" and
        // getNobleTitle(4, 0) gives "伯爵".
        if (level > 0) {
            title.append(level);
        }
        return title.toString();
    }

    /**
     * 获取进度条 提示
     *
     * @param nobleInfoBean
     * @param isAutoCurve   是否是自动曲线使用
     * @return
     */
    public static String getNobleTip(NobleInfoBean nobleInfoBean, boolean isAutoCurve) {
        // Reads the VIP type and the honour threshold from INNobleCore; types below the threshold
        // take the first branch.
        int vipType = CoreFactory.getCore(INNobleCore.class).getNobleVipType();
        if (nobleInfoBean.type < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
            // isVip holds when the next type is the VIP type and the current asset already reaches
            // nextAsset.
            boolean isVip = nobleInfoBean.nextType == vipType && nobleInfoBean.asset >= nobleInfoBean.nextAsset;
            // One type step away: with nextLevel above 1 or isVip, the title has no level, and
            // when isVip holds and the VIP type equals DEFAULT_TYPE the type after nextType is
            // shown instead. Example: type 5, nextType 4, nextLevel 2, no VIP gives "伯爵".
            if ((nobleInfoBean.type - nobleInfoBean.nextType) == 1 && (nobleInfoBean.nextLevel > 1 || isVip)) {
                if (isVip && vipType == DEFAULT_TYPE) {
                    return getNobleTitle(nobleInfoBean.nextType + 1, 0);
                } else {
                    return getNobleTitle(nobleInfoBean.nextType, 0);
                }
            } else if ((nobleInfoBean.type - nobleInfoBean.nextType) > 1) {
                // Two or more types away: the level drops by one when nextLevel is above 1 or the
                // VIP condition holds. Example: type 7, nextType 5, nextLevel 3 gives "子爵2"; with
                // nextLevel 1 and no VIP it gives "子爵1".
                if (nobleInfoBean.nextLevel > 1 || (nobleInfoBean.nextType == vipType && nobleInfoBean.asset >= nobleInfoBean.nextAsset)) {
                    return getNobleTitle(nobleInfoBean.nextType, nobleInfoBean.nextLevel - 1);
                }
                return getNobleTitle(nobleInfoBean.nextType, nobleInfoBean.nextLevel);
            } else if ((nobleInfoBean.type - nobleInfoBean.nextType) == 0) {
                // Same type: the current title with its level.
                return getNobleTitle(nobleInfoBean.type, nobleInfoBean.level);
            }
        } else if (nobleInfoBean.type == NOBLE_TYPE_1002 && nobleInfoBean.level == 4) {
            // Entered only for type 1002 at level 4 when the type is not below the threshold; this
            // test reduces to nextType below the threshold and either nextType other than 7 or
            // nextLevel above 1.
            if ((nobleInfoBean.nextType < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue() && nobleInfoBean.nextType != NOBLE_TYPE_7) ||
                    (nobleInfoBean.nextType < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue() && nobleInfoBean.nextType == NOBLE_TYPE_7 && nobleInfoBean.nextLevel > 1)) {
                // With nextType 7 or a nextLevel other than 1, an auto curve shows nextLevel and
                // other callers see one level less.
                if (nobleInfoBean.nextType == NOBLE_TYPE_7 || nobleInfoBean.nextLevel != 1) {
                    if (isAutoCurve) {
                        return getNobleTitle(nobleInfoBean.nextType, nobleInfoBean.nextLevel);
                    }
                    return getNobleTitle(nobleInfoBean.nextType, nobleInfoBean.nextLevel - 1);
                }
                // Reached when nextLevel is 1 and nextType is not 7. The VIP case shows nextType
                // with no level; otherwise the type after nextType gets its upgrade group as
                // level, e.g. nextType 4 gives getNobleTitle(5, 3), "子爵3".
                if (nobleInfoBean.nextType == vipType && nobleInfoBean.asset >= nobleInfoBean.nextAsset) {
                    return getNobleTitle(nobleInfoBean.nextType, 0);
                }
                return getNobleTitle(nobleInfoBean.nextType + 1, getUpgradeGroup(nobleInfoBean.nextType + 1));
            } else if (nobleInfoBean.nextType == NOBLE_TYPE_7 && nobleInfoBean.nextLevel == 1) {
                // nextType 7 at nextLevel 1 shows the current title and level.
                return getNobleTitle(nobleInfoBean.type, nobleInfoBean.level);
            }
        } else {
            // Every other type at or above the threshold: an auto curve shows the next type and
            // level, other callers the current ones.
            if (isAutoCurve) {
                return getNobleTitle(nobleInfoBean.nextType, nobleInfoBean.nextLevel);
            } else {
                return getNobleTitle(nobleInfoBean.type, nobleInfoBean.level);
            }
        }
        // Reached by every case above that returns nothing, such as one type step with nextLevel 1
        // and no VIP, or a negative difference: the current type with no level.
        return getNobleTitle(nobleInfoBean.type, 0);
    }

    /**
     * 获取文本在界面中占的格子数：汉字算 1 格，其他字符算半格
     *
     * @param title
     * @return
     */
    public static int getDisplayWidth(String title) {
        // Counts each char from U+4E00 to U+9FA5 as 1 and every other char as 0.5, then rounds up:
        // "伯爵2" gives 2.5, returned as 3, and an empty string gives 0. Each UTF-16 unit is tested
        // on its own, and a null title throws NullPointerException at length().
        double width = 0;
        for (int i = 0; i < title.length(); i++) {
            boolean isHanzi = title.substring(i, i + 1).matches("[\u4E00-\u9FA5]");
            if (isHanzi) {
                width += 1;
            } else {
                width += 0.5;
            }
        }
        return (int) Math.ceil(width);
    }

    /**
     * Unknown types, including 0, fall to the last branch and share the name of type 7.
     */
    public static String getTitle(int noblesLevel) {
        if (noblesLevel == NOBLE_TYPE_7) {
            return "勋爵";
        } else if (noblesLevel == NOBLE_TYPE_6) {
            return "男爵";
        } else if (noblesLevel == NOBLE_TYPE_5) {
            return "子爵";
        } else if (noblesLevel == NOBLE_TYPE_4) {
            return "伯爵";
        } else if (noblesLevel == NOBLE_TYPE_3) {
            return "候爵";
        } else if (noblesLevel == NOBLE_TYPE_2) {
            return "公爵";
        } else if (noblesLevel == NOBLE_TYPE_1) {
            return "国王";
        } else if (noblesLevel == NOBLE_TYPE_1001) {
            return "富";
        } else if (noblesLevel == NOBLE_TYPE_1002) {
            return "骑士";
        } else {
            return "勋爵";
        }
    }

    /**
     * 得到自己所在的升级group
     *
     * @param type
     * @return
     */
    public static int getUpgradeGroup(int type) {
        // Types 1001, 1002 and 7 give 4, type 4 gives 2, types 5 and 6 give 3, and every other
        // type, including 1 to 3, gives 0; getNobleTip uses the result as the level for the type
        // after nextType.
        if (type == NOBLE_TYPE_1001 || type == NOBLE_TYPE_1002) {
            return 4;
        } else if (type == NOBLE_TYPE_4) {
            return 2;
        } else if (type == NOBLE_TYPE_5 || type == NOBLE_TYPE_6) {
            return 3;
        } else if (type == NOBLE_TYPE_7) {
            return 4;
        }
        return 0;
    }

    /**
     * 勋爵升级状态：0、1 或 2
     *
     * @param type
     * @param level
     * @return
     */
    public static int getUpgradeState(int type, int level) {
        // Starts at 0, which is also the result for any type not matched below, such as a negative
        // type, or type 0 with a level of 0 or below.
        int state = 0;
        if (type == NOBLE_TYPE_1001) {
            // For type 1001, a level above 1001 or from 1 to 7 gives 1; anything else gives 0.
            if (NOBLE_TYPE_1001 < level || (0 < level && level < 8)) {
                state = 1;
            } else {
                state = 0;
            }
        } else if (type == NOBLE_TYPE_1002) {
            // For type 1002, levels 1 to 7 give 1 and a level equal to 1001 gives 2.
            if (0 < level && level < 8) {
                state = 1;
            } else if (level == NOBLE_TYPE_1001) {
                state = 2;
            } else {
                state = 0;
            }
        } else if (0 < type && type < 8) {
            // For types 1 to 7 the level is compared with the type: type 5 with level 3 gives 1,
            // with level 0 or below gives 2, with 5 gives 0 and with 6 or more gives 2.
            if (level < type) {
                if (level > 0) {
                    state = 1;
                } else {
                    state = 2;
                }
            } else if (level == type) {
                state = 0;
            } else {
                state = 2;
            }
        } else if (type == 0 && level > 0) {
            // Type 0 with any positive level gives 1.
            state = 1;
        }
        return state;
    }

    public static final String DOWN_GRADE_STATE_KEY = "DownGradeStateKey";          //降级通知状态
    public static final String DOWN_GRADE_TYPE_FROM_KEY = "DownGradeTypeFromKey";        //降级通知类型from
    public static final String DOWN_GRADE_TYPE_TO_KEY = "DownGradeTypeToKey";          //降级通知类型to


    public static final String TOP5_POP_TIME_KEY = "Top5PopTimeKey";               //弹出时间key
}
