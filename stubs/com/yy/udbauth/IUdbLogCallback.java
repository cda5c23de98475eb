// Stand-in for the sign-in SDK's log callback type (outside code).
package com.yy.udbauth;

public interface IUdbLogCallback {
}
