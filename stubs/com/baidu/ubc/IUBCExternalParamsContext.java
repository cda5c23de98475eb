// Stand-in for the host statistics UBC (statistics, outside code).
package com.baidu.ubc;

public interface IUBCExternalParamsContext {
    boolean isAgreePrivacy();
}
