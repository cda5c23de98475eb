// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.baseapi;

public enum ProtocolType {
    HTTP, SERVICE
}
