/*
 * Maps a level number to its level icon drawable, one icon per level from 1 to 50.
 */
package com.yy.live.helper;

import com.yy.union.builtin.R;

public class LevelHelp {

    /**
     * Returns icon_ea_levelN for any N from 1 to 50. Level 0, negative levels and levels above 50
     * all fall back to the level 1 icon, so level 51 shows the same icon as level 1.
     */
    public static int getLevelIcon(int level) {
        // Each case returns directly, so no case falls through to the next one.
        switch (level) {
            case 1:
                return R.drawable.icon_ea_level1;
            case 2:
                return R.drawable.icon_ea_level2;
            case 3:
                return R.drawable.icon_ea_level3;
            case 4:
                return R.drawable.icon_ea_level4;
            case 5:
                return R.drawable.icon_ea_level5;
            case 6:
                return R.drawable.icon_ea_level6;
            case 7:
                return R.drawable.icon_ea_level7;
            case 8:
                return R.drawable.icon_ea_level8;
            case 9:
                return R.drawable.icon_ea_level9;
            case 10:
                return R.drawable.icon_ea_level10;
            case 11:
                return R.drawable.icon_ea_level11;
            case 12:
                return R.drawable.icon_ea_level12;
            case 13:
                return R.drawable.icon_ea_level13;
            case 14:
                return R.drawable.icon_ea_level14;
            case 15:
                return R.drawable.icon_ea_level15;
            case 16:
                return R.drawable.icon_ea_level16;
            case 17:
                return R.drawable.icon_ea_level17;
            case 18:
                return R.drawable.icon_ea_level18;
            case 19:
                return R.drawable.icon_ea_level19;
            case 20:
                return R.drawable.icon_ea_level20;
            case 21:
                return R.drawable.icon_ea_level21;
            case 22:
                return R.drawable.icon_ea_level22;
            case 23:
                return R.drawable.icon_ea_level23;
            case 24:
                return R.drawable.icon_ea_level24;
            case 25:
                return R.drawable.icon_ea_level25;
            case 26:
                return R.drawable.icon_ea_level26;
            case 27:
                return R.drawable.icon_ea_level27;
            case 28:
                return R.drawable.icon_ea_level28;
            case 29:
                return R.drawable.icon_ea_level29;
            case 30:
                return R.drawable.icon_ea_level30;
            case 31:
                return R.drawable.icon_ea_level31;
            case 32:
                return R.drawable.icon_ea_level32;
            case 33:
                return R.drawable.icon_ea_level33;
            case 34:
                return R.drawable.icon_ea_level34;
            case 35:
                return R.drawable.icon_ea_level35;
            case 36:
                return R.drawable.icon_ea_level36;
            case 37:
                return R.drawable.icon_ea_level37;
            case 38:
                return R.drawable.icon_ea_level38;
            case 39:
                return R.drawable.icon_ea_level39;
            case 40:
                return R.drawable.icon_ea_level40;
            case 41:
                return R.drawable.icon_ea_level41;
            case 42:
                return R.drawable.icon_ea_level42;
            case 43:
                return R.drawable.icon_ea_level43;
            case 44:
                return R.drawable.icon_ea_level44;
            case 45:
                return R.drawable.icon_ea_level45;
            case 46:
                return R.drawable.icon_ea_level46;
            case 47:
                return R.drawable.icon_ea_level47;
            case 48:
                return R.drawable.icon_ea_level48;
            case 49:
                return R.drawable.icon_ea_level49;
            case 50:
                return R.drawable.icon_ea_level50;
            // A level above 50 that has no case of its own also ends here and shows the level 1
            // icon, so a new level needs both a new case and a matching drawable.
            default:
                return R.drawable.icon_ea_level1;
        }
    }

}
