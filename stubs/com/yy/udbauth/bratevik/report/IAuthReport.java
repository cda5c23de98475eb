// Stand-in for the sign-in SDK's report module (native side, outside code).
package com.yy.udbauth.bratevik.report;

public class IAuthReport {
}
