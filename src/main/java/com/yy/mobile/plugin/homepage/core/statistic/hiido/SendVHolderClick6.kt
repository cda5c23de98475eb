/*
 * Ignores its input and returns the empty string for every holder info passed in.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick6 : Function1<VHolderHiidoInfo, String>  by ({ "" })
