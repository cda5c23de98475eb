/*
 * Serializable holder for one result item's title, subTitle and content, each defaulting to an
 * empty string.
 */
package com.garvato.core.arenapk

import java.io.Serializable

data class ResultItemInfo(var title: String = "",

                            //描述
                            var content: String = "",

                            var subTitle:String = ""


) : Serializable
