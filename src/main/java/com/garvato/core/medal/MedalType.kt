package com.garvato.core.medal

/**
 * value is declared var, so each constant's string can be changed at runtime.
 */
enum class MedalType(var value:String){
    NOBLE("noble"),//贵族
    TRUE_LOVE("tlove"),//真爱
    USER_LEVEL("level"),//等级
    GUARD("guardian"),//守护
    RICH_GROUP("richGroup"),
    GOLD_MASTER("goldMaster"),
    ROLE("role")//角色
}
