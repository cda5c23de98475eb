/*
 * Product data for the shopping card. ProductSimpleCard reads imgUrl, numId, count and price from
 * it. A count of 0 shows the sell-status marker, and the price needs a ¥ to get styled display.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

data class ProductInfo(val numId: String,//商品编号
                       val imgUrl: String,//商品头像
                       val dsc: String, //商品名称
                       val price: String,//商品价格
                       val count: Int, //商品数量
                       val actionName: String,//商品右上角角标简介
                       val goodsUrl: String,//商品跳转URL
                       val explainId: Int = -1,//讲解Id
                       var h5Url: String = "",
                       var goodsId: String = "",
                       var explainCardCustomInfo: String? = "",
                       var goodType: Int = 1)
