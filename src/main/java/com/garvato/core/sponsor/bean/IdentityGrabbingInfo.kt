/*
 * Mutable display bean holding card and logo URLs, two text lines, nick, investor and identity
 * names, two colour strings, an SVGA URL and an extension map. Every field starts as an empty
 * string or an empty map, so an unset field looks the same as an empty one.
 */
package com.garvato.core.sponsor.bean

class IdentityGrabbingInfo {
    var headCardUrl: String = ""
    var logoUrl: String = ""
    var text1: String = ""
    var text2: String = ""

    var userNick: String = ""
    var investorName: String = ""
    var identityName: String = ""

    var textColor: String = ""
    var nickColor: String = ""
    var svgaUrl: String = ""

    /**
     * 扩展信息
     */
    var extendInfo: Map<String, String> = hashMapOf()

    override fun toString(): String {
        return "IdentityGrabbingInfo(headCardUrl='$headCardUrl', logoUrl='$logoUrl', text1='$text1', text2='$text2'," +
                "userNick='$userNick',investorName='$investorName', textColor='$textColor', nickColor='$nickColor', svgaUrl='$svgaUrl'," +
                " extendInfo=$extendInfo)"
    }
}
