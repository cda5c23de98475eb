/*
 * Contract for the PK feature. It covers state queries, setters for the enabled, visible, invited
 * and matching flags, sticker application, and calls to start or invite a PK in a given top and
 * sub channel. PkStateType turns an integer state code into an enum value.
 */
package com.yy.mobile.liveapi.pk;

import com.garvato.core.IBaseCore;
import com.garvato.core.sticker.StickerInfo;

/**
 * pk 相关
 *
 */
public interface IPkCore extends IBaseCore {

    enum PkStateType {

        None,
        /**
         * 匹配中
         */
        PK_MATCHING,
        /**
         * 发出邀请
         */
        PK_INVITE,
        /**
         * 收到邀请
         */
        PK_INVITED,
        /**
         * 匹配/pk 开始
         */
        PK_START,
        /**
         * pk中
         */
        PK_GOING,
        /**
         * pk 结束
         */
        PK_END;

        /**
         * Codes 1 through 6 map to the values after None in declaration order, so 4 gives
         * PK_START. Zero, negative numbers and anything above 6 fall back to None instead of
         * throwing. The built-in valueOf(String) still looks values up by name.
         */
        public static PkStateType valueOf(int state) {
            PkStateType result;
            switch (state) {
                case 1:
                    result = PK_MATCHING;
                    break;
                case 2:
                    result = PK_INVITE;
                    break;
                case 3:
                    result = PK_INVITED;
                    break;
                case 4:
                    result = PK_START;
                    break;
                case 5:
                    result = PK_GOING;
                    break;
                case 6:
                    result = PK_END;
                    break;
                default:
                    result = None;
                    break;
            }
            return result;
        }
    }

    boolean isPkMatching();

    boolean isPkGoing();

    boolean isPkEnded();

    boolean isPkInvited();

    void applySticker(StickerInfo sticker);

    void resetPkState();

    void setPkEnabled(boolean enable);

    void setPkVisible(boolean visible);

    void setPkInvited(boolean invited);

    void setPkMatching(boolean matching);

    void setPkStateValue(int pkState);

    PkStateType getPkState();

    void startPk(int type, long topCh, long subCh, int sid);

    void invitePk(int type, long topCh, long subCh, int sid);
}
