/*
 * Groups int constants into three nested holder classes; nothing here stores state or checks that
 * a given int is one of these values.
 */
package com.yy.mobile.baseapi.model.store;

public class CommonDef {

    public static class LiveRoomStateType {

        public static final int STATE_NONE = 0;

        public static final int STATE_ACTIVE = 1;

        public static final int STATE_CLOSED = 2;
    }

    /**
     * Numbering starts at 1, unlike the two sibling groups, so an int left at its default of 0
     * matches neither start type.
     */
    public static class StartUpType {

        //cold lauch
        public static final int START_TYPE_COLD = 1;
        //warm lauch
        public static final int START_TYPE_WARM = 2;

    }

    public static class StartUpSubType {

        public static final int SUB_TYPE_DEFAULT = 0;

        public static final int SUB_TYPE_PUSH = 1;

        public static final int SUB_TYPE_SCHEME = 2;

    }

}
