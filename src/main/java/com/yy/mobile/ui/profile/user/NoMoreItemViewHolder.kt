/*
 * Plain view holder wrapping the inflated no-more-data row, with no extra fields.
 */
package com.yy.mobile.ui.profile.user

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NoMoreItemViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
