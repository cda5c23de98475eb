/*
 * Holds the client's numeric result codes as plain int constants in one nested class, so they can
 * be switched on and passed through callbacks.
 */
package com.yy.yycloud.bs2;

public class BS2Consts {

    /** Result codes passed to listeners and returned by the uploader, downloader and deleter. */
    public static class RES {
        /**
         * Zero is the only success value; every other constant, from 1 to 16, is distinct, so each
         * code maps back to one name.
         */
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
        public static final int INVALID_PARAM = 2;
        public static final int CLIENT_ERROR = 3;
        public static final int RESPONSE_ERROR = 4;
        public static final int TRANSFER_ERROR = 5;
        public static final int IO_ERROR = 6;
        public static final int FILE_NOT_EXIST = 7;
        public static final int NOT_ENOUGH_SPACE = 8;
        public static final int NOT_FOUND = 9;
        public static final int FORBIDDEN = 10;
        public static final int CHECKSUM_MISMATCH = 11;
        public static final int NO_ALGORITHM = 12;
        public static final int DELETE_FAILED = 13;
        public static final int PAUSED = 14;
        public static final int STOPPED = 15;
        public static final int TOKEN_SET = 16;
    }
}
