// Stand-in for the statistics SDK's report content (HiidoSDK, outside code).
package com.yy.hiidostatis.api;

import com.yy.hiidostatis.inner.BaseStatisContent;

public class StatisContent extends BaseStatisContent {
}
