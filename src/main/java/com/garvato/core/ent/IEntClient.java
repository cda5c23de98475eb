/*
 * Holds the connection states of a service client and a lookup from their int codes.
 */
package com.garvato.core.ent;

public interface IEntClient {

    static enum SvcConnectState {
        STATE_INIT(0), // 初始状态
        STATE_CONNECTING(1), // 正在连接
        STATE_READY(2), // 连接成功
        STATE_ERROR(3), // 网络错误
        STATE_UNKNOW_ERROR(4), // 未知错误
        STATE_CONNECTED(5);

        public int mState;
        private SvcConnectState(int state) {
            mState = state;
        }

        /**
         * Codes 0 to 5 map by ordinal, which equals mState for every constant. Any other code,
         * such as -1 or 7, becomes STATE_UNKNOW_ERROR.
         */
        public static SvcConnectState toSvcConnectState(int state) {
            if(state < 0 || state > 5)
                return STATE_UNKNOW_ERROR;
            return values()[state];
        }
    }

}
