/*
 * Callback for a tapped report item, giving its position and text.
 */
package com.garvato.core.report

interface OnReportItemClickListener {
    fun onItemClick(position: Int, content: String)
}
