package com.yy.minlib.newfake.data;

import com.yy.mobile.util.DontProguardClass;

/**
 * The channel config part of minisdk/combine; no field of it is read yet.
 */
@DontProguardClass
public class NewTPChannelConfig {
}
