/*
 * Shows up to three image strings as a single-choice list. setScreenshots fills the list, and each
 * row loads its image with Glide and ticks its checkbox when its position matches
 * selectedPosition. Tapping an image moves the selection, and selectedItem reads the chosen entry
 * back.
 */
package com.yy.mobile.ui.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.union.builtin.R

class ReportScreenshotAdapter : RecyclerView.Adapter<ReportScreenshotAdapter.ReportScreenshotHolder>() {
    private val screenshots = ArrayList<String>()
    /**
     * Starts at 0, so the first screenshot is preselected, and it is not reset when the list is
     * replaced.
     */
    private var selectedPosition = 0

    // At most three screenshots are shown
    override fun getItemCount(): Int {
        return if (screenshots.size <= 3) screenshots.size else 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportScreenshotHolder {
        return ReportScreenshotHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_screenshot, parent, false))
    }

    override fun onBindViewHolder(holder: ReportScreenshotHolder, position: Int) {
        holder.screenshotView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rebinding every row after the change clears the old checkbox, so only the tapped
                // row stays checked.
                selectedPosition = position
                notifyDataSetChanged()
            }
        })

        holder.checkbox.isChecked = (selectedPosition == position)
        Glide.with(holder.itemView.context).load(screenshots[position]).into(holder.screenshotView)
    }

    fun setScreenshots(screenshots: List<String>) {
        // An empty list is ignored, which keeps the previous screenshots and selection.
        if (screenshots.isNotEmpty()) {
            this.screenshots.clear()
            this.screenshots.addAll(screenshots)
            notifyDataSetChanged()
        }
    }

    val selectedItem: String?
        get() {
            // Guards against a selection left beyond a shorter list: with the selection at 2 and a
            // new list of one item, the count is 1 and null is returned.
            if (getItemCount() == 0) return null
            return if (selectedPosition < getItemCount()) screenshots[selectedPosition] else null
        }

    class ReportScreenshotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val screenshotView = itemView.findViewById<ImageView>(R.id.screenshot)
        val checkbox = itemView.findViewById<CheckBox>(R.id.checkbox)
    }
}
