// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): asks the app for the signed-in uid.
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
