/*
 * Shared string constants: a product id and three event codes.
 */
package com.yy.mobile.ycloud.unionimpl.ui.util;

public class HiidoStaticConstKey {

    public static final String PRODUCT_ID = "51420";
    public static final String EVENT_CODE_1 = "0001";
    public static final String EVENT_CODE_2 = "0002";
    public static final String EVENT_CODE_3 = "0003";

}
