/*
 * Answers isEnabled with a constant true, so this implementation never reports disabled.
 */
package com.yy.mobile.richtext

class UnionRichTextManagerCoreDiversity : IRichTextManagerCoreDiversity{

    override fun isEnabled(): Boolean = true

}
