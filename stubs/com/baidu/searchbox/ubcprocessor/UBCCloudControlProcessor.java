// Stand-in for the host statistics UBC (statistics, outside code): handles the statistics part of cloud-control data.
package com.baidu.searchbox.ubcprocessor;

public class UBCCloudControlProcessor {
}
