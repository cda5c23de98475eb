package com.yy.mobile.bizmodel.signal

enum class SignalStatusType{
    UNKNOW,
    READY,
    WEAK_NETWORK,
    EXCEPTION;
}
