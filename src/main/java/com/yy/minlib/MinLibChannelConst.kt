/*
 * Classifies channels by template id string, and for some checks by whether a sub id falls in the
 * inclusive range 1537166786..1537266786. Every check is a plain equality or range test and keeps
 * no state.
 */
package com.yy.minlib

class MinLibChannelConst {

    companion object {
        const val TEMPLATE_MAIN = "33554533"

        const val TEMPLATE_MAIN_ALT = "33554534"

        const val TEMPLATE_SPECIAL = "16777217"

        fun isSpecialTemplate(templateId: String): Boolean {
            return templateId == TEMPLATE_SPECIAL
        }

        fun isMainTemplate(templateId: String): Boolean {
            return templateId == TEMPLATE_MAIN
        }

        /**
         * True only for TEMPLATE_MAIN with subTid inside the inclusive range; either condition
         * alone gives false.
         */
        fun isMainInRange(templateId: String, subTid: Long): Boolean {
            return templateId == TEMPLATE_MAIN && subTid in 1537166786..1537266786
        }

        /**
         * A Baidu entertainment channel: the entertainment (special) template on a sid of the
         * Baidu range that isMainInRange also uses.
         */
        fun isBDEntChannel(templateId: String?, sid: Long): Boolean {
            return templateId == TEMPLATE_SPECIAL && sid in 1537166786..1537266786
        }

        const val TEMPLATE_SECONDARY = "33554530"

        fun isSecondaryTemplate(templateId: String): Boolean {
            return templateId == TEMPLATE_SECONDARY
        }

        const val TEMPLATE_MAIN_ALT_2 = TEMPLATE_MAIN_ALT
        /**
         * Checks in this order: TEMPLATE_MAIN gives false and TEMPLATE_MAIN_ALT gives true. Any
         * other id, including null, depends only on subTid being in range. For example, null with
         * 1537200000 gives true, while TEMPLATE_MAIN with the same subTid gives false.
         */
        fun isAllowedTemplate(templateId: String?, subTid: Long): Boolean {
            // TEMPLATE_MAIN itself is never allowed here
            val allowed = if(templateId != TEMPLATE_MAIN){
                if(templateId == TEMPLATE_MAIN_ALT){
                    true
                }else if(subTid in 1537166786..1537266786){
                    true
                }else{
                    false
                }
            }else{
                false
            }
            return allowed
        }

        fun isInRangeOrKnown(templateId: String?, subTid: Long): Boolean {
            // TEMPLATE_MAIN_ALT or TEMPLATE_MAIN return true whatever subTid is. Null, empty or
            // other ids fall back to the range test, so TEMPLATE_SPECIAL with subTid 0 gives
            // false.
            val withMainTemplate = if (templateId != null && templateId.isNotEmpty() && templateId == TEMPLATE_MAIN_ALT) {
                true
            } else {
                if (templateId != null && templateId.isNotEmpty() && templateId == TEMPLATE_MAIN) {
                    true
                } else {
                    if (subTid in 1537166786..1537266786) {
                        true
                    } else {
                        false
                    }
                }
            }
            return withMainTemplate
        }

    }


}
