// Stand-in for the client-update SDK (outside code).
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
