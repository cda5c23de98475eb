/*
 * Data holder for one remotely pulled flag; vssThreadOpt defaults to true.
 */
package com.baidu.searchbox.valrelin.yylib.init.config

class VssThreadConfig {
    var vssThreadOpt = true
}
